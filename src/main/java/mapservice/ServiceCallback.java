package mapservice;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 封装服务请求回调
 *
 */

public abstract class ServiceCallback<T> implements RpcService.Callback<T> {

    /***
     * 请求失败回调
     *
     * @param e 异常
     */
    @Override
    public void onFailure(final IOException e) {
        // The IOException is passed on as a Throwable, so subclasses handle every failure through
        // one type.
        handleFailure(e);
    }

    /***
     * 请求成功回调
     *
     * @param result 响应
     */
    @Override
    public void onSuccess(final T result) {
        // Forwards unchanged; subclasses put their success handling in handleSuccess.
        handleSuccess(result);
    }

    /***
     * 请求失败处理
     *
     * @param e 异常
     */
    public abstract void handleFailure(final Throwable e);

    /***
     * 请求成功处理
     *
     * @param result 响应
     */
    public abstract void handleSuccess(final T result);
}
