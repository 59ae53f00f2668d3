/*
 * Parses a pay-request push message from JSON with Gson and tells the rest of the app about its
 * payment state through a local broadcast. The static lastOid holds the last order id that was
 * broadcast and also found in OrderServingStore. A later message for that same id, compared
 * ignoring case, is parsed but not broadcast again. Messages with an empty id, or for orders the
 * store does not know, are broadcast every time.
 */
package com.peltelin.driver.msg_new.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContext;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingStore;
import com.peltelin.driver.util.StringUtils;

public class NewVersionPaidHomeMsg extends HomeMsg {

    /**
     * Shared by every call. It starts empty and is set only after a broadcast whose order exists
     * in OrderServingStore.
     */
    private static String lastOid = "";

    @SerializedName("pay_status")
    public int mPayStatus = 1;

    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    public static NewVersionPaidHomeMsg parsePaidMsg(String json) throws JsonSyntaxException {
        Gson gson = new Gson();
        NewVersionPaidHomeMsg msg = gson.fromJson(json, NewVersionPaidHomeMsg.class);
        if (msg != null) {
            msg.mUid = DriverInfoProvider.getInstance().getUid();
            String orderId = msg.mOid;
            AppLogger.getInstance().info("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + orderId);
            // Example: if lastOid is "A1" and the message oid is "a1", no broadcast is sent. An
            // empty oid skips the comparison and always broadcasts.
            if (StringUtils.isEmpty(orderId) || !orderId.equalsIgnoreCase(lastOid)) {
                Intent intent = new Intent("ACTION_GET_PAYMENT");
                intent.putExtra("params_oid", orderId);
                intent.putExtra("params_pay_status", msg.mPayStatus);
                String payTxt = msg.mPayStatusText;
                // When the server sends no status text, the receiver gets a text from string
                // resources instead.
                intent.putExtra("params_pay_type_txt", StringUtils.isEmpty(payTxt) ? StringUtils.getString(AppContext.getContext(), R.string.hh_main_trip_end_order_pay) : payTxt);
                LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
                if (OrderServingStore.findOrder(orderId) != null) {
                    lastOid = orderId;
                }
            }
        }
        return msg;
    }
}
