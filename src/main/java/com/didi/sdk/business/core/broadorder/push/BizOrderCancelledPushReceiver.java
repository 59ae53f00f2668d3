/*
 * Handles an order-cancelled push by parsing it into a BroadOrderResultCancelled, logging it and
 * posting it to the cache that BroadOrderManager shares with the order view model.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderCancelledDiPushListener;

import org.json.JSONObject;

public class BizOrderCancelledPushReceiver extends HhOrderCancelledDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderResultCancelled cancelled = BroadOrderResultCancelled.fromJson(jsonObject);
            // A null payload or an unparseable result is dropped without touching
            // BroadOrderConfig, unlike the new-order and strive-fail receivers.
            if (cancelled != null) {
                AppLogger.getLogger().log("broadOrder cancelled Received -> " + cancelled.toString());
                BroadOrderManager.getInstance().getCache().postResultOrderCanceledFromPush(cancelled);
            }
        }
    }
}
