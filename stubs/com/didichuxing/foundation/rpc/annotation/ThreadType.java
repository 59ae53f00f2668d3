package com.didichuxing.foundation.rpc.annotation;

/**
 * Stand-in for the foundation RPC library's thread types (outside code). Provisional copy of the
 * login part, for the foundation helper's version to replace.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
