package ae;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Client for withholding agreements: query, poll, sign and cancel. Results arrive through the RPC
 * callback.
 */
public interface SignServer {

    /**
     * request sign status
     * {@link com.didi.payment.sign.server.bean.SignStatus}
     *
     * @param callback
     */
    void getSignStatus(RpcService.Callback<SignStatus> callback);

    /**
     * 轮询请求签约状态
     *
     * @param channelId   渠道Id
     * @param pollingTime 轮询次数
     * @param signType    大于0时作为action_type传递
     * @param callback
     */
    void pollSignStatus(int channelId, int pollingTime,int signType,RpcService.Callback<SignStatus> callback);

    /**
     * 唤起签约
     *
     * @param channelId
     * @param signType  bind_type
     * @param returnUrl 非空时传递
     * @param callback
     */
    void sign(int channelId,int signType,String appId, String returnUrl, String callbackParams,RpcService.Callback<SignResult> callback);

    /**
     * 解约
     *
     * @param callback {@link com.didi.payment.sign.sdk.server.bean.SignCancelResult}
     */
    void cancelSign(int channelId, int signType, RpcService.Callback<SignCancelResult> callback);
}
