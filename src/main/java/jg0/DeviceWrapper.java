/*
 * Queues events onto one shared background thread, which is created when the class loads, and
 * sends them through a Channel from there. Every dispatch variant ends in dispatchInternal, so
 * sends happen one at a time in the order they were posted. clearHandler drops any sends that have
 * not run yet.
 */
package jg0;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class DeviceWrapper {
    public static Handler handler;

    static {
        HandlerThread worker = new HandlerThread("msg-owner");
        worker.start();
        handler = new Handler(worker.getLooper());
    }

    public static void dispatch(final Channel channel, final String msgName, final String msgData) {
        dispatchInternal(channel, msgName, msgData, null, 0, 0);
    }

    public static void dispatchWithBytes(final Channel channel, final String msgName, final JSONObject msgData, final byte[] bytes, final int offset, final int len) {
        dispatchInternal(channel, msgName, msgData != null ? msgData.toString() : null, bytes, offset, len);
    }

    public static void dispatchJson(final Channel channel, final String msgName, final JSONObject msgData) {
        dispatchWithBytes(channel, msgName, msgData, null, 0, 0);
    }

    public static void dispatchEvent(final Channel channel, final String msgName) {
        dispatch(channel, msgName, null);
    }

    public static void dispatchInternal(final Channel channel, final String msgName, final String msgData, final byte[] bytes, final int offset, final int len) {
        // A null channel drops the event without queuing anything.
        if (channel == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The byte array is captured by reference, so whatever it holds when this runs is
                // what gets sent.
                channel.sendEvent(msgName, msgData, bytes, offset, len);
            }
        });
    }

    public static void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
