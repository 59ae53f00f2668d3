/*
 * Changes how the status bar of an activity window looks: either a white background, or a
 * transparent bar that content is drawn under. setSystemUiFlags switches the status-bar icons
 * between dark and light. The status-bar height is read once from the platform dimension resource
 * and kept in a static field.
 */
package com.sdk.address.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {


	/**
	 * Cached height in pixels; 0 means it has not been found yet.
	 */
	public static int status_bar_height = 0;

	/**
	 * 仅仅设置状态栏的颜色为白色
	 */
	public static void setWhiteStatusBar(Activity activity) {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		if (window == null) {
			return;
		}
		window.setStatusBarColor(Color.WHITE);
		setSystemUiFlags(window.getDecorView(), false, false);
	}


	@TargetApi(19)
	public static void applyTransparentStatusBar(Activity activity, boolean whiteMode) {
		Window window = activity.getWindow();
		if (window == null) {
			return;
		}
		// Translucent mode is cleared and system-bar backgrounds are enabled so that the color
		// passed to setStatusBarColor is drawn.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// This replaces all existing visibility flags. setSystemUiFlags then adds its bits on top
		// of the result.
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		window.setStatusBarColor(Color.TRANSPARENT);

		setSystemUiFlags(window.getDecorView(), whiteMode, true);
	}

	public static int getStatusBarHeight(Context context) {
		// Only a positive height is cached. If the resource is not found, the value stays 0 and
		// the lookup runs again on the next call.
		if (status_bar_height > 0) {
			return status_bar_height;
		}

		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			status_bar_height = context.getResources().getDimensionPixelSize(resourceId);
		}
		return status_bar_height;
	}


	/**
	 * 设置透明状态栏模式
	 * 1、状态栏透明.
	 * 2、状态栏文字及图标颜色置灰.
	 */
	public static void setTransparentStatusBar(Activity activity) {
		setTransparentStatusBarWithFlag(activity, false);
	}


	public static void setSystemUiFlags(View decorView, boolean whiteMode, boolean isOverlay) {
		if (decorView == null) {
			return;
		}

		// Starts from the current flags so unrelated bits are kept. whiteMode false sets the
		// light-status-bar flag (dark icons); true clears it (light icons).
		int systemUiVisibility = decorView.getSystemUiVisibility();
		if (isOverlay) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}

		if (!whiteMode) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		decorView.setSystemUiVisibility(systemUiVisibility);
	}


	public static void setTransparentStatusBarWithFlag(Activity activity, boolean whiteMode) {
		if (activity == null) {
			return;
		}

		applyTransparentStatusBar(activity, whiteMode);
	}
}
