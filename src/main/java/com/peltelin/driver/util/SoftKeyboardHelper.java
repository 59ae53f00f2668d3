/*
 * Detects and controls the soft keyboard using process-wide static state. addKeyboardListener
 * registers one global-layout listener on an activity's decor view. That listener compares each
 * new visible window height with the last one stored in sKeyboardHeight, reporting a shrink of
 * more than 100 pixels as shown and any other change as hidden. While sKeyboardListener is set,
 * later registrations are ignored, so removeKeyboardListener must run before listening in another
 * activity; it also resets the stored height to 0. showKeyboard and hideKeyboard go through
 * InputMethodManager.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class SoftKeyboardHelper {

    public interface OnKeyboardStateListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    /**
     * Holds the last measured visible window height in pixels; 0 means no height has been recorded
     * yet.
     */
    public static int sKeyboardHeight;

    public static ViewTreeObserver.OnGlobalLayoutListener sKeyboardListener;

    /**
     * 设置触摸隐藏键盘
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setHideKeyboardOnTouch(View view) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard(v);
                    }
                    // Returning false leaves the touch unconsumed, so the view's own touch
                    // handling still runs after the keyboard is hidden.
                    return false;
                }
            });
        }
    }

    /**
     * 设置软键盘弹出状态监听
     */
    public static void addKeyboardListener(Activity activity, final OnKeyboardStateListener listener) {
        if (listener == null) {
            return;
        }

        if (sKeyboardListener == null) {
            final View decorView = activity.getWindow().getDecorView();
            sKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    int visibleHeight = r.height();// 可见高度

                    // The first layout only records a baseline height and reports nothing.
                    if (getKeyboardHeight() == 0) {
                        setKeyboardHeight(visibleHeight);
                        return;
                    }

                    if (getKeyboardHeight() == visibleHeight) {
                        return;
                    }

                    // Example: stored 1800 and visible 1000 gives 800, which is more than 100, so
                    // shown; stored 1000 and visible 1800 gives -800, so hidden. A drop of 100 or
                    // less also counts as hidden.
                    if (getKeyboardHeight() - visibleHeight > 100) {
                        listener.onKeyboardShown();
                        setKeyboardHeight(visibleHeight);
                    } else {
                        listener.onKeyboardHidden();
                        setKeyboardHeight(visibleHeight);
                    }

                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(sKeyboardListener);
        }

    }

    public static void setKeyboardHeight(int height) {
        sKeyboardHeight = height;
    }

    /**
     * 显示键盘
     *
     */
    public static void showKeyboard(View target) {
        if (target == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     *
     */
    public static void hideKeyboard(View target) {
        if (target == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless it was opened with
        // SHOW_FORCED.
        imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static int getKeyboardHeight() {
        return sKeyboardHeight;
    }

    public static void removeKeyboardListener(Activity activity) {
        if (sKeyboardListener == null) {
            return;
        }

        ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(sKeyboardListener);
        // Clearing both the listener and the height lets the next addKeyboardListener register
        // afresh and take a new baseline.
        sKeyboardListener = null;
        setKeyboardHeight(0);
    }
}
