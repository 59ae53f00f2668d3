package viewutil;

import android.view.ViewGroup;

/** Lays out and redraws a container after a child came or went. */
public final class ViewRefresher {
    public static void refresh(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.requestLayout();
            viewGroup.invalidate();
        }
    }
}
