/*
 * Styles an Android window's status bar, navigation bar and brightness. Each apply method runs in
 * this order: first the status bar style, then setLightStatusBar, then a white or black navigation
 * bar. The order matters because the style step overwrites the decor view's visibility flags,
 * which would clear a light-icon flag set earlier. The two variants differ only in the opaque
 * status bar color, white or black. Calls are wrapped so that any failure, including missing
 * methods, is ignored.
 */
package ag;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowStyler {

    public static void applyWindowStyle(Window window, boolean isLightTheme, boolean isTranslucent) {
        setStatusBarStyle(window, isTranslucent);
        setLightStatusBar(window, isLightTheme);
        int navBarColor = isLightTheme ? Color.WHITE : Color.BLACK;
        try {
            window.setNavigationBarColor(navBarColor);
        } catch (Throwable e) {
        }
    }

    /**
     * 根据透明状态栏设置状态栏样式
     *
     * @param isTransparentBar 是否透明状态栏
     */
    public static void setStatusBarStyle(Window window, boolean isTransparentBar) {
        // Below API 26 the style is left untouched entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces all visibility flags, so content is laid out under the status bar and any
            // light-icon flag set before this call is lost.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // 在 flag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 的情况下才能改变状态栏的颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isTransparentBar) {
                // 设置状态栏颜色为透明，内容显示到状态栏上
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // This opaque color is the only difference from setStatusBarStyleAlt.
                window.setStatusBarColor(Color.WHITE);
            }
        } catch (Throwable e) {
        }
    }

    public static void applyWindowStyleSimple(Window window, boolean isLightTheme) {
        // Always asks for a transparent status bar.
        applyWindowStyle(window, isLightTheme, true);
    }

    /**
     * 根据透明状态栏设置状态栏样式
     *
     * @param isTransparentBar 是否透明状态栏
     */
    public static void setStatusBarStyleAlt(Window window, boolean isTransparentBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // 在 flag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 的情况下才能改变状态栏的颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (isTransparentBar) {
                // 设置状态栏颜色为透明，内容显示到状态栏上
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Unlike setStatusBarStyle, the opaque choice is black.
                window.setStatusBarColor(Color.BLACK);
            }
        } catch (Throwable e) {
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        try {
            window.setStatusBarColor(color);
        } catch (Throwable e) {
        }
    }

    public static void applyWindowStyleAlt(Window window, boolean isLightTheme, boolean isTranslucent) {
        setStatusBarStyleAlt(window, isTranslucent);
        setLightStatusBar(window, isLightTheme);
        int navBarColor = isLightTheme ? Color.WHITE : Color.BLACK;
        try {
            window.setNavigationBarColor(navBarColor);
        } catch (Throwable e) {
        }
    }

    /**
     * 状态栏图标黑白设置
     *
     * @param isLightTheme 是否浅色白色
     */
    public static void setLightStatusBar(Window window, boolean isLightTheme) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            View decorView = window.getDecorView();
            // Reads the current flags so that only the light-icon bit changes and the layout flags
            // set by the style step survive.
            int vis = decorView.getSystemUiVisibility();
            if (isLightTheme &&
                    (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {//浅色主题且尚未设置亮色状态栏标志
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (!isLightTheme && (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        } catch (Throwable e) {
        }
    }

    /** The window's brightness from 0 to 255 (a capture page lights the card up). */
    public static void setScreenBrightness(Window window, int alpha) {
        android.view.WindowManager.LayoutParams attrs = window.getAttributes();
        // Clamps the value to 0–255 and maps it to 0–1, so 128 becomes about 0.502 and -5 becomes
        // 0.
        attrs.screenBrightness = Math.max(0, Math.min(255, alpha)) / 255f;
        window.setAttributes(attrs);
    }
}
