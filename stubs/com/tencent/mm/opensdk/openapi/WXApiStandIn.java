/*
 * Stand-in for the WeChat app and its OpenSDK (a billing and sign-in service, not rebuilt). The
 * WeChat app counts as installed when the device has its package (com.tencent.mm). A request sent
 * to it is answered as the WeChat app answers: it starts the app's entry activity
 * (<package>.wxapi.WXPayEntryActivity for a payment, <package>.wxapi.WXEntryActivity for the rest)
 * with the answer in the intent, which handleIntent hands to the activity. The answer is "the user
 * cancelled" (-2); only a test's own call to answerWith makes it another (0: paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public final class WXApiStandIn implements IWXAPI {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The API version of the stand-in's WeChat app. */
    public static final int SUPPORTED_API = 0x28000000;

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static volatile int answer = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** The requests the WeChat app was sent, in order. */
    public static final List<BaseReq> SENT = new ArrayList<>();

    private final Context context;
    private final String appId;
    private boolean registered;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    /** For tests: how the WeChat app answers the next requests (0 paid, -2 cancelled). */
    public static void answerWith(int errCode) {
        answer = errCode;
    }

    /** For tests: back to cancelling, no requests kept. */
    public static void reset() {
        answer = BaseResp.ErrCode.ERR_USER_CANCEL;
        SENT.clear();
    }

    @Override
    public boolean registerApp(String appId) {
        registered = true;
        return true;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getWXAppSupportAPI() {
        return isWXAppInstalled() ? SUPPORTED_API : 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        SENT.add(req);
        String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.putExtra(EXTRA_ERR_CODE, answer);
        intent.putExtra(EXTRA_ERR_STR, answer == BaseResp.ErrCode.ERR_OK ? "" : "The payment was cancelled in WeChat");
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp();
        resp.type = type;
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
