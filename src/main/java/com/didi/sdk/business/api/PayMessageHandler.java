package com.didi.sdk.business.api;

import android.content.Intent;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.squareup.wire.Wire;

/**
 * Hands a pay push to the pages: the "got payment" broadcast (ACTION_GET_PAYMENT) with the order,
 * status 1 (paid) and the push's text, which the trip end page refreshes on; and the push as a home
 * message (HHHomeMsg.fromPayReq) into the home message store, whose insert lights home's message dot.
 */
public final class PayMessageHandler {

    public static final String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";

    private static final PayMessageHandler INSTANCE = new PayMessageHandler();

    private PayMessageHandler() {
    }

    public static PayMessageHandler getInstance() {
        return INSTANCE;
    }

    public void handle(DriverMsgPayReq msg) {
        Intent intent = new Intent(ACTION_GOT_PAYMENT);
        intent.putExtra("params_oid", Wire.get(msg.oid, DriverMsgPayReq.DEFAULT_OID));
        intent.putExtra("params_pay_status", 1);
        intent.putExtra("params_pay_type_txt", Wire.get(msg.text, DriverMsgPayReq.DEFAULT_TEXT));
        BroadcastUtil.sendBroadcast(intent);
        HHHomeMsg homeMsg = HHHomeMsg.fromPayReq(msg);
        if (homeMsg != null) {
            HHHomeMsgDb.getInstance().insertMsg(homeMsg);
        }
    }
}
