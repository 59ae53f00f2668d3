/*
 * Callback contract for payment requests, with separate success, failure and error outcomes, each
 * receiving the response.
 */
package pay;

import com.fin.pay.pay.net.response.FinPayBaseResponse;

public interface PayCallback<T extends FinPayBaseResponse> {
    //成功回调
    void onSuccess(T response);

    //失败回调
    void onFailure(T response);

    //异常回调
    void onError(T response);
}
