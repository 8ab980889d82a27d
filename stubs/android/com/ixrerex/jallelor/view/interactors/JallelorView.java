// Stand-in for part of the identity-verification SDK's face scan (com.ixrerex), which is not served here: called members only.
package com.ixrerex.jallelor.view.interactors;

import android.app.Activity;
import android.text.Spanned;

import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.view.InteractibleView;

public interface JallelorView extends InteractibleView {
    void onConnecting();

    void onConnected();

    void onProgress(int progress, String serverStatus);

    void scanComplete(boolean success);

    void showUserConsent(Spanned message);

    void onShowRetry(int messageResId);

    void onUserCancelled();

    void displayRotated();

    DeviceRotationManager getRotationManager();

    Activity getActivity();

    CredentialsModel getCredentialsModel();

    void onSuccess();
}
