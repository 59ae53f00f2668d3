/*
 * Listens for app state changes and, when the state becomes 1 (logged as ACTIVE), waits one second
 * and then restores what the user should see. An active serving order is refreshed first. The
 * broadcast-order cache is consulted only when there is no active serving order, or when a pending
 * order exists. Any other state is only logged.
 */
package com.didi.sdk.business.core.broadorder

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.OrderContext
import com.didi.sdk.business.api.OrderTrackRecord
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil
import com.didi.sdk.tools.utils.Schedulers
import dh.ServingManager

class BroadOrderRecovery : AppStateManager.AppStateListener {

    companion object {
        const val TAG: String = "BroadOrderRecovery"
    }

    override fun onAppStateChanged(state: Int) {
        if (state == 1) {
            AppLogger.getLogger().info(TAG, "onAppStatChanged to ACTIVE")
            // Once back in foreground, resume the serving order page or re-show the cached broadcast order
            Schedulers.runDelayed({
                val servingManager = ServingManager.getInstance()
                val servingOrderInfo = servingManager.getServingService().getServingOrderInfo()
                // Refreshing the serving page needs both an active serving order and no pending
                // order; the tracking call is made before the update notification.
                if (servingOrderInfo != null && servingOrderInfo.isOrderActive() && !servingManager.hasPendingOrder()) {
                    BroadOrderTechOmegaUtil.startOrderServingPageTrack(servingOrderInfo.orderId)
                    servingManager.getServingOrderUpdater()
                        .notifyOrderUpdated(servingOrderInfo.orderId)
                } else {
                    val manager = BroadOrderManager.getInstance()
                    // The cached broadcast order is skipped when the current order's id is already
                    // in OrderTrackRecord.
                    if (manager.hasOrder() && !OrderTrackRecord.getInstance().contains(OrderContext.getCurrentOrder().orderId)) {
                        val broadOrder: BaseBroadOrder? = manager.getCache().order
                        // A null cached order is not treated as expired, so it falls through to
                        // processOrderToBeShown.
                        if (broadOrder != null && broadOrder.isExpired()) {
                            AppLogger.getLogger().info(
                                TAG,
                                "check broadOrder cache when enter foreground, cache is expired, post canceled"
                            )
                            manager.getCache()
                                .postResultOrderCanceledFromApi(BroadOrderStriveResult(broadOrder.oid))
                        } else {
                            // This reads the cache again rather than reusing broadOrder.
                            manager.processOrderToBeShown(manager.getCache().order)
                        }
                    }
                }
            }, 1000L)
            return
        }
        AppLogger.getLogger().info(TAG, "onAppStatChanged to INACTIVE")
    }
}
