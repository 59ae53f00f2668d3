package support;

import android.content.Context;
import android.view.View;

import screen.ScreenHelper;

/**
 * The full navigation's state on the order page: the scene's map padding and the view its
 * guidance is in.
 */
public final class NavStateHelper {
    private static View navView;

    private NavStateHelper() {
    }

    /** The full navigation scene's map padding (left, top, right, bottom). */
    public static int[] getSceneParam(Context context) {
        return ScreenHelper.getMapPadding(context);
    }

    public static void updateNavView(View view) {
        navView = view;
    }

    public static View getNavView() {
        return navView;
    }
}
