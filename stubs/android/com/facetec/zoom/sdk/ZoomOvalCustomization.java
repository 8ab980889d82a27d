// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

public class ZoomOvalCustomization {
    public int progressColor1;
    public int progressColor2;
    public int strokeColor;
    public int strokeWidth;
}
