/*
 * Routes a broad order either into the serial-order view shown over an ongoing trip or into the
 * normal order and serving pages. The companion methods do all the work. mergeBroadOrderInfo fills
 * missing response fields from the nested order, and processBroadOrderToBeShown decides what to
 * display. processBroadOrder, on acceptance, either records the serial oid on the serving state
 * and fetches an order card, or opens the serving page. Serial handling continues only while the
 * serving page has type 4, and results reach the view through broadcasts carrying either the order
 * or just its oid.
 */
package com.didi.sdk.business.core.broadorder

import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.OrderNotifier
import com.didi.sdk.business.api.OrderRouter
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.ScreenLightManager
import dh.ServingManager

public class FlavorBroadOrderManager {

	companion object {
		private const val TAG = "FlavorBroadOrderManager"

		@JvmStatic
		fun mergeBroadOrderInfo(broadOrderPullResponse: BroadOrderPullResponse): BroadOrderPullResponse {
			// Copies the end-off scene from the nested order only when the top-level value is zero
			// or negative, so 0 with a nested 3 becomes 3, while 2 stays 2. The response is
			// changed in place and the same instance is returned.
			if (broadOrderPullResponse.mEndOffScene <= 0 && broadOrderPullResponse.mBroadOrder != null) {
				broadOrderPullResponse.mEndOffScene = broadOrderPullResponse.mBroadOrder.mEndOffScene
			}

			// Intercept page info is taken from the nested order only when absent at the top
			// level, so an existing value is never overwritten.
			if (broadOrderPullResponse.mInterceptPageInfo == null && broadOrderPullResponse.mBroadOrder != null) {
				broadOrderPullResponse.mInterceptPageInfo = broadOrderPullResponse.mBroadOrder.mInterceptPageInfo
			}
			return broadOrderPullResponse
		}

		/**
		 * Shows the serial view for a serial order while serving, otherwise shows the order page
		 *
		 * @param broadOrder the passenger’s trip
		 */
		@JvmStatic
		fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
			    // The wake lock is acquired before either branch, so it is taken even when the
			    // serial path returns early below.
			    ScreenLightManager.getInstance().acquireWakeLock(16);
				if(broadOrder.isSerialOrder()){
					val page = ServingManager.getInstance().getServingState().getPage()
					// Without a serving page of type 4, the serial order is dropped: the manager's
					// cache is cleared and nothing is broadcast.
					if(page == null || page.type != 4){
						BroadOrderManager.getInstance().getCache().clear()
						return
					}
					var bundle = Bundle()
					bundle.putSerializable("param_serial_broad_order", broadOrder)
					BroadcastUtil.sendBroadcast("action_serial_view_show", {intent: Intent -> intent.putExtras(bundle)})
				}else{
					// Non-serial orders open the order page for the current page type.
					OrderRouter.getInstance().showOrderPage(PageRouter.getInstance().getPageType())
				}
		}

		/**
		 * The process after the passenger order is accepted to determine whether to
		 * get into the serial interface
		 *
		 * @param broadOrder the passenger’s trip
		 */
		@JvmStatic
		fun processBroadOrder(broadOrder: BroadOrder) {
			val isSerialOrder = broadOrder.isSerialOrder

			// serial order, with the service check off or an order already in progress
			if (isSerialOrder && (!BroadOrderBusinessService.getInstance().isEnabled()
						|| ServingManager.getInstance().hasOrderInProgress())) {
				// Same page-type check as in processBroadOrderToBeShown, but on failure here the
				// cache is left untouched and no card is requested.
				val page = ServingManager.getInstance().getServingState().getPage()
				if(page == null || page.type != 4){
					return
				}
				// got the broad the oid
				val serialOid: String = broadOrder!!.getOrderId()
				// update the oid on ServingPage
				saveSerialOid(serialOid);
				// The serving state already holds the serial oid before this request, so it keeps
				// that oid even if the card request fails.
				requestOrderCard(broadOrder)
			} else {
				// play order select voice
				BroadOrderManager.getInstance().playGuideTtsAndShowNotification(
					broadOrder, R.raw.hh_broadorder_accept_succeed
				)
				// track the serving page oid
				BroadOrderTechOmegaUtil.startOrderServingPageTrack(broadOrder!!.mOid)
				// top speed info for the serving page
				val bundle: Bundle? = Bundle()
				bundle!!.putParcelable(
					"topSpeed", TopSpeedInfo(broadOrder.mOid, broadOrder.mPushToken, 4)
				)
				// turn to ServingPage
				ServingManager.getInstance().getServingService().open(
					broadOrder.mOid, false, bundle, null
				)
				// Listeners are told the order was taken only after the serving page open call
				// returns.
				OrderNotifier.getInstance().notifyOrderTaken(broadOrder.mOid)
			}
		}

		@JvmStatic
		private fun saveSerialOid(serialOid: String) {
			// update the oid on ServingPage
			val oldOid = ServingManager.getInstance().getServingState().getOid()
			// updateOid receives the current oid together with the new one, so the serial oid
			// replaces whatever oid the serving state held.
			ServingManager.getInstance().getServingState().updateOid(oldOid, serialOid)
		}

		/**
		 * request order card data
		 * @param order the passenger’s trip
		 */
		@JvmStatic
		private fun requestOrderCard(order: BroadOrder){
			val oid = order.getOrderId()
			val pushToken = order.getPushToken()
			// Pull type is read here so the order in a successful card response can be given the
			// same pull type as the accepted one.
			val pullType = order.getPullType()
			BroadOrderBiz.requestOrderCard(
				oid, 4, pushToken,
				object : NetRequestCallback<NOrderCardResponse?> {
					override fun onReceiveResponse(requestId: String?, response: NOrderCardResponse?) {
						AppLogger.getLogger().info("FlavorBroadOrderManagerserial dOrderCard response successfully")
						// A null response, a nonzero errno or missing data falls back to
						// broadcasting only the oid on the received-view action, with no full
						// order attached.
						if (response == null || response.errno != 0 || response.data == null) {
							BroadcastUtil.sendBroadcast("action_serial_received_view_show",
								{ intent: Intent -> intent.putExtra("param_serial_strive_oid", oid) })

							AppLogger.getLogger().info("FlavorBroadOrderManagerserial gopick ResponseOrderCard onReceiveResponse data error------")
						} else {
							val bundle = Bundle()
							val broadOrder = response.data
							broadOrder!!.mPullType = pullType
							bundle.putSerializable(
								"param_serial_broad_order",
								broadOrder
							)
							BroadcastUtil.sendBroadcast("action_serial_view_show",
								{ intent: Intent -> intent.putExtras(bundle) })
						}
					}

					// A network error takes the same oid-only fallback as a bad response.
					override fun onReceiveError(requestId: String?, errorMsg: BaseNetResponse) {
						BroadcastUtil.sendBroadcast("action_serial_received_view_show",
							{ intent: Intent -> intent.putExtra("param_serial_strive_oid", oid) })
						AppLogger.getLogger().info("FlavorBroadOrderManagerserial dOrderCard response error")
					}
				}
			)
		}
	}
}
