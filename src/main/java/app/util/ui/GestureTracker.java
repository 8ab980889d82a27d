/*
 * Turns finger drags on a view into incremental screen-space offsets for a listener, and tells the
 * listener when a drag ends. The view registers itself as its own touch listener only while
 * attached to a window. Between events, onTouch keeps the last raw pointer position in oldX and
 * oldY, and isDragging records whether a move has happened since the gesture began.
 */
package app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GestureTracker extends View implements View.OnTouchListener {


	public interface Listener {
		void onDrag(float x, float y);

		void onDragRelease();
	}


	private Listener listener;

	/**
	 * This is set by the first move and cleared on up or cancel, so a plain tap never reports a
	 * release.
	 */
	private boolean isDragging;
	private float oldX;
	private float oldY;

	public GestureTracker(Context context) {
		super(context);
		this.isDragging = false;
	}

	public GestureTracker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isDragging = false;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setOnTouchListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setOnTouchListener(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (listener != null) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Raw coordinates are relative to the screen, not this view, so moving the
					// view in response to a drag doesn't distort the deltas.
					oldX = event.getRawX();
					oldY = event.getRawY();
					return true;

				case MotionEvent.ACTION_MOVE:
					isDragging = true;
					// For example, a last x of 100 and a current raw x of 112 gives onDrag(12, …),
					// and oldX then becomes 112.
					float dx = event.getRawX() - oldX;
					float dy = event.getRawY() - oldY;
					listener.onDrag(dx, dy);
					oldX += dx;
					oldY += dy;
					return true;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (isDragging) {
						listener.onDragRelease();
					}
					isDragging = false;
					return true;
			}
		}
		// With no listener, or for actions not handled above, the event is not consumed.
		return false;
	}

}
