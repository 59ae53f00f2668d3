/*
 * Keeps the same activity, the one given at construction, for its whole life.
 */
package com.megvii.liveness;

import android.app.Activity;

/**
 * 预测性返回兼容：持有接收返回事件的页面。
 */
public final class BackCompatHelper {
    public final Activity activity;

    public BackCompatHelper(Activity activity) {
        this.activity = activity;
    }
}
