/*
 * A slide-to-confirm control: the user drags a thumb along a track, and releasing it far enough
 * along completes the slide and notifies a Listener once. The touch listener moves the thumb by
 * changing its left margin and recolors the track from the thumb's progress. On release, snap
 * either finishes the slide or animates the thumb back, and trigger fires the callback. isSnapping
 * and isTriggered are shared by the touch handling and the animators, and they make the thumb
 * ignore touches while it moves on its own or after it has fired. onFinishInflate must run before
 * the other methods, because it binds the child views and loads the colors.
 */
package app.cardview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.widget.NestedScrollView;

import app.R;
import app.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

public class CardWidgetSwipeButton extends FrameLayout implements CardWidget {

  /**
   * Length in milliseconds of the alpha fade that setEnabled runs.
   */
  public static final int TOGGLE_ENABLED_DURATION = 200;
  @BindView(R.id.enabled_caption)
  protected TextView enabledCaption;
  @BindView(R.id.disabled_caption)
  protected TextView disabledCaption;
  @BindView(R.id.background)
  protected View background;
  @BindView(R.id.thumb)
  protected View thumb;
  @BindView(R.id.thumb_icon)
  protected ImageView thumbIcon;
  private int colorBackgroundNormal;
  /**
   * The current enable/disable fade, kept so that a new toggle or a detach can cancel it.
   */
  private ValueAnimator animatorEnable;
  private int colorBackgroundActive;
  private int colorFont;
  /**
   * The current snap animation, kept so that a newer snap or a detach can cancel it.
   */
  private ValueAnimator animatorSnapping;
  private Listener listener;
  /**
   * True while the snap animation runs; the touch listener drops all events during that time.
   */
  private boolean isSnapping = false;
  /**
   * Set when trigger fires. It blocks dragging and further callbacks until snap(true) clears it.
   */
  private boolean isTriggered = false;

  private View.OnTouchListener dragListener = new OnTouchListener() {

    // Distance between the finger's raw x and the thumb's left margin at touch-down, so the thumb
    // keeps that offset while it is dragged.
    private int xDelta;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

      // Events are consumed rather than passed on, so a drag during a snap or while disabled does
      // nothing and does not reach the views below.
      if (isSnapping || !isEnabled()) {
        return true;
      }

      if (isTriggered) {
        return true;
      }

      // Raw screen coordinates are used because the thumb itself moves; an x relative to the thumb
      // would shift with every margin change.
      final int pointerX = (int) event.getRawX();

      switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:

          // Stops an enclosing ScrollView or NestedScrollView from taking over the gesture when
          // the finger drifts vertically; UP and CANCEL hand control back.
          ViewParent scrollableParent = getScrollableParent(v);
          if (scrollableParent != null) {
            scrollableParent.requestDisallowInterceptTouchEvent(true);
          }

          FrameLayout.LayoutParams lParams = (LayoutParams) thumb.getLayoutParams();
          // Example: a finger down at raw x 100 with margin 0 gives xDelta 100, and a later move
          // to 250 gives margin 150.
          xDelta = pointerX - lParams.leftMargin;

          break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

          ViewParent parent = getScrollableParent(v);
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
          }
          // A cancelled gesture was never released, so the thumb returns to the start.
          if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            snap(true);
          } else {
            // A normal release lets snap choose between finishing and returning, based on how far
            // the thumb got.
            snap();
          }
          break;

        case MotionEvent.ACTION_MOVE:

          FrameLayout.LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();

          // Clamps the margin to the range 0 to track width minus thumb width. Example: with track
          // 300 and thumb 60, a computed 270 becomes 240, which is progress 1.
          layoutParams.leftMargin = Math.min(
              getBackgroundWidth() - thumb.getMeasuredWidth(),
              Math.max(0, pointerX - xDelta)
          );

          thumb.setLayoutParams(layoutParams);

          // The track color and the caption fade follow the finger on every move.
          updateBackground(getProgress());

          break;
      }

      background.invalidate();

      return true;

    }
  };

  public CardWidgetSwipeButton(Context context) {
    this(context, null);
  }

  public CardWidgetSwipeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Inflates with no root, so the layout's root element must be this class; its onFinishInflate
   * then binds the children.
   */
  public static CardWidgetSwipeButton createView(Context context) {
    return (CardWidgetSwipeButton) LayoutInflater.from(context)
        .inflate(R.layout.card_widget_swipe_button, null);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setEnabledCaption(String caption) {
    enabledCaption.setText(caption);
  }

  public void setDisabledCaption(String caption) {
    disabledCaption.setText(caption);
  }

  /**
   * Inner width of the track without its padding. It is never negative, so an unmeasured view
   * yields 0.
   */
  private int getBackgroundWidth() {
    return Math.max(0, background.getMeasuredWidth() - background.getPaddingLeft() - background.getPaddingRight());
  }

  /**
   * Fraction of the free track the thumb has covered. Example: track 300, thumb 60 and margin 120
   * give 120 / 240 = 0.5. The float cast keeps the division from truncating to 0.
   */
  private float getProgress() {
    return (float) ((LayoutParams) thumb.getLayoutParams()).leftMargin / (getBackgroundWidth() - thumb.getMeasuredWidth());
  }

  private void setButtonColor(@ColorInt int color) {

    Drawable drawable = background.getBackground();

    if (drawable == null) {
      Timber.e("Can't set button background color; " +
          "Background drawable is null!"
      );
      return;
    }

    // SRC_ATOP tints only the drawable's opaque pixels with the color, so its shape is kept.
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  /**
   * Animates the thumb back to the start and clears the triggered state, so the button can fire
   * again.
   */
  public void reset() {
    snap(true);
  }

  @Override
  public void setEnabled(boolean enabled) {

    super.setEnabled(enabled);

    // Starting the fade from the current alpha lets a toggle that interrupts a running fade carry
    // on from where it is.
    float currentAlpha = thumb.getAlpha();
    float targetAlpha = enabled ? 1 : 0;

    if (animatorEnable != null) {
      animatorEnable.cancel();
    }

    animatorEnable = ValueAnimator.ofFloat(currentAlpha, targetAlpha);
    animatorEnable.setDuration(TOGGLE_ENABLED_DURATION);
    animatorEnable.addUpdateListener(animation -> {

      float value = (Float) animatorEnable.getAnimatedValue();

      thumb.setAlpha(value);
      enabledCaption.setAlpha(value);
      // The disabled caption gets the inverse alpha, so the two captions cross-fade.
      disabledCaption.setAlpha(1 - value);

    });
    animatorEnable.start();

    // When the button is disabled, a half-dragged or completed thumb is sent back to the start.
    if (!enabled && getProgress() > 0) {
      reset();
    }
  }

  public void setThumbIcon(@DrawableRes int icon) {
    thumbIcon.setImageResource(icon);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // Colors are read here, after inflation, because the touch handling and updateBackground
    // depend on them.
    colorBackgroundNormal = getContext().getResources().getColor(R.color.card_swipe_button_background_normal);
    colorBackgroundActive = getContext().getResources().getColor(R.color.card_swipe_button_background_active);
    colorFont = getContext().getResources().getColor(R.color.card_swipe_button_font);
    thumb.setOnTouchListener(dragListener);
    setButtonColor(colorBackgroundNormal);
  }

  @Override
  public void onAttachedToCard() {
    // Detaching cancels the fade, which can leave the alphas partway; replaying the enable fade
    // restores them.
    if (isEnabled()) {
      setEnabled(true);
    }
  }

  @Override
  public void onDetachedFromCard() {
    // Cancelling stops the animators from updating views that are no longer on a card;
    // onAnimationCancel also clears isSnapping.
    if (animatorEnable != null) {
      animatorEnable.cancel();
      animatorEnable = null;
    }

    if (animatorSnapping != null) {
      animatorSnapping.cancel();
      animatorSnapping = null;
    }
  }

  private void snap() {
    snap(false);
  }

  private void snap(boolean reset) {

    float progress = getProgress();
    float target = 0;

    // Covers a tap without a drag, and a reset of a thumb that is already at the start.
    if (progress == 0) {
      // already at rest
      return;
    }

    if (reset) {
      isTriggered = false;
    } else {

      // When the thumb was dragged all the way, the callback fires at once without an animation.
      if (progress == 1) {
        trigger();
        return;
      }

      // Releasing past about two thirds completes the slide, and anything less returns. Example:
      // 0.8 animates to 1 and triggers at the end, while 0.5 animates back to 0.
      if (progress >= 0.666f) {
        // snap button to complete
        target = 1;
      } else {
        isTriggered = false;
      }
    }

    if (animatorSnapping != null) {
      animatorSnapping.cancel();
    }

    animatorSnapping = ValueAnimator.ofFloat(progress, target);
    // Duration scales with the remaining distance, at 250 ms for the full track: 0.8 to 1 takes 50
    // ms, and 0.5 to 0 takes 125 ms.
    animatorSnapping.setDuration((long) (Math.abs(progress - target) * 250));

    animatorSnapping.addUpdateListener(animation -> {

      updateThumb((Float) animation.getAnimatedValue());

    });
    animatorSnapping.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        isSnapping = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        isSnapping = false;
        // updateThumb at 1 sets the margin to exactly the track span, so the progress compares
        // equal to 1 and the listener fires.
        if (getProgress() == 1) {
          trigger();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        isSnapping = false;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        isSnapping = true;
      }
    });
    animatorSnapping.start();
  }

  private void updateBackground(float progress) {
    @ColorInt int color = Util.lerpColors(colorBackgroundNormal, colorBackgroundActive, progress);
    setButtonColor(color);
    // Both captions blend toward the color int 0 as the thumb advances.
    enabledCaption.setTextColor(Util.lerpColors(colorFont, 0, progress));
    disabledCaption.setTextColor(Util.lerpColors(colorFont, 0, progress));
  }

  private void updateThumb(float progress) {
    FrameLayout.LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
    // The inverse of getProgress: progress 0.5 on a 240-pixel span puts the margin at 120.
    layoutParams.leftMargin = (int) ((getBackgroundWidth() - thumb.getMeasuredWidth()) * progress);
    thumb.setLayoutParams(layoutParams);
    updateBackground(progress);
  }

  private void trigger() {

    // Guards against a second callback, for example from both a completed drag and the end of a
    // snap; reset clears the flag.
    if (isTriggered) {
      return;
    }

    isTriggered = true;

    if (listener != null) {
      listener.onTriggered(CardWidgetSwipeButton.this);
    }
  }

  /**
   * Walks up the parent chain to the nearest ScrollView or NestedScrollView.
   */
  private ViewParent getScrollableParent(View view) {

    ViewParent parent = view.getParent();

    if (parent == null) {
      // no parent found
      return null;
    }

    if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
      return parent;
    } else {
      try {
        // A parent that is not a View, such as the root of the view hierarchy, makes the cast
        // throw, and the search then ends with null.
        return getScrollableParent((View) parent);
      } catch (ClassCastException e) {
        return null;
      }
    }
  }

  /**
   * Receives the completed slide; it is called at most once until reset.
   */
  public interface Listener {

    void onTriggered(CardWidgetSwipeButton view);

  }
}
