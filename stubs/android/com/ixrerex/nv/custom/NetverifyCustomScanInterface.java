// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.custom;

import com.ixrerex.core.data.document.ScanSide;

public interface NetverifyCustomScanInterface {
    void onNetverifyScanForPartFinished(ScanSide side, boolean success);

    void onNetverifyScanForPartCanceled(ScanSide side, NetverifyCancelReason reason);

    void onNetverifyFaceInLandscape();

    void onNetverifyPrepareScanning();

    void onNetverifyExtractionStarted();
}
