package com.didi.unifylogin.utils;

import android.util.Log;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.log.LogListener;

/**
 * Log of the login module: lines go to logcat and to the host's LogListener when one is set.
 */
public class LoginLog {

    public static final String TAG = "OneLogin";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Like {@link #log}, and also hands the line to the host's log listener (its persistent log).
     */
    public static void write(String message) {
        log(message);
        LogListener listener = BaseListenerContainer.getLogListener();
        if (listener != null) {
            listener.onLog(TAG, String.valueOf(message));
        }
    }
}
