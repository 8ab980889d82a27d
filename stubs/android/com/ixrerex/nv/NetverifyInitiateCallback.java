// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv;

public interface NetverifyInitiateCallback {
    void onNetverifyInitiateSuccess();

    void onNetverifyInitiateError(String errorCode, String errorMessage, boolean retryPossible);
}
