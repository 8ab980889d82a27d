// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrerex.sdk.custom.IxrerexCustomScanView;

public class NetverifyCustomScanView extends IxrerexCustomScanView {
    public NetverifyCustomScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
