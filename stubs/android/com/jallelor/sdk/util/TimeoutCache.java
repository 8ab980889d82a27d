// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Remembers values for timeoutMillis after they were last added. */
public class TimeoutCache<T> {
    private final long timeoutMillis;
    private final LinkedHashMap<T, Long> entries = new LinkedHashMap<>();

    public TimeoutCache(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    private void expire() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<T, Long>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            if (now - it.next().getValue() > timeoutMillis) {
                it.remove();
            }
        }
    }

    public synchronized void add(T value) {
        put(value);
    }

    /** Records value as the latest entry; returns it if it was already remembered, else null. */
    public synchronized T put(T value) {
        expire();
        boolean known = entries.remove(value) != null;
        entries.put(value, System.currentTimeMillis());
        return known ? value : null;
    }

    /** The most recently added value that has not expired, or null. */
    public synchronized T getLatest() {
        expire();
        T latest = null;
        for (T value : entries.keySet()) {
            latest = value;
        }
        return latest;
    }
}
