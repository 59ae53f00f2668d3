/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the SDK's
 * debug log, a tag and a message to the system log.
 */
package com.megvii.liveness;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d("MegLive-" + tag, message);
    }
}
