// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models;

import com.ixrerex.core.data.document.ScanSide;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parts of one scan, by side, and which of them have been scanned. */
public class UploadModel {
    private final Map<ScanSide, NVScanPartModel> parts = new LinkedHashMap<>();
    private final Map<ScanSide, Boolean> scanned = new LinkedHashMap<>();

    public UploadModel(Iterable<NVScanPartModel> parts) {
        for (NVScanPartModel part : parts) {
            this.parts.put(part.getSideToScan(), part);
            scanned.put(part.getSideToScan(), false);
        }
    }

    /** The first part not scanned yet, or null when all are. */
    public NVScanPartModel getActivePart() {
        for (Map.Entry<ScanSide, NVScanPartModel> entry : parts.entrySet()) {
            if (!scanned.get(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Stores the scanned part for its side. */
    public void replace(ScanSide side, NVScanPartModel part) {
        parts.put(side, part);
        scanned.put(side, true);
    }

    public boolean allPartsScanned() {
        return !scanned.containsValue(false);
    }
}
