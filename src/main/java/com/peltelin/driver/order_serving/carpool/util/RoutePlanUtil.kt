/*
 * Fetches a travel's carpool route plan over the network, with a loading indicator and a
 * non-cancelable retry dialog when the request fails or the reply is unusable. getRouteList saves
 * the travel id and listener, then fetchRouteList sends the request under a TimeOutUtil. A valid
 * reply goes into the companion's shared route list and then to the listener. Because that list
 * lives in the companion object, every caller reads whatever any instance stored last.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

class RoutePlanUtil {

    companion object{
        const val TAG = "RoutePlanUtil =>"
        /**
         * Starts as an empty list and can become null through setRouteList.
         */
        private var routeList: List<NRoutePlanData>? = ArrayList()
        @JvmStatic
        @Synchronized
        fun setRouteList(routeList: List<NRoutePlanData>?) {
            this.routeList = routeList
        }
        /**
         * The getter and setRouteList are both synchronized, so a write through setRouteList is
         * ordered against it.
         */
        @JvmStatic
        @Synchronized
        fun getRouteListSafe(): List<NRoutePlanData>? {
            return routeList
        }
    }

    interface RoutePlanListener {
        fun onRouteListReceived(routeList: List<NRoutePlanData>?)
    }

    /**
     * Both fields are set by getRouteList and read again on each retry, so a retry after a newer
     * getRouteList call uses the newer values.
     */
    private var routePlanListener: RoutePlanListener? = null
    private var travelId: String? = null

    fun getRouteList(context: Activity, travelId: String?, routePlanListener: RoutePlanListener?) {
        this.travelId = travelId
        this.routePlanListener = routePlanListener
        fetchRouteList(context)
    }

    private fun fetchRouteList(activity: Activity) {
        val timeOutUtil = TimeOutUtil()
        // An empty or null travel id skips everything: no loading indicator, no dialog, and the
        // listener is never called.
        if (TextUtil.isEmpty(travelId)) {
            AppLogger.getInstance().info(TAG, "travelId == null")
            return
        }
        // Both callback paths hide this indicator first, even when the reply arrives after the
        // timeout.
        DialogManager.getInstance().showLoading()
        val callback = object : NetRequestCallback<QueryRoutePlanningResponse?> {
            override fun onReceiveResponse(
                requestId: String?,
                data: QueryRoutePlanningResponse?
            ) {
                DialogManager.getInstance().hideLoading()
                // A reply that comes after the timer has fired is ignored; otherwise the timer is
                // cancelled before the reply is handled.
                if (timeOutUtil.isTimeOut) {
                    return
                }
                timeOutUtil.cancel()
                if (!isValidResponse(data)) {
                    showRetryDialog(activity)
                    return
                }
                val routeList = data?.data?.routePlanDatas
                // The shared list is stored before the listener runs, so the listener sees the
                // same list through getRouteListSafe.
                setRouteList(routeList)
                routePlanListener?.onRouteListReceived(routeList)
                AppLogger.getInstance().info(TAG, "routePlan size = ${routeList?.size}")
            }

            override fun onReceiveError(
                requestId: String?,
                error: BaseNetResponse?
            ) {
                DialogManager.getInstance().hideLoading()
                var errno = error?.errno
                var errmsg = error?.errmsg
                AppLogger.getInstance().info(
                    TAG,
                    "RoutePlanUtil onReceiveError： errno = $errno， errmsg = $errmsg"
                )
                if (timeOutUtil.isTimeOut) {
                    return
                }
                timeOutUtil.cancel()
                showRetryDialog(activity)
            }
        }
        timeOutUtil.start(callback)
        val requestHttpBiz = RequestHttpBiz()
        // The emptiness check above returned on null, so travelId is non-null here.
        requestHttpBiz.queryRoutePlanning(travelId!!, callback)
    }

    /**
     * Valid only with a non-empty route list, errno 0 and the first route's order present in
     * OrderCache; for example, errno 5 with three routes fails.
     */
    private fun isValidResponse(data: QueryRoutePlanningResponse?):Boolean{
        val routeList = data?.data?.routePlanDatas
        if (routeList.isNullOrEmpty()){
            AppLogger.getInstance().info(TAG, "onReceiveResponse：routeList is null")
            return false
        }
        if (data?.errno != 0) {
            AppLogger.getInstance().info(
                TAG,
                "onReceiveResponse：errno = ${data?.errno}， errmsg = ${data?.errmsg}"
            )
            return false
        }

        // the order of the first route must be present in the order cache.
        val oid = routeList.first().oid
        val orderByOid = OrderCache.getInstance().getOrder(oid)
        if (orderByOid == null) {
            AppLogger.getInstance().info(TAG, "onReceiveResponse：routeList not same oid")
            return false
        }
        return true
    }

    private fun showRetryDialog(activity:Activity) {
        val dialogInfo = DialogServiceProvider.DialogInfo.Builder().setTitle(
            activity.getString(R.string.hh_travel_route_plan_fail_dialog_title)
        )
            .setContent(activity.getString(R.string.hh_travel_route_plan_fail_dialog_content))
            .setCancelable(false).setPositiveButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(activity.getString(R.string.retry))
                    .setDismissOnClick(true)
                    .setButtonType(1).build()
            ).build()
        DialogManager.getInstance().showDialog(activity,
            dialogInfo,
            { result: Int, buttonId: Int, id: String? ->
                if (result == 1) {
                    // Result 1 re-runs the whole fetch, so each failed retry opens this dialog
                    // again.
                    fetchRouteList(activity)
                }
            })
    }
}
