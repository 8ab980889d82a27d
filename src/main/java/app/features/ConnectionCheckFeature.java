/*
 * Turns a network check into the feature's enabled state. onEnableFeature does not check directly
 * but defers to the permission dispatcher. startInternetConnection reports the live network state,
 * and both denial callbacks report false, so each of these paths ends in one finishFeatureSetup
 * call.
 */
package app.features;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/**
 * Checks for a network connection once the network permissions are granted; the outcome is the
 * feature's enabled state.
 */
public class ConnectionCheckFeature extends BaseFeature {

    @Override
    protected void onEnableFeature() {
        ConnectionCheckFeaturePermissionsDispatcher.startInternetConnectionWithPermissionCheck(this);
    }

    // Requires INTERNET and ACCESS_NETWORK_STATE (see ConnectionCheckFeaturePermissionsDispatcher)
    void startInternetConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when none exists, counts as disconnected and finishes setup
        // with false.
        finishFeatureSetup(networkInfo != null && networkInfo.isConnected());
    }

    void onDenied() {
        finishFeatureSetup(false);
    }

    void onDeniedPermanently() {
        finishFeatureSetup(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and the grant results go to the dispatcher; the permission names
        // are dropped.
        ConnectionCheckFeaturePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
