/*
 * Both methods read the decor view's current system UI flags, set or clear only their own bits,
 * and write the result back. That way one call does not undo the bits the other set.
 */
package windowutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * System bars of a window: hides the navigation bar, or makes the window immersive (drawn under
 * the bars, which come back on a swipe).
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void applyNavigation(Window window, boolean hideNavigation) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            // Only these two bits are cleared, so immersive or other flags already on the decor
            // stay as they are.
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void applyImmersive(Context context, Window window, boolean immersive) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, matching
            // the fullscreen layout flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // LAYOUT_STABLE is left set when immersive is turned off, so the insets the layout
            // sees keep their stable values.
            flags &= ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        decor.setSystemUiVisibility(flags);
    }
}
