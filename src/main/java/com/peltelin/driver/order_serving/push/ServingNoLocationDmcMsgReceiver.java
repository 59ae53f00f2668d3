package com.peltelin.driver.order_serving.push;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import bh.DmcMsgReceiver;
import ch.DmcMessage;

/**
 * Receives the server's "no location during the order" DMC push (type 991009, the serving pushes'
 * range beside the dialog 991008 and recommended passenger 991010 pushes) and speaks its text to
 * the driver while the order it names is the current one.
 */
public class ServingNoLocationDmcMsgReceiver implements DmcMsgReceiver<ServingNoLocationDmcMsg> {

    public static final int MSG_TYPE = 991009;

    @Override
    public int[] getTargetMsgTypes() {
        return new int[]{MSG_TYPE};
    }

    @Override
    public void onReceived(DmcMessage<ServingNoLocationDmcMsg> dmcMsg) {
        ServingNoLocationDmcMsg body = dmcMsg.msgBody;
        if (body == null || TextUtils.isEmpty(body.text)) {
            return;
        }
        NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
        if (current == null || !TextUtils.equals(current.mOrderId, body.orderId)) {
            AppLogger.getInstance().warn("ServingNoLocationDmcMsgReceiver", "not the current order: " + body.orderId);
            return;
        }
        BusinessHelper.getInstance().playTts(body.text, 3);
    }
}
