/*
 * Drives a looping face-capture animation on a MotionLayout by chaining its transitions from one
 * completion callback. bindLayout must run first: it looks up the child views, stores the mode
 * flag and sets initialized, which startAnimation and resetAnimation require. startAnimation plays
 * start to appear. After that, onTransitionCompleted advances state one step each time a
 * transition ends and plays the next one, until resetAnimation clears started. applyTheme recolors
 * the views that bindLayout found, so it only has an effect after binding.
 */
package ixrerex.jallelor

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixrerex.jallelor.R
import ixrerex.jallelor.FaceAnimationController.AnimationState.*
import javax.security.auth.Destroyable

/**
 * context is read for the intro string lookups in bindLayout and for the theme lookups in
 * applyTheme.
 */
internal class FaceAnimationController(var context: Context?) : TransitionListener, Destroyable {

    /**
     * Each state matches a MotionLayout constraint set id of the same name; FLASH is only entered
     * when gpaMode is set.
     */
    enum class AnimationState {
        START, APPEAR, ALIGN, FOCUS, FLASH, SUCCESS
    }

    /**
     * Chosen by bindLayout; when true the loop adds the FLASH step between FOCUS and SUCCESS.
     */
    private var gpaMode = false
    /**
     * True from startAnimation or startAppear until resetAnimation; onTransitionCompleted advances
     * only while it is set, and isDestroyed reports its negation.
     */
    private var started = false

    /**
     * Set by bindLayout; until then startAnimation and resetAnimation return without doing
     * anything.
     */
    private var initialized = false

    var motionLayout: MotionLayout? = null
    var faceView: ImageView? = null
    var faceOvalMask: ImageView? = null
    var checkmark: ImageView? = null
    var checkmarkCircle: ImageView? = null
    var crosshairTopLeft: ImageView? = null
    var crosshairTopRight: ImageView? = null
    var crosshairBottomLeft: ImageView? = null
    var crosshairBottomRight: ImageView? = null
    var progressLane: ImageView? = null
    var progressBar: ImageView? = null

    /**
     * Names the transition currently playing, not the one that last finished, because it is
     * updated before each transitionToEnd.
     */
    var state: AnimationState = START

    @Synchronized
    fun startAnimation() {
        if (!initialized) return
        // The started check makes a second call a no-op, so the appear transition is not restarted
        // mid-run.
        if (!started) {
            started = true
            startAppear()
        }
    }

    @Synchronized
    fun startAppear() {
        // Acts only from START, so a call while the loop runs does not replace the current
        // transition. Registering the listener here is what lets onTransitionCompleted continue
        // the chain.
        if (state == START) {
            motionLayout?.setTransitionListener(this)
            motionLayout?.setTransition(R.id.start, R.id.appear)
            state = APPEAR
            started = true
            motionLayout?.transitionToEnd()
        }
    }

    @Synchronized
    fun resetAnimation() {
        if (!initialized) return
        // Nothing to undo when no run is in progress.
        if (started) {
            state = START
            // Reapplies the start constraint set before transitionToStart so the layout is brought
            // back to the START arrangement.
            motionLayout?.updateState(R.id.start, motionLayout?.getConstraintSet(R.id.start))
            motionLayout?.transitionToStart()
            // Clearing started stops onTransitionCompleted from scheduling further steps.
            started = false
        }
    }

    override fun destroy() {
        // Only stops and rewinds the animation; the bound views and context stay referenced, so
        // bindLayout and startAnimation can be used again.
        resetAnimation()
    }

    override fun isDestroyed() = !started

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // Each completion moves state one step and sets the matching transition, which
        // transitionToEnd below then plays. Example in gpa mode: when start to appear ends, state
        // is APPEAR, so state becomes ALIGN and appear to align plays. After SUCCESS it returns to
        // START, so the sequence repeats until reset.
        if (started) {
            if (gpaMode) {
                when (state) {
                    START -> {
                        state = APPEAR
                        this.motionLayout?.setTransition(R.id.start, R.id.appear)
                    }
                    APPEAR -> {
                        state = ALIGN
                        this.motionLayout?.setTransition(R.id.appear, R.id.align)
                    }
                    ALIGN -> {
                        state = FOCUS
                        this.motionLayout?.setTransition(R.id.align, R.id.focus)
                    }
                    FOCUS -> {
                        state = FLASH
                        this.motionLayout?.setTransition(R.id.focus, R.id.flash)
                    }
                    FLASH -> {
                        state = SUCCESS
                        this.motionLayout?.setTransition(R.id.flash, R.id.success)
                    }
                    SUCCESS -> {
                        state = START
                        this.motionLayout?.setTransition(R.id.success, R.id.start)
                    }
                }
            } else {
                // Without gpa mode, FOCUS goes straight to SUCCESS and the flash constraint set is
                // never used.
                when (state) {
                    START -> {
                        state = APPEAR
                        this.motionLayout?.setTransition(R.id.start, R.id.appear)
                    }
                    APPEAR -> {
                        state = ALIGN
                        this.motionLayout?.setTransition(R.id.appear, R.id.align)
                    }
                    ALIGN -> {
                        state = FOCUS
                        this.motionLayout?.setTransition(R.id.align, R.id.focus)
                    }
                    FOCUS -> {
                        state = SUCCESS
                        this.motionLayout?.setTransition(R.id.focus, R.id.success)
                    }
                    SUCCESS -> {
                        state = START
                        this.motionLayout?.setTransition(R.id.success, R.id.start)
                    }
                    else -> {}
                }
            }
            // Also runs when the else branch set nothing, in which case the current transition is
            // left in place.
            this.motionLayout?.transitionToEnd()
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        TODO("Not yet implemented")
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    @Synchronized
    fun bindLayout(animationContainer: MotionLayout, gpaMode: Boolean) {
        // Rewinding first puts state back to START and clears started before the new layout is
        // bound.
        if (started) resetAnimation()
        motionLayout = animationContainer
        faceView = animationContainer.findViewById(R.id.iv_face)
        faceOvalMask = animationContainer.findViewById(R.id.iv_face_oval_mask)
        crosshairBottomLeft = animationContainer.findViewById(R.id.iv_crosshair_bl)
        crosshairBottomRight = animationContainer.findViewById(R.id.iv_crosshair_br)
        crosshairTopLeft = animationContainer.findViewById(R.id.iv_crosshair_tl)
        crosshairTopRight = animationContainer.findViewById(R.id.iv_crosshair_tr)
        checkmark = animationContainer.findViewById(R.id.iv_checkmark)
        checkmarkCircle = animationContainer.findViewById(R.id.iv_checkmark_circle)
        progressLane = animationContainer.findViewById(R.id.iv_progress_lane)
        progressBar = animationContainer.findViewById(R.id.iv_progress_bar)

        this.gpaMode = gpaMode

        // The same intro text, chosen by mode, goes on all four views below.
        val introResId = if (gpaMode) R.string.jallelor_intro_gpa else R.string.jallelor_intro_la
        faceOvalMask?.contentDescription = context?.resources?.getString(introResId)
        faceView?.contentDescription = context?.resources?.getString(introResId)
        checkmark?.contentDescription = context?.resources?.getString(introResId)
        checkmarkCircle?.contentDescription = context?.resources?.getString(introResId)

        // Set last, so startAnimation only proceeds once every view lookup above has run.
        initialized = true
    }

    /**
     * Before bindLayout every view is null, and the safe calls make this method a no-op.
     */
    fun applyTheme(resources: Resources, colorPrimary: Int, backgroundColor: Int) {
        motionLayout?.setBackgroundColor(backgroundColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The oval mask is resolved against the customization theme, falling back to the default style
            val theme: Resources.Theme? = context?.theme
            var themeId = R.style.Jallelor_Customization
            val typedValue = TypedValue()
            // A theme that sets jallelor_customization overrides the default Jallelor_Customization
            // style; otherwise the default stays.
            if (theme?.resolveAttribute(R.attr.jallelor_customization, typedValue, true) == true) {
                // typedValue.data is used as the style resource id for the wrapper theme.
                themeId = typedValue.data
            }
            val wrappedContext = ContextThemeWrapper(context, themeId)
            // On this path the mask takes its colors from the wrapped theme and is not tinted with
            // colorPrimary, unlike the path below.
            faceOvalMask?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_face_oval_mask, wrappedContext.theme))
        } else {
            faceOvalMask?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_face_oval, context?.theme))
            faceOvalMask?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
        }

        // Only the top-left drawable is tinted; the other three corners are given that same
        // drawable object, so all four show one tinted instance.
        crosshairTopLeft?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
        crosshairBottomLeft?.setImageDrawable(crosshairTopLeft?.drawable)
        crosshairBottomRight?.setImageDrawable(crosshairTopLeft?.drawable)
        crosshairTopRight?.setImageDrawable(crosshairTopLeft?.drawable)

        faceView?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }

        checkmark?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
        checkmarkCircle?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
        progressLane?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
        progressBar?.drawable?.let { DrawableCompat.setTint(it, colorPrimary) }
    }
}
