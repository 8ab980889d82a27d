// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

public enum ZoomRetryReason {
    GENERIC,
    BAD_LIGHTING,
    BAD_LIGHTING_FAILURE_TO_ACQUIRE,
    FACE_ANGLE
}
