/*
 * Hosts the active sheet inside a lockable bottom sheet behavior and reacts to the manager. When a
 * sheet is added, it expands, inflates the sheet's view into the container, sets whether dragging
 * is allowed and posts a minimize event. When the sheet is removed, it collapses, empties the
 * container and posts a reveal event. Dragging the sheet to hidden or collapsed closes it through
 * the manager, which then runs that removal path.
 */
package app.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.R;
import app.cardview.CardFragment;
import app.injection.ApplicationModule;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import javax.inject.Inject;

public class BottomSheetView extends NestedScrollView {
    private Unbinder unbinder;

    @BindView(R.id.bottom_sheet)
    protected LinearLayout bottomSheetView;

    @BindView(com.levy.app.R.id.root)
    protected BottomSheetView root;

    LockableBottomSheetBehavior behavior;

    @Inject
    protected BottomSheetManager bottomSheetManager;

    public BottomSheetView(Context context) {
        super(context);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);

        ApplicationModule.getComponent().inject(this);

        // The root's layout must use LockableBottomSheetBehavior, or this cast throws.
        behavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(this.root);

        // Registering here replaces any listener set earlier, since the manager keeps only one.
        bottomSheetManager.setListener(new BottomSheet.Listener() {
            @Override
            public void onBottomSheetAdded(BottomSheet sheet, boolean enableSwipeToDismiss) {
                // Expanded before the content is added; the layout listener then sets the peek
                // height once the new content is laid out.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                View content = sheet.getContentView(getContext(), bottomSheetView);
                bottomSheetView.addView(content);
                setBottomSheetBehavior(enableSwipeToDismiss);
                new CardFragment.EventMinimize().post();
            }

            @Override
            public void onActiveBottomSheetRemoved() {
                if (behavior == null || bottomSheetView == null) {
                    return;
                }

                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetView.removeAllViews();
                new CardFragment.EventReveal().post();
            }
        });

        // Keeps the peek height equal to the container's height, so content 300 px tall peeks 300
        // px, and an emptied container peeks at its new height.
        bottomSheetView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> behavior.setPeekHeight(view.getHeight()));
    }

    @Override
    protected void finalize() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setBottomSheetBehavior(boolean enableSwipeToDismiss) {
        behavior.setAllowDragging(enableSwipeToDismiss);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Reads the behavior's current state rather than newState; either hidden or
                // collapsed counts as a dismissal and closes the sheet.
                if (BottomSheetView.this.behavior.getState() == BottomSheetBehavior.STATE_HIDDEN || BottomSheetView.this.behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetManager.close();
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) { }
        });
    }
}
