/*
 * Runs the face-zoom liveness step of a custom Netverify scan and reports its outcome for the FACE
 * side. The constructor stores the SDK controller, view and callback interface, installs an
 * NVZoomPresenter and the inner ZoomInternalScanPresenter, then activates the custom presenter.
 * The inner presenter relays zoom callbacks to the outer scanViewInterface and takes context,
 * activity and credentials from the shared sdkController. An internal error marks a fallback as
 * available, and startFallback then creates an ID scan presenter. The flash, shutter, picture and
 * extraction calls delegate to that fallback presenter and are otherwise no-ops or return false.
 */
package com.ixrerex.nv.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;

import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.nv.R;
import com.ixrerex.nv.zoom.presentation.NVZoomPresenter;
import com.ixrerex.sdk.consent.UserConsent;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.provider.ConsentProvider;
import com.ixrerex.face.custom.FaceCustomResult;
import com.ixrerex.zoom.custom.ZoomCustomScanPresenter;
import com.ixrerex.face.view.interactors.ZoomView;

public final class NetverifyCustomZoomScanPresenter extends ZoomCustomScanPresenter implements NetverifyCustomScanPresenter {
    /**
     * Stays null until startFallback succeeds, so every delegating method below checks it before
     * use.
     */
    private NetverifyCustomIDScanPresenter fallbackScanPresenter;
    private NetverifyCustomSDKController.InternalController sdkController;
    private NetverifyCustomScanInterface scanViewInterface;
    /**
     * Stored by recreate and passed to the fallback presenter; a fallback needs it to be non-null.
     */
    private NetverifyCustomScanView netverifyCustomScanView;
    /**
     * Only internalError sets this, and nothing shown clears it, so one error keeps the fallback
     * offered.
     */
    private boolean fallbackAvailable = false;

    /**
     * Each outcome is reported for ScanSide.FACE, and the environment comes from the outer
     * sdkController, so that field must be set before any callback runs.
     */
    public class ZoomInternalScanPresenter extends ZoomCustomScanPresenter.InternalScanPresenter implements ZoomView, FaceCustomResult {
        public ZoomInternalScanPresenter() {
            super(NetverifyCustomZoomScanPresenter.this);
        }

        public void scanComplete(boolean success) {
            NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyScanForPartFinished(ScanSide.FACE, success);
        }

        public void internalError(int code) {
            // an internal error enables the fallback scan
            fallbackAvailable = true;
            NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.ERROR_GENERIC);
        }

        /**
         * After opening the consent URL, the face part is reported as canceled with ERROR_GENERIC.
         */
        public void consentClicked(ConsentProvider consentProvider) {
            UserConsent.openConsentUrl(getContext(), consentProvider);
            NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.ERROR_GENERIC);
        }

        public void userClickBack() {
            NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_BACK);
        }

        public void userCanceled() {
            NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_CANCEL);
        }

        public Activity getActivity() {
            return NetverifyCustomZoomScanPresenter.this.sdkController.getActivity();
        }

        @Override
        public Context getContext() {
            return NetverifyCustomZoomScanPresenter.this.sdkController.getContext();
        }

        /**
         * Resolves four theme attributes into one reused TypedValue and converts each to dp; right
         * and bottom are offsets from left and top. For example, left 10, top 20, width 40 and
         * height 30 give Rect(10, 20, 50, 50).
         */
        public Rect getCancelButtonLocation() {
            Rect rect = new Rect();
            TypedValue tv = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.zoom_close_button_top, tv, true);
            rect.top = ScreenUtil.pxToDp(getContext(), tv.getDimension(getContext().getResources().getDisplayMetrics()));
            theme.resolveAttribute(R.attr.zoom_close_button_left, tv, true);
            rect.left = ScreenUtil.pxToDp(getContext(), tv.getDimension(getContext().getResources().getDisplayMetrics()));
            theme.resolveAttribute(R.attr.zoom_close_button_width, tv, true);
            rect.right = rect.left + ScreenUtil.pxToDp(getContext(), tv.getDimension(getContext().getResources().getDisplayMetrics()));
            theme.resolveAttribute(R.attr.zoom_close_button_height, tv, true);
            rect.bottom = rect.top + ScreenUtil.pxToDp(getContext(), tv.getDimension(getContext().getResources().getDisplayMetrics()));
            return rect;
        }

        /**
         * Hands the error to the controller on the UI thread; if there is no activity, the error
         * is silently dropped.
         */
        @Override
        public void onError(final Throwable throwable) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkController.onError(throwable);
                    }
                });
            }
        }

        @Override
        public CredentialsModel getCredentialsModel() {
            return NetverifyCustomZoomScanPresenter.this.sdkController.getCredentialsModel();
        }

        @Override
        public void shutdown(Intent data) {
            NetverifyCustomZoomScanPresenter.this.sdkController.shutdown(data);
        }

        /**
         * Intentionally empty.
         */
        public void showUserConsent() {
        }

        public void displayRotated() {
            // Like onError, this drops the event while no activity is available.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetverifyCustomZoomScanPresenter.this.scanViewInterface.onNetverifyFaceInLandscape();
                }
            });
        }
    }

    /**
     * The controller is stored first because the inner presenter's getters read it. recreate
     * validates and stores the view and interface, with no confirmation view. Both presenters are
     * assigned before activateCustomPresenter is called.
     */
    public NetverifyCustomZoomScanPresenter(NetverifyCustomSDKController.InternalController sdkController, NetverifyCustomScanView netverifyCustomScanView, NetverifyCustomScanInterface netverifyCustomScanInterface) {
        this.sdkController = sdkController;
        recreate(netverifyCustomScanView, null, netverifyCustomScanInterface);
        this.presenter = new NVZoomPresenter();
        this.internalScanPresenter = new ZoomInternalScanPresenter();
        super.activateCustomPresenter();
    }

    @Override
    public void destroy() {
        // Superclass teardown runs before the controller is told this part is gone.
        super.destroy();
        this.sdkController.partDestroyed();
    }

    @Override
    public NetverifyScanMode getScanMode() {
        return NetverifyScanMode.FACE_ZOOM;
    }

    /**
     * Fixed to the front camera, so switchCamera does nothing and hasMultipleCameras is false.
     */
    @Override
    public boolean isCameraFrontFacing() {
        return true;
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public boolean hasMultipleCameras() {
        return false;
    }

    /**
     * Flash exists only through the fallback ID presenter; without it this returns false.
     */
    @Override
    public boolean hasFlash() {
        return this.fallbackScanPresenter != null ? this.fallbackScanPresenter.hasFlash() : false;
    }

    @Override
    public void toggleFlash() {
        if (this.fallbackScanPresenter != null) {
            this.fallbackScanPresenter.toggleFlash();
        }
    }

    @Override
    public boolean isFlashOn() {
        return this.fallbackScanPresenter != null ? this.fallbackScanPresenter.isFlashOn() : false;
    }

    @Override
    public boolean showShutterButton() {
        return this.fallbackScanPresenter != null ? this.fallbackScanPresenter.showShutterButton() : false;
    }

    /**
     * Nothing to confirm in this mode, so the call is ignored.
     */
    @Override
    public void confirmScan() {
    }

    @Override
    public void takePicture() {
        if (this.fallbackScanPresenter != null) {
            this.fallbackScanPresenter.takePicture();
        }
    }

    /**
     * The confirmation view is ignored. Replacing the view and interface redirects all later
     * callbacks, and a null for either throws IllegalArgumentException.
     */
    @Override
    public void recreate(NetverifyCustomScanView scanView, NetverifyCustomConfirmationView confirmationView, NetverifyCustomScanInterface scanViewInterface) {
        if (scanView == null || scanViewInterface == null) {
            throw new IllegalArgumentException("Parameters can not be null");
        }
        this.scanViewInterface = scanViewInterface;
        this.netverifyCustomScanView = scanView;
    }

    @Override
    public void getHelpAnimation(NetverifyCustomAnimationView animationView) {
    }

    /**
     * This mode offers no help text or animation, so null and false are returned.
     */
    @Override
    public String getHelpText() {
        return null;
    }

    @Override
    public boolean hasHelpAnimation() {
        return false;
    }

    /**
     * Extraction pause and resume only affect the fallback presenter.
     */
    @Override
    public void pauseExtraction() {
        if (this.fallbackScanPresenter != null) {
            this.fallbackScanPresenter.pauseExtraction();
        }
    }

    @Override
    public void resumeExtraction() {
        if (this.fallbackScanPresenter != null) {
            this.fallbackScanPresenter.resumeExtraction();
        }
    }

    /**
     * Uses the same two conditions as startFallback, so a true result means startFallback will
     * create the presenter.
     */
    @Override
    public boolean isFallbackAvailable() {
        return this.fallbackAvailable && this.netverifyCustomScanView != null;
    }

    /**
     * Builds the ID presenter with the same controller, view and interface and no confirmation
     * view. A second call replaces the first presenter. If the guard fails, nothing changes and
     * the delegating methods keep their defaults.
     */
    @Override
    public void startFallback() {
        if (this.fallbackAvailable && this.netverifyCustomScanView != null) {
            this.fallbackScanPresenter = new NetverifyCustomIDScanPresenter(this.sdkController, this.netverifyCustomScanView, null, this.scanViewInterface);
        }
    }

    /**
     * Retry goes to the zoom presenter, not the fallback presenter.
     */
    public void retry() {
        if (this.presenter != null) {
            this.presenter.retry();
        }
    }
}
