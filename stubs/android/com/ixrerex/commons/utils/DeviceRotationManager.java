// Stand-in for the identity-verification SDK's rotation tracking (com.ixrerex), which is not served here: a device
// stand-in that records its activity and mode; called members only.
package com.ixrerex.commons.utils;

import android.app.Activity;

import com.ixrerex.commons.enums.Rotation;

public class DeviceRotationManager {
    private final Activity activity;
    private final Rotation rotation;

    public DeviceRotationManager(Activity activity, Rotation rotation) {
        this.activity = activity;
        this.rotation = rotation;
    }
}
