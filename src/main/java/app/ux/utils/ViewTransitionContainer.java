/*
 * Swaps the displayed child of a frame layout using an animated transition whose alpha effect,
 * scale effect and duration come from a TransitionBuilder. setView cancels any running animation,
 * shifts the current child to previous, and drives one ValueAnimator from a start progress to 1.
 * The animator's update listener applies alpha and scale to both views, its start callback adds
 * the new child, and its end callback removes the old one. tCache holds the last progress, so an
 * interrupted transition resumes from the mirrored point.
 */
package app.ux.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Special layout that is capable of nice animated switching of its children view
 */
public class ViewTransitionContainer extends FrameLayout {

	public enum AlphaTransition {
		NONE, FADE_OVER, FADE_IN_OUT
	}

	public static class TransitionBuilder {

		private int duration = 333;
		private AlphaTransition alphaFade = AlphaTransition.NONE;
		private boolean scaleFade = false;

		private TransitionBuilder() {
		}

		public TransitionBuilder alphaFade(@NonNull final AlphaTransition alphaFade) {
			this.alphaFade = alphaFade;
			return this;
		}

		public TransitionBuilder scaleFade(final boolean scaleFade) {
			this.scaleFade = scaleFade;
			return this;
		}

		public TransitionBuilder duration(final int duration) {
			this.duration = duration;
			return this;
		}
	}

	private final ValueAnimator transitionAnimator = new ValueAnimator();
	/**
	 * Holds the last applied progress, which is 1 once a transition has finished. If a transition
	 * completed, the next starts at 0; if it was interrupted at 0.7, the next starts at 0.3.
	 */
	private float tCache = 1f;
	private View previousChild;
	private View currentChild;

	public ViewTransitionContainer(Context context) {
		super(context);
	}

	public ViewTransitionContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewTransitionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setView(final View newView, @NonNull final TransitionBuilder builder) {
		// Cancelling runs the old listener's onAnimationEnd, which removes the older outgoing
		// child and nulls previousChild before the fields shift below.
		transitionAnimator.cancel();

		previousChild = currentChild;
		currentChild = newView;

		final float startT = 1f - tCache;

		// Sets the new view's starting alpha and scale before it is added, so it never shows a
		// frame at full state.
		updateTransition(startT, newView, previousChild, builder);

		transitionAnimator.setFloatValues(startT, 1f);
		transitionAnimator.setDuration(builder.duration);

		// Listeners are replaced on each call, so only the latest builder and callbacks act.
		transitionAnimator.removeAllUpdateListeners();
		transitionAnimator.addUpdateListener(animation -> {
			final float val = (float) animation.getAnimatedValue();
			// Reads the fields rather than the parameters, so it always targets the current pair
			// of views.
			updateTransition(val, currentChild, previousChild, builder);
			tCache = val;
		});

		transitionAnimator.removeAllListeners();
		transitionAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The new view must have no parent yet. addView gives it FrameLayout params, so
				// the cast holds, and the container's foreground gravity is copied onto it.
				addView(currentChild);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)currentChild.getLayoutParams();
				lp.gravity = getForegroundGravity();
				currentChild.setLayoutParams(lp);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Forces the final state, including when the end was reached through cancel.
				updateTransition(1f, currentChild, previousChild, builder);

				removeView(previousChild);
				previousChild = null;
			}

			@Override public void onAnimationCancel(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
		});
		transitionAnimator.start();
	}

	/**
	 * Cancelling removes any outgoing child through the end callback, but the current child stays
	 * in the layout; only the references are dropped.
	 */
	public void clear() {
		transitionAnimator.cancel();
		currentChild = null;
		previousChild = null;
	}

	private void updateTransition(final float t, final View newView, final View oldView,
		@NonNull final TransitionBuilder builder) {
		updateTransitionAlpha(t, newView, oldView, builder.alphaFade);
		updateTransitionScale(t, newView, oldView, builder.scaleFade);
	}

	private void updateTransitionAlpha(final float t, final View newView, final View oldView,
		final AlphaTransition transition) {
		// FADE_OVER fades only the new view in over an opaque old view, while FADE_IN_OUT also
		// fades the old view out.
		if (transition != AlphaTransition.NONE) {
			if (newView != null) {
				newView.setAlpha(t);
			}

			if (oldView != null && transition == AlphaTransition.FADE_IN_OUT) {
				oldView.setAlpha(1f - t);
			}
		}
	}

	private void updateTransitionScale(final float t, final View newView, final View oldView,
		final boolean scaleFade) {
		if (scaleFade) {
			// Squaring eases the scale; for example, t=0.5 gives the new view 0.25 and the old
			// view 0.75.
			final float st = t * t;

			if (newView != null) {
				newView.setScaleX(st);
				newView.setScaleY(st);
			}

			if (oldView != null) {
				oldView.setScaleX(1f - st);
				oldView.setScaleY(1f - st);
			}
		}
	}

	/**
	 * A new builder starts with 333 ms, no alpha effect and no scale effect.
	 */
	public static TransitionBuilder builder() {
		return new TransitionBuilder();
	}

}
