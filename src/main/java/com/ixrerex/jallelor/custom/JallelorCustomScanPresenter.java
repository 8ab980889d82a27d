/*
 * Wraps a JallelorPresenter so custom face-scan screens can drive it through plain lifecycle
 * calls. A subclass assigns presenter and internalScanPresenter, then activateCustomPresenter
 * attaches the view, activates, logs a scan page view and picks the intro help text for the mode.
 * pause, resume, startScan, stopScan and retryScan forward to the presenter, and they do nothing
 * once destroy has nulled it. getHelpAnimation builds a themed help animation from the presenter's
 * color customizations.
 */
package com.ixrerex.jallelor.custom;

import android.view.LayoutInflater;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MetaInfo;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.core.mvp.presenter.Presenter;
import com.ixrerex.core.plugins.PluginRegistry;
import com.ixrerex.jallelor.R;
import com.ixrerex.jallelor.presentation.JallelorPresenter;
import com.ixrerex.jallelor.view.interactors.JallelorView;
import com.ixrerex.sdk.custom.IxrerexCustomAnimationView;

import java.util.HashMap;

import ixrerex.jallelor.FaceAnimationController;

/**
 * Shared base for custom jalleLor scan screens. Subclasses must set presenter and
 * internalScanPresenter before calling activateCustomPresenter().
 */
public abstract class JallelorCustomScanPresenter {

    /**
     * Set to null by destroy(); every method except activateCustomPresenter checks for null first.
     */
    public JallelorPresenter presenter;
    public InternalScanPresenter internalScanPresenter = null;
    /**
     * Zero means no text chosen; activateCustomPresenter sets a mode-specific intro string, and
     * subclasses may overwrite it later.
     */
    public int helpTextId = 0;

    /**
     * Being an inner class, a subclass instance can read and write the enclosing presenter's
     * fields, such as helpTextId.
     */
    public abstract class InternalScanPresenter implements JallelorView {
    }

    public void activateCustomPresenter() {
        // Dereferences presenter and attaches internalScanPresenter without checks, so both must
        // be assigned before this call.
        presenter.attachView(internalScanPresenter);
        presenter.activate();

        MetaInfo metaInfo = new MetaInfo();
        metaInfo.put("side", ScanSide.FACE.toString());
        metaInfo.put("type", PluginRegistry.PluginMode.FACE_JALLELOR.toString());
        IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.SCAN, metaInfo));

        // A GPA presenter gets the GPA intro text; any other gets the LA intro text.
        if (presenter.isGpa()) {
            helpTextId = R.string.jallelor_intro_gpa;
        } else {
            helpTextId = R.string.jallelor_intro_la;
        }
    }

    public void destroy() {
        // Nulling presenter makes later lifecycle calls no-ops, and a second destroy does nothing
        // here.
        if (presenter != null) {
            presenter.deactivate();
            presenter.detachView();
            presenter = null;
        }
    }

    public void getHelpAnimation(IxrerexCustomAnimationView animationView) {
        // Clears earlier content first, so repeated calls replace the animation instead of
        // stacking copies.
        animationView.removeAllViews();
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(animationView.getContext()).inflate(R.layout.jallelor_custom_animation, animationView, false);
        animationView.addView(layout);
        FaceAnimationController helpAnimation = new FaceAnimationController(animationView.getContext());
        MotionLayout motionLayout = (MotionLayout) layout.findViewById(R.id.jallelor_help_animation);
        // Without a live presenter the animation falls back to the non-GPA layout and default colors.
        helpAnimation.bindLayout(motionLayout, presenter != null && presenter.isGpa());

        // An empty map when there is no presenter makes both lookups below miss, so the defaults
        // apply.
        HashMap<Integer, Integer> customizations = presenter != null
                ? presenter.getCustomizations(animationView.getContext())
                : new HashMap<Integer, Integer>();
        // ARGB defaults: opaque white overlay, and an opaque black background below.
        int overlayColor = 0xFFFFFFFF;
        // The null check runs before unboxing, so a missing attribute cannot throw on assignment.
        if (customizations.get(R.attr.jallelor_helpImage) != null) {
            overlayColor = customizations.get(R.attr.jallelor_helpImage);
        }
        int bgColor = 0xFF000000;
        if (customizations.get(R.attr.jallelor_helpBackground) != null) {
            bgColor = customizations.get(R.attr.jallelor_helpBackground);
        }
        animationView.setBackgroundColor(bgColor);
        helpAnimation.applyTheme(animationView.getContext().getResources(), overlayColor, bgColor);
        helpAnimation.startAnimation();
        // The controller is kept as the view's tag, so holders of the view can reach it later
        // through getTag().
        animationView.setTag(helpAnimation);
    }

    /**
     * Stops the running scan.
     */
    public void pause() {
        // Only deactivates, leaving the view attached, so resume() can reactivate the same
        // binding.
        if (presenter != null) {
            stopScan();
        }
    }

    /**
     * Reactivates the presenter after pause().
     */
    public void resume() {
        if (presenter != null) {
            presenter.activate();
        }
    }

    /**
     * Runs a full detach and reattach cycle before retry(), so the presenter starts the retry
     * freshly bound to internalScanPresenter.
     */
    public void retryScan() {
        if (presenter != null) {
            presenter.deactivate();
            presenter.detachView();
            presenter.attachView(internalScanPresenter);
            presenter.activate();
            presenter.retry();
        }
    }

    public void startScan() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public void stopScan() {
        if (presenter != null) {
            presenter.deactivate();
        }
    }
}
