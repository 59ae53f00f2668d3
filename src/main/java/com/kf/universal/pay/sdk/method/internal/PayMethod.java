package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;
import android.content.Intent;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * One way of paying (balance, a pay channel's app, monthly pay): it takes the pay server's
 * placed payment and tells the cashier how it went through its callback.
 */
public abstract class PayMethod {

    /** What a pay method tells the cashier. */
    public interface PayMethodCallback {

        /** The channel took the payment; the pay server tells whether it is paid. */
        void onComplete();

        void onError(int errCode, String msg);

        void onCancel();

        void onStartActivityForResult(Intent intent, int requestCode);

        /** The channel wants the payment placed again with its sign. */
        void onPrepay(String sign);

        void refreshPayInfo();

        void onThirdPayResult(ThirdPayResult result);

        /** The channel's page closed. */
        default void onFinish() {
        }
    }

    /** What some methods need beyond the placed payment: the payer's token, the chosen plan. */
    public static class ExtraParams {
        public String token;
        public String selectedDetail;
    }

    protected final Context mContext;
    protected PayMethodCallback mCallBack;
    protected ExtraParams extraParams;

    public PayMethod(Context context) {
        mContext = context;
    }

    /** 0: the payment is placed first and then handed to the method. */
    public abstract int getMode();

    /** The pay channel id this method pays through. */
    public abstract int getPayMethodCode();

    public abstract void pay(PrepayInfo payParam);

    public abstract <T> boolean isAvailable(T model);

    public abstract <T> boolean isValid(T model);

    public void setCallback(PayMethodCallback callback) {
        mCallBack = callback;
    }

    public void setExtraParams(ExtraParams params) {
        extraParams = params;
    }

    public ExtraParams getExtraParams() {
        return extraParams;
    }

    public int getChannelId() {
        return getPayMethodCode();
    }

    public boolean isPrepayValid(PrepayInfo info) {
        return isValid(info);
    }

    public boolean isChannelSupported(PrepayInfo info) {
        return isAvailable(info);
    }

    public void doPay(PrepayInfo info) {
        pay(info);
    }

    protected void notifyPayResult(ThirdPayResult result) {
        if (mCallBack != null) {
            mCallBack.onThirdPayResult(result);
        }
    }
}
