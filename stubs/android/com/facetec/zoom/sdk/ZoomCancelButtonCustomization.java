// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

import android.graphics.Rect;

public class ZoomCancelButtonCustomization {
    public enum ButtonLocation {
        CUSTOM
    }

    public int customImage;
    private ButtonLocation location;
    private Rect customLocation;

    public void setLocation(ButtonLocation location) {
        this.location = location;
    }

    public void setCustomLocation(Rect customLocation) {
        this.customLocation = customLocation;
    }
}
