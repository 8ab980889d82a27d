// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.enums;

import android.content.Context;

import com.ixrerex.sdk.exception.IxrerexErrorCase;

public enum NVErrorCase implements IxrerexErrorCase {
    OCR_LOADING_FAILED('C', "The scan could not be started.", true);

    private final char domain;
    private final String message;
    private final boolean retryable;

    NVErrorCase(char domain, String message, boolean retryable) {
        this.domain = domain;
        this.message = message;
        this.retryable = retryable;
    }

    @Override
    public char getDomain() {
        return domain;
    }

    @Override
    public String getLocalizedMessage(Context context) {
        return message;
    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }
}
