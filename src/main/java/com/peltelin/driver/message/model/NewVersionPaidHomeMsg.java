/*
 * Turns a driver payment push message from JSON into a message object, stamps it with the current
 * user's uid and tells local listeners about the payment through an "ACTION_GET_PAYMENT" broadcast
 * carrying the order id, pay status and status text. The static lastOid shared by all calls
 * suppresses repeat broadcasts for an order once that order is known to OrderServingClient.
 * Messages with an empty oid are broadcast on every call.
 */
package com.peltelin.driver.message.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LogApi;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.util.TextUtil;

import w80.AppContext;

/**
 * 新版司机付款消息
 */

public class NewVersionPaidHomeMsg extends HomeMsg {
    /**
     * Order id of the last payment that was broadcast for an order found in OrderServingClient; it
     * starts empty and is shared by every parse.
     */
    public static String lastOid = "";

    @SerializedName("pay_status")
    public int mPayStatus = 1;
    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    public static NewVersionPaidHomeMsg fromJson(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        NewVersionPaidHomeMsg homeMsgPaid = gson.fromJson(data, NewVersionPaidHomeMsg.class);
        // Gson returns null for an empty JSON string, so callers must handle a null result as well
        // as JsonSyntaxException.
        if (homeMsgPaid == null) {
            return null;
        }
        homeMsgPaid.mUid = UserInfoApi.getInstance().getUid();
        String oid = homeMsgPaid.mOid;
        LogApi.getLogger().info("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + oid);
        // The match ignores case: with lastOid "A1", a message for "a1" is skipped, while an empty
        // oid always broadcasts.
        if (TextUtil.isEmpty(oid) || !oid.equalsIgnoreCase(lastOid)) {
            Intent intent = new Intent("ACTION_GET_PAYMENT");
            intent.putExtra("params_oid", oid);
            intent.putExtra("params_pay_status", homeMsgPaid.mPayStatus);
            String payStatusText = homeMsgPaid.mPayStatusText;
            // When the server sends no status text, the receiver gets the app's localized trip-end
            // payment string instead.
            intent.putExtra("params_pay_type_txt", TextUtil.isEmpty(payStatusText) ?
                    TextUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_trip_end_order_pay) : payStatusText);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
            // lastOid moves only for orders held locally, so a payment for an unknown order is
            // broadcast again on the next message.
            if (OrderServingClient.getOrderById(oid) != null) {
                lastOid = oid;
            }
        }
        return homeMsgPaid;
    }
}
