/*
 * Handles the status bar on the standard platform. applyLightMode toggles the light status bar
 * flag on the decor view. Static helpers paint the bar black or overlay a black, alpha-tinted view
 * whose height comes from the framework's status bar height dimension.
 */
package com.kf.universal.pay.biz.statusbar.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.kf.universal.pay.biz.statusbar.ILightningCompat;

public class NoneLightningCompatImpl implements ILightningCompat {

    /**
     * alpha ranges from 0 to 255 and goes straight into Color.argb; for example, 128 gives a
     * half-transparent black strip.
     */
    public static View createStatusBarView(Activity activity, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));

        return statusView;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while system bar backgrounds are drawn, and clearing
        // translucent status stops that flag from overriding the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * 给整个app解决沉浸式状态栏,并透明状态栏
     */
    public static void applyStatusBarAlpha(Activity activity, int statusBarColor) {
        // Despite the variable name, this is the content frame, and the overlay is appended after
        // the layout's own view.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decorView.getChildCount();

        // childCount>1 时认为第1个子View就是statusView
        if (childCount > 1) {
            // Reuses the overlay instead of stacking another one. statusBarColor is used as the
            // alpha, so the bar turns black at that opacity.
            decorView.getChildAt(1).setBackgroundColor(Color.argb(statusBarColor, 0, 0, 0));
        } else {
            decorView.addView(createStatusBarView(activity, statusBarColor));
        }
    }

    /**
     * 获取status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // If the dimen is not found, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException instead of returning 0.
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public static void setTranslucentStatusBarCompat(Activity activity, int statusBarAlpha) {
        setTransparentStatusBar(activity);
    }

    @Override
    public void applyLightMode(Activity activity, boolean lightMode) {
        View decor = activity.getWindow().getDecorView();
        // The light status bar flag follows lightMode; the layout flag is always set and previous UI
        // visibility flags are kept.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

}
