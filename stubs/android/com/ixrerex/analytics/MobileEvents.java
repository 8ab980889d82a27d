// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.analytics;

public final class MobileEvents {
    private MobileEvents() {
    }

    private static AnalyticsEvent event(String sessionId, String type, MetaInfo meta) {
        return new AnalyticsEvent(sessionId, type, meta != null ? meta : new MetaInfo());
    }

    public static AnalyticsEvent exception(String sessionId, Exception exception) {
        MetaInfo meta = new MetaInfo();
        meta.put("exception", String.valueOf(exception));
        return event(sessionId, "exception", meta);
    }

    public static AnalyticsEvent sdkLifecycle(String sessionId, DismissType dismissType, MetaInfo meta) {
        MetaInfo payload = meta != null ? meta : new MetaInfo();
        payload.put("dismissType", dismissType.toString());
        return event(sessionId, "sdkLifecycle", payload);
    }

    public static AnalyticsEvent customAlert(String sessionId, String alert, MetaInfo meta) {
        MetaInfo payload = meta != null ? meta : new MetaInfo();
        payload.put("alert", alert);
        return event(sessionId, "customAlert", payload);
    }

    public static AnalyticsEvent pageView(String sessionId, Screen screen, MetaInfo meta) {
        MetaInfo payload = meta != null ? meta : new MetaInfo();
        payload.put("screen", screen.toString());
        return event(sessionId, "pageView", payload);
    }

    public static AnalyticsEvent networkRequest(String sessionId, String call, int statusCode, long duration) {
        MetaInfo meta = new MetaInfo();
        meta.put("call", call);
        meta.put("statusCode", statusCode);
        meta.put("duration", duration);
        return event(sessionId, "networkRequest", meta);
    }
}
