package app.data.models;

import javax.annotation.Nullable;

/**
 * Supplies optional base64 license and face images for video verification.
 */
public interface Verification {
    @Nullable
    String getVideoVerificationLicenseBase64();
    @Nullable
    String getVideoVerificationFaceBase64();
}
