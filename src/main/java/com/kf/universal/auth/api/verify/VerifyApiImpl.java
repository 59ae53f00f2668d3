/*
 * Turns the IVerifyApi calls into parameter maps and sends them through two RPC service proxies
 * built from VerifyService. Each method fills a HashMap with string-valued fields and passes it,
 * with the caller's callback, to one proxy method. The result comes back only through that
 * callback. Channel listing, identity checks and binding go to payService, while the union id
 * lookup goes to commonService. Shared app parameters come from PayBaseParamUtil through
 * buildPublicParam, either merged at the top level or nested under publicParam.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.PayBaseParamUtil;

import java.util.HashMap;

public class VerifyApiImpl implements IVerifyApi {

    /**
     * Request field names. The op_type and identity field keys are chosen in verifyIdentity, and
     * KEY_TOKEN is also the key read from PayBaseParamUtil in verifyIdentityV2.
     */
    public static final String KEY_APP_SOURCE = "appSource";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_CALLER = "caller";
    public static final String KEY_PUBLIC_PARAM = "publicParam";
    public static final String KEY_PRICE = "price";
    public static final String KEY_BUSINESS_CHANNEL_LIST = "businessChannelList";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_AUTH_CODE = "auth_code";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_OPEN_KEY = "open_key";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_OP_TYPE = "op_type";
    public static final String KEY_PRODUCT_ID = "unifiedProductId";
    public static final String KEY_CODE = "code";
    /**
     * These are the opType values verifyIdentity recognises; each one selects the field that
     * carries openData.
     */
    public static final int OP_TYPE_OPEN_ID = 1;
    public static final int OP_TYPE_AUTH_CODE = 2;
    public static final int OP_TYPE_OPEN_KEY = 3;

    public VerifyService payService;
    public VerifyService commonService;
    public Context context;

    public VerifyApiImpl(Context context) {
        this.context = context;
        this.payService = new RpcServiceFactory(context).
                createService(VerifyService.class, "https://pay.service.example/web_wallet/passenger/pay");
        this.commonService = new RpcServiceFactory(context).
                createService(VerifyService.class, "https://common.service.example");
    }

    /**
     * 获取unionId接口
     *
     * @param appId    appId
     * @param authCode code
     * @param callback 回调
     */
    @Override
    public void loadUnionId(String appId, String authCode,
                            final RpcService.Callback<UnionIdBean> callback) {
        // Unlike the pay endpoints, this request gets no public parameters.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_CODE, authCode);
        //目前固定为weixin_mini
        String source = "weixin_mini";
        map.put(KEY_SOURCE, source);
        map.put(KEY_CALLER, "pay_verify");
        map.put(KEY_APP_ID, appId);
        commonService.loadUnionId(map, callback);
    }

    @Override
    public void listChannels(String appSource, String token, int productId,
                             boolean isCenterCheck, int appId,
                             final RpcService.Callback<VerifyBean> callback) {
        // Public parameters are merged into the top level of this request, not nested under
        // publicParam as in verifyIdentity.
        HashMap<String, Object> map = buildPublicParam();
        map.put(KEY_TOKEN, token);
        // Ids are sent as strings, so productId 7 becomes "7".
        map.put(KEY_PRODUCT_ID, String.valueOf(productId));
        map.put(KEY_APP_SOURCE, appSource);
        payService.listChannels(map, callback);
    }

    @Override
    public void verifyIdentity(int channelId, String token, int productId, int opType,
                               String openData, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_TOKEN, token);
        map.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        map.put(KEY_PRODUCT_ID, String.valueOf(productId));

        // Maps opType to the field name for openData: 2 gives auth_code, 1 gives open_id and 3
        // gives open_key. Any other value leaves dName empty.
        String dName = "";
        switch (opType) {
            case OP_TYPE_AUTH_CODE:
                dName = KEY_AUTH_CODE;
                break;
            case OP_TYPE_OPEN_ID:
                dName = KEY_OPEN_ID;
                break;
            case OP_TYPE_OPEN_KEY:
                dName = KEY_OPEN_KEY;
                break;
            default:
                break;
        }
        // With an unrecognised opType, neither op_type nor openData is sent. For example, opType 2
        // with openData "abc" adds op_type="2" and auth_code="abc".
        if (!TextUtils.isEmpty(dName)) {
            map.put(KEY_OP_TYPE, String.valueOf(opType));
            map.put(dName, openData);
        }

        map.put(KEY_PUBLIC_PARAM, buildPublicParam());
        payService.verifyIdentity(map, callback);
    }


    public final HashMap<String, Object> buildPublicParam() {
        return PayBaseParamUtil.getBaseParams(context);
    }

    @Override
    public void loadDefaultChannels(RpcService.Callback<VerifyBean> callback) {
        // Sends token and appSource as null map values and productId as "0".
        listChannels(null, null, 0, false, 0, callback);
    }

    @Override
    public void verifyIdentityV2(int channelId, int productId, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike verifyIdentity, the token comes from PayBaseParamUtil rather than the caller, and
        // no op_type or open data is sent. The request goes to the /v2 path.
        map.put(KEY_TOKEN, PayBaseParamUtil.getParam(context, KEY_TOKEN));
        map.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        map.put(KEY_PRODUCT_ID, String.valueOf(productId));
        map.put(KEY_PUBLIC_PARAM, buildPublicParam());
        payService.verifyIdentityV2(map, callback);
    }

    @Override
    public void getBindUrl(int channelId, String token, RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_TOKEN, token);
        map.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        map.put(KEY_PUBLIC_PARAM, buildPublicParam());
        // The caller receives the bind endpoint's response parsed as BindUrlBean.
        payService.bindChannel(map, callback);
    }

}
