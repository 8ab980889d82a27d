/*
 * Shows a dismissible notification banner at the top of an anchor ViewGroup, styled by a
 * BannerType, and tints the status bar to match it while it is visible. The constructor inflates
 * and styles the view, setAction optionally adds a button, and show attaches the banner, springs
 * it down and may start an auto-dismiss timer. Dismiss slides it back up, restores the saved
 * status bar color and light flag, removes the view and calls onDismissed. Successive banners pass
 * the original status bar color along through the view tag.
 */
package com.sysarel.customcomponents.notificationbanner

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.dpToPixel
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.isLifecycleRunning
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.tint
import com.sysarel.customcomponents.extension.clearLightStatusBar
import com.sysarel.customcomponents.extension.isLightStatusBar
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * One instance drives one banner view. The title, message and type are applied once at
 * construction. The listener runs after a tap on the banner body dismisses it.
 */
class FleetBanner @JvmOverloads constructor(
    private val activity: Activity,
    private val currentWindow: Window? = activity.window,
    private val anchorView: ViewGroup,
    title: String,
    message: String,
    private val type: BannerType = BannerType.Success,
    private val listener: () -> Unit = {},
    private val duration: Long = DURATION_INDEFINITE,
) {

    //region Companions
    companion object {

        /**
         * With this value, show schedules no timer, so the banner stays until it is tapped or
         * dismiss is called.
         */
        const val DURATION_INDEFINITE = -1L
        const val DURATION_LONG = 5000L
        const val DURATION_SHORT = 2500L

        private const val ANIMATION_DURATION_HIDE = 300L
        /**
         * Once the hide animation passes 70% of its progress, the status bar is restored while the
         * banner is still sliding out.
         */
        private const val ANIMATION_FRACTION = 0.7
        /**
         * Multiplied by the banner height, this gives a translation that puts the banner just
         * above its own top edge. For example, a height of 200 gives -200.
         */
        private const val GRAVITY_TOP = -1f
    }

    //endregion

    //region Variables
    private var setLightStatusBarOnHide = false
    // This starts as the window's color at construction. show may overwrite it with a color left
    // in the tag of an earlier banner.
    private var defaultStatusBarColor: Int? = currentWindow?.statusBarColor
    // The view is inflated without attaching. show adds it to anchorView.
    private val view = activity.layoutInflater.inflate(R.layout.notification_banner_layout, anchorView, false)

    // dismiss disposes this container. A disposed CompositeDisposable disposes anything added to
    // it later at once.
    private val durationDisposable = CompositeDisposable()

    // This is called on every end path: after the hide animation, on a dismiss with no animation,
    // and when show cannot display.
    var onDismissed: () -> Unit = {}
    //endregion

    init {
        // Styling runs before the texts are set, and it also installs the tap-to-dismiss handler.
        setAttributesFromType()

        //Fill UI
        view.findViewById<TextView>(R.id.bannerTitle).text = title
        view.findViewById<TextView>(R.id.bannerMessage).text = message
    }

    //region Functions
    private fun setAttributesFromType() {
        view.findViewById<ConstraintLayout>(R.id.bannerRoot).setBackgroundResource(type.backgroundColorRes)
        view.findViewById<ImageView>(R.id.bannerIcon).setImageResource(type.iconRes)
        view.findViewById<ImageView>(R.id.bannerIcon).tint(type.iconTint)
        view.findViewById<TextView>(R.id.bannerTitle).setTextColor(activity.colorRes(type.titleTextColorRes))
        view.findViewById<TextView>(R.id.bannerMessage).setTextColor(activity.colorRes(type.messageTextColorRes))

        // The action button stays hidden unless setAction is called.
        view.findViewById<TextView>(R.id.bannerActionButton).hide()

        view.findViewById<ConstraintLayout>(R.id.bannerRoot).setOnClickListener {
            dismiss()
            listener()
        }
    }

    // Shows the action button with the given label. A click dismisses the banner first and then
    // runs this listener, not the constructor's one.
    fun setAction(
        action: CharSequence,
        listener: () -> Unit = {},
    ) {
        view.findViewById<TextView>(R.id.bannerActionButton).run {
            show()
            text = action
            setOnClickListener {
                dismiss()
                listener()
            }
        }
    }

    /**
     * Show the notification banner
     */
    fun show() {
        //Check if the anchor view is still attached to a window and the activity is running
        if (!anchorView.isAttachedToWindow || (activity as? AppCompatActivity)?.isLifecycleRunning() == false) {
            // The banner is never attached, but onDismissed still fires, so callers waiting on it
            // carry on.
            onDismissed()
            return
        }

        //Get current status bar color
        anchorView.children.firstOrNull { it.tag != null }?.tag?.let {
            // A banner still on screen stored the color it found before tinting. Reusing that
            // color means the original color is restored later, not the previous banner's tint.
            defaultStatusBarColor = it as Int
        }

        //Remove old notification banner
        anchorView.children.filter { it.id == R.id.bannerRoot }.toList().forEach { anchorView.removeView(it) }

        val bannerBackgroundColor = activity.colorRes(type.backgroundColorRes)

        // Storing null when the saved color already equals the banner color keeps a later banner
        // from taking this tint as the original.
        view.tag = if (defaultStatusBarColor == bannerBackgroundColor) {
            null
        } else {
            defaultStatusBarColor
        }
        //Add view to anchor view
        anchorView.addView(view.findViewById(R.id.bannerRoot))

        //Update status bar color
        if (currentWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This flag is read before the light status bar flag is cleared, and restoreStatusBar
            // checks it.
            setLightStatusBarOnHide = currentWindow.isLightStatusBar()
            // The light flag is cleared so the status bar icons are drawn light over the banner
            // color. setLightStatusBarOnHide remembers whether to put the flag back.
            currentWindow.clearLightStatusBar()
            if (defaultStatusBarColor == null || defaultStatusBarColor != bannerBackgroundColor) {
                // The color is changed only when it differs from the saved default.
                currentWindow.setCustomStatusBarColor(bannerBackgroundColor)
            }
        }

        view.findViewById<ConstraintLayout>(R.id.bannerRoot).clearAnimation()
        view.findViewById<ConstraintLayout>(R.id.bannerRoot).run {
            doOnPreDraw {
                // doOnPreDraw waits until layout has given the banner a real height. Before that
                // the height is 0 and the banner would not start off-screen.
                translationY = this.height * GRAVITY_TOP
                // The spring animates the absolute Y toward -16dp, so the banner settles slightly
                // above the anchor's top with a soft bounce.
                createSpringAnimation().start()
            }
        }

        //Dismiss notification banner after duration
        if (duration != DURATION_INDEFINITE) {
            // The timer is scheduled on the io scheduler, and dismiss runs on the main thread,
            // where view work must happen.
            durationDisposable.add(
                Observable.timer(duration, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        dismiss()
                    }
            )
        }
    }

    /**
     * Creates a Spring Animation
     *
     * @return the spring animation
     */
    internal fun createSpringAnimation() = SpringAnimation(
        view.findViewById<ConstraintLayout>(R.id.bannerRoot),
        DynamicAnimation.Y
    ).also {
        it.spring = SpringForce(-16.dpToPixel())
        it.spring.stiffness = SpringForce.STIFFNESS_LOW
        it.spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
    }

    /**
     * Dismiss the notification banner
     */
    fun dismiss() {
        //Dispose any running duration
        if (!durationDisposable.isDisposed) {
            // This cancels a pending auto-dismiss, so a manual dismiss and the timer cannot both
            // start the hide.
            durationDisposable.dispose()
        }

        //If view is not attached or has no parent: skip the dismiss animation
        if (!view.findViewById<ConstraintLayout>(R.id.bannerRoot).isAttachedToWindow || view.findViewById<ConstraintLayout>(R.id.bannerRoot).parent == null) {
            // A detached view cannot animate, so the status bar is restored and the callback is
            // fired at once.
            restoreStatusBar()
            onDismissed()
            return
        }

        //Clear animation if currently animating
        view.findViewById<ConstraintLayout>(R.id.bannerRoot).clearAnimation()

        //Run dismiss animation
        var statusBarRestored = false

        // The banner slides up by its own height over 300 ms. It is removed from anchorView only
        // when the animation ends.
        view.findViewById<ConstraintLayout>(R.id.bannerRoot).animate()
            .translationY(view.findViewById<ConstraintLayout>(R.id.bannerRoot).height * GRAVITY_TOP)
            .setDuration(ANIMATION_DURATION_HIDE).setInterpolator(FastOutSlowInInterpolator())
            .setUpdateListener {
                // The local flag makes sure the status bar is restored only once, even though the
                // update listener fires on every frame.
                if (!statusBarRestored && it.animatedFraction > ANIMATION_FRACTION) {
                    restoreStatusBar()
                    statusBarRestored = true
                }
            }
            .withEndAction {
                //Remove view from anchor view
                anchorView.removeView(view.findViewById(R.id.bannerRoot))
                onDismissed()
            }
            .start()
    }

    // Puts back the status bar color and light flag that show changed. It does nothing below API
    // 23 or without a window.
    private fun restoreStatusBar() {
        //Restore status bar colors to initial state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && currentWindow != null) {
            // The color is left alone when the bar was light before show and is already light
            // again.
            if (!(setLightStatusBarOnHide && currentWindow.isLightStatusBar())) {
                val bannerBackgroundColor = activity.colorRes(type.backgroundColorRes)
                // This works out to a non-null default that differs from the banner color. For
                // example, a null default leaves the color unchanged.
                if (defaultStatusBarColor != null && (defaultStatusBarColor == null || defaultStatusBarColor != bannerBackgroundColor)) {
                    currentWindow.setCustomStatusBarColor(defaultStatusBarColor!!)
                }
            }
            // The light flag is put back through systemUiVisibility only if it was set before show
            // and is currently off.
            if (setLightStatusBarOnHide && !currentWindow.isLightStatusBar()) {
                currentWindow.decorView.systemUiVisibility =
                    currentWindow.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    //endregion

    //region Classes
    sealed class BannerType(
        var backgroundColorRes: Int,
        var titleTextColorRes: Int,
        var messageTextColorRes: Int,
        var iconTint: Int,
        var iconRes: Int,
    ) {
        /**
         * Each object fixes the background, the text colors, and the icon with its tint. The
         * background resource also sets the status bar tint in show.
         */
        object Error : BannerType(
            backgroundColorRes = R.color.notification_message_error,
            titleTextColorRes = android.R.color.white,
            messageTextColorRes = android.R.color.white,
            iconTint = android.R.color.white,
            iconRes = R.drawable.ic_warning,
        )

        object Success : BannerType(
            backgroundColorRes = R.color.notification_message_success,
            titleTextColorRes = android.R.color.white,
            messageTextColorRes = android.R.color.white,
            iconTint = android.R.color.white,
            iconRes = R.drawable.ic_done,
        )

        /**
         * Neutral uses a white background with black text. show still clears the light status bar
         * flag for it.
         */
        object Neutral : BannerType(
            backgroundColorRes = android.R.color.white,
            titleTextColorRes = android.R.color.black,
            messageTextColorRes = android.R.color.black,
            iconTint = android.R.color.black,
            iconRes = R.drawable.ic_notification,
        )
    }
    //endregion
}
