/*
 * Stand-in for the verification (GreatWall) SDK's request callback (outside code): an RPC callback
 * over the answer envelope (NewBaseResult) that hands on the business result when the gateway
 * and the business code say success (apiCode 0, code 100000), else the failure's code and message
 * (a network failure as -1).
 */
package net;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public interface RequestCallback<R extends NewBaseResult<T>, T> extends RpcService.Callback<R> {

    void onFailure(int code, String message);

    void onSuccess(T result, int code, String message);

    @Override
    default void onSuccess(R response) {
        if (response == null || response.data == null) {
            onFailure(-1, "empty answer");
        } else if (response.apiCode != 0) {
            onFailure(response.apiCode, response.apiMsg);
        } else if (response.data.code != 100000) {
            onFailure(response.data.code, response.data.message);
        } else {
            onSuccess(response.data.result, response.data.code, response.data.message);
        }
    }

    @Override
    default void onFailure(IOException e) {
        onFailure(-1, e.getMessage());
    }
}
