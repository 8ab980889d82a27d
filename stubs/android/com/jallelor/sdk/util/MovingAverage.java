// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.util;

import java.util.ArrayDeque;

/** Average of the last size values added. */
public class MovingAverage {
    private final int size;
    private final ArrayDeque<Double> values = new ArrayDeque<>();
    private double sum;

    public MovingAverage(int size) {
        this.size = size;
    }

    public synchronized void add(double value) {
        values.addLast(value);
        sum += value;
        if (values.size() > size) {
            sum -= values.removeFirst();
        }
    }

    /** 0 before anything was added. */
    public synchronized float getAverage() {
        return values.isEmpty() ? 0f : (float) (sum / values.size());
    }
}
