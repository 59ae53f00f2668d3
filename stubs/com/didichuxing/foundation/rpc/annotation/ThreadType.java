/*
 * Stand-in for the foundation RPC library's ThreadType (outside code): the thread on which a
 * request's callback runs.
 */
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    /** The app's main (UI) thread. */
    MAIN,
    /** The network worker thread that received the response. */
    WORKER
}
