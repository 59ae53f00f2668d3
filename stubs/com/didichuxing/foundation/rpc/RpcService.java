package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Stand-in for the foundation RPC library's service interface (outside code): an interface that
 * extends it describes a server's calls with annotations, and RpcServiceFactory builds it.
 * Provisional copy of the login part, for the foundation helper's version to replace.
 */
public interface RpcService {

    /** The answer of one call: the deserialized body, or the I/O failure. */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
