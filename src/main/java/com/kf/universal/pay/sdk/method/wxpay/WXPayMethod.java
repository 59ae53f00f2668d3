/*
 * Pays through the WeChat app. isValid accepts only a PrepayInfo that carries wxPayParams. pay
 * registers the app id, installs a callback for this one payment, then hands the server's fields
 * to the WeChat API. When WeChat answers, its code becomes a ThirdPayResult and then goes to the
 * cashier callback: success calls onComplete, while cancel and every other code call onError with
 * code 5 and WeChat's error text.
 */
package com.kf.universal.pay.sdk.method.wxpay;

import android.content.Context;

import com.kf.universal.pay.sdk.channel.wx.IWXPayApi;
import com.kf.universal.pay.sdk.channel.wx.IWXPayCallback;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;

/** Pays through the WeChat app with the parameters the pay server placed the payment with. */
public class WXPayMethod extends PayMethod {

    public WXPayMethod(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getPayMethodCode() {
        // Same id as PayMethodFactory.CHANNEL_WECHAT and the channel id the pay server lists for
        // WeChat.
        return 127;
    }

    @Override
    public <T> boolean isAvailable(T model) {
        return true;
    }

    @Override
    public <T> boolean isValid(T model) {
        // pay reads wx.appid straight away without checking for null, so this check is its
        // precondition.
        return model instanceof PrepayInfo && ((PrepayInfo) model).wxPayParams != null;
    }

    @Override
    public void pay(PrepayInfo payParam) {
        PrepayInfo.WXPayParams wx = payParam.wxPayParams;
        final IWXPayApi api = new WXPayImpl(mContext);
        api.registerApp(wx.appid);
        // Set before api.pay, so an answer that arrives at any point after the request still finds
        // it.
        api.setCallback(new IWXPayCallback() {
            @Override
            public void onResult(WXPayResult result) {
                // Detached before reporting, so the api keeps no callback once this payment has
                // its answer.
                api.clearCallback();
                if (result.errCode == WXPayResult.CODE_OK) {
                    notifyPayResult(ThirdPayResult.PAY_SUCCESS);
                    if (mCallBack != null) {
                        mCallBack.onComplete();
                    }
                } else if (result.errCode == WXPayResult.CODE_CANCEL) {
                    notifyPayResult(ThirdPayResult.PAY_CANCEL);
                    if (mCallBack != null) {
                        mCallBack.onError(5, result.errStr);
                    }
                } else {
                    notifyPayResult(ThirdPayResult.PAY_FAIL);
                    if (mCallBack != null) {
                        mCallBack.onError(5, result.errStr);
                    }
                }
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", wx.appid);
        params.put("partnerid", wx.partnerid);
        params.put("prepayid", wx.prepayid);
        params.put("noncestr", wx.noncestr);
        params.put("timestamp", wx.timestamp);
        // WeChat's key is "package", which is a Java keyword, so the field that holds it is named
        // packageValue.
        params.put("package", wx.packageValue);
        params.put("sign", wx.sign);
        api.pay(params);
    }
}
