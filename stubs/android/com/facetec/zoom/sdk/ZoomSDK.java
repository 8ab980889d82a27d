// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: licence initialisation always refuses,
// so the status goes from NEVER_INITIALIZED to LICENSE_EXPIRED_OR_INVALID; settings are recorded. Called members only.
package com.facetec.zoom.sdk;

import android.content.Context;

public final class ZoomSDK {
    private static final String VERSION = "8.0.11";
    private static final float FRAME_ASPECT_RATIO = 1.333f;

    public interface InitializeCallback {
        void onCompletion(boolean isSuccessful);
    }

    private static volatile ZoomSDKStatus status = ZoomSDKStatus.NEVER_INITIALIZED;
    private static ZoomAuditTrailType auditTrailType;
    private static String faceMapEncryptionKey;
    private static ZoomCustomization customization;
    private static boolean timeBasedSessionImagesEnabled;

    private ZoomSDK() {
    }

    /**
     * Does nothing here; the real SDK preloads its resources.
     */
    public static void preload(Context context) {
    }

    public static String version() {
        return VERSION;
    }

    public static void setAuditTrailType(ZoomAuditTrailType type) {
        auditTrailType = type;
    }

    public static void setFaceMapEncryptionKey(String key) {
        faceMapEncryptionKey = key;
    }

    public static ZoomSDKStatus getStatus(Context context) {
        return status;
    }

    /** Refuses every licence; the answer comes on a worker thread, as from the licence server. */
    public static void initializeWithLicense(Context context, String licenseKey, String licenseToken, final InitializeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                status = ZoomSDKStatus.LICENSE_EXPIRED_OR_INVALID;
                callback.onCompletion(false);
            }
        }, "ZoomSDK-license").start();
    }

    public static float getZoomFrameAspectRatio() {
        return FRAME_ASPECT_RATIO;
    }

    public static void setCustomization(ZoomCustomization value) {
        customization = value;
    }

    public static void setTimeBasedSessionImagesEnabled(boolean enabled) {
        timeBasedSessionImagesEnabled = enabled;
    }
}
