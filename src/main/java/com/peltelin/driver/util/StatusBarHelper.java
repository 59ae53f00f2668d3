/*
 * Makes an activity's status bar transparent and picks light or dark status-bar text through
 * window flags and system UI visibility bits. It also supplies the status-bar height for
 * placeholder views. Every setTransparent variant goes through applyTransparentStatusBar, which
 * ends by calling setStatusBarTextColor on the decor view. The height is looked up from the
 * platform dimen status_bar_height and cached in sStatusBarHeight.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.peltelin.driver.app.HHDriverApplication;

public final class StatusBarHelper {

    /**
     * Cached height in pixels; a value of 0 or less means it is not known yet, so the lookup is
     * retried on the next call.
     */
    public static int sStatusBarHeight = 0;


    /**
     * 设置通知栏文字颜色
     *
     * @param view
     * @param isTextLight 文字是否使用亮色
     */
    public static void setStatusBarTextColor(View view, boolean isTextLight) {
        if (view == null) {
            return;
        }

        // The current bits are read first and then OR-ed or masked, so other flags already set on
        // the view survive.
        int vis = view.getSystemUiVisibility();

        // 判断通知栏文字是暗用亮用
        vis = isTextLight ? (vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Light text clears LIGHT_STATUS_BAR and dark text sets it; LAYOUT_FULLSCREEN is added in
        // both cases.
        view.setSystemUiVisibility(vis);
    }


    /**
     * 设置透明状态栏
     *
     */
    public static void applyTransparentStatusBar(Activity activity, boolean defaultTextLight) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        //清除4.4半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //增加新的flag，告诉系统要绘制自己的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The previous bits are kept so that flags set elsewhere on the decor view are not lost.
        int prevVis = window.getDecorView().getSystemUiVisibility();
        //在状态栏的基础上添加全屏显示方式来达到窗口透明化
        window.getDecorView().setSystemUiVisibility(prevVis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //设置状态栏颜色透明
        window.setStatusBarColor(Color.TRANSPARENT);

        //设置文字颜色
        StatusBarHelper.setStatusBarTextColor(window.getDecorView(), defaultTextLight);
    }

    /**
     * 获取通知栏的高度
     *
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        if (sStatusBarHeight <= 0) {
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is not found, which leaves the cache at 0
            // and the returned height at 0.
            if (identifier > 0) {
                sStatusBarHeight = resources.getDimensionPixelSize(identifier);
            }
        }
        return sStatusBarHeight;
    }


    public static void setTransparentStatusBar(Activity activity, boolean defaultTextLight) {
        applyTransparentStatusBar(activity, defaultTextLight);
    }


    public static void setTransparentStatusBarLightText(Activity activity) {
        setTransparentStatusBar(activity, true);
    }


    public static void setTransparentStatusBarDefault(Activity activity) {
        applyTransparentStatusBar(activity, false);
    }


    public static void applyStatusBarPlaceholder(View statusBar) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Writes the height into the view's existing layout params object, which must not be null.
        // The height comes from the application instance, not from the view's own context.
        params.height = getStatusBarHeight(HHDriverApplication.getInstance());
        statusBar.setVisibility(View.VISIBLE);
    }

    public static void setStatusBarTextColorSafe(Activity activity, boolean isTextLight) {
        // Returns without touching the window when ActivityUtils.isActivityFinished reports the
        // activity as finished.
        if (ActivityUtils.isActivityFinished(activity)) return;
        setStatusBarTextColor(activity.getWindow().getDecorView(), isTextLight);
    }
}
