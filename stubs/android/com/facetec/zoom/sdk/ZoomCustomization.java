// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

import java.util.Map;

public class ZoomCustomization {
    public static int activityThemeId;

    public int exitAnimationSuccessResourceID;
    public int exitAnimationUnsuccessResourceID;

    private final Map<String, String> localization;
    private ZoomResultScreenCustomization resultScreenCustomization;
    private ZoomOverlayCustomization overlayCustomization;
    private ZoomOvalCustomization ovalCustomization;
    private ZoomFrameCustomization frameCustomization;
    private ZoomFeedbackCustomization feedbackCustomization;
    private ZoomCancelButtonCustomization cancelButtonCustomization;
    private ZoomExitAnimationStyle exitAnimationSuccess;
    private ZoomExitAnimationStyle exitAnimationUnsuccess;

    public ZoomCustomization(Map<String, String> localization) {
        this.localization = localization;
    }

    public void setResultScreenCustomization(ZoomResultScreenCustomization value) {
        resultScreenCustomization = value;
    }

    public void setOverlayCustomization(ZoomOverlayCustomization value) {
        overlayCustomization = value;
    }

    public void setOvalCustomization(ZoomOvalCustomization value) {
        ovalCustomization = value;
    }

    public void setFrameCustomization(ZoomFrameCustomization value) {
        frameCustomization = value;
    }

    public void setFeedbackCustomization(ZoomFeedbackCustomization value) {
        feedbackCustomization = value;
    }

    public void setCancelButtonCustomization(ZoomCancelButtonCustomization value) {
        cancelButtonCustomization = value;
    }

    public void setExitAnimationSuccessCustom(ZoomExitAnimationStyle value) {
        exitAnimationSuccess = value;
    }

    public void setExitAnimationUnsuccessCustom(ZoomExitAnimationStyle value) {
        exitAnimationUnsuccess = value;
    }
}
