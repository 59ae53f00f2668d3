/*
 * Stand-in for the foundation HTTP RPC library's HttpRpc (outside code): one call of an
 * HttpRpcClient, run at once (execute) or on the client's thread with a callback (enqueue).
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.IOException;

public class HttpRpc {

    /** Told of the answer, or of the failure (on the client's thread). */
    public interface Callback {
        void onSuccess(HttpRpcResponse response);

        void onFailure(HttpRpcRequest request, IOException exception);
    }

    private final HttpRpcClient client;
    private final HttpRpcRequest request;
    private volatile boolean canceled;

    HttpRpc(HttpRpcClient client, HttpRpcRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public HttpRpcResponse execute() throws IOException {
        return client.send(request);
    }

    public void enqueue(final Callback callback) {
        HttpRpcClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpRpcResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    if (!canceled && callback != null) {
                        callback.onFailure(request, e);
                    }
                    return;
                }
                if (!canceled && callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
    }
}
