/*
 * Runs CallFeature's hotline call only when CALL_PHONE is held; otherwise it asks for the
 * permission through the fragment and routes the answer back. A full grant calls
 * internalCallServiceHotline, and every denial ends in onDenied.
 */
package app.features;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class CallFeaturePermissionsDispatcher {

    /**
     * Request code 0 identifies this request in onRequestPermissionsResult; the other dispatchers
     * use 1, 4 and 5.
     */
    private static final int REQUEST_INTERNALCALLSERVICEHOTLINE = 0;

    private static final String[] PERMISSION_INTERNALCALLSERVICEHOTLINE = new String[] {"android.permission.CALL_PHONE"};

    private CallFeaturePermissionsDispatcher() {
    }

    static void internalCallServiceHotlineWithPermissionCheck(CallFeature target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INTERNALCALLSERVICEHOTLINE)) {
            target.internalCallServiceHotline();
        } else {
            // Requesting through the fragment makes the answer arrive in
            // CallFeature.onRequestPermissionsResult, which forwards it back here.
            target.requestPermissions(PERMISSION_INTERNALCALLSERVICEHOTLINE, REQUEST_INTERNALCALLSERVICEHOTLINE);
        }
    }

    static void onRequestPermissionsResult(CallFeature target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INTERNALCALLSERVICEHOTLINE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.internalCallServiceHotline();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INTERNALCALLSERVICEHOTLINE)) {
                        target.onDenied();
                    } else {
                        target.onDenied();
                    }
                }
                break;
            // Results with any other request code are ignored.
            default:
                break;
        }
    }
}
