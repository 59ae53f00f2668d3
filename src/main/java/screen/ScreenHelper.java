package screen;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import k6.StatusBarUtils;

/**
 * The screen as the map pages lay themselves out on it: its width, whether a page is full screen,
 * and the padding a navigation map keeps (below the status bar).
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the page's window covers the status bar. */
    public static boolean isFullScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The map's padding (left, top, right, bottom): the status bar at the top. */
    public static int[] getMapPadding(Context context) {
        return new int[]{0, StatusBarUtils.getStatusBarHeight(context), 0, 0};
    }
}
