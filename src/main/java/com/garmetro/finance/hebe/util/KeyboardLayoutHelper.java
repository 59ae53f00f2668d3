/*
 * Detects the soft keyboard on each layout pass of the root view. It compares the root view's
 * height with the bottom of the window's visible display frame and removes the navigation bar
 * height when the bar seems to be showing. The listener is called only when keyboard visibility
 * changes, or when the keyboard height changes while it is visible. The public fields keep this
 * state from one layout callback to the next, so attachTo must run before anything is reported.
 * The static helpers show or hide the keyboard through InputMethodManager.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemServiceUtil;

/**
 * Description: 监听键盘显示和隐藏的小工具
 */
public class KeyboardLayoutHelper {

    /**
     * Keeps the last positive height that was seen, even after the keyboard hides, so reopening at
     * the same height sets heightChanged to false.
     */
    public int keyboardHeight = 0; // 键盘高度
    public boolean heightChanged = false; // 标记键盘高度是否变化
    public boolean navigationBarShown = false; // 虚拟导航栏是否显示
    public int navigationBarHeight = 0; // 虚拟导航栏高度
    /**
     * Compared on every layout pass to decide whether visibility changed since the last callback.
     */
    public boolean keyboardVisible = false; // 上次回调时键盘是否可见

    public View targetView; // 需要监听键盘的View

    public LayoutListener layoutListener; // 布局回调

    /**
     * 显示键盘
     */
    public static void showKeyboard(View focusView) {
        if (focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(
                focusView.getContext(), Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusView, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View focusView) {
        if (focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(
                focusView.getContext(), Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * 布局变化回调接口
     */
    public interface LayoutListener {
        /**
         * 键盘布局变化回调
         *
         * @param visible      键盘是否可见
         * @param keyboardSize 键盘高度
         * @param targetBottom 目标View底边超出可见区域底部的距离
         */
        void onKeyboardLayoutChanged(boolean visible, int keyboardSize, int targetBottom);
    }

    /**
     * @param targetView     需要监听键盘的View
     * @param layoutListener 布局回调接口
     */
    public void attachTo(final View targetView, LayoutListener layoutListener) {
        if (targetView == null || layoutListener == null) {
            return;
        }
        final View rootView = targetView.getRootView();
        if (rootView == null) {
            return;
        }
        // Read once at attach, so later changes to the navigation bar size are not picked up.
        navigationBarHeight = resolveNavigationBarHeight(targetView.getContext());
        this.targetView = targetView;
        this.layoutListener = layoutListener;
        // Each attachTo call adds one more listener to the root view, and none is removed here.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // 尝试计算是否有键盘唤起
                int rootViewHeight = rootView.getHeight();
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                boolean displayToBottom = rootViewHeight == rect.bottom; // 是否展示到底部
                // Despite its name, this is the covered height below the visible frame, not the
                // usable height.
                int useableHeight = rootViewHeight - rect.bottom; // 被遮挡的高度
                // Example: with a root of 2000 and a bar of 100, a visible bottom of 1900 covers
                // exactly 100, so the bar counts as shown. If the covered height matches neither
                // case, the flag keeps its previous value.
                if (useableHeight == navigationBarHeight) {
                    // 遮挡高度等于虚拟导航栏高度，说明是虚拟导航栏显示
                    navigationBarShown = true;
                } else if (displayToBottom) {
                    // 没有遮挡，虚拟导航栏隐藏
                    navigationBarShown = false;
                }
                // Example: with a root of 2000, the bar shown at 100 and a visible bottom of 1200,
                // the difference is 700, which is taken as the keyboard height. At a visible
                // bottom of 1900 it is 0, so the keyboard counts as hidden.
                int heightDiff = rootViewHeight - (navigationBarShown ? navigationBarHeight : 0) - rect.bottom; // 去掉导航栏后的实际高度变化
                boolean visible = false;
                if (heightDiff > 0) {
                    // 差值大于0说明键盘出现了
                    if (keyboardHeight != heightDiff) {
                        heightChanged = true;
                        keyboardHeight = heightDiff; // 记录键盘高度
                    } else {
                        heightChanged = false;
                    }
                    visible = true;
                } else {
                    // Zero or negative differences are clamped so a hidden keyboard reports a size
                    // of 0.
                    heightDiff = 0;
                }
                final int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                // When the keyboard is hidden, only a change in visibility triggers a callback;
                // height changes alone do not.
                if (keyboardVisible != visible || (visible && heightChanged)) {
                    // 键盘显示状态变化，或者键盘高度变化时才回调
                    if (layoutListener != null) {
                        layoutListener.onKeyboardLayoutChanged(visible, heightDiff,
                                location[1] + targetView.getHeight() - rect.bottom);
                    }
                    keyboardVisible = visible;
                }
            }
        });

    }

    /**
     * @param context 上下文
     * @return 获取虚拟导航栏高度
     */
    public static int resolveNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

}
