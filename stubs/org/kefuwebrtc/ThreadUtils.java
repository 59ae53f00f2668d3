/*
 * Stands in for the thread check of the RTC media engine (org.kefuwebrtc, the WebRTC build inside
 * the KFRTC SDK), a plain stand-in: the engine's own classes must be used on the main thread, and
 * the check throws where they are not.
 */
package org.kefuwebrtc;

import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
