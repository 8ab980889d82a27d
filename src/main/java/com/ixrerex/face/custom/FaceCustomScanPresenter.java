package com.ixrerex.face.custom;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.RelativeLayout;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MetaInfo;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.view.SVGImageView;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.core.plugins.PluginRegistry;
import com.ixrerex.face.R;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.utils.FaceHelpAnimation;
import com.ixrerex.face.view.fragment.ZoomFragment;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.sdk.custom.IxrerexCustomAnimationView;
import com.ixrerex.sdk.custom.IxrerexCustomScanView;

public abstract class FaceCustomScanPresenter {

    protected IxrerexCustomScanView scanView = null;
    protected ZoomPresenter presenter;
    protected InternalScanPresenter internalScanPresenter = null;

    public FaceCustomScanPresenter(IxrerexCustomScanView scanView) {
        this.scanView = scanView;

        TypedValue bgValue = new TypedValue();
        scanView.getContext().getTheme().resolveAttribute(R.attr.face_scanOverlayBackground, bgValue, true);
        scanView.setBackgroundColor(bgValue.data);

        // Subclasses must assign both presenter and internalScanPresenter here, since the posted
        // runnable uses them without null checks.
        initPresenter();

        //delay the start of the activation till the view has been laid out
        scanView.post(new Runnable() {
            @Override
            public void run() {
                presenter.layoutReady(true);
                presenter.attachView(internalScanPresenter);
                presenter.activate();
            }
        });
    }

    public void destroy() {
        if (presenter != null) {
            //deactivate
            presenter.deactivate();

            //detach view
            presenter.detachView();
            // Clearing the presenter makes the later resume, pause, retry and stop calls no-ops.
            presenter = null;
        }
        scanView.removeAllViews();
    }

    public String getHelpText() {
        return internalScanPresenter.getHelpText();
    }

    /**
     * retrieves the help animation for an eventual retry reason
     */
    public void getHelpAnimation(IxrerexCustomAnimationView animationView) {
        internalScanPresenter.getHelpAnimation(animationView);
    }

    public void resume() {
        if (presenter != null) {
            presenter.activate();
        }
    }

    public void pause() {
        // Pausing only deactivates; the presenter stays attached so resume can simply reactivate
        // it.
        if (presenter != null) {
            stopScan();
        }
    }

    /**
     * enables the retry of the currently scanned side
     */
    public void retryScan() {
        // Detaching and reattaching resets the view binding before activating again for the retry.
        if (presenter != null) {
            presenter.deactivate();
            presenter.detachView();
            presenter.attachView(internalScanPresenter);
            presenter.activate();
        }
    }

    /**
     * called in order to stop the scan process
     */
    public void stopScan() {
        if (presenter != null) {
            presenter.deactivate();
        }
    }

    /**
     * method used in order to initialize the ZoomPresenter using the InternalScanPresenter
     */
    protected abstract void initPresenter();

    public abstract class InternalScanPresenter implements FaceCustomResult, ZoomView {

        protected ZoomRetryReason retryReason = ZoomRetryReason.GENERIC;

        protected InternalScanPresenter() {
        }

        /**
         * returns the frame width fitting into the scan view, relative to the screen width
         *
         * @param ratio           The original frame ratio
         * @param isBestPerceived not used
         * @return the frame ratio for this device
         */
        @Override
        public float getBestFrameRatio(float ratio, boolean isBestPerceived) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width the frame would need to fill the view height, e.g. height 1600 at ratio 1.333
            // gives 1200 px; capped to 90% of the view width if it does not fit.
            int width = (int) (scanView.getHeight() / ratio);
            if (width >= scanView.getWidth()) {
                width = (int) (scanView.getWidth() * 0.9f);
            }
            // Converts pixels to a fraction of the screen width, e.g. 900 px on a 1080 px screen
            // gives about 0.83.
            return width / (float) metrics.widthPixels;
        }

        /**
         * returns the offset of the scan view from the top of the visible display frame
         *
         * @return Number of pixels
         */
        @Override
        public int getTopMargin() {
            int[] coords = new int[2];
            scanView.getLocationOnScreen(coords);

            Rect visibleFrame = new Rect();
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

            // Screen position minus the visible frame top, so a status bar above the frame is not
            // counted in the margin.
            return coords[1] - visibleFrame.top;
        }

        /**
         * starts zoom directly if there is no retry reason, otherwise stores the retry reason
         *
         * @param retryReason the reason of the back end for having requested a retry
         * @param helpMessage formatted message to be displayed so that the user can understand what he has to do
         */
        @Override
        public void displayHelpView(ZoomRetryReason retryReason, Spanned helpMessage) {
            // A null reason means no retry was requested, so the session starts immediately;
            // otherwise the reason is kept for the help text and animation.
            if (retryReason == null) {
                presenter.startZoom();
            } else {
                this.retryReason = retryReason;
            }
        }

        /**
         * method which returns the help information taking into account the reason for which the retry has been received
         *
         * @return the help text to be displayed so that the user can understand what he has to do
         */
        public String getHelpText() {
            int resId;

            if (isLandscape()) {
                resId = R.string.face_helpview_landscape_description;
            } else {
                // Landscape takes precedence over any stored reason; reasons without a dedicated
                // message fall back to the general text.
                switch (retryReason) {
                    case BAD_LIGHTING:
                    case BAD_LIGHTING_FAILURE_TO_ACQUIRE:
                        resId = R.string.zoom_helpview_bad_lightning;
                        break;
                    case FACE_ANGLE:
                        resId = R.string.zoom_helpview_bad_angle;
                        break;
                    default:
                        resId = R.string.zoom_helpview_general;
                        break;
                }
            }

            return getContext().getString(resId);
        }

        /**
         * method which collects and populates an animation view taking into account the reason for which the retry has been received
         */
        public void getHelpAnimation(IxrerexCustomAnimationView animationView) {
            FaceHelpAnimation helpAnimation = new FaceHelpAnimation();

            animationView.removeAllViews();

            if (isLandscape()) {
                TypedValue value = new TypedValue();
                animationView.getContext().getTheme().resolveAttribute(R.attr.face_helpImage, value, true);
                SVGImageView imageView = new SVGImageView(animationView.getContext());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                imageView.setPaintColor(value.data);
                imageView.setPathStringStack(ZoomFragment.SVG_LIVENESS_ROTATE_IMAGE);
                animationView.addView(imageView);
            } else {
                switch (retryReason) {
                    case BAD_LIGHTING:
                    case BAD_LIGHTING_FAILURE_TO_ACQUIRE:
                        helpAnimation.badLighting(animationView);
                        break;
                    case FACE_ANGLE:
                        helpAnimation.badAngle(animationView);
                        break;
                    default:
                        helpAnimation.general(animationView);
                        break;
                }
                // Tagging the view keeps the animation object reachable from the view after this
                // method returns.
                animationView.setTag(helpAnimation);
            }
        }

        /**
         * tracks the scan page view and starts the zoom session
         */
        @Override
        public void startZoom() {
            // The session is only started, and the page view only tracked, when the presenter
            // reports a usable zoom status.
            if (presenter.checkZoomStatus()) {
                try {
                    MetaInfo meta = new MetaInfo();
                    meta.put("side", ScanSide.FACE.toString());
                    meta.put("type", PluginRegistry.PluginMode.FACE_ZOOM.toString());
                    IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.SCAN, meta));

                    FaceCustomActivity.start(getActivity(), this);
                } catch (Exception ex) {
                    Log.printStackTrace(ex);
                }
            }
        }

        /**
         * forwards the zoom session result to the presenter
         */
        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            // Guards against a result arriving after destroy has cleared the presenter.
            if (presenter != null) {
                presenter.finishZoom(requestCode, resultCode, data);
            }
        }

        protected abstract boolean isLandscape();
    }
}
