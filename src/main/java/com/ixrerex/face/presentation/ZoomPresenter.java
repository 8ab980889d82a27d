/*
 * Drives a face-scan session on the ZoomSDK for an MVP view, from setup to result handling.
 * onCreate checks the provider, the SDK version, the RSA public key and the license credentials,
 * then either shows a help or consent screen or calls startZoom. startZoom initializes the SDK and
 * waits on layoutLock until the view reports its layout through layoutReady(true). It then builds
 * the theme-based customization and asks the view to launch the scan. finishZoom takes the
 * activity result and sorts the session status into a retry, a cancel, an error code or an
 * internal error. zoomProcessed keeps the face image, face map, session id and frame file paths in
 * shared fields for subclasses.
 */
package com.ixrerex.face.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.ConditionVariable;
import android.text.Spanned;
import android.util.Base64;
import android.util.TypedValue;

import com.facetec.zoom.sdk.ZoomAuditTrailType;
import com.facetec.zoom.sdk.ZoomCancelButtonCustomization;
import com.facetec.zoom.sdk.ZoomCustomization;
import com.facetec.zoom.sdk.ZoomExitAnimationStyle;
import com.facetec.zoom.sdk.ZoomFeedbackCustomization;
import com.facetec.zoom.sdk.ZoomFrameCustomization;
import com.facetec.zoom.sdk.ZoomOvalCustomization;
import com.facetec.zoom.sdk.ZoomOverlayCustomization;
import com.facetec.zoom.sdk.ZoomResultScreenCustomization;
import com.facetec.zoom.sdk.ZoomRetryReason;
import com.facetec.zoom.sdk.ZoomSDK;
import com.facetec.zoom.sdk.ZoomSDKStatus;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.facetec.zoom.sdk.ZoomSessionStatus;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.camera.CameraUtils;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.presenter.Presenter;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.core.util.ReflectionUtil;
import com.ixrerex.face.R;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.sdk.consent.UserConsent;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;
import com.ixrerex.sdk.provider.ZoomProvider;

import java.io.File;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ZoomPresenter extends Presenter<ZoomView> {
    protected static final String RETRY_REASON_BAD_LIGHTING = "RETRY_REASON_BAD_LIGHTING";
    protected static final String RETRY_REASON_BAD_LIGHTING_FAILURE_TO_ACQUIRE = "RETRY_REASON_BAD_LIGHTING_FAILURE_TO_ACQUIRE";
    protected static final String RETRY_REASON_FACE_ANGLE = "RETRY_REASON_FACE_ANGLE";
    protected static final String RETRY_REASON_GENERIC = "RETRY_REASON_GENERIC";

    protected static final int WEBP_QUALITY = 75;
    /**
     * handleInternalError compares against this limit with a strict greater-than, so one internal
     * error is tolerated and the second one ends the flow.
     */
    protected static final int MAX_INTERNAL_ERRORS = 1;

    /**
     * Set only by zoomProcessed, to the first audit-trail image of a result that has guidance
     * images. It keeps its value from an earlier session when a later result brings no guidance
     * images.
     */
    protected Bitmap faceImage = null;
    /**
     * Encrypted face map taken from the same result as faceImage. zoomProcessed checks it together
     * with faceImage before it accepts a failed session.
     */
    protected byte[] faceMap = null;
    protected String sessionId = null;
    /**
     * Absolute paths of temporary JPEG files written by zoomProcessed. Those files are deleted
     * before a new set is written, so only the newest result's frames stay on disk.
     */
    protected String[] frames = null;

    /**
     * Filled from the provider in onCreate. While zoomRetryCount is below it, a failed session
     * sends the user back to the help screen.
     */
    protected int maxAttempts = 0;
    /**
     * Raised only for TIMEOUT and SESSION_UNSUCCESSFUL in finishZoom. Other statuses pass the
     * current value on unchanged.
     */
    protected int zoomRetryCount = 0;
    protected ZoomProvider zoomProvider;
    /**
     * Counts UNKNOWN_INTERNAL_ERROR, CAMERA_INITIALIZATION_ISSUE and MISSING_GUIDANCE_IMAGES
     * results together, so the limit applies across all three kinds.
     */
    protected int internalErrorCount = 0;

    // device models that get the large frame position when computing the frame ratio
    private String[] LARGE_MODEL_LIST = {
            "SC-01K",
            "SCV37",
            "SM-N950F",
            "SM-N950N",
            "SM-N950XN",
            "SM-N950U",
            "SM-N9500",
            "SM-N9508",
            "SM-N950W",
            "SM-N950U1",
            "SM-N960U",
            "SM-N960F",
    };

    /**
     * Blocks the SDK initialization callback until the view's layout can report frame ratio,
     * margins and cancel button position. It is opened and closed through layoutReady.
     */
    private ConditionVariable layoutLock = new ConditionVariable();

    /**
     * Static, so the SDK can be preloaded with any Context before a presenter exists.
     */
    public static void preload(Context context) {
        ZoomSDK.preload(context);
    }

    public ZoomPresenter() {
        super();

        // Starts closed, so layoutLock.block() in startZoom waits until layoutReady(true) is
        // called at least once.
        layoutLock.close();
    }

    /**
     * The checks run in a fixed order, and the first failure reports its code and stops: missing
     * provider 1302, SDK version mismatch 1300, unreadable public key 1210. Missing key or token
     * reports 1301 and logs an analytics alert. After that, the help view or the scan starts.
     */
    @Override
    protected void onCreate() {
        if (zoomProvider == null) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1302));
            return;
        }

        ZoomSDK.preload(getView().getActivity());
        // The audit-trail height is set here, before initialization and customization in
        // startZoom.
        ZoomSDK.setAuditTrailType(ZoomAuditTrailType.HEIGHT_640);

        // Only the exact SDK version string in the literal is accepted; any other value reported
        // by ZoomSDK.version() stops setup with code 1300.
        if(!"8.0.11".equals(ZoomSDK.version())) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1300));
            return;
        }

        maxAttempts = zoomProvider.getZoomMaxAttempts();
        try {
            // Strips the PEM header and footer so only the Base64 body is left. The body is
            // decoded and parsed as an X.509 RSA key purely to validate it, and any parse or
            // decode exception becomes error 1210. The SDK still gets the full PEM string.
            String publicKey = new String(zoomProvider.getZoomPublicKey())
                    .replace("-----BEGIN PUBLIC KEY-----\n", "")
                    .replace("-----END PUBLIC KEY-----", "");

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            keyFact.generatePublic(keySpec);
            // let ZoomSDK parse encryption key
            ZoomSDK.setFaceMapEncryptionKey(new String(zoomProvider.getZoomPublicKey()));
        } catch (Exception ex) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1210));
            return;
        }

        if(zoomProvider.getZoomKey() == null || zoomProvider.getZoomToken() == null) {
            try {
                // An analytics failure is only logged, so it cannot keep the configuration error
                // from reaching the view.
                IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), "zoomConfigInvalid", null));
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1301));
        }

        // UserConsent.getText may return null. The help view is shown when upfront help is on or
        // when consent text exists; the retry reason passed is null because no session has run
        // yet.
        Spanned userConsent = UserConsent.getText(getView().getContext(), zoomProvider);

        if(zoomProvider.isZoomUpfrontHelp() || userConsent != null)
            getView().displayHelpView(null, userConsent);
        else
            startZoom();
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    /**
     * cancel the current zoom session
     * @param error the ixrerex error cause which resulted in the zoom cancel call
     */
    public abstract void cancel(IxrerexError error);
    public abstract void retry();

    /**
     * Returns false when the view was sent to the rotation or help screen, and true when the
     * session succeeded. It also returns true for a failed session once retryCount has reached
     * maxAttempts and both faceImage and faceMap are set. With maxAttempts 3, failures at
     * retryCount 1 and 2 go to help, while retryCount 3 with stored face data returns true.
     */
    protected boolean zoomProcessed(final ZoomSessionResult zoomSessionResult, int retryCount) {
        if(zoomSessionResult.getFaceMetrics() != null) {
            // collect the time based session images
            ArrayList<Bitmap> allImages = zoomSessionResult.getFaceMetrics().getTimeBasedSessionImages();

            if(allImages == null) {
                allImages = new ArrayList<Bitmap>();    // create instead of copying, to avoid nullpointer
            }

            // get guidance images
            ArrayList<Bitmap> guidanceImages = zoomSessionResult.getFaceMetrics().getAuditTrail();
            // Frames and face data are replaced only when guidance images exist. A result with
            // only time-based images leaves the earlier fields and files as they are.
            if(guidanceImages != null && guidanceImages.size() != 0) {
                // copy array content, to have all images in one array
                allImages.addAll(guidanceImages);

                // delete temporary images on disk
                if(this.frames != null) {
                    for(String frame : this.frames) {
                        FileUtil.deleteFile(frame);
                    }
                    this.frames = null;
                }

                // remove first as it got returned as face zoom image
                allImages.remove(guidanceImages.get(0));

                ArrayList<String> frameList = new ArrayList<String>();
                int i=0;
                // The file index advances only for non-null bitmaps that reach the save step. Four
                // usable images give tmp_0000 to tmp_0003. If saving throws after the index moved,
                // that number is skipped and no path is added for it.
                for(Bitmap bitmap : allImages) {
                    try {
                        // reject nulls
                        if(bitmap == null) {
                            continue;       // ignore empty elements
                        }

                        // save bitmap to disk
                        String tmpFilename = String.format(Locale.ENGLISH, "tmp_%04d", i++);
                        // Each frame is saved as JPEG at quality 70, protected with the
                        // credentials' session key, into the environment's data directory. The
                        // stored path is built from the same directory and name.
                        CameraUtils.saveBitmap(bitmap, new File(Environment.getDataDirectory(getView().getContext()), tmpFilename), Bitmap.CompressFormat.JPEG, 70, getView().getCredentialsModel().getSessionKey());
                        frameList.add(Environment.getDataDirectory(getView().getContext()).getAbsolutePath() + "/" + tmpFilename);
                        System.gc();
                    }
                    catch (Exception ex) {
                        Log.printStackTrace(ex);
                    }
                    catch (OutOfMemoryError ex) {
                        Log.printStackTrace(ex);
                    }
                }

                // frames now are saved to disk
                this.frames = frameList.toArray(new String[frameList.size()]);
                this.faceImage = guidanceImages.get(0);
                this.faceMap = zoomSessionResult.getFaceMetrics().getFaceMap();
                this.sessionId = zoomSessionResult.getSessionId();
            }
        }

        ZoomSessionStatus zoomSessionStatus = zoomSessionResult.getStatus();
        try {
            // When ErrorMock throws a MockException, its message is parsed as a ZoomSessionStatus
            // name and replaces the real status. Enum.valueOf throws IllegalArgumentException for
            // a name that does not match.
            ErrorMock.onZoomSessionMock();
        } catch (MockException e) {
            zoomSessionStatus = ZoomSessionStatus.valueOf(e.getMessage());
        }

        if(zoomSessionStatus != ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            // Orientation failures always go to the rotation screen, whatever the retry count.
            if (zoomSessionStatus == ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED || zoomSessionStatus == ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED) {
                getView().displayRotated();
                return false;
            }

            // A failed session goes back to help while attempts remain. It also goes back when no
            // face image or face map has been captured yet, even after the last attempt.
            if (retryCount < maxAttempts || faceImage == null || faceMap == null) {
                // send to the help screen
                getView().displayHelpView(ZoomRetryReason.GENERIC, null);
                return false;
            }
        }

        return true;
    }

    protected abstract IxrerexErrorCase getOcrLoadingFailed();

    /**
     * handle the zoom lifecycle
     **/

    public void layoutReady(boolean ready) {
        if(ready)
            layoutLock.open();
        else
            layoutLock.close();
    }

    /**
     * Returns true only for INITIALIZED. Each listed failure status maps to its own error code,
     * which is reported to the view before returning false.
     */
    public boolean checkZoomStatus() {
        boolean ready = false;
        int errorCode = 0;
        ZoomSDKStatus status = ZoomSDK.getStatus(getView().getActivity());

        try {
            ErrorMock.onZoomSDKStatusMock();
        } catch (MockException e) {
            // Same mock hook as for session results, here replacing the SDK status by enum name.
            status = ZoomSDKStatus.valueOf(e.getMessage());
        }

        switch(status) {
            case NEVER_INITIALIZED:
                errorCode = 1100;
                break;
            case NETWORK_ISSUES:
                errorCode = 1102;
                break;
            case INVALID_DEVICE_LICENSE_KEY_IDENTIFIER:
                errorCode = 1103;
                break;
            case VERSION_DEPRECATED:
                errorCode = 1104;
                break;
            case GRACE_PERIOD_EXCEEDED:
                errorCode = 1105;
                break;
            case DEVICE_LOCKED_OUT:
                errorCode = 1107;
                break;
            case DEVICE_NOT_SUPPORTED:
                errorCode = 1111;
                break;
            case LICENSE_EXPIRED_OR_INVALID:
                errorCode = 1110;
                break;
            case ENCRYPTION_KEY_INVALID:
                errorCode = 1112;
                break;
            case INITIALIZED:
                ready = true;
                break;
            // Both rotation states show the rotation screen and fall through to default, so they
            // return false without an error code.
            case DEVICE_IN_LANDSCAPE_MODE:
            case DEVICE_IN_REVERSE_PORTRAIT_MODE:
                getView().displayRotated();
            default:
                ready = false;
                break;
        }

        if(errorCode != 0)
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, errorCode));

        return ready;
    }


    public void startZoom() {
        // Initialize the ZoomSDK asynchronously and apply the customization once the layout is ready
        ZoomSDK.initializeWithLicense(getView().getActivity(), zoomProvider.getZoomKey(), zoomProvider.getZoomToken(), new ZoomSDK.InitializeCallback() {
            @Override
            public void onCompletion(final boolean isSuccessful) {
                // The view may be gone by the time the asynchronous callback runs; returning here
                // keeps the steps below from touching a missing view.
                if (getView() == null || getView().getContext() == null) {
                    return;
                }

                Log.d("before layout lock");

                // Waits on the callback's thread until layoutReady(true) opens the lock.
                layoutLock.block();

                Resources.Theme currentTheme = getView().getContext().getTheme();
                // One TypedValue is reused, and each resolveAttribute overwrites its data, so
                // every color must be read right after its own resolve.
                TypedValue typedValue = new TypedValue();

                currentTheme.resolveAttribute(R.attr.face_scanOverlayProgress, typedValue, true);
                ZoomOvalCustomization ovalCustomization = new ZoomOvalCustomization();
                ovalCustomization.progressColor1 = typedValue.data;
                ovalCustomization.progressColor2 = typedValue.data;
                currentTheme.resolveAttribute(R.attr.face_scanOverlayOval, typedValue, true);
                ovalCustomization.strokeColor = typedValue.data;
                ovalCustomization.strokeWidth = ScreenUtil.dpToPx(getView().getContext(), 1.5f);

                ZoomFeedbackCustomization feedbackCustomization = new ZoomFeedbackCustomization();

                currentTheme.resolveAttribute(R.attr.face_scanOverlayFeedbackBackground, typedValue, true);
                feedbackCustomization.backgroundColors = typedValue.data;
                currentTheme.resolveAttribute(R.attr.face_scanOverlayFeedbackText, typedValue, true);
                feedbackCustomization.textColor = typedValue.data;

                currentTheme.resolveAttribute(R.attr.face_scanOverlayBackground, typedValue, true);
                ZoomFrameCustomization frameCustomization = new ZoomFrameCustomization();
                frameCustomization.backgroundColor = typedValue.data;

                boolean largePosition = false;
                float ratio = 0.4f;

                try {
                    // Build.MODEL is matched exactly against the list; a match asks the view for
                    // the ratio that fits the large frame position.
                    largePosition = Arrays.asList(LARGE_MODEL_LIST).contains(Build.MODEL);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }

                int count = 0;

                // Tries up to five times. A ratio below 0.1 sleeps 100 ms, and continue jumps to
                // the ++count check rather than past it. Any usable ratio, or an interrupt,
                // reaches break. Five small readings leave count at 5 and the small ratio in
                // place.
                do {
                    try {
                        ratio = getView().getBestFrameRatio(ZoomSDK.getZoomFrameAspectRatio(), largePosition);
                        if (ratio < .1f) {
                            Thread.sleep(100);
                            Log.w("Zoom ratio is to small - retrying in 100ms");
                            continue;
                        }
                    } catch (InterruptedException ignored) {
                        Log.printStackTrace(ignored);
                    }
                    break;
                } while (++count < 5);

                // A ratio still below 0.1 after the loop is reported as an analytics alert and
                // replaced by the 0.4 default.
                if (ratio < .1f) {
                    // report the invalid ratio and fall back to 0.4
                    try {
                        IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), "zoomRatioInvalid", null));
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                    ratio = .4f;
                }

                frameCustomization.sizeRatio = ratio;
                frameCustomization.topMargin = getView().getTopMargin();
                // Negative margins from the view are clamped to zero.
                if (frameCustomization.topMargin < 0) frameCustomization.topMargin = 0;

                frameCustomization.cornerRadius = 0;
                frameCustomization.borderWidth = 0;

                ZoomCancelButtonCustomization cancelButtonCustomization = new ZoomCancelButtonCustomization();
                cancelButtonCustomization.customImage = getView().getCancelButtonImage();
                // The cancel button uses the custom position supplied by the view instead of a
                // built-in corner.
                cancelButtonCustomization.setLocation(ZoomCancelButtonCustomization.ButtonLocation.CUSTOM);
                cancelButtonCustomization.setCustomLocation(getView().getCancelButtonLocation());

                ZoomResultScreenCustomization resultScreenCustomization = new ZoomResultScreenCustomization();
                // typedValue still holds the last resolved attribute, face_scanOverlayBackground,
                // so the result screen uses the same background color as the frame.
                resultScreenCustomization.backgroundColors = typedValue.data;

                ZoomOverlayCustomization overlayCustomization = new ZoomOverlayCustomization();
                overlayCustomization.backgroundColor = Color.TRANSPARENT;
                overlayCustomization.brandingImage = R.drawable.face_pixel;

                Map<String, String> localizationSettings = new HashMap<>();
                // These key and value pairs are passed unchanged to the ZoomCustomization
                // constructor.
                localizationSettings.put("ac_grzs", "94497b0d-cccd-4ea9-81d9-e1806ab5c74b");
                localizationSettings.put("ac_llm", "2e0d3512-6d1a-4827-aede-fbbe270a8d9c");
                localizationSettings.put("ac_nua", "5c9a227b-d8ce-401a-b8ae-60158dbd1da4");
                localizationSettings.put("ac_nuw", "f572e4ad-31ca-4de2-86e9-57519f972719");
                localizationSettings.put("ac_ra", "3bc72c8f-a2fb-4302-b6a2-b66be0761238");
                localizationSettings.put("ac_rl", "b60b8f97-c153-4fed-88b1-78319f938c7a");
                localizationSettings.put("ac_rlc", "3bbef31a-0a91-43eb-84fd-69a9f080226c");
                localizationSettings.put("ac_rsbs", "1b2bb7fc-0287-4022-b4ec-854f2cf2699d");
                localizationSettings.put("ac_us", "04405a4c-0f72-4380-841c-36752f141242");
                localizationSettings.put("ac_zf", "393cd757-b7ea-48e4-a604-730ad52a50b0");
                localizationSettings.put("ac_zfs", "d478e23d-ad15-4a6e-9bef-8f212613b29b");

                ZoomCustomization customization = new ZoomCustomization(localizationSettings);
                customization.setResultScreenCustomization(resultScreenCustomization);
                customization.setOverlayCustomization(overlayCustomization);
                customization.setOvalCustomization(ovalCustomization);
                customization.setFrameCustomization(frameCustomization);
                customization.setFeedbackCustomization(feedbackCustomization);
                customization.setCancelButtonCustomization(cancelButtonCustomization);
                customization.setExitAnimationSuccessCustom(ZoomExitAnimationStyle.RIPPLE_IN);
                customization.setExitAnimationUnsuccessCustom(ZoomExitAnimationStyle.RIPPLE_IN);
                customization.exitAnimationSuccessResourceID = R.anim.face_fade_out;
                customization.exitAnimationUnsuccessResourceID = R.anim.face_fade_out;

                try {
                    // When the SplitCompat class can be found, the platform fade_out animation
                    // replaces the module's own. If the check throws, both exit animation IDs are
                    // set to 0.
                    if (ReflectionUtil.hasClass("com.google.android.play.core.splitcompat.SplitCompat")) {
                        customization.exitAnimationSuccessResourceID = android.R.anim.fade_out;
                        customization.exitAnimationUnsuccessResourceID = android.R.anim.fade_out;
                    }
                } catch (Exception e) {
                    customization.exitAnimationSuccessResourceID = 0;
                    customization.exitAnimationUnsuccessResourceID = 0;
                }

                // activityThemeId is a static field, so the theme applies to every session started
                // after this line.
                ZoomCustomization.activityThemeId = R.style.Theme_IxrerexFace;

                ZoomSDK.setCustomization(customization);
                // Enables the time-based session images that zoomProcessed collects along with the
                // audit trail.
                ZoomSDK.setTimeBasedSessionImagesEnabled(true);

                // Launched only after the customization above has been set on the SDK.
                getView().startZoom();
            }
        });
    }

    /**
     * Handles only request code 1002. A non-OK result makes the view start the scan again. An OK
     * result reads the session result from the intent extra and routes on its status, which the
     * mock hook may override. Statuses not listed in the switch do nothing.
     */
    public void finishZoom(int request, int result, Intent data) {
        Log.d("finishZoom called");
        Log.d(String.format("request: %d result %d", request, result));

        // check which event it was
        if (request == 1002) {
            if (result == Activity.RESULT_OK) {
                int errorCode = 0;
                final ZoomSessionResult zoomSessionResult = data.getParcelableExtra("zoomsdk.signup.sessionResult");
                ZoomSessionStatus zoomSessionStatus = zoomSessionResult.getStatus();
                try {
                    ErrorMock.onZoomSessionMock();
                } catch (MockException e) {
                    zoomSessionStatus = ZoomSessionStatus.valueOf(e.getMessage());
                }

                Log.d(zoomSessionStatus.toString());
                switch (zoomSessionStatus) {
                    case CONTEXT_SWITCH:
                    case SESSION_COMPLETED_SUCCESSFULLY:
                    case LANDSCAPE_MODE_NOT_ALLOWED:
                    case REVERSE_PORTRAIT_NOT_ALLOWED:
                        // These statuses go through zoomProcessed without counting as a retry. It
                        // shows the rotation screen for the orientation cases and collects images
                        // on success.
                        zoomProcessed(zoomSessionResult, zoomRetryCount);
                        break;
                    case USER_CANCELLED_VIA_HARDWARE_BUTTON:
                        getView().userClickBack();
                        break;
                    case USER_CANCELLED:
                        getView().userCanceled();
                        break;
                    case TIMEOUT:
                    case SESSION_UNSUCCESSFUL:
                        // The count is raised before zoomProcessed, so the first failed session is
                        // judged with retryCount 1.
                        zoomRetryCount++;
                        zoomProcessed(zoomSessionResult, zoomRetryCount);
                        break;
                    case CAMERA_PERMISSION_DENIED:
                        errorCode = 1204;
                        break;
                    case NON_PRODUCTION_MODE_LICENSE_INVALID:
                        errorCode = 1203;
                        break;
                    case ENCRYPTION_KEY_INVALID:
                        errorCode = 1210;
                        break;
                    case NON_PRODUCTION_MODE_NETWORK_REQUIRED:
                        errorCode = 1208;
                        break;
                    case GRACE_PERIOD_EXCEEDED:
                        errorCode = 1209;
                        break;
                    case LOCKED_OUT:
                        errorCode = 1214;
                        break;
                    case UNKNOWN_INTERNAL_ERROR:
                        // Internal errors do not touch zoomRetryCount; handleInternalError decides
                        // between another try and a final error.
                        handleInternalError(zoomSessionResult, 1211, "zoomInternalError");
                        break;
                    case CAMERA_INITIALIZATION_ISSUE:
                        handleInternalError(zoomSessionResult, 1213, "zoomCameraIssue");
                        break;
                    case MISSING_GUIDANCE_IMAGES:
                        handleInternalError(zoomSessionResult, 1212, "zoomMissingImages");
                        break;
                }

                // Only the statuses that set errorCode reach the view's onError; the other
                // branches have already handled the result.
                if (errorCode != 0) {
                    getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, errorCode));
                }
            } else {
                getView().startZoom();
            }
        }
    }

    /**
     * Logs the given alert name to analytics, then counts the failure. With MAX_INTERNAL_ERRORS at
     * 1, the first internal error goes through zoomProcessed with the unchanged retry count, and
     * the second one calls internalError with this case's code.
     */
    private void handleInternalError(ZoomSessionResult zoomSessionResult, int errorCode, String error) {
        internalErrorCount++;

        try {
            IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), error, null));
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        if (internalErrorCount > MAX_INTERNAL_ERRORS) {
            getView().internalError(errorCode);
        } else {
            zoomProcessed(zoomSessionResult, zoomRetryCount);
        }
    }
}
