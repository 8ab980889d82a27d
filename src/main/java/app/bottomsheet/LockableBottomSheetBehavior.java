/*
 * Adds a single switch to the Material bottom sheet behavior: while allowDragging is false, touch
 * interception, touch handling and the start of nested scrolling all return false, so neither a
 * finger on the sheet nor a scrolling child inside it can move it.
 */
package app.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behavior whose dragging can be switched off; set it as the layout_behavior of
 * the sheet in XML.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts as true, so the sheet drags normally until setAllowDragging(false) is called.
     */
    private boolean allowDragging = true;

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowDragging(boolean allowDragging) {
        this.allowDragging = allowDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // The && short-circuits, so while locked the superclass never sees the event and never
        // starts tracking a drag.
        return allowDragging && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return allowDragging && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Refusing the nested scroll keeps a scrolling list inside the sheet from pulling the
        // sheet along.
        return allowDragging && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
