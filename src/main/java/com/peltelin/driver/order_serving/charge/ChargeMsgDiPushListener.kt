/*
 * Turns a realtime fee push into an NOrderRealTimeFee and passes it to ChargeReceiverManager.
 * onPush reads the order id first and drops pushes that have none. It then stores the plutus data
 * in OrderCache under that id and parses the total fee. Any exception along the way is logged, and
 * the notification is skipped.
 */
package com.peltelin.driver.order_serving.charge

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtil
import com.squareup.wire.Wire

class ChargeMsgDiPushListener : OrderFeeDiPushListener() {

    /**
     * 接收到服务器回传的实时计费推送信息的回调
     *
     * @param msg 从服务器推送过来的实时计费信息
     */
    override fun onPush(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val result = NOrderRealTimeFee()

        try {
            val oid = Wire.get(msg.oid, "")
            result.mOrderId = oid
            if (StringUtil.isEmpty(oid)) {
                return
            }

            val timestamp =
                Wire.get(msg.timestamp, OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP).toInt()
            result.mTimeStamp = timestamp
            val plutusData = Wire.get(msg.plutus_data, "")
            // The plutus data is cached before the fee is parsed, so it is kept even when a
            // malformed total fee later aborts the notification.
            OrderCache.getInstance().setPlusData(oid, plutusData)

            var totalFee = Wire.get(msg.total_fee, "")
            if (StringUtil.isEmpty(totalFee)) {
                totalFee = "0"
            }

            result.mTotalFeeRawString = totalFee
            AppLogger.getLogger().debug(
                "ChargeMsgDiPushListener ->  getFee >>tottal= "
                        + result.mTotalFeeRawString + " , OrderID=  "
                        + result.mOrderId
            )
            result.mTotalFee = totalFee.toDouble()
            ChargeReceiverManager.notifyFeeUpdated(result)
        } catch (e: Exception) {
            AppLogger.getLogger().error(
                "ChargeMsgDiPushListener -> failed to parse realtime fee. ",
                e
            )
        }
    }
}
