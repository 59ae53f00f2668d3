/*
 * Runs the serving flow for one carpool travel, choosing which of the travel's cached orders the
 * driver serves and moving the state machine to that order's serving status. Statuses 1, 2 and 4
 * are bound to the get-passenger, seat-wait and send-passenger states. A route-plan fetch ends in
 * choseOrderByRoutePlan, which either keeps the current order and syncs the state from its cached
 * copy, or makes the first route-plan order current. Broadcasts trigger route-plan refreshes,
 * order-status checks or an arrive action. Status responses flag illegal orders, which are removed
 * and rebroadcast as status errors; the OrderCache singleton's current order is the shared state.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.OrderServingClient
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.statecontroller.SeatWaitPassengerState
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.StringUtil

class CarpoolServingController(context: FragmentActivity) : BaseServingController(context) {

  private val requestHttpBiz = RequestHttpBiz();

  /**
   * Every action is ignored while no current order is cached; if the current order's travel has
   * lost all its cached orders, serving is reset before any action is handled.
   */
  private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val orderInfo = OrderCache.getInstance().currentOrder ?: return
      if(StringUtil.isEmpty(intent.action)){
        return
      }

      // isTravelOrderValid also returns true for an empty travelId, so only a non-empty travel
      // with zero cached orders resets here.
      if(!isTravelOrderValid(orderInfo.travelId)){
        resetServing()
        return
      }
      val oid = intent.getStringExtra("params_oid")
      AppLogger.getLogger()
          .info("CarpoolServingController mReceiver state = " + intent.action + "\uff0c status = " + orderInfo.mStatus)
      when(intent.action){
        "action.query.orderstate" -> {
          queryOrderState(orderInfo)
        }
        "action_order_change_route", "action_route_plan_query", "action_order_finish_success" -> {
          requestRoutePlan()
        }
        "action_order_canceled_by_driver", "action_order_cancel_by_passenger", "action_order_status_error" -> {
          // Cancel and error broadcasts for another order of the travel only refresh the passenger
          // card; only one for the current order re-plans the route.
          if (StringUtil.isEmpty(oid)) {
            return
          }
          if (!oid.equals(orderInfo.mOrderId)) {
            BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
            return
          }
          requestRoutePlan()
        }
        "action_order_bottom_click" -> {
          // The bottom button forwards an arrive with a null argument to whichever state is
          // active, if any.
          val activeState = stateManager.currentState()
          activeState?.arrive(null)
        }
      }
    }
  }

  override fun startServing(intent: Intent?) {
    super.startServing(intent)

    AppLogger.getLogger().info("CarpoolServingController startServing")
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    requestRoutePlan()

    if (OrderCache.getInstance().hasActiveOrderByTravel(orderInfo.travelId)) {
      ServingUtil.showOrderStatus(orderInfo)
    }
    if (hasUnfinishedOrder()) {
      // While any order of the travel is below status 4, location is polled every 1000 ms.
      LocationProvider.getInstance().interval = 1000L
      ServingUtil.dismissAllDialogs()
    }
    registerReceivers()
  }

  private fun doGoNextState(toStatus: Int) {
    AppLogger.getLogger().info("CarpoolServingController realGoNextState")
    stateManager.goToState(toStatus, null, buildOrderBundle())
    // Example: moving to status 4 when every order of the travel has status 4 or higher hides the
    // loading indicator; if one order is still at status 2 it stays.
    if (toStatus == 4 && !hasUnfinishedOrder()) {
      ServingUtil.hideLoading()
    }
  }

  override fun registerReceivers() {
    val intentFilter = IntentFilter()
    intentFilter.addAction("action_order_bottom_click")
    intentFilter.addAction("action_order_canceled_by_driver")
    intentFilter.addAction("action_order_cancel_by_passenger")
    intentFilter.addAction("action_order_finish_success")
    intentFilter.addAction("action_order_status_error")
    intentFilter.addAction("action.query.orderstate")
    intentFilter.addAction("action_route_plan_query")
    intentFilter.addAction("action_order_change_route")
    BroadcastUtil.registerReceiver(mReceiver, intentFilter)
  }

  override fun unregisterReceivers() {
    BroadcastUtil.unregisterReceiver(mReceiver)
  }

  private fun cancelIllegalOrder(oid: String?) {
    if (StringUtil.isEmpty(oid)) {
      return
    }
    ServingOmegaUtil.trackTechOrderCancelType5(oid)
    val nOrderInfo = OrderCache.getInstance().getOrderById(oid)
    if (nOrderInfo != null) {
      OrderServingClient.removeOrder(oid, false)
      // This broadcast is also received by mReceiver under action_order_status_error, which
      // re-plans the route only if the oid matches the current order.
      BroadcastUtil.sendBroadcast("action_order_status_error", CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(oid!!))
    }
  }

  override fun goNextState(param: Any?) {
    AppLogger.getLogger().info("CarpoolServingController will goNextState")
    val activeState = stateManager.currentState() ?: return
    super.goNextState(param)
    // The status is read before super.goNextState runs, so the order is re-chosen only when
    // leaving status 1 or 2.
    when (activeState.status) {
      1, 2 -> {
        choseOrderByRoutePlan()
      }
    }
  }

  /**
   * choose the order to serve by the latest route plan
   */
  internal fun choseOrderByRoutePlan() {
    AppLogger.getLogger().info("CarpoolServingController choseOrderByRoutePlan")
    val carpoolOrderInfo = OrderCache.getInstance().currentOrder ?: return
    val routePlanList = RoutePlanUtil.getRouteListSafe()
    if (routePlanList.isNullOrEmpty()) {
      AppLogger.getLogger().info("CarpoolServingController RoutePlan list empty")
      requestRoutePlan()
      return
    }
    // The first route-plan entry names the order to serve next; if the local cache lacks it, a
    // fresh plan is requested instead of switching.
    val tof = OrderCache.getInstance().getOrderById(routePlanList.first().orderId)
    if (tof == null) {
      AppLogger.getLogger().info("CarpoolServingController local orderList not same oid")
      requestRoutePlan()
      return
    }
    // The null check keeps two null order ids from counting as the same order.
    val isSameOid = carpoolOrderInfo.mOrderId != null
        && carpoolOrderInfo.mOrderId == routePlanList.first().orderId
    if (isSameOid){
      AppLogger.getLogger().info("CarpoolServingController RoutePlan no change")
      choseOrderByLocalOrderStatus()
      return
    }
    changeToOtherOrder(tof)
  }

  /**
   * go to target order
   */
  private fun choseOrderByLocalOrderStatus() {
    AppLogger.getLogger().info("CarpoolServingController choseOrderByLocalOrderStatus")
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    val targetOrder = OrderCache.getInstance().getOrderById(orderInfo.mOrderId)//get newest order info
    if ( targetOrder != null && isServingStatus(targetOrder.mStatus)) {

      // The state is driven by servingStatus, while isServingStatus above checks mStatus.
      val targetStatus = targetOrder.servingStatus
      val currentState = stateManager.currentState()
      if(currentState == null){
        doGoNextState(targetStatus)
        return
      }else {
        // The state is only re-entered when the cached serving status differs from the active one.
        if (targetStatus != currentState.status) {
          doGoNextState(targetStatus)
        }
      }
      AppLogger.getLogger().info("CarpoolServingController  choseOrderContinue:$targetStatus")
    } else {
      // When the current order is no longer being served, another order of the same travel is
      // served, or serving resets if none remain.
      val otherTofList = OrderCache.getInstance().getOrdersByTravelId(orderInfo.travelId)
          ?.filter { !TextUtils.equals(it.mOrderId, orderInfo.mOrderId) }
      if ( !otherTofList.isNullOrEmpty()) {
        // The first other cached order of the same trip is taken; which one that is depends on the
        // cache's list order.
        changeToOtherOrder(otherTofList[0])
      }else{
        resetServing()
      }
    }
  }

  private fun isServingStatus(mStatus: Int): Boolean {
    // Example: statuses 1, 2 and 4 continue the current order; status 3 or 5 falls to the
    // other-order branch.
    return mStatus == 1
        || mStatus == 2
        || mStatus == 4
  }

  internal fun queryOrderState(orderInfo: NOrderInfo?) {
    if(orderInfo == null || StringUtil.isEmpty(orderInfo.mOrderId) || StringUtil.isEmpty(orderInfo.travelId)){
      return
    }
    // All order ids of the travel are checked in one request, and the response is handled on the
    // callback.
    val oid = OrderCache.getInstance().getOrderIdsByTravelId(orderInfo.travelId)
    requestHttpBiz.checkOrderStatus(oid, object: NetRequestCallbackAdapter<NOrderStateResponse>(){
      override fun onReceiveResponse(tag: String?, response: NOrderStateResponse?) {
        handleOrderStates(response)
      }
    })
  }

  internal fun isTravelOrderValid(travelId :String): Boolean{
    if( StringUtil.isEmpty(travelId) || OrderCache.getInstance().getOrderCountByTravel(travelId) > 0){
      return true
    }
    return false
  }

  private fun changeToOtherOrder(targetOrder: NOrderInfo) {
    AppLogger.getLogger().info("CarpoolServingController changeToOtherOrder targetOid = " + targetOrder.mOrderId + "\uff0ctargetOrderStatus = " + targetOrder.mStatus)
    val currentOid = OrderCache.getInstance().currentOrder?.mOrderId
    // Switching to the already current order is a no-op, so no state transition repeats.
    if (TextUtils.equals(targetOrder.mOrderId, currentOid)) {
      return
    }
    // The current order is replaced before the transition, so the new state starts with the target
    // order.
    OrderCache.getInstance().setCurrentOrder(targetOrder)
    doGoNextState(targetOrder.servingStatus)
  }

  private fun hasUnfinishedOrder(): Boolean {
    val orderInfo = OrderCache.getInstance().currentOrder ?: return false
    if(TextUtils.isEmpty(orderInfo.mOrderId)){
      return false
    }
    val orderList = OrderCache.getInstance().getOrdersByTravelId(orderInfo.travelId)
    for (tmpTof in orderList) {
      // Statuses below 4 count as unfinished; with orders at statuses 4 and 2 this returns true.
      if (tmpTof.mStatus < 4) {
        return true
      }
    }
    return false
  }

  /**
   * cancel illegal order
   */
  internal fun handleOrderStates(stateResponse: NOrderStateResponse?) {
    if (stateResponse == null) {
      return
    }
    val errno = stateResponse.errno
    if (errno == 0) {
      val data = stateResponse.mData ?: return
      if (StringUtil.isNotEmpty(data.orders)) {
        for (tof in stateResponse.mData.orders) {
          val isLegal = tof.mIsLegal
          // && binds before ||, so an order is cancelled when mIsLegal is 0, or when it is 1 and
          // the status exceeds 4. Example: legal 1 with status 5 is cancelled, legal 1 with status
          // 4 or legal 2 is kept.
          if (isLegal == 0
              || isLegal == 1 && tof.mOrderStatus > 4) {
            cancelIllegalOrder(tof.oid)
          }
        }
      }
    }
  }

  override fun exitServing() {
    super.exitServing()
    AppLogger.getLogger().info("CarpoolServingController exitServing")
  }

  override fun registerStates() {
    // With no current order no states are registered and serving is reset instead.
    if( OrderCache.getInstance().currentOrder == null){
      resetServing()
      return
    }
    stateManager.registerState(1,
        GetPassengerState::class.java)
    stateManager.registerState(2,
        SeatWaitPassengerState::class.java)
    stateManager.registerState(4,
        SendPassengerState::class.java)
  }

  internal fun requestRoutePlan() {
    val carpoolOrderInfo = OrderCache.getInstance().currentOrder
    if(carpoolOrderInfo == null || StringUtil.isEmpty(carpoolOrderInfo.travelId)){
      return
    }
    RoutePlanUtil().getRouteList(activity, carpoolOrderInfo.travelId, object: RoutePlanUtil.RoutePlanListener{
      override fun onRouteListReceived(data: List<NRoutePlanData>?) {
        // The received list is not read here; choseOrderByRoutePlan reads the route list again
        // through getRouteListSafe.
        choseOrderByRoutePlan()
      }
    })
  }
}
