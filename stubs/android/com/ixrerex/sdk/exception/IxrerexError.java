// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.sdk.exception;

import android.content.Context;

import java.util.Locale;

public class IxrerexError extends Exception {
    private final IxrerexErrorCase errorCase;
    private final String errorCode;

    public IxrerexError(IxrerexErrorCase errorCase) {
        this(errorCase, 0, 0);
    }

    /** The code is the case's domain followed by both numbers, e.g. 'A', 0, 1302 gives "A01302". */
    public IxrerexError(IxrerexErrorCase errorCase, int category, int detail) {
        super(errorCase.toString());
        this.errorCase = errorCase;
        this.errorCode = String.format(Locale.ENGLISH, "%c%d%04d", errorCase.getDomain(), category, detail);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedError(Context context) {
        return errorCase.getLocalizedMessage(context);
    }

    public boolean isRetryable() {
        return errorCase.isRetryable();
    }
}
