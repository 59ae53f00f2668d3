/*
 * Hands received push payloads to their listeners on PushRecvDataManager's executor, scheduling
 * one task per enqueued post; tasks may run in parallel, each polling one post from the shared
 * queue.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

public final class AsyncHandler implements Runnable {
    public final PendingPostQueue queue;

    public AsyncHandler() {
        queue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] header, byte[] content) {
        PendingPost pendingPost = PendingPost.obtain(header, content, listener);
        queue.enqueue(pendingPost);
        PushRecvDataManager.getInstance().getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) return;
        AbsPushRcvDataListener listener = pendingPost.listener;
        if (listener == null) return;
        // Only the content reaches the listener; the header travels in the post but is not passed
        // on.
        listener.onReceive(pendingPost.content);
        PendingPost.releasePost(pendingPost);
    }
}
