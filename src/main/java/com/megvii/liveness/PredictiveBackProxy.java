/*
 * Handler for a dynamic proxy that stands in for a back-invoked callback. When onBackInvoked
 * arrives it runs the BackInvokedListener, posted to the activity's decor view where possible and
 * run inline otherwise. hashCode, equals and toString get identity-based answers, and every other
 * method returns null.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PredictiveBackProxy implements InvocationHandler {
    public final Activity activity;
    public final BackInvokedListener callback;

    public PredictiveBackProxy(Activity activity, BackInvokedListener callback, BackCallbackMarker predictiveBackCallback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        boolean success = true;
        String methodName = method == null ? "" : method.getName();
        if ("onBackInvoked".equals(methodName)) {
            BackInvokedListener listener = this.callback;
            Activity activity = this.activity;
            BackCompatHelper back = new BackCompatHelper(activity);
            if (listener != null) {
                // One task object serves both the posted path and the inline path.
                BackInvokeRunnable task = new BackInvokeRunnable(listener);
                // 无 Activity 或正在结束时不投递，也不直接执行
                if (activity != null && !activity.isFinishing()) {
                    if (back.activity.getWindow() == null) {
                        success = false;
                    } else {
                        View decorView = back.activity.getWindow().getDecorView();
                        if (decorView == null) {
                            success = false;
                        } else {
                            success = decorView.post(new PostedBackRunnable(back, task));
                        }
                    }
                }
                // Runs the listener at once when the window or decor view is missing, or when post
                // returns false because the view's queue refused the runnable.
                if (!success) {
                    task.run();
                }
            }
            // Null suits the void result of onBackInvoked.
            return null;
        }
        if ("hashCode".equals(methodName)) {
            // An identity hash keeps hashCode consistent with the identity equals below.
            return Integer.valueOf(System.identityHashCode(proxy));
        }
        if ("equals".equals(methodName)) {
            // Equal only to the very same proxy instance; null or empty args give false.
            if (args == null || args.length <= 0 || proxy != args[0]) {
                success = false;
            }
            return Boolean.valueOf(success);
        }
        if ("toString".equals(methodName)) {
            return "PredictiveBackCompatCallback@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        return null;
    }
}
