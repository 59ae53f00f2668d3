/*
 * Assembles the request parameters for the sign-status query, status polling, sign and cancel
 * calls, and sends them through a WithholdRpc proxy that the constructor builds once. Each call
 * starts from the common parameter map returned by buildParams and adds its own keys. It then
 * passes the map and the caller's callback to the matching WithholdRpc method, which delivers the
 * result to that callback. The constructor sets the public rpc and context fields, and every call
 * reads them, so reassigning rpc redirects all later requests.
 */
package ae;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import payutil.PayCommonParams;
import payutil.PayHostUtil;

public class SignServerImpl implements SignServer {
    public static final String KEY_POLLING_TIMES = "polling_times";    //轮询次数
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_BIND_TYPE = "bind_type";

    public static final String KEY_RETURN_URL= "return_url";
    public static final String KEY_CALLBACK = "callback_params";
    public static final String KEY_CHANNEL_ID = "channel_id";

    public static final String KEY_SIGN_CHANNEL_APPID = "sign_channel_appid";

    public static final String KEY_SIGN_SCENEN = "sign_scene";
    public static final String SIGN_SCENE="sign_scene";

    public Context context;
    public WithholdRpc rpc;

    /**
     * The host comes from PayHostUtil, and TextUtils.isEmpty treats both null and "" as missing,
     * so either one falls back to the fixed URL; the factory then binds WithholdRpc to that base
     * URL.
     */
    public SignServerImpl(Context context) {
        this.context = context;
        String url = PayHostUtil.getPayHost(context);
        if (TextUtils.isEmpty(url)) {
            url = "https://pay.example";
        }
        RpcServiceFactory factory = new RpcServiceFactory(context);
         rpc = factory.createService(WithholdRpc.class, url);
    }

    @Override
    public void getSignStatus(RpcService.Callback<SignStatus> callback) {
        // The status query sends only the common parameters, with no channel or type keys.
        HashMap<String, Object> params = buildParams();
        rpc.querySignInfo(params, callback);
    }

    @Override
    public void pollSignStatus(int channelId, int pollingTime, int actionType, RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(KEY_CHANNEL_ID, channelId);
        params.put(KEY_POLLING_TIMES, pollingTime);

        // The caller's fourth argument (signType in the interface) goes out as action_type only
        // when positive, so 0 or a negative value leaves the key out entirely.
        if (actionType>0){
            params.put(KEY_ACTION_TYPE, actionType);

        }
        // Channel id 194 alone gets sign_scene=1; sign and cancelSign apply the same rule, so any
        // change to it should be made in all three.
        if (channelId == 194) {
            params.put(KEY_SIGN_SCENEN, 1);
        }

        rpc.pollSignStatus(params, callback);
    }

    @Override
    public void sign(int channelId,int bindType, String signChannelAppIdPass,String returnUrl, String callbackParams, RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(KEY_BIND_TYPE, bindType);
        params.put(KEY_CHANNEL_ID,channelId);
        // Optional strings are added only when non-null and non-empty, so the server sees the key
        // absent rather than empty; bind_type and channel_id are always sent.
        if (!TextUtils.isEmpty(signChannelAppIdPass)){
            params.put(KEY_SIGN_CHANNEL_APPID, signChannelAppIdPass);
        }

        if (!TextUtils.isEmpty(returnUrl)){
            params.put(KEY_RETURN_URL,returnUrl);
        }

        if (channelId == 194) {
            params.put(KEY_SIGN_SCENEN, 1);
        }

        if (!TextUtils.isEmpty(callbackParams)){
            params.put(KEY_CALLBACK, callbackParams);
        }
        rpc.sign(params, callback);
    }

    @Override
    public void cancelSign(int channelId, int bindType, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> params = buildParams();
        params.put(KEY_CHANNEL_ID, channelId);
        // Cancel sends its bindType argument under the action_type key, not bind_type, and only
        // when it is greater than 0.
        if (bindType>0){
            params.put(KEY_ACTION_TYPE, bindType);

        }
        if (channelId == 194) {
            params.put(KEY_SIGN_SCENEN, 1);
        }
        rpc.cancelSign(params, callback);
    }


    /**
     * Each request builds on this map, and a later put with the same key replaces the common
     * value.
     */
    public final HashMap<String, Object> buildParams() {
        return PayCommonParams.getCommonParams(context);
    }


}
