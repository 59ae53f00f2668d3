/*
 * Drives WeChat OpenSDK requests for payment, Hong Kong/Macau payment, web signing, authorization
 * and mini-program launch. registerApp must run first: it creates the IWXAPI and stores the app id
 * in WXPayCallbackSingleton for WXPayEntryActivity; until then every support check returns false
 * and every request fails with -5. Each request checks installation and the supported API level
 * before sending. notifyResult reports only these immediate failures, synchronously on the
 * caller's thread.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.WXPackageUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * @Description: 微信功能实现类
 */

public class WXPayImpl implements IWXPayApi {

    public static final String TAG = "WXPay";

    /**
     * Also passed to WXPackageUtil when WeChat is not installed.
     */
    public Context context;
    /**
     * Null until registerApp succeeds and again after unregisterApp; every check below treats null
     * as unsupported.
     */
    public IWXAPI wxApi;

    public WXPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(IWXPayCallback callback) {
        // Stored in the singleton rather than this object so the entry activity, a separate
        // instance, can reach it.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    @Override
    public void registerApp(String appId) {
        // A missing context or app id is ignored silently, leaving wxApi and the stored id
        // unchanged.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(context, appId);

        //将应用的appId注册到微信
        wxApi.registerApp(appId);
        // Saved so WXPayEntryActivity can build its own IWXAPI with the same id.
        WXPayCallbackSingleton.getInstance().setAppId(appId);
        LogUtil.fi(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (wxApi != null) {
            LogUtil.fi(TAG, "WX unregisterApp");
            wxApi.unregisterApp();
            // Nulling it makes all later support checks return false until registerApp runs again.
            wxApi = null;
        }
    }

    @Override
    public boolean isAppInstalled() {
        if (wxApi == null) {
            return false;
        }

        return wxApi.isWXAppInstalled();
    }

    /**
     * 获取当前微信是否支持所需API
     */
    @Override
    public boolean isApiSupported() {
        if (wxApi == null) {
            return false;
        }

        // Besides returning false, this hands the not-installed case to WXPackageUtil, so each
        // support check can trigger that handling.
        if (!isAppInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.onNotInstalled(context);
            return false;
        }

        // 判断 api 是否支持
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // WeChat reports its supported API level as a number; anything below this fixed minimum is
        // refused.
        if (wxSdkVersion < 0x22000001) {
            LogUtil.fi(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    /**
     * 获取当前微信是否支持港澳支付
     */
    @Override
    public boolean isHkPaySupported() {
        if (wxApi == null) {
            return false;
        }

        if (!isAppInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.onNotInstalled(context);
            return false;
        }

        // 判断 api 是否支持
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // A higher minimum than the ordinary pay check, so a WeChat build can pass isPaySupported
        // yet fail here.
        if (wxSdkVersion < 0x25010600) {
            LogUtil.fi(TAG, "WX HK is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    /**
     * 获取当前微信是否支持普通支付
     */
    @Override
    public boolean isPaySupported() {
        if (wxApi == null) {
            return false;
        }

        if (!isAppInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.onNotInstalled(context);
            return false;
        }

        // 判断 api 是否支持
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion < 0x22000001) {
            LogUtil.fi(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public void sign(String url) {

        // 判断 api 是否支持
        if (!isApiSupported() || !isAppInstalled() || TextUtils.isEmpty(url)) {
            LogUtil.fi(TAG, "WX sign failure");
            notifyResult(-5);
            return;
        }

        // 发送 openWebView 请求
        try {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = url;

            // The return value of sendReq is ignored, so no success is reported from this method.
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX sign = " + url);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void verify() {

        // 判断 api 是否支持
        if (!isApiSupported() || !isAppInstalled()) {
            LogUtil.fi(TAG, "WX verify failure");
            notifyResult(-5);
            return;
        }

        // 发送授权请求
        try {
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for an authorization that includes access to user profile information.
            req.scope = "snsapi_userinfo";
            wxApi.sendReq(req);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verify failure");
            notifyResult(-9999999);
        }

    }

    @Override
    public void verifyWithMiniApp(String username, int miniType, String path) {
        // 判断 api 是否支持
        if (!isApiSupported() || !isAppInstalled()) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-5);
            return;
        }

        // 发送授权请求
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径
            req.miniprogramType = miniType;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX verifyWithMiniApp = " + username);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void pay(HashMap<String, Object> params) {

        // 判断 api 是否支持
        if (!isPaySupported() || params == null) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        // 发送普通支付请求
        try {
            PayReq req = new PayReq();
            req.appId = String.valueOf(params.get("appid"));
            req.partnerId = String.valueOf(params.get("partnerid"));
            req.prepayId = String.valueOf(params.get("prepayid"));
            req.nonceStr = String.valueOf(params.get("noncestr"));
            req.timeStamp = String.valueOf(params.get("timestamp"));
            req.packageValue = String.valueOf(params.get("package"));
            req.sign = String.valueOf(params.get("sign"));
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX pay = " + req.appId);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-9999999);
        }

    }

    @Override
    public void payHk(HashMap<String, Object> params) {

        // 判断 api 是否支持
        if (!isHkPaySupported() || params == null) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        // 发送港澳支付请求
        try {
            HashMap<String, String> payParams = new HashMap<String, String>();
            payParams.put("token", String.valueOf(params.get("prepayid")));  // 令牌,取自 prepayid
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // A missing or non-numeric businessType makes parseInt throw NumberFormatException,
            // caught below.
            req.businessType = Integer.parseInt(String.valueOf(params.get("businessType")));         // 业务类型
            req.queryInfo = payParams;
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX HK pay = " + req.queryInfo);
        } catch (Exception e) {
            // Unlike the other requests, an exception here reports -5 rather than -9999999 and is
            // not logged.
            notifyResult(-5);
        }

    }

    /**
     * Runs the callback synchronously on the caller's thread, unlike the Alipay version; only the
     * first errStr is used. Example: sign with an empty URL delivers errCode -5 before sign
     * returns.
     */
    public final void notifyResult(final int errCode, final String... errStr) {
        final WXPayResult result = new WXPayResult();
        result.errCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        LogUtil.fi(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }

    }
}
