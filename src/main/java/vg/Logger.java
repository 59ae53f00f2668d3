package vg;

import android.util.Log;

/** The speech and recording SDKs' log (the keyword spotter, the recorder's modules). */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String msg) {
        Log.i("Logger", msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e("Logger", msg, e);
    }
}
