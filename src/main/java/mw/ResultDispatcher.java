package mw;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;

import d00.HandlerHolder;

import java.io.IOException;

/**
 * Hands a face server answer to its callback on the main thread, where the pages that wait for it
 * live: the result, or for a failed request the network failure (code 1, its message).
 */
public final class ResultDispatcher {

    public static final int CODE_NET_ERROR = 1;

    private ResultDispatcher() {
    }

    public static <T extends BaseResult> void dispatchSuccess(final AbsHttpCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        HandlerHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static <T extends BaseResult> void dispatchFailure(final AbsHttpCallback<T> callback, final IOException e) {
        if (callback == null) {
            return;
        }
        HandlerHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(CODE_NET_ERROR, e == null ? null : e.getMessage());
            }
        });
    }
}
