// Stand-in for Firebase Analytics, which is not served here: an analytics service with no Firebase
// backend in this build. One instance per process; it records whether collection is enabled and
// sends nothing. Only the members this project calls.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private boolean analyticsCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /**
     * Context goes unused here, unlike Firebase.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public synchronized boolean isAnalyticsCollectionEnabled() {
        return analyticsCollectionEnabled;
    }
}
