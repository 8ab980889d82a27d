// Stand-in for the identity-verification SDK's error injection for tests (com.ixrerex), which is not served here: no
// error is injected; called members only.
package com.ixrerex.core.network;

import com.ixrerex.core.exceptions.MockException;

public final class ErrorMock {
    private ErrorMock() {
    }

    public static void onZoomSessionMock() throws MockException {
    }

    public static void onZoomSDKStatusMock() throws MockException {
    }

    public static void onLivenessResultMock() throws MockException {
    }
}
