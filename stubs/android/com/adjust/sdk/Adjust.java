// Stand-in for the Adjust SDK (not served here): analytics that sends nothing; it records the events it is
// given (once started) and whether a session is running.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static final List<AdjustEvent> EVENTS = new ArrayList<>();
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) return;
        EVENTS.add(event);
        Log.d("Adjust", "event " + event);
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    /**
     * Not an Adjust member; returns a copy.
     */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
