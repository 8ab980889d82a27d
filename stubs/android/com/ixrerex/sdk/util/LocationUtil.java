// Stand-in for the identity-verification SDK's location lookup (com.ixrerex), which is not served here: a device
// stand-in that records the request and delivers no address; called members only.
package com.ixrerex.sdk.util;

import android.content.Context;
import android.location.Address;

public class LocationUtil {

    public interface LocationCallback {
        void onAddressAvailable(Address address);
    }

    private final Context context;
    private LocationCallback callback;
    private boolean requested;

    public LocationUtil(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestLocation(boolean coarse, boolean reverseGeocode) {
        requested = true;
    }

    public void shutdown() {
        requested = false;
        callback = null;
    }
}
