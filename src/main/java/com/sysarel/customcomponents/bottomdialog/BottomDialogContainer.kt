/*
 * A FrameLayout styled as a card pinned to the bottom of its parent, with show and hide that can
 * run a slide animation first. Both constructors apply the same setup: full width, wrap-content
 * height, bottom gravity, background, elevation and a bottom margin. Animated show and hide both
 * go through the private animate helper. The visibility change runs only in that helper's end
 * callback, so it comes after the animation has finished.
 */
package com.sysarel.customcomponents.bottomdialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.show

open class BottomDialogContainer : FrameLayout {

    constructor(context: Context) : super(context) {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Bottom gravity only takes effect when the parent is a FrameLayout that reads these
        // params.
        params.gravity = Gravity.BOTTOM
        layoutParams = params
        setBackgroundResource(R.drawable.background_bottom_dialog_container)
        elevation = getDimension(R.dimen.bottom_dialog_card_elevation)
        setMargins(
            bottom = getDimension(R.dimen.bottom_dialog_card_margin_bottom).toInt()
        )
        // A clickable view consumes its touch events, so taps on the card do not reach views
        // underneath it.
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        layoutParams = params
        setBackgroundResource(R.drawable.background_bottom_dialog_container)
        elevation = getDimension(R.dimen.bottom_dialog_card_elevation)
        setMargins(
            bottom = getDimension(R.dimen.bottom_dialog_card_margin_bottom).toInt()
        )
        isClickable = true
        isFocusable = true
    }

    // The View cast selects the View extension instead of this member.
    fun show(withAnimation: Boolean = false) {
        if (withAnimation) {
            // The view is hidden but keeps its layout while the slide-up runs. It becomes shown
            // only through the extension call once the animation ends.
            visibility = INVISIBLE
            animate(
                R.anim.slide_up_animation,
                animationEnd = {
                    (this as View).show()
                }
            )
        } else {
            (this as View).show()
        }
    }

    /**
     * With animation the view stays shown during the slide-down and is hidden only in the end
     * callback.
     */
    fun hide(withAnimation: Boolean = false) {
        if (withAnimation) {
            animate(
                R.anim.slide_down_animation,
                animationEnd = {
                    (this as View).hide()
                }
            )
        } else {
            (this as View).hide()
        }
    }

    /**
     * Loads the animation resource, forces its duration to the given value (500 ms by default,
     * overriding the XML), and starts it on this view with the start and end callbacks wired in.
     */
    private fun animate(
        animation: Int,
        animationStart: () -> Unit = {},
        animationEnd: () -> Unit = {},
        duration: Long = 500
    ) {
        val animation = AnimationUtils.loadAnimation(context, animation)
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animationEnd()
            }

            override fun onAnimationStart(animation: Animation?) {
                animationStart()
            }
        })
        startAnimation(animation)
    }
}
