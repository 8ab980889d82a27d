// Stand-in for the identity-verification SDK's Netverify service (com.ixrerex.nv), which is not served here: initiating
// makes a scan reference at once, and the scan activity answers RESULT_OK with it; called members only.
package com.ixrerex.nv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.nv.data.document.NVDocumentType;

import java.util.ArrayList;
import java.util.UUID;

public class NetverifySDK {
    public static final int REQUEST_CODE = 200;
    public static final String EXTRA_SCAN_REFERENCE = "com.ixrerex.nv.NetverifySDK.EXTRA_SCAN_REFERENCE";
    public static final String EXTRA_ERROR_MESSAGE = "com.ixrerex.nv.NetverifySDK.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "com.ixrerex.nv.NetverifySDK.EXTRA_ERROR_CODE";

    public interface DeallocationCallback {
        void onNetverifyDeallocated();
    }

    private Activity activity;
    private final String apiToken;
    private final String apiSecret;
    private final IxrerexDataCenter dataCenter;
    private boolean enableVerification;
    private boolean enableIdentityVerification;
    private ArrayList<NVDocumentType> preselectedDocumentTypes = new ArrayList<>();
    private String customerInternalReference;
    private String scanReference;

    private NetverifySDK(Activity activity, String apiToken, String apiSecret, IxrerexDataCenter dataCenter) {
        this.activity = activity;
        this.apiToken = apiToken;
        this.apiSecret = apiSecret;
        this.dataCenter = dataCenter;
    }

    public static boolean isRooted(Context context) {
        return false;
    }

    public static boolean isSupportedPlatform(Context context) {
        return true;
    }

    public static NetverifySDK create(Activity activity, String apiToken, String apiSecret, IxrerexDataCenter dataCenter) {
        return new NetverifySDK(activity, apiToken, apiSecret, dataCenter);
    }

    public void setEnableVerification(boolean enable) {
        enableVerification = enable;
    }

    public void setEnableIdentityVerification(boolean enable) {
        enableIdentityVerification = enable;
    }

    public void setPreselectedDocumentTypes(ArrayList<NVDocumentType> types) {
        preselectedDocumentTypes = types;
    }

    public void setCustomerInternalReference(String reference) {
        customerInternalReference = reference;
    }

    /** Opens a scan transaction: a new scan reference, reported as ready right away. */
    public void initiate(NetverifyInitiateCallback callback) {
        scanReference = UUID.randomUUID().toString();
        callback.onNetverifyInitiateSuccess();
    }

    /** Starts the scan activity, which returns the scan reference of the last initiate. */
    public Intent getIntent() {
        return new Intent(activity, NetverifyActivity.class).putExtra(EXTRA_SCAN_REFERENCE, scanReference);
    }

    public void destroy() {
        activity = null;
    }

    public void checkDeallocation(DeallocationCallback callback) {
        callback.onNetverifyDeallocated();
    }
}
