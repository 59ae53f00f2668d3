/*
 * Static helpers set the Android status bar colour and icon shade through window flags and decor
 * view system UI flags. The transparent path lets content draw under the bar, while the white path
 * keeps the existing layout. A null window or view makes each method return without effect.
 */
package gr;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    public static void setStatusBarTransparent(Window window) {
        applyStatusBar(window, false);
    }

    public static void setLightStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.WHITE);
        applySystemUiFlags(window.getDecorView(), false, false);
    }

    public static void applyStatusBar(Window window, boolean lightIcons) {
        applyTransparentStatusBar(window, lightIcons);
    }

    public static void applySystemUiFlags(View decorView, boolean lightIcons, boolean layoutFullscreen) {
        if (decorView == null) {
            return;
        }
        int flags = decorView.getSystemUiVisibility();
        if (layoutFullscreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // True clears the light status bar flag so light icons are drawn; false sets it for dark
        // icons, as on the white bar.
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTransparentStatusBar(Window window, boolean lightIcons) {
        if (window == null) {
            return;
        }
        // The colour set below only takes effect with translucency cleared and system bar
        // backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all earlier flags. The following applySystemUiFlags call reads them back
        // and adds the icon flag, so the two calls must stay in this order.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        applySystemUiFlags(window.getDecorView(), lightIcons, true);
    }
}
