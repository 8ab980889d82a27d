// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package ixrerex.nv.core;

import android.content.Intent;

import com.ixrerex.nv.NetverifySDK;
import com.ixrerex.nv.models.InitiateModel;

/** The result data of a scan that ended with an error. */
public class ErrorModel extends Intent {
    public ErrorModel(String errorCode, String errorMessage, InitiateModel initiateModel) {
        putExtra(NetverifySDK.EXTRA_ERROR_CODE, errorCode);
        putExtra(NetverifySDK.EXTRA_ERROR_MESSAGE, errorMessage);
        if (initiateModel != null) {
            putExtra(NetverifySDK.EXTRA_SCAN_REFERENCE, initiateModel.getIxrerexScanRef());
        }
    }
}
