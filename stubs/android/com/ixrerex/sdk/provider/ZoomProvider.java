// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.sdk.provider;

public interface ZoomProvider extends ConsentProvider {
    int getZoomMaxAttempts();

    byte[] getZoomPublicKey();

    String getZoomKey();

    String getZoomToken();

    boolean isZoomUpfrontHelp();
}
