// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models;

import com.ixrerex.sdk.provider.ZoomProvider;

public class ServerSettingsModel implements ZoomProvider {
    private final int zoomMaxAttempts;
    private final byte[] zoomPublicKey;
    private final String zoomKey;
    private final String zoomToken;
    private final boolean zoomUpfrontHelp;

    public ServerSettingsModel(int zoomMaxAttempts, byte[] zoomPublicKey, String zoomKey, String zoomToken, boolean zoomUpfrontHelp) {
        this.zoomMaxAttempts = zoomMaxAttempts;
        this.zoomPublicKey = zoomPublicKey;
        this.zoomKey = zoomKey;
        this.zoomToken = zoomToken;
        this.zoomUpfrontHelp = zoomUpfrontHelp;
    }

    @Override
    public int getZoomMaxAttempts() {
        return zoomMaxAttempts;
    }

    @Override
    public byte[] getZoomPublicKey() {
        return zoomPublicKey;
    }

    @Override
    public String getZoomKey() {
        return zoomKey;
    }

    @Override
    public String getZoomToken() {
        return zoomToken;
    }

    @Override
    public boolean isZoomUpfrontHelp() {
        return zoomUpfrontHelp;
    }
}
