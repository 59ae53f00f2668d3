/*
 * Runs the WX upgrade signing flow, built like WXPayImpl but under channel 194. sign() requests a
 * server sign result using upgradeChannelId when it is non-zero and channelId otherwise, and
 * always passes null for the appId argument. On success, startWeChatSign creates the SDK handle
 * and checks installation and a higher minimum supported API. It then parses newSignUrl as JSON
 * and turns seven of its fields into a key=value& query for a wxpayScoreEnable OpenBusinessView
 * request. Failures go through notifyFailure, signPending and clearState drive one later
 * querySignResult, and release drops the SDK handle.
 */
package de;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignImpl;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.sdk.sign.SignService;
import com.didi.payment.sign.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import signcallback.SignCallback;

/**
 * 微信升级扣款过程中的实现类
 */
public class WXUpgradePayImpl extends BaseSignImpl implements SignService {

    public static final String TAG = "WXUpgradePayImpl";

    public IWXAPI wxApi;

    public boolean signPending = false;
    public String appId;

    public WXUpgradePayImpl(Context context) {
        super(context);
        currentChannel = 194;
    }

    /**
     * Returns one query pair with its trailing '&'. For example, ("mch_id", "42") gives
     * "mch_id=42&", while a null or empty key yields "" so that pair is dropped. The value is not
     * URL-encoded.
     */
    public final String buildParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key + "=" + value + "&";
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignCallback signCallback) {
        callback = signCallback;
        appId = !TextUtils.isEmpty(signParam.appId) ? signParam.appId : "YOUR_WX_APP_ID";
        // For example, upgradeChannelId 0 with channelId 5 requests channel 5; any non-zero
        // upgradeChannelId takes priority.
        signModel.requestSign(signParam.upgradeChannelId == 0 ? signParam.channelId : signParam.upgradeChannelId, signParam.bindType,
                null, signParam.callBackParams, null, new SignModel.SignResultListener() {
                    @Override
                    public void onSuccess(SignResult resultBean) {
                        startWeChatSign(resultBean);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        notifyFailure(errorCode, msg);
                    }
                });
    }

    private void startWeChatSign(@NonNull SignResult resultBean) {
        // Set before the checks so a later clearState still queries the result even if a check
        // below fails.
        signPending = true;
        createWxApi(appId);
        if (!isAppInstalled()) {
            notifyFailure(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }
        if (!isWxVersionSupported()) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }
        if (TextUtils.isEmpty(resultBean.newSignUrl)) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        try {
            // Here newSignUrl holds a JSON object, not a URL. getString throws JSONException for
            // any missing key, which the catch below reports as code -1.
            JSONObject info = new JSONObject(resultBean.newSignUrl);

            StringBuilder querySb = new StringBuilder();
            querySb.append(buildParam("mch_id", info.getString("mch_id")));
            querySb.append(buildParam("service_id", info.getString("service_id")));
            querySb.append(buildParam("out_request_no", info.getString("out_request_no")));
            querySb.append(buildParam("timestamp", info.getString("timestamp")));
            querySb.append(buildParam("nonce_str", info.getString("nonce_str")));
            querySb.append(buildParam("sign_type", info.getString("sign_type")));
            querySb.append(buildParam("sign", info.getString("sign")));
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "wxpayScoreEnable";
            // Every pair ends in '&', and the keys are fixed and non-empty, so this trims exactly
            // the final separator; for example, "a=1&b=2&" becomes "a=1&b=2".
            req.query = querySb.substring(0, querySb.length() - 1);
            wxApi.sendReq(req);
            LogUtil.d(TAG, "WX businessType = wxpayScoreEnable signUrl = " + resultBean.newSignUrl);
            onRequestSent();
        } catch (Exception e) {
            LogUtil.d(TAG, "WX sign failure");
            notifyFailure(-1, context.getString(R.string.paymethod_dialog_sign_failed));
        }
    }

    public boolean isWxVersionSupported() {
        if (wxApi == null) {
            return false;
        }
        if (!isAppInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.validateSignature(context);
            return false;
        }
        int supportApi = wxApi.getWXAppSupportAPI();
        // The upgrade flow requires a higher minimum supported API than WXPayImpl. Anything lower
        // is rejected and reported as code -8.
        if (supportApi < 620889344) {
            LogUtil.fi(TAG, "WX is not support,current version:" + supportApi);
            return false;
        }
        return true;
    }

    /**
     * A null context or an empty appId leaves wxApi unchanged, so isAppInstalled then returns
     * false.
     */
    private void createWxApi(String appId) {
        if (context != null && !TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(context, appId);
            wxApi.registerApp(appId);
        }
    }

    @Override
    public boolean isAppInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    @Override
    public void clearState() {
        // Clearing the flag before querying makes the result query run at most once per sent
        // request.
        if (signPending) {
            signPending = false;
            querySignResult();
        }
    }

    @Override
    public void release() {
        super.release();

        // The handle is unregistered and then nulled, so a second release call skips this block.
        if (null != wxApi) {
            LogUtil.fi(TAG, "WX unregisterApp");
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    @Override
    public void onResult(int requestCode) {
    }
}
