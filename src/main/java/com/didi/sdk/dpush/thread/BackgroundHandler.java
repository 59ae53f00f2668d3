/*
 * Delivers received push payloads to their listeners one after another, in a single executor task
 * that drains the shared queue. The running flag is set in enqueue and cleared in run under the
 * handler's lock, which keeps a second drain loop from starting while one is active. The loop ends
 * once a wait of about a second finds nothing queued.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

public final class BackgroundHandler implements Runnable {
    public final PendingPostQueue queue;
    public volatile boolean running;

    public BackgroundHandler() {
        queue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] header, byte[] content) {
        PendingPost pendingPost = PendingPost.obtain(header, content, listener);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                PushRecvDataManager.getInstance().getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                PendingPost pendingPost = queue.waitAndPoll(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        // Polling again under the lock closes the gap where enqueue adds a post
                        // after the timed wait but still sees running as true and so starts no new
                        // task, which would leave that post undelivered.
                        if (pendingPost == null) {
                            running = false;
                            return;
                        }
                    }
                }
                AbsPushRcvDataListener listener = pendingPost.listener;
                if (listener == null) return;
                try {
                    listener.onReceive(pendingPost.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PendingPost.releasePost(pendingPost);
            }
        } catch (Exception e) {
            running = false;
        } finally {
            running = false;
        }
    }
}
