/*
 * Base for content shown in the bottom sheet host: subclasses build a view, release resources in
 * onDestroy, and supply an identifier that alone decides equality.
 */
package app.bottomsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BottomSheet {
    public interface Listener {
        void onBottomSheetAdded(BottomSheet sheet, boolean enableSwipeToDismiss);

        void onActiveBottomSheetRemoved();
    }

    abstract View getContentView(Context context, ViewGroup container);

    protected void onDestroy() { }

    abstract String getIdentifier();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BottomSheet)) return false;
        BottomSheet item = (BottomSheet) other;
        // The subclass is ignored here, so two different sheet types with the same identifier are
        // equal.
        return getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }
}
