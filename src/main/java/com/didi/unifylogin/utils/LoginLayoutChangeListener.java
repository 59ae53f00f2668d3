package com.didi.unifylogin.utils;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a login page to its bottom when the keyboard takes part of the window, so the focused
 * input and the button stay visible.
 */
public class LoginLayoutChangeListener implements View.OnLayoutChangeListener {

    public Context context;
    public ScrollView scrollView;
    public int activityHeight;

    public LoginLayoutChangeListener(Context context, ScrollView scrollView, int activityHeight) {
        this.context = context;
        this.scrollView = scrollView;
        this.activityHeight = activityHeight;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The page got shorter than before: the keyboard is up.
        if (oldBottom != 0 && bottom < oldBottom) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }
}
