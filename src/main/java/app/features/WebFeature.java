/*
 * Handles two web requests that need runtime permissions: downloading a PDF with DownloadManager
 * and starting an Activity for a file upload. It also delivers the chosen file to a ValueCallback.
 * downloadPdf and startIntent record the request in an Action, then either run it directly or add
 * this fragment through enableFeature. onEnableFeature reads that Action and passes it to
 * WebFeaturePermissionsDispatcher, whose answer returns through onRequestPermissionsResult.
 * invokeWebUploadCallback sends back the result Uri, or else the newest path handed out by
 * updateCurrentVerificationPicturePath.
 */
package app.features;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ActivityAccessor;
import app.injection.ApplicationModule;
import app.util.Util;

import java.io.File;
import java.util.Stack;

import javax.inject.Inject;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import permissions.dispatcher.PermissionUtils;

import timber.log.Timber;

public class WebFeature extends BaseFeature {

    /**
     * Activities started by internalStartIntent report back with this code, so the activity's
     * result handling must match it.
     */
    public static final int REQUEST_CODE_WEB_UPLOAD = 600;
    /**
     * These two values are the Action kinds that onEnableFeature switches on.
     */
    private static final int START_INTENT = 1;
    private static final int START_PDF_DOWNLOAD = 0;

    /**
     * Holds the last request. Each downloadPdf or startIntent call replaces it, so only the newest
     * request runs when the fragment attaches.
     */
    private Action action;
    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected Context context;
    /**
     * Holds at most one pending upload callback, which receives a value once and is then cleared.
     */
    private ValueCallback<Uri[]> webUploadCallback;
    /**
     * Picture paths handed out for upload, newest on top; invokeWebUploadCallback pops one only
     * when the result intent carries no Uri.
     */
    private Stack<String> verificationPicturesPaths = new Stack<>();

    public WebFeature() {
        ApplicationModule.getComponent().inject(this);
        // Availability is fixed to true here, so enableFeature is held back only while the feature
        // is already enabled.
        isAvailable = true;
    }
    
    /////////////////////////////////
    /// Feature specific Helpers ////
    /////////////////////////////////

    @Override
    protected void onEnableFeature() {
        // With no recorded action, setup finishes unsuccessfully and the fragment is removed
        // again.
        if (action != null && action.actionId == START_PDF_DOWNLOAD) {
            WebFeaturePermissionsDispatcher.internalDownloadPdfWithPermissionCheck(this, action.url, action.contentDisposition);
        } else if (action != null && action.actionId == START_INTENT) {
            WebFeaturePermissionsDispatcher.internalStartIntentWithPermissionCheck(this, action.intent);
        } else {
            finishFeatureSetup(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dispatcher replays the saved call only on a full grant; denials are handled just
        // below.
        WebFeaturePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // On denial the fragment is removed, so a later request asks for the permission again.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            finishFeatureSetup(false);
        }
    }

    /////////////////////////
    //// Web Fragment IO ////
    /////////////////////////

    /**
     * Typical download function for endpoints that produce PDF content in an OS related Manner.
     * Attempt to treat URLs ending with ".pdf" like normal downloadable URLs and all others
     * just as if they would result in a PDF download.
     *
     * @param url         URL to the pdf
     * @param disposition content disposition header value
     */
    public void downloadPdf(String url, final String disposition) {

        // The action is stored before enableFeature because onAttach reads it later, after the
        // fragment transaction has been committed.
        action = new Action(START_PDF_DOWNLOAD, url, disposition);

        // isEnabled is set to true only by a successful internalStartIntent, since
        // internalDownloadPdf always finishes with false.
        if (isEnabled()) {
            internalDownloadPdf(url, disposition);
        } else {
            enableFeature(activityAccessor.getCurrentActivity());
        }
    }

    // Requires the WRITE_EXTERNAL_STORAGE permission (see WebFeaturePermissionsDispatcher)
    protected void internalDownloadPdf(String url, final String disposition) {

        // The default name is the last path segment, with ".pdf" appended unless it is already
        // there: "/docs/report" gives "report.pdf", while "/docs/b.pdf" stays "b.pdf".
        String filename = url.endsWith(".pdf") ? url.substring(url.lastIndexOf('/') + 1) : url.substring(url.lastIndexOf('/') + 1) + ".pdf";

        // The header value is parsed into elements; for `attachment; filename="x.pdf"` the first
        // element is named attachment and has a filename parameter of x.pdf.
        HeaderElement[] headerElements = new BasicHeader("Content-Disposition", disposition).getElements();

        if (headerElements.length > 0) {
            HeaderElement element = headerElements[0];

            if (element.getName().equalsIgnoreCase("attachment")) {
                NameValuePair nameValuePair = element.getParameterByName("filename");

                if (nameValuePair != null) {
                    // Single quotes are removed and File.getName keeps only the last path
                    // component, so "dir/sub/x.pdf" becomes "x.pdf" and the file lands directly in
                    // Documents.
                    String headerFilename = new File(nameValuePair.getValue().replace("'", "")).getName();

                    // Empty, "." and ".." do not name a file, so in those cases the name taken
                    // from the URL is kept.
                    if (!headerFilename.isEmpty() && !headerFilename.equals(".") && !headerFilename.equals("..")) {
                        filename = headerFilename;
                    }
                }
            }
        }

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The WebView cookie store's cookies for this URL are sent along, so the download carries
        // the same cookies as the page.
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        // The file is saved under the public Documents directory, which is why write access to
        // external storage is checked first.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, filename);

        // Without a current activity the request is dropped, but setup still finishes below.
        if (activityAccessor.getCurrentActivity() != null) {
            final DownloadManager dm = (DownloadManager) activityAccessor.getCurrentActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }

        // Setup finishes with false even after the download is enqueued, so isEnabled stays false
        // and the next download goes through the fragment and permission check again.
        finishFeatureSetup(false);
    }

    /**
     * Start an intent in the current Activity for Result.
     *
     * @param intent  The Intent to start
     * @param message Error message provided by intention requester.
     */
    public boolean startIntent(@NonNull Intent intent, String message) {
        // The activity is read up front, and the return value reports only whether one existed at
        // that moment, not whether the intent was started.
        AppCompatActivity activity = activityAccessor.getCurrentActivity();

        action = new Action(START_INTENT, intent, message);

        if (isEnabled()) {
            internalStartIntent(intent);
        } else {
            enableFeature(activity);
        }

        return activity != null;
    }

    /**
     * Requires camera permission to start the intent.
     */
    protected void internalStartIntent(Intent intent) {

        Activity activity = activityAccessor.getCurrentActivity();

        // Without an activity the method returns before finishFeatureSetup, so the fragment stays
        // added and isEnabled is unchanged.
        if (activity == null) {
            return;
        }

        // The result is delivered with REQUEST_CODE_WEB_UPLOAD to the activity's onActivityResult,
        // not to this fragment.
        activity.startActivityForResult(intent, WebFeature.REQUEST_CODE_WEB_UPLOAD);
        // Success marks the feature enabled, so later startIntent and downloadPdf calls run
        // directly without the fragment.
        finishFeatureSetup(true);
    }

    /**
     * Set the callback that receives the uploaded file Uris; a still pending previous callback receives null.
     *
     * @param filePathCallback actual callback with possible files
     */
    public void setWebUploadCallback(@NonNull ValueCallback<Uri[]> filePathCallback) {
        if (webUploadCallback != null) {
            webUploadCallback.onReceiveValue(null);
        }

        webUploadCallback = filePathCallback;
    }

    /**
     * The callback receives a value once and is then cleared, so a later result with no callback
     * set does nothing.
     */
    private void internalSetWebUploadCallback(Uri[] result) {
        if (webUploadCallback != null) {
            webUploadCallback.onReceiveValue(result);
            webUploadCallback = null;
        }
    }

    public void invokeWebUploadCallback(Intent data) {
        if (data == null || data.getData() == null) {
            // No data in the intent; fall back to the last stored verification picture.
            if (verificationPicturesPaths.empty()) {
                Timber.e("Web upload failed; intent is null and no picture found!");
                // When nothing is found, an empty array rather than null is delivered.
                internalSetWebUploadCallback(new Uri[]{});
            } else {
                // pop removes the path even if its file is missing, so the next fallback uses the
                // path handed out before it.
                String path = verificationPicturesPaths.pop();
                File file = new File(path);

                if (!file.exists()) {
                    Timber.e("Web upload failed; intent is null and no picture found!");
                    internalSetWebUploadCallback(new Uri[]{});
                } else {
                    // Util.rotatePicture is applied to the file before it is exposed as a content
                    // Uri through the FileProvider authority made of the package name plus
                    // ".provider".
                    Util.rotatePicture(Uri.fromFile(file), context);
                    Timber.d("Web upload: %s", path);
                    internalSetWebUploadCallback(new Uri[]{FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)});
                }
            }

            return;
        }

        Timber.d("Web upload: %s", data);

        // Exactly one Uri is delivered, and rotation is applied to it before delivery.
        Uri[] result = new Uri[1];
        Uri uri = data.getData();

        if (uri != null) {
            Util.rotatePicture(uri, context);
        }

        result[0] = uri;

        internalSetWebUploadCallback(result);
    }

    public String updateCurrentVerificationPicturePath() {
        // The name uses the current time in milliseconds, so two calls within the same millisecond
        // give the same path.
        String path = context.getCacheDir() + "/verification_" + System.currentTimeMillis() + ".jpg";
        // Every call pushes one entry, and entries are removed only when invokeWebUploadCallback
        // pops them.
        verificationPicturesPaths.push(path);

        return path;
    }

    /**
     * Keeps the arguments of the last request until onEnableFeature runs; the first constructor
     * serves downloads and the second serves intent starts.
     */
    private static class Action {
        final int actionId;
        String url;
        String contentDisposition;
        String error;
        Intent intent;

        Action(int actionId, String url, String contentDisposition) {
            this.actionId = actionId;
            this.url = url;
            this.contentDisposition = contentDisposition;
        }

        Action(int actionId, Intent intent, String error) {
            this.actionId = actionId;
            this.error = error;
            this.intent = intent;
        }
    }
}
