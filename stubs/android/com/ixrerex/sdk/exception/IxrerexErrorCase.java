// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.sdk.exception;

import android.content.Context;

public interface IxrerexErrorCase {
    /** Leading character of the error codes of this case. */
    char getDomain();

    String getLocalizedMessage(Context context);

    boolean isRetryable();
}
