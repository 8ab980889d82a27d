// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

public enum ZoomSDKStatus {
    NEVER_INITIALIZED,
    INITIALIZED,
    NETWORK_ISSUES,
    INVALID_DEVICE_LICENSE_KEY_IDENTIFIER,
    VERSION_DEPRECATED,
    GRACE_PERIOD_EXCEEDED,
    DEVICE_LOCKED_OUT,
    DEVICE_NOT_SUPPORTED,
    LICENSE_EXPIRED_OR_INVALID,
    ENCRYPTION_KEY_INVALID,
    DEVICE_IN_LANDSCAPE_MODE,
    DEVICE_IN_REVERSE_PORTRAIT_MODE
}
