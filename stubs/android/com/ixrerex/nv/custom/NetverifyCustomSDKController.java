// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.sdk.models.CredentialsModel;

public class NetverifyCustomSDKController {

    /** What a scan part presenter may ask of the controller that runs it. */
    public interface InternalController {
        Activity getActivity();

        Context getContext();

        CredentialsModel getCredentialsModel();

        DeviceRotationManager getRotationManager();

        void shutdown(Intent data);

        void onError(Throwable throwable);

        void partDestroyed();
    }
}
