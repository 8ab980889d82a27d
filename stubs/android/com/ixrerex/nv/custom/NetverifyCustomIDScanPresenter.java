// Stand-in for the identity-verification SDK's document scan presenter (com.ixrerex.nv), which is not served here: a
// device stand-in without camera or flash; called members only.
package com.ixrerex.nv.custom;

public class NetverifyCustomIDScanPresenter {
    private final NetverifyCustomSDKController.InternalController controller;
    private final NetverifyCustomScanView scanView;
    private final NetverifyCustomScanInterface scanInterface;
    private boolean extractionPaused;

    public NetverifyCustomIDScanPresenter(NetverifyCustomSDKController.InternalController controller, NetverifyCustomScanView scanView, NetverifyCustomConfirmationView confirmationView, NetverifyCustomScanInterface scanInterface) {
        this.controller = controller;
        this.scanView = scanView;
        this.scanInterface = scanInterface;
    }

    public boolean hasFlash() {
        return false;
    }

    public void toggleFlash() {
    }

    public boolean isFlashOn() {
        return false;
    }

    public boolean showShutterButton() {
        return false;
    }

    public void takePicture() {
    }

    public void pauseExtraction() {
        extractionPaused = true;
    }

    public void resumeExtraction() {
        extractionPaused = false;
    }
}
