// Stand-in for the identity-verification SDK's custom face scan base (com.ixrerex.zoom), which is not served here: it
// wires the presenter to the view and starts nothing itself; called members only.
package com.ixrerex.zoom.custom;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.face.custom.FaceCustomResult;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.view.interactors.ZoomView;

public abstract class ZoomCustomScanPresenter {

    protected ZoomPresenter presenter;
    protected InternalScanPresenter internalScanPresenter;

    /** presenter and internalScanPresenter must be set first. */
    protected void activateCustomPresenter() {
        presenter.layoutReady(true);
        presenter.attachView(internalScanPresenter);
        presenter.activate();
    }

    public void destroy() {
        if (presenter != null) {
            presenter.deactivate();
            presenter.detachView();
            presenter = null;
        }
    }

    public abstract static class InternalScanPresenter implements ZoomView, FaceCustomResult {
        private final ZoomCustomScanPresenter owner;
        protected ZoomRetryReason retryReason;

        protected InternalScanPresenter(ZoomCustomScanPresenter owner) {
            this.owner = owner;
        }

        @Override
        public void displayHelpView(ZoomRetryReason reason, Spanned helpText) {
            retryReason = reason;
            if (reason == null) {
                owner.presenter.startZoom();
            }
        }

        @Override
        public float getBestFrameRatio(float targetRatio, boolean allowCropping) {
            return targetRatio;
        }

        @Override
        public int getTopMargin() {
            return 0;
        }

        @Override
        public int getCancelButtonImage() {
            return 0;
        }

        /** The session is only checked: the stand-in has no scanner to open. */
        @Override
        public void startZoom() {
            owner.presenter.checkZoomStatus();
        }

        @Override
        public void startExtraction() {
        }

        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            if (owner.presenter != null) {
                owner.presenter.finishZoom(requestCode, resultCode, data);
            }
        }
    }
}
