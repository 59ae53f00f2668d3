/*
 * Stands in for the map SDK's main-thread check (com.didi.map.outer.model.MainThreadChecker): the
 * navigation SDK calls it, tagged with its module, before each engine call; it tells whether the
 * caller is on the main thread and logs when it is not.
 */
package com.didi.map.outer.model;

import android.os.Looper;
import android.util.Log;

public final class MainThreadChecker {
    private MainThreadChecker() {
    }

    public static boolean checkMainThread(String module) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (!onMain) {
            Log.w("MainThreadChecker", module + ": called off the main thread: " + Thread.currentThread().getName());
        }
        return onMain;
    }
}
