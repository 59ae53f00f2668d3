package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Handles mode-111 pushes that ask the driver about a destination or stopover change.
 *
 * This parser only owns the current-order guard checks and the oid match; the request itself
 * is handed to {@link ModifyDestinationHelper}.
 */
public class RequestModifyDestPushMsgParser extends AbsModifyDestPushMsgParser {

    public static final String LOG_TAG = "RequestModifyDestPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 111;
    }

    @Override
    public void handlePushMsg(String data) throws Exception {
        super.handlePushMsg(data);

        // Gate 1: there must be a valid current order.
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // Without a legal current order there is nothing to ask the driver about, so the push is
        // dropped.
        if (currentOrder == null || currentOrder.isIllegal()) {
            AppLogger.getInstance().warn(LOG_TAG + "Failed to handlePushMsg.(current order is illegal)");
            return;
        }

        // Gate 2: decode the payload and confirm it targets the current order.
        RequestModifyDestinationModel requestModel = RequestModifyDestinationModel.parse(data);
        // A null model means the payload failed to parse; a mismatched oid means the push targets
        // a different order.
        if (requestModel == null || !TextUtils.equals(requestModel.oid, currentOrder.mOrderId)) {
            AppLogger.getInstance().warn(LOG_TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }

        // Hand off to the helper.
        ModifyDestinationHelper.broadcastRequest(requestModel);
    }
}
