// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.mvp.presenter;

/** Lets only the newest scan session act; sessions are numbered in increasing order. */
public class RestartCondition {
    private long latestSession = Long.MIN_VALUE;
    private long finishedSession = Long.MIN_VALUE;

    public synchronized boolean isSameSession(long sessionId) {
        if (sessionId < latestSession) {
            return false;
        }
        latestSession = sessionId;
        return true;
    }

    /** True once for the newest session. */
    public synchronized boolean canFinish(long sessionId) {
        if (!isSameSession(sessionId) || finishedSession == sessionId) {
            return false;
        }
        finishedSession = sessionId;
        return true;
    }
}
