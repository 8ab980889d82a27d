// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

public class ZoomFeedbackCustomization {
    public int backgroundColors;
    public int textColor;
}
