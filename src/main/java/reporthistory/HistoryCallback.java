/*
 * Result pair for the asynchronous order-info fetch: an order summary or an exception.
 */
package reporthistory;

import com.didi.sdk.keyreport.history.SimpleOrderInfo;

/**
 * 异步回调接口
 *
 */
public interface HistoryCallback {
    void onSuccess(SimpleOrderInfo simpleOrderInfo);

    void onFailure(Exception e);
}
