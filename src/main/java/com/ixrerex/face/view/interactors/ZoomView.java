/*
 * Declares the callbacks and queries a face-scan presenter uses to drive its screen: display and
 * lifecycle events, layout geometry for framing and the cancel button, and access to the hosting
 * activity and credentials.
 */
package com.ixrerex.face.view.interactors;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Spanned;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.view.InteractibleView;

public interface ZoomView extends InteractibleView {
    void displayRotated();
    void startZoom();
    void startExtraction();
    void scanComplete(boolean success);
    void displayHelpView(final ZoomRetryReason reason, final Spanned helpText);
    /**
     * Takes the desired aspect ratio and whether cropping is allowed; how the returned ratio is
     * chosen is left to the implementer.
     */
    float getBestFrameRatio(float targetRatio,boolean allowCropping);
    int getTopMargin();
    Rect getCancelButtonLocation();
    int getCancelButtonImage();
    Activity getActivity();
    void userCanceled();
    void userClickBack();
    CredentialsModel getCredentialsModel();
    void internalError(int errorCode);
}
