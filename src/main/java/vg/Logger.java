package vg;

import android.util.Log;

/** The keyword spotter's log. */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e("Logger", msg, e);
    }
}
