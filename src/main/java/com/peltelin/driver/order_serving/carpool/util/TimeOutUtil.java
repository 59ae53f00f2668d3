package com.peltelin.driver.order_serving.carpool.util;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * A time limit for one request: if no answer came within {@link #TIMEOUT_MS} of {@link #start},
 * the callback gets an error (errno {@link #ERRNO_TIMEOUT}) and the request counts as timed out,
 * so a late answer can be dropped. {@link #cancel} stops the clock once the answer is in.
 */
public class TimeOutUtil {

    public static final long TIMEOUT_MS = 10_000L;
    public static final int ERRNO_TIMEOUT = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask;
    private volatile boolean timeOut = false;

    public boolean isTimeOut() {
        return timeOut;
    }

    public <T> void start(final NetRequestCallback<T> callback) {
        cancel();
        timeOut = false;
        timeoutTask = () -> {
            timeoutTask = null;
            if (callback != null) {
                BaseNetResponse response = new BaseNetResponse();
                response.errno = ERRNO_TIMEOUT;
                response.errmsg = "timeout";
                callback.onReceiveError(null, response);
            }
            timeOut = true;
        };
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    public void cancel() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}
