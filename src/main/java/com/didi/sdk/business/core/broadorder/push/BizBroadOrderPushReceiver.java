/*
 * Handles a new-order push by parsing the JSON into a BroadOrder. On success it records the
 * receipt in the shared BroadOrderConfig, sends a tracking event, logs the order and hands it to
 * BroadOrderManager. When parsing yields null it clears the config's records instead, and a null
 * payload is ignored.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhBroadOrderDiPushListener;

import org.json.JSONObject;

public class BizBroadOrderPushReceiver extends HhBroadOrderDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrder order = BroadOrder.fromJson(jsonObject);
            BroadOrderConfig config = BroadOrderManager.getInstance().getConfig();
            if (order != null) {
                config.recordOrderReceived();

                // The serial and dispatch flags are sent as 1 or 0, next to the order id, order
                // number and pull type.
                BroadOrderBizOmegaUtil.trackBroadcastNewOrder(
                        order.getOrderId(),
                        order.getOrderNo(),
                        order.mIsSerial ? 1 : 0,
                        order.mIsZhipaiOrder ? 1 : 0,
                        order.mPullType);

                AppLogger.getLogger().log("broadOrder Received: " + order.toString());

                BroadOrderManager.getInstance().handleNewOrder(order);
            } else {
                config.clearRecords();
            }
        }
    }
}
