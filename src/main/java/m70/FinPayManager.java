/*
 * Singleton that holds the payment parameters and sends requests to the remote payment service.
 * init stores the application context and verify-page parameters and creates the static payApi;
 * after that, queryEncKey, queryVerifyInfo, verifyPassword and signContract each build a parameter
 * map and send it through payApi. Each JSON reply passes through wrapCallback, which turns it into
 * a FinPayVerifyBaseResponse and routes it to the success or failure method of a VerifyCallback.
 * The encryption key comes from EncKeyStore and the agreement token from AgreementCache.
 */
package m70;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.model.FinPayEncKey;
import com.fin.pay.pay.model.pay.FinPaySDKPayParamsWrapper;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import q70.AgreementCache;
import q70.EncKeyStore;
import q70.RsaUtils;

public class FinPayManager {

    public static final String PAY_URL = "https://payment.example/usercenter/pig";
    /**
     * Set by init. When it is null, requests leave out usage_scene and getToken returns an empty
     * string.
     */
    public FinPaySDKVerifyPwdPageParams verifyParams;
    /**
     * Set by setPayParams. While it is null, signContract sends nothing and needSign returns
     * false.
     */
    public FinPaySDKPayParamsWrapper payParams;

    public Context appContext;
    /**
     * Static, so each init call replaces it. A request made before init fails with a
     * NullPointerException because this field is still null.
     */
    public static PayApi payApi;
    public static RpcServiceFactory rpcFactory;


    /**
     * Uses a holder class, so the instance is built when SingletonHolder2 is first initialized,
     * not when FinPayManager is loaded.
     */
    public static FinPayManager getInstance() {
        return SingletonHolder2.instance;
    }

    public void setPayParams(FinPaySDKPayParamsWrapper payParams) {
        this.payParams = payParams;
    }

    public static class SingletonHolder2 {
        public static FinPayManager instance = new FinPayManager();
    }

    public Context getContext() {
        return appContext;
    }


    /**
     * 设置finpay所需的必要参数
     */
    public void init(Context context, FinPaySDKVerifyPwdPageParams params) {
        // The application context is kept rather than the given one, so the singleton does not
        // hold on to a short-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.verifyParams = params;
        rpcFactory = new RpcServiceFactory(appContext);
        payApi = rpcFactory.createService(PayApi.class,
                PAY_URL);
    }

    public void queryEncKey(VerifyCallback callback) {
        HashMap<String, Object> param = new HashMap<>();

        // 业务使用的场景
        if (this.verifyParams != null) {
            param.put("usage_scene", verifyParams.usageScene);
        }

        FinPayEncKey encKey =
                EncKeyStore.getInstance(appContext).getEncKey();
        // enc_key_id is sent only when EncKeyStore already holds a key.
        if (encKey != null) {
            param.put("enc_key_id", encKey.enc_key_id);
        }

        payApi.fetchEncKey(param, wrapCallback(callback));
    }

    /**
     * Turns a reply into errno, errmsg and data, then lets isSuccess choose between onSuccess and
     * onFailure(errno, errmsg). An IOException becomes onFailure(-1, ...). If the callback is
     * null, the result is dropped.
     */
    public final RpcService.Callback<JSONObject> wrapCallback(final VerifyCallback callback) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) {
                    FinPayVerifyBaseResponse baseResponse = new
                            FinPayVerifyBaseResponse();
                    // optInt and optString return 0 and an empty string for missing fields, so a
                    // reply without errno yields errno 0 and no message.
                    baseResponse.errno = response.optInt("errno");
                    baseResponse.errmsg = response.optString("errmsg");
                    baseResponse.data = response.optJSONObject("data");

                    if (baseResponse.isSuccess()) {
                        callback.onSuccess(baseResponse);
                    } else {
                        callback.onFailure(baseResponse.errno, baseResponse.errmsg);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    // -1 marks a failure raised on this side (network here, encryption in
                    // verifyPassword) rather than an errno sent by the server.
                    callback.onFailure(-1, "网络请求失败");
                }
            }
        };
    }

    /**
     * Never returns null: if the params or their token are missing, the result is an empty string.
     */
    public String getToken() {
        if (verifyParams != null && verifyParams.token != null) {
            return verifyParams.token;
        }
        return "";
    }

    public boolean needSign() {
        return payParams != null ? payParams.needSign : false;
    }

    /**
     * 发起签约请求
     */
    public void signContract() {
        // Without pay params there is no merchant, prepay or card id to send, so the request is
        // skipped.
        if (payParams == null) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("merchant_id", payParams.merchantId);
        param.put("pre_pay_id", payParams.prepayId);
        // The token comes from AgreementCache, which setToken fills, not from verifyParams.
        param.put("token", getAgreementToken());
        param.put("auth_type", "5");
        param.put("vault_type", "99");
        param.put("vault_id", payParams.cardId);
        param.put("pay_channel_range", "1");
        param.put("usage_scene", "15");
        param.put("sign_mode", "3");

        payApi.signAgreement(param, wrapCallback(new VerifyCallback() {
            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {

            }

            @Override
            public void onFailure(int errNo, String errMsg) {

            }
        }));
    }

    public String getAgreementToken() {
        return AgreementCache.getInstance().getToken();
    }

    public void setToken(String token) {
        AgreementCache.getInstance().setToken(token);
    }

    public void clearAgreement() {
        AgreementCache.getInstance().clear();
    }

    /**
     * 校验用户输入的支付密码是否正确
     */
    public void verifyPassword(String password, VerifyCallback
            callback) {
        HashMap<String, Object> param = new HashMap<>();
        if (this.verifyParams != null) {
            param.put("usage_scene", verifyParams.usageScene);
        }
        FinPayEncKey encKey =
                EncKeyStore.getInstance(appContext).getEncKey();

        // The key id and algorithm type are sent whenever a stored key exists, even if no
        // encryption is done below.
        if (encKey != null) {
            param.put("enc_key_id", encKey.enc_key_id);
            param.put("enc_alg_type", encKey.enc_alg_type);
        }

        // The password is encrypted only when the algorithm type is 1 and the key string is
        // non-empty.
        if (encKey != null && encKey.enc_alg_type == 1 &&
                !TextUtils.isEmpty(encKey.enc_key)) {
            try {
                param.put("pay_password",
                        RsaUtils.encryptPassword(password,
                                encKey.enc_key));
            } catch (Exception e) {
                e.printStackTrace();
                // If encryption throws, no request is sent: the caller gets onFailure(-1, ...) and
                // the method returns.
                if (callback != null) {
                    callback.onFailure(-1, "密码加密失败");
                }
                return;
            }
        }

        if (!param.containsKey("pay_password")) {
            param.put("pay_password", password);
        }

        payApi.submitPassword(param, wrapCallback(callback));
    }

    /**
     * 密码验证接口回调
     */
    public interface VerifyCallback {

        void onSuccess(FinPayVerifyBaseResponse response);

        void onFailure(int errNo, String errMsg);

    }

    /**
     * Sends only usage_scene, and only when verifyParams is set; the reply reaches the callback
     * through wrapCallback.
     */
    public void queryVerifyInfo(VerifyCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        if (this.verifyParams != null) {
            param.put("usage_scene", verifyParams.usageScene);
        }
        payApi.getVerifyInfo(param, wrapCallback(callback));
    }
}
