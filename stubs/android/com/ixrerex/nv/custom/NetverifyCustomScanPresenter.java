// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.custom;

public interface NetverifyCustomScanPresenter {
    NetverifyScanMode getScanMode();

    boolean isCameraFrontFacing();

    void switchCamera();

    boolean hasMultipleCameras();

    boolean hasFlash();

    void toggleFlash();

    boolean isFlashOn();

    boolean showShutterButton();

    void confirmScan();

    void takePicture();

    void recreate(NetverifyCustomScanView scanView, NetverifyCustomConfirmationView confirmationView, NetverifyCustomScanInterface scanInterface);

    void getHelpAnimation(NetverifyCustomAnimationView animationView);

    String getHelpText();

    boolean hasHelpAnimation();

    void pauseExtraction();

    void resumeExtraction();

    boolean isFallbackAvailable();

    void startFallback();
}
