package viewutil;

import android.view.ViewGroup;

/**
 * Lays a group out and redraws it after views were added to or taken from it.
 */
public final class ViewRefresher {
    private ViewRefresher() {
    }

    public static void refresh(ViewGroup group) {
        if (group != null) {
            group.requestLayout();
            group.invalidate();
        }
    }
}
