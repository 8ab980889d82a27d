// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models;

import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.core.data.document.ScanSide;

public class NVScanPartModel {
    private final ScanSide sideToScan;
    private final int partIndex;
    private final ImageData scannedImage = new ImageData();
    private boolean consented;

    public NVScanPartModel(ScanSide sideToScan, int partIndex) {
        this.sideToScan = sideToScan;
        this.partIndex = partIndex;
    }

    public ScanSide getSideToScan() {
        return sideToScan;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public ImageData getScannedImage() {
        return scannedImage;
    }

    public void setConsented(boolean consented) {
        this.consented = consented;
    }
}
