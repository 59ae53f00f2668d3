/*
 * Sends a passenger's departure change to the server and, on a successful reply, applies it to the
 * cached serving order. requestModifyDeparture calls ModifyDepartureBiz, and a reply with errno 0
 * and non-null data goes to handleModifyResult. That method checks that the current order is
 * running, has status 1 or below and has the same id. It then overwrites the order's pickup
 * fields, plays the reply's TTS and broadcasts the model. Receivers of the broadcast read it back
 * with parseModifyResult, which uses the same extra key.
 */
package com.peltelin.driver.order_serving.modifydeparture

import android.content.Intent
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.modifydeparture.api.ModifyDepartureBiz
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 *  修改上车点处理
 */
object ModifyDepartureHelper {

    const val TAG = "ModifyDepartureHelper -> "

    private const val BUNDLE_DATA_MODIFY_DEPARTURE = "bundle_data_modify_departure"

    // 乘客修改出发地 action
    const val ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT = "action_departure_modified_by_passenger"

    /**
     * Id of the last TTS task started by playTts; -1 means none has been started, so there is
     * nothing to cancel.
     */
    private var mTtsTaskId: Int = -1

    @JvmStatic
    fun requestModifyDeparture(msg: ModifyDepartureMsg?) {
        if (msg == null) {
            return
        }
        ModifyDepartureBiz().updateDeparture(msg.modifyParams, msg.orderId, object :
            NetRequestCallback<ModifyDepartureResultModel> {
            override fun onReceiveResponse(
                text: String?,
                model: ModifyDepartureResultModel?
            ) {
                // Replies with a non-zero errno or without data are dropped here with no log; only
                // onReceiveError logs anything.
                if (model != null && model.data != null && model.errno == 0) {
                    ModifyDepartureHelper.handleModifyResult(model)
                }
            }

            override fun onReceiveError(text: String?, errResponse: BaseNetResponse?) {
                AppLogger.getLogger()
                    .info(TAG, "onRequestModifyDeparture error = ${errResponse?.errno}")
            }
        })
    }

    @JvmStatic
    fun parseModifyResult(intent: Intent): ModifyDepartureResultModel? {
        val serializableExtra = intent.getSerializableExtra(BUNDLE_DATA_MODIFY_DEPARTURE)
        // Returns null when the extra is missing or of another type, so receivers must handle a
        // null result.
        if (serializableExtra is ModifyDepartureResultModel) {
            return serializableExtra
        }
        return null
    }

    /**
     * 发送修改上车点结果广播
     */
    private fun sendModifyDepartureResultBroadcast(model: ModifyDepartureResultModel?) {
        BroadcastUtil.sendBroadcast(
            ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT,
            { it.putExtra(BUNDLE_DATA_MODIFY_DEPARTURE, model) },
        )
    }

    /**
     * 处理修改上车点的结果
     */
    private fun handleModifyResult(model: ModifyDepartureResultModel?) {
        val runningOrder = OrderCache.getInstance().servingCurrentOrder
        if (runningOrder != null && !runningOrder.isOrderEnded()) {
            // Only orders with an mStatus of 1 or below take the change; for example, status 2 is
            // logged and ignored.
            if (runningOrder.mStatus > 1) {
                AppLogger.getLogger()
                    .info(TAG, "onReceiveResponse -> runningOrder orderStatus = ${runningOrder.mStatus}, not getPassenger")
                return
            }
            if (!TextUtil.isSameOrderId(model?.data?.orderId, runningOrder.mOrderId)) {
                AppLogger.getLogger().info(TAG, "onReceiveResponse -> orderId not same")
                return
            }
            // 更新数据
            val data = model?.data
            if (data != null) {
                // Missing coordinates fall back to 0.0 instead of keeping the old values, while
                // the address and POI id are copied even when they are null.
                runningOrder.mFromLat = data.fromLat ?: 0.0
                runningOrder.mFromLng = data.fromLng ?: 0.0
                runningOrder.mFromAddr = data.fromAddr
                runningOrder.mFromPoiId = data.fromPoiId
            }
            // TTS 播报

            playTts(model?.data?.tts)

            // 发送广播
            sendModifyDepartureResultBroadcast(model)

        } else {
            AppLogger.getLogger().info(TAG, "onReceiveResponse -> runningOrder is null or finished")
        }
    }

    private fun playTts(tts: String?) {
        if (TextUtil.isEmptyText(tts)) {
            return
        }
        // The previous task is cancelled first, so a quick second change cancels the earlier
        // announcement before the new one starts.
        if (mTtsTaskId != -1) {
            BusinessHelper.getInstance().cancelTts(mTtsTaskId)
        }
        mTtsTaskId = BusinessHelper.getInstance().playTts(tts, 3)
    }

}
