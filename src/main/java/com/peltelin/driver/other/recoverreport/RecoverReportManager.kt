/*
 * Records which serving orders were in progress so that a later launch can report an app
 * termination. updateCacheByIntoCharge merges the ids of OrderCache's serving orders into the
 * comma-joined oids held by ServingRecoverStorage. It also stores the current order's travelId and
 * a timestamp in seconds. reportTerminate sends those stored values as a tracking event and then
 * starts RecoverTimer, which keeps refreshing the stored timestamp. Both methods return early
 * unless RecoverReportConfig is enabled, and all shared state lives in ServingRecoverStorage.
 */
package com.peltelin.driver.other.recoverreport

import protect.SafeProtect
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.ReportConfig
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

object RecoverReportManager {

    const val TAG = "RecoverReportManager -> "

    /**
     * 缓存当前服务中订单的 oids、travelId 和时间戳
     */
    @SafeProtect
    @JvmStatic
    fun updateCacheByIntoCharge() {
        val enabled = RecoverReportConfig.isEnabled()
        if (!enabled) {
            AppLogger.getLogger().info(TAG, "updateCacheByIntoCharge apollo == false")
            return
        }
        val servingOrders = OrderCache.getInstance().servingOrders
        if (servingOrders.isNullOrEmpty()) {
            AppLogger.getLogger().info(TAG, "updateCacheByIntoCharge serving order is empty")
            return
        }

        var oids: String = ServingRecoverStorage.getOids()
        // Splitting an empty stored string yields one empty element, so no real order id matches
        // and every serving order counts as new.
        val storedOids: List<String> = oids.split(",")
        val travelId: String = ServingRecoverStorage.getTravelId()

        // 判断内存中，是不是有新的订单内容，有的话存新的订单id
        var needUpdate = false
        for (nOrderInfo in servingOrders) {
            val oid: String = nOrderInfo.mOrderId
            // Exact match against each id in the comma-joined string.
            if (!storedOids.contains(oid)) {
                needUpdate = true
                break
            }
        }

        if (!needUpdate) {
            AppLogger.getLogger().info(TAG, "updateCacheByIntoCharge current all order already exist")
            return
        }

        val currentOrder = OrderCache.getInstance().currentOrder
        val currentTravelId = currentOrder?.travelId
        // An empty stored travelId, or a missing current order, never counts as the same, so oids
        // are replaced rather than appended.
        val travelIdSame = !TextUtil.isEmpty(travelId) && travelId == currentTravelId
        /**
         * 1：travelId 一样，oids 不一样，需要在原有 oids 内容上，新加订单id
         * 2：travelId 不一样，oids 就该取当前最新的订单id
         */
        oids = if (travelIdSame) {
            // Same travel: stored "A,B" with serving B and C gives "A,B,C"; ids no longer serving
            // are kept.
            buildString {
                append(oids)
                servingOrders.forEach {
                    if (!storedOids.contains(it.mOrderId)) {
                        append(",").append(it.mOrderId)
                    }
                }
            }
        } else {
            // Different travel: earlier ids are dropped, so serving A and C become "A,C".
            servingOrders.joinToString(",") {
                it.mOrderId
            }
        }
        // Seconds since the epoch, the same unit RecoverTimer writes and reportTerminate sends.
        val lastTime: Long = System.currentTimeMillis() / 1000

        ServingRecoverStorage.setOids(oids)
        ServingRecoverStorage.setTravelId(currentTravelId)
        ServingRecoverStorage.setLastKillTimestamp(lastTime)

        AppLogger.getLogger().info(TAG, "更新本地缓存信息（进送驾态）：oids = $oids, travelId = $currentTravelId, lastTime = $lastTime")
    }

    /**
     * app杀死，上报
     */
    @SafeProtect
    @JvmStatic
    fun reportTerminate() {
        val enabled = RecoverReportConfig.isEnabled()
        if (!enabled) {
            return
        }

        // The timer starts whenever reporting is enabled, even when no oids were stored.
        if (ReportConfig.getInstance().isReportEnabled) {
            val oids: String = ServingRecoverStorage.getOids()
            if (!TextUtil.isEmpty(oids)) {
                val map = HashMap<String, Any>()
                map["oid"] = oids
                // The latest seconds value written here or by RecoverTimer, or 0 if none was ever
                // stored.
                map["lastkill_timestamp"] = ServingRecoverStorage.getLastKillTimestamp()
                map["launch_timestamp"] = System.currentTimeMillis() / 1000

                EventTracker.getInstance().trackEvent("hh_driver_terminate_app_bt", map)
                AppLogger.getLogger().info(TAG, "上报：oids = $oids, lastTime = ${map["lastkill_timestamp"]}")
            }

            // 开启定时器
            RecoverTimer.startTimer()
        }
    }
}
