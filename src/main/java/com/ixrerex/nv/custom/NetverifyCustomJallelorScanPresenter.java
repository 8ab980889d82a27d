/*
 * Adapts the shared jalleLor presenter to the Netverify custom scan API. The constructor creates
 * an NVJallelorPresenter and a JallelorCallbackAdapter, then activates them, and the interface
 * methods turn host calls into presenter calls. Presenter callbacks pass through the adapter to
 * the scan interface and SDK controller. The adapter reads these from the outer fields at each
 * call, so after recreate() swaps them, later callbacks reach the new host. The camera is reported
 * as a single front-facing one, and fallback is reported unavailable.
 */
package com.ixrerex.nv.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;

import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MetaInfo;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.jallelor.custom.JallelorCustomScanPresenter;
import com.ixrerex.jallelor.view.interactors.JallelorView;
import com.ixrerex.nv.R;
import com.ixrerex.nv.jallelor.presentation.NVJallelorPresenter;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;

/**
 * Custom-UI jalleLor face scan for Netverify. Flash, shutter and extraction calls go to
 * fallbackScanPresenter, which this class never assigns, so those calls do nothing here.
 */
public final class NetverifyCustomJallelorScanPresenter extends JallelorCustomScanPresenter implements NetverifyCustomScanPresenter {

    private NetverifyCustomIDScanPresenter fallbackScanPresenter;

    /**
     * Replaced by recreate(); adapter callbacks always use the current value.
     */
    private NetverifyCustomScanInterface scanViewInterface;
    private NetverifyCustomScanView netverifyCustomScanView;
    /**
     * Final, so recreate() keeps the same controller; it serves context, activity, credentials,
     * rotation and error handling.
     */
    private final NetverifyCustomSDKController.InternalController sdkController;

    private final boolean fallbackAvailable = false;

    public NetverifyCustomJallelorScanPresenter(NetverifyCustomSDKController.InternalController controller, NetverifyCustomScanView view, NetverifyCustomScanInterface scanInterface) {
        sdkController = controller;
        scanViewInterface = scanInterface;

        netverifyCustomScanView = view;

        // Both must be assigned before activateCustomPresenter(), which attaches the adapter and
        // activates the presenter.
        presenter = new NVJallelorPresenter();
        internalScanPresenter = new JallelorCallbackAdapter();

        activateCustomPresenter();
    }

    @Override
    public void confirmScan() {
        // Nothing to do here
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the controller is told this part ended; partDestroyed
        // is called even when the presenter was already null.
        super.destroy();
        sdkController.partDestroyed();
    }

    @Override
    public String getHelpText() {
        Context context = sdkController.getContext();
        // Returns null rather than text when no context or resources are available.
        if (context == null || context.getResources() == null) {
            return null;
        }

        // After construction helpTextId holds the intro text, and onShowRetry replaces it; the
        // generic fallback below is used only when it is zero, for example after onShowRetry(0).
        if (helpTextId != 0) {
            return context.getResources().getString(helpTextId);
        }

        // show fallback info when there is no other message available
        return context.getResources().getString(R.string.jallelor__failure_generic_angle) + "\n" +
                context.getResources().getString(R.string.jallelor__failure_generic_light);
    }

    @Override
    public boolean hasHelpAnimation() {
        return true;
    }

    @Override
    public void getHelpAnimation(NetverifyCustomAnimationView animationView) {
        // Guards the base method, which dereferences the view right away.
        if (animationView != null) {
            super.getHelpAnimation(animationView);
        }
    }

    @Override
    public NetverifyScanMode getScanMode() {
        return NetverifyScanMode.FACE_JALLELOR;
    }

    @Override
    public boolean showShutterButton() {
        // Gives the fallback presenter's answer when one is set, otherwise false.
        return fallbackScanPresenter != null && fallbackScanPresenter.showShutterButton();
    }

    @Override
    public void takePicture() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.takePicture();
        }
    }

    @Override
    public boolean hasMultipleCameras() {
        return false;
    }

    @Override
    public boolean isCameraFrontFacing() {
        return true;
    }

    /**
     * Left empty, consistent with hasMultipleCameras() returning false.
     */
    @Override
    public void switchCamera() {

    }

    @Override
    public boolean isFlashOn() {
        return fallbackScanPresenter != null && fallbackScanPresenter.isFlashOn();
    }

    @Override
    public boolean hasFlash() {
        return fallbackScanPresenter != null && fallbackScanPresenter.hasFlash();
    }

    @Override
    public void toggleFlash() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.toggleFlash();
        }
    }

    @Override
    public void startFallback() {
    }

    @Override
    public void pauseExtraction() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.pauseExtraction();
        }
    }

    @Override
    public void resumeExtraction() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.resumeExtraction();
        }
    }

    @Override
    public boolean isFallbackAvailable() {
        return fallbackAvailable;
    }

    /**
     * Rebinds to the new view and callback after recreation. Only the help states need action:
     * upfront help restarts jalleLor, and retry help reports a user cancel. Other states keep
     * running unchanged.
     */
    @Override
    public void recreate(NetverifyCustomScanView customScanView, NetverifyCustomConfirmationView confirmationView, NetverifyCustomScanInterface scanInterface) {
        // Validation runs before any field is assigned, so a rejected call leaves the old bindings
        // in place.
        if (customScanView == null || scanInterface == null) {
            throw new IllegalArgumentException("Parameters can not be null");
        }

        scanViewInterface = scanInterface;
        netverifyCustomScanView = customScanView;

        // Only the two help states need action; states without a case keep running with the new
        // bindings.
        switch (presenter.getState()) {
            case UPFRONT_HELP:
                presenter.startJallelor();
                break;

            case RETRY_HELP:
                // Retry help is not restored; the host gets a user cancel for the face part
                // instead.
                scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_CANCEL);
                break;
        }
    }

    @Override
    public void startScan() {
        if (presenter != null) {
            // The host is told to prepare its scanning UI before the presenter starts, and only
            // while a presenter exists.
            scanViewInterface.onNetverifyPrepareScanning();
            super.startScan();
        }
    }

    @Override
    public void retryScan() {
        if (presenter != null) {
            // Same host notice, then the base detach, reattach and retry cycle.
            scanViewInterface.onNetverifyPrepareScanning();
            super.retryScan();
        }
    }

    /**
     * Unlike retryScan(), this skips the host notice and the view rebind, calling only the
     * presenter's retry.
     */
    public void retry() {
        if (presenter != null) {
            presenter.retry();
        }
    }

    public boolean isGpa() {
        // False once destroy() has cleared the presenter.
        return presenter != null && presenter.isGpa();
    }

    /**
     * Routes JallelorView callbacks to the host scan interface and SDK controller. Connection,
     * progress and consent events are dropped.
     */
    public class JallelorCallbackAdapter extends InternalScanPresenter implements JallelorView {

        public JallelorCallbackAdapter() {
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onProgress(int progress, String serverStatus) {

        }

        @Override
        public void scanComplete(boolean hasSuccess) {
            // The success flag goes to the host unchanged, always tagged as the face side.
            scanViewInterface.onNetverifyScanForPartFinished(ScanSide.FACE, hasSuccess);
        }

        @Override
        public void showUserConsent(Spanned message) {

        }

        @Override
        public void onShowRetry(int resId) {
            // Stored before the cancel is reported, so a host reading getHelpText() during the
            // cancel callback sees the retry message.
            helpTextId = resId;
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.ERROR_GENERIC);
        }

        @Override
        public void onUserCancelled() {
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_CANCEL);
        }

        @Override
        public void displayRotated() {
            // Posts to the UI thread through the activity; with no activity the event is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanViewInterface.onNetverifyFaceInLandscape();
                    }
                });
            }
        }

        @Override
        public DeviceRotationManager getRotationManager() {
            // The remaining getters and shutdown delegate straight to the SDK controller, so they
            // reflect its current state.
            return sdkController.getRotationManager();
        }

        @Override
        public void shutdown(Intent returnError) {
            sdkController.shutdown(returnError);
        }

        @Override
        public Context getContext() {
            return sdkController.getContext();
        }

        @Override
        public Activity getActivity() {
            return sdkController.getActivity();
        }

        @Override
        public CredentialsModel getCredentialsModel() {
            return sdkController.getCredentialsModel();
        }

        /**
         * Errors are dropped when there is no activity. Only IxrerexError is tracked in analytics,
         * but every error is forwarded on the UI thread.
         */
        @Override
        public void onError(final Throwable e) {
            if (getActivity() != null) {
                if (e instanceof IxrerexError) {
                    // track error page view
                    MetaInfo metaInfo = new MetaInfo();
                    // Records the error code and whether retry is possible.
                    metaInfo.put("code", ((IxrerexError) e).getErrorCode());
                    metaInfo.put("retryPossible", ((IxrerexError) e).isRetryable());
                    IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.ERROR, metaInfo));
                }
                // e is final so the runnable can capture it; the controller handles it on the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkController.onError(e);
                    }
                });
            }
        }

        @Override
        public void onSuccess() {
            // Success here means extraction has begun, so the host is told that extraction started
            // rather than that the scan ended.
            scanViewInterface.onNetverifyExtractionStarted();
        }
    }
}
