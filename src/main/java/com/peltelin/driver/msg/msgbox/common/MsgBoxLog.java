package com.peltelin.driver.msg.msgbox.common;

import android.util.Log;

/**
 * Log lines of the message box, under one tag.
 */
public final class MsgBoxLog {

    private static final String TAG = "MsgBox";

    private MsgBoxLog() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
