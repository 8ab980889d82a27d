// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.analytics;

public class AnalyticsEvent {
    private final String sessionId;
    private final String type;
    private final MetaInfo payload;

    AnalyticsEvent(String sessionId, String type, MetaInfo payload) {
        this.sessionId = sessionId;
        this.type = type;
        this.payload = payload;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getType() {
        return type;
    }

    public MetaInfo getPayload() {
        return payload;
    }
}
