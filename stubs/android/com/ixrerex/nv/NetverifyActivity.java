// Stand-in for the identity-verification SDK's Netverify service (com.ixrerex.nv), which is not served here: initiating
// makes a scan reference at once, and the scan activity answers RESULT_OK with it; called members only.
package com.ixrerex.nv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NetverifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanReference = getIntent().getStringExtra(NetverifySDK.EXTRA_SCAN_REFERENCE);
        if (scanReference != null) {
            setResult(RESULT_OK, new Intent().putExtra(NetverifySDK.EXTRA_SCAN_REFERENCE, scanReference));
        } else {
            setResult(RESULT_CANCELED, new Intent());
        }
        finish();
    }
}
