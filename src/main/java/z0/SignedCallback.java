/*
 * Base RPC callback that forwards each successful response to SignedRequest's listeners and does
 * nothing on failure.
 */
package z0;

import com.didi.drivingrecorder.net.http.DataResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class SignedCallback<R extends DataResponse> implements RpcService.Callback<R> {

    @Override
    public void onSuccess(R response) {
        SignedRequest.<R>dispatchResponse(response);
    }

    @Override
    public void onFailure(IOException e) {

    }
}
