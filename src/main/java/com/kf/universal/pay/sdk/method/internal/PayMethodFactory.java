package com.kf.universal.pay.sdk.method.internal;

import android.app.Activity;

import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.wxpay.WXPayMethod;

/** Builds the pay method for the chosen channel id. */
public class PayMethodFactory {

    public static final int CHANNEL_BALANCE = 126;
    public static final int CHANNEL_WECHAT = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_UNIONPAY = 209;
    public static final int CHANNEL_MONTH_PAY = 308;

    private PayMethodFactory() {
    }

    /**
     * A channel with no method of its own (the platform's channels, none chosen) pays like the
     * balance: the pay server settles it and the cashier asks for the result.
     */
    public static PayMethod getMethod(Activity activity, int channelId) {
        switch (channelId) {
            case CHANNEL_WECHAT:
                return new WXPayMethod(activity);
            case CHANNEL_ALIPAY:
                return new AliPayMethod(activity);
            case CHANNEL_UNIONPAY:
                return new UnionPayMethod<>(activity);
            case CHANNEL_MONTH_PAY:
                return new MonthPayMethod(activity);
            default:
                return new BalanceMethod(activity);
        }
    }
}
