/*
 * Holds the one active sheet and forwards creation and closing to a single listener; close must
 * follow create, as it calls onDestroy on the stored sheet.
 */
package app.bottomsheet;

public class BottomSheetManager {
    private BottomSheet.Listener listener;
    private BottomSheet bottomSheet;

    public void create(BottomSheet bottomSheet, boolean enableSwipeToDismiss) {
        this.bottomSheet = bottomSheet;
        if (listener != null) listener.onBottomSheetAdded(bottomSheet, enableSwipeToDismiss);
    }

    public void close() {
        bottomSheet.onDestroy();
        if (listener != null) listener.onActiveBottomSheetRemoved();
    }

    public void setListener(BottomSheet.Listener listener) {
        this.listener = listener;
    }
}
