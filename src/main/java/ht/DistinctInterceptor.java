/*
 * Drops pass-through messages whose message id was already seen. Other actions, and pass-through
 * messages with no id, go on at once on the calling thread. The rest go to a background task,
 * which later forwards the unseen ones on the main thread.
 */
package ht;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import pt.Logger2;
import pt.PushTracker;

public class DistinctInterceptor implements Interceptor {

    public final void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public final void runInBackground(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    @Override
    public void intercept(Chain chain) {
        PushMessage2 message = chain.getMessage();
        boolean shouldDo = ExternalMessage.Action.PASS_THROUGH_ARRIVE == message.action;

        if (!shouldDo) {
            chain.proceed(message);
            return;
        }

        String msgId = PushTracker.getMessageId(message.message);
        if (TextUtils.isEmpty(msgId)) {
            chain.proceed(message);
            Logger2.error("DistinctInterceptor find message with empty message id. message: " + message.message);
            return;
        }

        // Returns without calling proceed, so the task alone decides whether the chain goes on.
        runInBackground(new DistinctTask(this, msgId, message, chain));
    }

}
