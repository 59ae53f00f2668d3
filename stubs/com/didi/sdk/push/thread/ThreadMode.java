/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): the thread a push listener receives its messages on.
 */
package com.didi.sdk.push.thread;

public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN,
    /** A new background task for each message. */
    ASYNC,
    /** The push connection's own thread. */
    BACKGROUND
}
