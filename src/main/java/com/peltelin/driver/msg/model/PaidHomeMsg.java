/*
 * Parses a payment-status push and announces it inside the app through a local ACTION_GET_PAYMENT
 * broadcast. The broadcast carries the order id, the pay status and a display text. A static
 * last-dispatched order id, shared by all calls, stops repeats for the same order.
 */
package com.peltelin.driver.msg.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LogApi;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.util.StringUtil;

import w80.AppContext;

public class PaidHomeMsg extends HHHomeMsg {
    
    private static String lastDispatchedOid = "";
    
    @SerializedName("pay_status_txt")
    public String mPayStatusText;
    @SerializedName("pay_status")
    public int mPayStatus = 1;

    /**
     * Returns whatever Gson produced, and a null result skips all the work. Malformed JSON throws
     * JsonSyntaxException before any broadcast.
     */
    public static PaidHomeMsg parseAndDispatch(String pushInfo) throws JsonSyntaxException {
        PaidHomeMsg msg = new Gson().fromJson(pushInfo, PaidHomeMsg.class);
        if (msg != null) {
            msg.mUid = UserInfoApi.getInstance().getUid();
            String currentOid = msg.mOid;
            LogApi.getLogger().info("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + currentOid);
            // 避免同一订单的支付状态重复分发
            if (StringUtil.isEmpty(currentOid) || !currentOid.equalsIgnoreCase(lastDispatchedOid)) {
                Intent intent = new Intent("ACTION_GET_PAYMENT");
                intent.putExtra("params_oid", currentOid);
                intent.putExtra("params_pay_status", msg.mPayStatus);
                String paymentTxt = msg.mPayStatusText;
                // When the push has no pay_status_txt, a string resource is used instead.
                if (StringUtil.isEmpty(paymentTxt)) {
                    paymentTxt = StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_trip_end_order_pay);
                }
                intent.putExtra("params_pay_type_txt", paymentTxt);
                LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
                // The oid is recorded only once the order is found locally, so a push for an order
                // that is not found is broadcast again each time it arrives.
                Object orderRec = OrderServingClient.getOrderById(currentOid);
                if (orderRec != null) {
                    lastDispatchedOid = currentOid;
                }
            }
        }
        return msg;
    }

}
