/*
 * Stand-in for the foundation RPC library's RpcService (outside code): the base of the app's
 * annotated service interfaces, which RpcServiceFactory implements.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    /** The result of one call. */
    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(IOException e);
    }
}
