/*
 * Singly linked FIFO of PendingPost objects chained through next, with every method synchronized
 * on the queue; enqueue wakes threads blocked in waitAndPoll through notifyAll.
 */
package com.didi.sdk.dpush.thread;

final class PendingPostQueue {
    public PendingPost head;
    public PendingPost tail;

    public PendingPostQueue() {
        super();
    }

    public synchronized PendingPost waitAndPoll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits up to maxMillisToWait ms or until enqueue notifies; the poll that follows
            // still returns null after a timeout with nothing queued.
            wait(maxMillisToWait);
        }
        return poll();
    }

    public synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    public synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            return;
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        }
        notifyAll();
    }
}
