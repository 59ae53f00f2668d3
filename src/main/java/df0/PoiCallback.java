/*
 * Adapts RpcService.Callback so each callback forwards to handleSuccess or handleFailure, both
 * empty. A subclass overrides only the outcome it cares about, and the other is ignored.
 */
package df0;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * poi模块callback回调
 */
public abstract class PoiCallback<T> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T result) {
        handleSuccess(result);
    }

    @Override
    public void onFailure(IOException e) {
        handleFailure(e);
    }

    public void handleSuccess(T result) {
    }

    public void handleFailure(IOException e) {
    }

}
