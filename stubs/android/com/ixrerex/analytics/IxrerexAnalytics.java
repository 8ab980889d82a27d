// Stand-in for the identity-verification SDK's analytics (com.ixrerex), which is not served here: records the events it
// is given and sends nothing; called members only.
package com.ixrerex.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class IxrerexAnalytics {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final List<AnalyticsEvent> pending = new ArrayList<>();
    private static final List<AnalyticsEvent> flushed = new ArrayList<>();

    private IxrerexAnalytics() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static synchronized void add(AnalyticsEvent event) {
        pending.add(event);
    }

    public static synchronized void flush() {
        flushed.addAll(pending);
        pending.clear();
    }
}
