// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

public class ZoomFrameCustomization {
    public int backgroundColor;
    public float sizeRatio;
    public int topMargin;
    public int cornerRadius;
    public int borderWidth;
}
