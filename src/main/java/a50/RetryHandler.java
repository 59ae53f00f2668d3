/*
 * Contract for retrying stored requests: one request, all of them, and setup.
 */
package a50;

import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

public interface RetryHandler {

    /**
     * 处理请求
     */
    void retry(BaseRequest baseRequest);

    /**
     * 处理全部请求，通常在网络重连后调用
     */
    void retryAll();

    void init();
}
