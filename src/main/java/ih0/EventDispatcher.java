/*
 * Queues channel sends on one background HandlerThread, so each Channel.send runs off the caller's
 * thread in the order it was posted. Every post overload funnels into dispatch, which turns JSON
 * into its string form and defaults the payload to null and reallen and action to 0.
 */
package ih0;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class EventDispatcher {

    public static Handler handler;

    static {
        // Started once in the static initializer, and nothing here quits it, so every dispatch
        // shares this single thread.
        HandlerThread handlerThread = new HandlerThread("msg-owner");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void post(Channel channel, String event, String data) {
        dispatch(channel, event, data, null, 0, 0);
    }

    public static void postWithPayload(Channel connection, String event, JSONObject json, byte[] payload, int reallen, int action) {
        dispatch(connection, event, json == null ? null : json.toString(), payload, reallen, action);
    }

    public static void post(Channel channel, String event) {
        post(channel, event, null);
    }

    public static void postJson(Channel channel, String event, JSONObject data) {
        postWithPayload(channel, event, data, null, 0, 0);
    }

    public static void dispatch(final Channel channel, final String event, final String data, final byte[] payload, final int reallen, final int action) {
        // A null channel is dropped silently and nothing is queued.
        if (channel == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                channel.send(event, data, payload, reallen, action);
            }
        });
    }

    /**
     * Removes every pending send that has not run yet, for all channels. A send that is already
     * running is not interrupted.
     */
    public static void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
