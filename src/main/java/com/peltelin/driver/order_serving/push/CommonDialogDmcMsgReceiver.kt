/*
 * Handles push messages of type 991008 and, in the pick-up scene, parses their JSON into an
 * intercept model and passes it to ArrivedInterceptUtil. Each message is logged first. It is then
 * dropped if the body is missing, no order is cached, or its orderId doesn't contain the current
 * order id. It is also dropped if the order disables arrival interception, or if the JSON is empty
 * or fails to parse.
 */
package com.peltelin.driver.order_serving.push

import bh.DmcMsgReceiver
import ch.DmcMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil

/**
 * 行程中Dialog弹框接收器
 */
class CommonDialogDmcMsgReceiver : DmcMsgReceiver<CommonDialogDmcResultMsg> {
    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991008)
    }

    override fun onReceived(dmcMsg: DmcMessage<CommonDialogDmcResultMsg>) {
        AppLogger.getInstance().info("CommonDialogDmcMsgReceiver -> ", "msgType = " + targetMsgTypes + ", data = " + dmcMsg.msgBody)
        val body = dmcMsg.msgBody ?: return
        val currentOrder = OrderCache.getInstance().currentOrder ?: return
        // Matching is by substring: a body orderId of "A1,B2" passes for current order "B2".
        if (TextUtil.isEmpty(body.orderId) || body.orderId?.contains(currentOrder.mOrderId) != true) {
            return
        }
        // Only SCENE_TYPE_PICK_UP acts; other scene values are ignored.
        when (body.sceneType) {
            CommonDialogShowSceneType.SCENE_TYPE_PICK_UP -> {
                if (!currentOrder.isArrivedInterceptEnabled) {
                    return
                }
                val model = parseIntercept(body.interceptJson) ?: return
                ArrivedInterceptUtil.interceptArrived(model)
            }
            else -> {}
        }
    }

    private fun parseIntercept(json: String?): InterceptModel? {
        if (TextUtil.isEmpty(json)) {
            return null
        }
        // Any parse error is swallowed and yields null, so malformed JSON silently skips
        // interception.
        try {
            return Gson().fromJson(json, InterceptModel::class.java)
        } catch (e: Throwable) {
        }
        return null
    }
}
