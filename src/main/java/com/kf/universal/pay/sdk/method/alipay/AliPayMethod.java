/*
 * Pays with Alipay through AliPayImpl, using the Alipay parameter string of a PrepayInfo. pay
 * registers a callback, then starts the channel with the context as its activity. On the result it
 * reports success, cancel or failure, both as a ThirdPayResult and to the PayMethodCallback.
 */
package com.kf.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;
import com.kf.universal.pay.sdk.channel.alipay.IAliPayApi;
import com.kf.universal.pay.sdk.channel.alipay.IAliPayCallback;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/** Pays through Alipay with the order string the pay server placed the payment with. */
public class AliPayMethod extends PayMethod {

    public AliPayMethod(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getPayMethodCode() {
        return 128;
    }

    @Override
    public <T> boolean isAvailable(T model) {
        // Offered for any model.
        return true;
    }

    @Override
    public <T> boolean isValid(T model) {
        // Valid only for a PrepayInfo with a non-empty aliPayParams.
        return model instanceof PrepayInfo && !TextUtils.isEmpty(((PrepayInfo) model).aliPayParams);
    }

    @Override
    public void pay(PrepayInfo payParam) {
        final IAliPayApi api = new AliPayImpl(mContext);
        api.setCallback(new IAliPayCallback() {
            @Override
            public void onResult(AliPayResult result) {
                api.clearCallback();
                if (result.errCode == AliPayResult.CODE_OK) {
                    notifyPayResult(ThirdPayResult.PAY_SUCCESS);
                    if (mCallBack != null) {
                        mCallBack.onComplete();
                    }
                } else {
                    // Any code but OK maps to PAY_CANCEL for CODE_CANCEL and to PAY_FAIL
                    // otherwise. In both cases the callback gets error code 5 with Alipay's
                    // message.
                    notifyPayResult(result.errCode == AliPayResult.CODE_CANCEL
                            ? ThirdPayResult.PAY_CANCEL : ThirdPayResult.PAY_FAIL);
                    if (mCallBack != null) {
                        mCallBack.onError(5, result.errStr);
                    }
                }
            }
        });
        // mContext must be an Activity here, or the cast fails.
        api.pay((Activity) mContext, payParam.aliPayParams);
    }
}
