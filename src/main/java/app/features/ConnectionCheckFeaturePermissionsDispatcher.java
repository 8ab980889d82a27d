/*
 * Runs ConnectionCheckFeature.startInternetConnection only when both INTERNET and
 * ACCESS_NETWORK_STATE are held; otherwise it requests both through the fragment with code 1. The
 * result handler separates denials into those treated as permanent and those for which a rationale
 * can still be shown.
 */
package app.features;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class ConnectionCheckFeaturePermissionsDispatcher {

    private static final int REQUEST_STARTINTERNETCONNECTION = 1;

    /**
     * Both permissions must be held for the direct path; if either one is missing, the pair is
     * requested together.
     */
    private static final String[] PERMISSION_STARTINTERNETCONNECTION = new String[] {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};

    private ConnectionCheckFeaturePermissionsDispatcher() {
    }

    static void startInternetConnectionWithPermissionCheck(ConnectionCheckFeature target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_STARTINTERNETCONNECTION)) {
            target.startInternetConnection();
        } else {
            target.requestPermissions(PERMISSION_STARTINTERNETCONNECTION, REQUEST_STARTINTERNETCONNECTION);
        }
    }

    static void onRequestPermissionsResult(ConnectionCheckFeature target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTINTERNETCONNECTION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startInternetConnection();
                } else {
                    // When no rationale should be shown after a denial, the denial is treated as
                    // permanent and onDeniedPermanently runs; otherwise the ordinary onDenied
                    // runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTINTERNETCONNECTION)) {
                        target.onDeniedPermanently();
                    } else {
                        target.onDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
