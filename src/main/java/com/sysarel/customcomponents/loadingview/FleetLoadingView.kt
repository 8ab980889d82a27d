/*
 * A loading overlay that starts hidden, with showProgress and hideProgress turning it on and off.
 * Showing it makes the view visible, fades its alphaBackground layer up toward half opacity over
 * 333 ms and plays the Lottie animation. Hiding it hides the view, fades the layer back toward
 * zero and cancels the animation.
 */
package com.sysarel.customcomponents.loadingview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show

class FleetLoadingView : ConstraintLayout {

    companion object {
        private const val MIN_ALPHA = 0f
        /**
         * The dimmed layer stops at half opacity.
         */
        private const val MAX_ALPHA = 0.5f
        private const val ANIMATION_DURATION = 333L
    }

    /**
     * Both constructors inflate the same layout into this view and hide it, so it starts hidden
     * whether built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.fleet_loading_screen, this)
        hide()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.fleet_loading_screen, this)
        hide()
    }

    fun showProgress() {
        show()
        // The fade starts from the layer's current alpha; from 0 it runs 0 to 0.5.
        animateAlpha(findViewById<ConstraintLayout>(R.id.alphaBackground).alpha, MAX_ALPHA)
        findViewById<LottieAnimationView>(R.id.loadingAnimation).playAnimation()
    }

    fun hideProgress() {
        hide()
        animateAlpha(findViewById<ConstraintLayout>(R.id.alphaBackground).alpha, MIN_ALPHA)
        findViewById<LottieAnimationView>(R.id.loadingAnimation).cancelAnimation()
    }

    /**
     * Each call builds and starts a new ValueAnimator, and every frame writes the animated value
     * to alphaBackground.
     */
    private fun animateAlpha(startAlpha: Float, endAlpha: Float) {
        val anim = ValueAnimator.ofFloat(startAlpha, endAlpha)
        anim.duration = ANIMATION_DURATION
        anim.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            findViewById<ConstraintLayout>(R.id.alphaBackground).alpha = animatedValue
        }
        anim.start()
    }
}
