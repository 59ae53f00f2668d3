/*
 * Carries one received payload, its header and its target listener through a PendingPostQueue,
 * chained by next. Instances are recycled through a static pool that every handler shares: obtain
 * reuses the most recently released post or allocates a new one, and releasePost clears a post and
 * returns it to the pool.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;

import java.util.ArrayList;
import java.util.List;

final class PendingPost {
    public final static List<PendingPost> pool = new ArrayList<>();


    public AbsPushRcvDataListener listener;
    public byte[] header;
    public byte[] content;
    public PendingPost next;

    public PendingPost(byte[] header, byte[] content, AbsPushRcvDataListener listener) {
        this.header = header;
        this.content  = content;
        this.listener = listener;
    }

    public static PendingPost obtain(byte[] header, byte[] content, AbsPushRcvDataListener listener) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Removing from the end keeps the ArrayList from shifting elements.
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.header = header;
                pendingPost.content = content;
                pendingPost.listener = listener;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(header, content, listener);
    }

    public static void releasePost(PendingPost pendingPost) {
        // Fields are cleared before pooling so that a pooled post keeps no reference to payload
        // bytes or a listener.
        pendingPost.header = null;
        pendingPost.content = null;
        pendingPost.listener = null;
        pendingPost.next = null;
        synchronized (pool) {
            // Don't let the pool grow indefinitely
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(pendingPost);
            }
        }
    }

    public static final int MAX_POOL_SIZE = 100;
}
