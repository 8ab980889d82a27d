// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ZoomFaceMetrics {
    private final ArrayList<Bitmap> timeBasedSessionImages;
    private final ArrayList<Bitmap> auditTrail;
    private final byte[] faceMap;

    public ZoomFaceMetrics(ArrayList<Bitmap> timeBasedSessionImages, ArrayList<Bitmap> auditTrail, byte[] faceMap) {
        this.timeBasedSessionImages = timeBasedSessionImages;
        this.auditTrail = auditTrail;
        this.faceMap = faceMap;
    }

    public ArrayList<Bitmap> getTimeBasedSessionImages() {
        return timeBasedSessionImages;
    }

    public ArrayList<Bitmap> getAuditTrail() {
        return auditTrail;
    }

    public byte[] getFaceMap() {
        return faceMap;
    }
}
