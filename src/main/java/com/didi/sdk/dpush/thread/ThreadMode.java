package com.didi.sdk.dpush.thread;

/**
 * On which thread a push listener hears its messages: the main thread, one background thread in
 * order, or the thread that received the message.
 */
public enum ThreadMode {
    MAIN,
    BACKGROUND,
    ASYNC
}
