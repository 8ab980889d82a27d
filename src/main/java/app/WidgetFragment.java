/*
 * Base fragment that watches the host activity's root view and calls onParentLayoutChange with its
 * measured size whenever the root's bounds change. Listening starts in onAttach and stops in
 * onDetach, after which getParentSize returns (0,0).
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.fragment.app.Fragment;

public class WidgetFragment extends Fragment {

    private View parentRootView;

    private View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Counts only a change in any of the four edges, so a relayout with the same bounds does
        // not trigger the callback.
        boolean changed = left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom;

        if (v == parentRootView && changed) {
            onParentLayoutChange(getParentSize());
        }
    };

    /**
     * No-op by default; subclasses override it to react to size changes.
     */
    protected void onParentLayoutChange(Point parentSize) { }

    public final Point getParentSize() {
        if (parentRootView != null) {
            return new Point(parentRootView.getMeasuredWidth(), parentRootView.getMeasuredHeight());
        }

        return new Point();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Climbs from the activity's content view to its root view, which needs getActivity to be
        // non-null at attach time.
        parentRootView = getActivity().findViewById(android.R.id.content).getRootView();
        parentRootView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (parentRootView != null) {
            parentRootView.removeOnLayoutChangeListener(onLayoutChangeListener);
            parentRootView = null;
        }
    }
}
