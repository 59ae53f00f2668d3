/*
 * Activity that WeChat launches to deliver responses. It builds an IWXAPI from the app id that
 * registerApp saved in WXPayCallbackSingleton, then lets the SDK dispatch the intent to onReq or
 * onResp. Responses are copied into a WXPayResult and passed to the singleton's callback, and the
 * activity finishes in both handlers.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kf.universal.base.log.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 接收微信支付回调的activity
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXPay";
    public IWXAPI wxApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.fi(TAG, "WXPay onCreate");
        // android O 系统处理
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        wxApi = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.fi(TAG, "WXPay onNewIntent");
        // 在当前的activity中生效
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.fi(TAG, "WXPay onReq");
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.fi(TAG, "WXPay onOpenResponse");
        // With no callback registered the response is dropped, but the activity still finishes.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (baseResp != null) {
                result.errCode = baseResp.errCode;
                result.errStr = baseResp.errStr;
                result.transaction = baseResp.transaction;
                result.openId = baseResp.openId;
            } else {
                // Same value as the CODE_UNKNOWN used on the Alipay side and by WXPayImpl for send
                // exceptions.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
        finish();
    }
}
