/*
 * Applies a destination or stopover change to the cached current order, either from a type-54 push
 * or from a successful update reply. Both paths require a current order that is non-null and not
 * illegal. Each then turns its input into a result model and drops it unless the model's oid
 * equals the current order's id. applyResult copies the new destination onto the order only when
 * the model is accepted, and it broadcasts the model in every case.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class ModifyDestResultPushMsgParser extends AbsModifyDestPushMsgParser {

    public static final String LOG_TAG = "ModifyDestResultPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 54;
    }

    @Override
    public void handlePushMsg(String data) throws Exception {
        super.handlePushMsg(data);
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isIllegal()) {
            AppLogger.getInstance().warn(LOG_TAG + "Failed to handlePushMsg.(current currentOrder is illegal)");
            return;
        }
        ModifyDestinationResultModel result = ModifyDestinationResultModel.parse(data);
        // parse returns null on bad JSON and marks every push as accepted, so a matching push
        // always overwrites the destination.
        if (result == null || !TextUtils.equals(result.oid, currentOrder.mOrderId)) {
            AppLogger.getInstance().warn(LOG_TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }
        applyResult(currentOrder, result);
    }

    @Override
    public void onUpdateReplySucceed(ModifyDestinationReplyResponse response) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isIllegal()) {
            AppLogger.getInstance().warn(LOG_TAG + "cancel updateDestinationReply on Succeed. (currentOrder is illegal)");
            return;
        }
        ModifyDestinationResultModel model = ModifyDestinationResultModel.fromReply(response);
        // fromReply never returns null, so no null check is needed here. A reply whose status is
        // not 1 still passes this check and is broadcast as rejected.
        if (!TextUtils.equals(model.oid, currentOrder.mOrderId)) {
            AppLogger.getInstance().warn(LOG_TAG + "cancel updateDestinationReply on Succeed. (orderId mismatch)");
            return;
        }
        applyResult(currentOrder, model);
    }

    public final void applyResult(NOrderInfo currentOrder, ModifyDestinationResultModel model) {
        if (model.isAccept) {
            currentOrder.mToLat = model.toLat;
            currentOrder.mToLng = model.toLng;
            currentOrder.mToAddr = model.toAddress;
            currentOrder.mToPoiId = model.toPoiId;
            // The old stopover list is replaced as a whole. On the push path the list is null when
            // stopover_points_str was empty or had no entries, which clears existing stopovers.
            currentOrder.stopoverPoints = model.stopoverPoints;
            ModifyDestinationHelper.logDestination(model.oid);
        }
        ModifyDestinationHelper.broadcastResult(model);
    }
}
