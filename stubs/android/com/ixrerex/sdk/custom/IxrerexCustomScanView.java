// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.sdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class IxrerexCustomScanView extends RelativeLayout {
    public IxrerexCustomScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
