package com.kf.universal.pay.sdk.net;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * The cashier's requests to the pay server for one order. The choices the payer makes (the
 * method, coupons, goods, deductions) are kept and sent with each request.
 */
public interface IUniversalPayHttp {

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    /** The bill again after a change of the given type (2 coupons, 3/4 a method on/off, 6 goods...). */
    void changePayInfo(int changeType, PayServiceCallback<PayInfo> callback);

    /** Places the payment with the chosen method; sign is the channel's sign when it asks again. */
    void prepay(String sign, PayParamObject payParam, PayServiceCallback<PrepayInfo> callback);

    void getPayStatus(PayServiceCallback<PayStatusModel> callback);

    void getBillDetail(PayServiceCallback<PayBillDetail> callback);

    void setPayMethod(int payMethod, String subChannel);

    void addChannelId(int channelId);

    void removeChannelID(int channelId);

    void setCouponID(String couponID);

    void setGoodsID(String goodsID);

    void setGoodsCartAction(int goodsCartAction);

    void setOutTradeId(String outTradeId);

    void setTimesCardID(String timesCardID);

    /** Drops the answers still to come. */
    void onDestroy();
}
