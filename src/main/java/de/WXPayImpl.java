/*
 * Runs a WX signing flow as a SignService built on BaseSignImpl. sign() stores the callback and
 * parameters, then asks signModel for a server sign result. On success, startWeChatSign creates
 * the WX SDK handle, checks that the app is installed and that its supported API level is high
 * enough, and sends an OpenBusinessWebview request carrying the returned newSignUrl. Each failure
 * on this path is reported through notifyFailure with its own code. The signPending flag set
 * before the request lets clearState run querySignResult once, and release unregisters and drops
 * the SDK handle.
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
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import signcallback.SignCallback;

/**
 * 微信扣款过程中的实现类
 */
public class WXPayImpl extends BaseSignImpl implements SignService {

    public static final String TAG = "WXPayImpl";

    public IWXAPI wxApi;

    public SignParam signParam;

    public boolean signPending = false;

    public String appId;

    public WXPayImpl(Context context) {
        super(context);
        currentChannel = 133;
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignCallback signCallback) {
        this.callback = signCallback;
        this.signParam = signParam;
        // A null or empty appId in the parameters falls back to the fixed default string, so
        // createWxApi always receives a non-empty id.
        appId = !TextUtils.isEmpty(signParam.appId) ? signParam.appId : "YOUR_WX_APP_ID";
        // The appId is sent to the server only when bindType is 13; any other bind type passes
        // null in that position.
        signModel.requestSign(signParam.channelId, signParam.bindType,
                signParam.bindType == 13 ? appId : null,
                signParam.callBackParams, null, new SignModel.SignResultListener() {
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
        // Set before any check, so a later clearState call still runs querySignResult even if a
        // check below fails.
        signPending = true;
        createWxApi(appId);
        if (!isAppInstalled()) {
            notifyFailure(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }
        // isWxVersionSupported repeats the null and installed checks itself, so it returns false
        // on its own if called before createWxApi.
        if (!isWxVersionSupported()) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }
        if (TextUtils.isEmpty(resultBean.newSignUrl)) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        try {
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 12;
            HashMap<String, String> queryInfoMap = new HashMap<>();
            // The server's newSignUrl value is passed under the pre_entrustweb_id query key
            // instead of being opened as a URL.
            queryInfoMap.put("pre_entrustweb_id", resultBean.newSignUrl);
            req.queryInfo = queryInfoMap;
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
        // Any supported API level below this threshold is rejected, and startWeChatSign then
        // reports code -8.
        if (supportApi < 570425345) {
            LogUtil.fi(TAG, "WX is not support,current version:" + supportApi);
            return false;
        }
        return true;
    }

    public final void createWxApi(String appId) {
        // With no context or an empty appId, wxApi keeps its previous value (null on first use),
        // so isAppInstalled returns false.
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
