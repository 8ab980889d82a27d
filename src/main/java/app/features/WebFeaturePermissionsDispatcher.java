/*
 * Runs WebFeature's PDF download only with WRITE_EXTERNAL_STORAGE and its intent start only with
 * CAMERA. When a permission is missing, the call's arguments are saved in a static pending request
 * and the fragment asks for the permission. onRequestPermissionsResult replays the saved call on a
 * full grant and clears the pending request for any result with that code. Request codes 4 and 5
 * keep the two flows apart.
 */
package app.features;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WebFeaturePermissionsDispatcher {

    private static final int REQUEST_INTERNALDOWNLOADPDF = 4;

    private static final String[] PERMISSION_INTERNALDOWNLOADPDF = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Being static, it holds one pending download at a time; a second request made before the
     * answer replaces the first one's arguments.
     */
    private static GrantableRequest PENDING_INTERNALDOWNLOADPDF;

    private static final int REQUEST_INTERNALSTARTINTENT = 5;

    private static final String[] PERMISSION_INTERNALSTARTINTENT = new String[] {"android.permission.CAMERA"};

    private static GrantableRequest PENDING_INTERNALSTARTINTENT;

    private WebFeaturePermissionsDispatcher() {
    }

    /**
     * When the permission is already held, the download runs at once and nothing is saved.
     */
    static void internalDownloadPdfWithPermissionCheck(WebFeature target, String url, String contentDisposition) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INTERNALDOWNLOADPDF)) {
            target.internalDownloadPdf(url, contentDisposition);
        } else {
            // The arguments are saved before asking, because they are needed only when the answer
            // arrives later.
            PENDING_INTERNALDOWNLOADPDF = new WebFeatureInternalDownloadPdfPermissionRequest(target, url, contentDisposition);
            target.requestPermissions(PERMISSION_INTERNALDOWNLOADPDF, REQUEST_INTERNALDOWNLOADPDF);
        }

    }

    static void internalStartIntentWithPermissionCheck(WebFeature target, Intent intent) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INTERNALSTARTINTENT)) {
            target.internalStartIntent(intent);
        } else {
            PENDING_INTERNALSTARTINTENT = new WebFeatureInternalStartIntentPermissionRequest(target, intent);
            target.requestPermissions(PERMISSION_INTERNALSTARTINTENT, REQUEST_INTERNALSTARTINTENT);
        }

    }

    static void onRequestPermissionsResult(WebFeature target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INTERNALDOWNLOADPDF:
                // Only a full grant replays the call, and a pending request that is already null
                // is skipped.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_INTERNALDOWNLOADPDF != null) {
                        PENDING_INTERNALDOWNLOADPDF.grant();
                    }

                }

                // The pending request is cleared on every result, granted or not; after a denial
                // WebFeature removes its fragment, so a later request asks again.
                PENDING_INTERNALDOWNLOADPDF = null;
                break;
            case REQUEST_INTERNALSTARTINTENT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_INTERNALSTARTINTENT != null) {
                        PENDING_INTERNALSTARTINTENT.grant();
                    }

                }

                // The pending intent start is cleared for any result with this code, whether
                // granted or not.
                PENDING_INTERNALSTARTINTENT = null;
                break;
            // Results with request codes outside 4 and 5 are ignored.
            default:
                break;
        }
    }

    /**
     * Keeps a download's url and disposition for later replay. The fragment is held weakly, so the
     * static pending field does not keep it alive, and if it has been collected, proceed and grant
     * do nothing.
     */
    private static final class WebFeatureInternalDownloadPdfPermissionRequest implements GrantableRequest {

        private final WeakReference<WebFeature> weakTarget;

        private final String url;

        private final String contentDisposition;

        private WebFeatureInternalDownloadPdfPermissionRequest(WebFeature target, String url,
                String contentDisposition) {
            this.weakTarget = new WeakReference<WebFeature>(target);
            this.url = url;
            this.contentDisposition = contentDisposition;
        }

        @Override
        public void proceed() {
            WebFeature target = weakTarget.get();
            if (target == null) return;
            // proceed repeats the same request with the same code, so its answer is routed here
            // like the first one; cancel does nothing.
            target.requestPermissions(WebFeaturePermissionsDispatcher.PERMISSION_INTERNALDOWNLOADPDF, REQUEST_INTERNALDOWNLOADPDF);
        }

        @Override
        public void cancel() {
        }
        @Override
        public void grant() {
            WebFeature target = weakTarget.get();
            if (target == null) return;
            // Replays the download with the saved arguments, the same call the direct path makes.
            target.internalDownloadPdf(url, contentDisposition);
        }
    }

    /**
     * Follows the same pattern for the intent start, saving only the Intent.
     */
    private static final class WebFeatureInternalStartIntentPermissionRequest implements GrantableRequest {

        private final WeakReference<WebFeature> weakTarget;

        private final Intent intent;

        private WebFeatureInternalStartIntentPermissionRequest(WebFeature target, Intent intent) {
            this.weakTarget = new WeakReference<WebFeature>(target);
            this.intent = intent;
        }

        @Override
        public void proceed() {
            WebFeature target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(WebFeaturePermissionsDispatcher.PERMISSION_INTERNALSTARTINTENT, REQUEST_INTERNALSTARTINTENT);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            WebFeature target = weakTarget.get();
            if (target == null) return;
            // Replays with the saved Intent, which internalStartIntent still skips when there is
            // no current activity.
            target.internalStartIntent(intent);
        }
    }
}
