// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.face.model;

import android.graphics.RectF;

public class FaceFeature {
    private final RectF faceBounds;
    private final Float normalizedSize;

    public FaceFeature(RectF faceBounds, Float normalizedSize) {
        this.faceBounds = faceBounds;
        this.normalizedSize = normalizedSize;
    }

    public RectF getFaceBounds() {
        return faceBounds;
    }

    public Float getNormalizedSize() {
        return normalizedSize;
    }
}
