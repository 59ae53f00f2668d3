/*
 * Coordinates loading an instant order list and grabbing orders from it. Each request method
 * records a scene, builds a RequestEnv and runs it through cancelIfBusy, and only then starts a
 * fetch on the SelectorApi, keeping the returned handle in requestTag. A single shared
 * FetchDataListener clears that handle when the response or error arrives and routes the outcome
 * to the OrderListView. While a fetch is in flight or the order striver is serving, new fetches
 * are rejected; release cancels the pending fetch and stops striving.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.orderselector.OrderStriver
import selector.SelectorApi
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.ErrorCode
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderListView
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.NetworkUtils
import request.RequestEnv
import request.RequestParams

/**
 * JvmOverloads lets Java callers leave out the api argument, which then defaults to a selector
 * built for OrderTabType.HH_SELECTOR.
 */
class InstantOrderRequestManager @JvmOverloads
constructor(
    private val api: SelectorApi = SelectorApi(OrderTabType.HH_SELECTOR),
    private val fetchLifecycleOwner: () -> LifecycleOwner?,
    private val fetchTouchEvent: () -> RequestParams,
    private val fetchSortTYpe: () -> Int,
    private val fetchDataCallback: OrderListView<InstantOrderListResponse.OrderInfo>,
    private val grabOrderCallback: OrderStriver.StriveListener,
) {
    companion object {
        private const val TAG = "InstantOrderRequestManager -> "
    }

    // Exposes the tag of the underlying api instance.
    fun tag(): String = api.tag

    // 标记是否有请求在异步执行中
    private var requestTag: Any? = null

    // 抢单器
    private var orderStriver = OrderStriver(grabOrderCallback)

    // One listener instance serves every fetch, and each request overwrites its reqEnv just before
    // starting. This is consistent only because requestTag allows at most one fetch in flight. The
    // lambda clears requestTag once a reply is handled, which reopens the gate.
    private var requestListener = FetchDataListener(fetchDataCallback) { requestTag = null }

    // Reports true while the striver is serving, and cancelIfBusy rejects fetches during that
    // time.
    fun isStriving(): Boolean = orderStriver.isServing()

    // Decides whether requestByPullRefresh repeats the first-in fetch or does a pull-to-refresh.
    // Load-more never changes it.
    private var latestRequestScene: RequestScene = RequestScene.FIRST_IN

    // The scene is updated before the busy check, so a rejected call still changes how a later
    // pull refresh is routed.
    fun requestOnSortTypeChanged(orderSortType: Int) {
        latestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(latestRequestScene, OperationType.SORT_TYPE_CHANGED)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnSortTypeChanged2 $orderSortType   ~  ${reqEnv.scene}")
        // operateType 3 marks the touch parameters as coming from a sort change.
        val params = fetchTouchEvent.invoke().apply { operateType = 3 }
        requestTag = api.fetchOnSortTypeChanged(reqEnv.scene, orderSortType, params, requestListener.apply {
            this.reqEnv = reqEnv
        })
    }

    // Grabbing skips cancelIfBusy and the network check. It starts only when the lifecycle owner
    // exists and is at least STARTED; otherwise the attempt is just logged.
    fun grabOrder(broadOrder: BroadOrder, cheatModel: RequestParams) {
        AppLogger.logger().info(TAG, "grabOrder")
        val lifeOwner = fetchLifecycleOwner.invoke()
        if (lifeOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            orderStriver.startStrive(lifeOwner, broadOrder, cheatModel, api, null)
        } else {
            AppLogger.logger().info(TAG, "grabOrder fail, lifecycleOwner=$lifeOwner currentState=${lifeOwner?.lifecycle?.currentState}")
        }
    }

    fun requestOnAutoRefresh() {
        latestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(latestRequestScene, OperationType.AUTO_REFRESH)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnAutoRefresh2  ${reqEnv.scene}")
        requestTag = api.fetchOnAutoRefresh(reqEnv.scene, fetchSortTYpe.invoke(), requestListener.apply {
            this.reqEnv = reqEnv
        })
    }

    fun requestOnFirstIn(touchEvent: RequestParams? = null) {
        latestRequestScene = RequestScene.FIRST_IN
        val reqEnv = RequestEnv(latestRequestScene, OperationType.FIRST_IN)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnFirstIn2  ${reqEnv.scene}")
        // The first-in fetch's return value is kept as requestTag, like the other fetches, so
        // release() can pass the real handle to cancelRequest.
        requestTag = api.fetchOnFirstIn(reqEnv.scene, touchEvent, requestListener.apply {
            this.reqEnv = reqEnv
        })
    }


    // A grab failure refetches under the REFRESH_AUTO scene, paired with the ORDER_GRAB_FAIL
    // operation.
    fun requestOnGrabFailed() {
        latestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(latestRequestScene, OperationType.ORDER_GRAB_FAIL)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnGrabFailed2 ${reqEnv.scene}")
        requestTag = api.fetchOnGrabFailed(reqEnv.scene, fetchSortTYpe.invoke(), requestListener.apply {
            this.reqEnv = reqEnv
        })
    }

    // Example: when latestRequestScene is still FIRST_IN and the flag is true, operateType becomes
    // 1 and requestOnFirstIn runs. After any other scene with the flag false, operateType becomes
    // 2 and requestOnPullToRefresh runs.
    fun requestByPullRefresh(isTigerByPullRefresh: Boolean = false) {
        when (latestRequestScene) {
            RequestScene.FIRST_IN -> {
                val param = fetchTouchEvent.invoke().apply { this.operateType = if (isTigerByPullRefresh) 1 else 2 }
                requestOnFirstIn(param)
            }
            else -> {
                val param = fetchTouchEvent.invoke().apply { this.operateType = if (isTigerByPullRefresh) 1 else 2 }
                requestOnPullToRefresh(param)
            }
        }
    }

    // Uses REFRESH_MANUAL for its RequestEnv but leaves latestRequestScene untouched.
    fun requestOnLoadMore() {
        val reqEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnLoadMore2  ${reqEnv.scene}")
        requestTag = api.fetchOnLoadMore(reqEnv.scene, fetchSortTYpe.invoke(), fetchTouchEvent.invoke(), requestListener.apply {
            this.reqEnv = reqEnv
        })
    }

    // Checks run in a fixed order: an in-flight fetch, then striving, both reported as
    // onFetchRejected, then a missing network, reported as onFetchError. Returns true when the
    // caller must stop. Only when all checks pass is startFetch called, and false returned, so the
    // view is told a fetch began before the api call is made.
    private fun cancelIfBusy(reqEnv: RequestEnv): Boolean {
        return when {
            requestTag != null -> {
                AppLogger.logger().info(TAG, "cancel fetchData (is fetching data)")
                fetchDataCallback.onFetchRejected(reqEnv)
                true
            }
            orderStriver.isServing() -> {
                AppLogger.logger().info(TAG, "cancel fetchData (is striving)")
                fetchDataCallback.onFetchRejected(reqEnv)
                true
            }
            !NetworkUtils.isNetworkAvailable(BusinessApi.getInstance().appContext) -> {
                AppLogger.logger().info(TAG, "cancel fetchData (net err)")
                fetchDataCallback.onFetchError(reqEnv)
                true
            }
            else -> {
                fetchDataCallback.startFetch(reqEnv)
                false
            }
        }

    }


    // 下拉刷新重置列表读数据
    fun requestOnPullToRefresh(touchEvent: RequestParams? = null) {
        latestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(latestRequestScene, OperationType.PULL_TO_REFRESH)
        if (cancelIfBusy(reqEnv)) return
        AppLogger.logger().info(TAG, "requestOnPullToRefresh2  ${reqEnv.scene}")
        // When no touch event is passed in, fresh parameters are fetched with operateType set to
        // 1.
        requestTag = api.fetchOnPullToRefresh(reqEnv.scene, fetchSortTYpe.invoke(), touchEvent
            ?: fetchTouchEvent.invoke().apply { operateType = 1 }, requestListener.apply {
            this.reqEnv = reqEnv
        })
    }

    // Cancels only when a handle is pending, then clears it so a later fetch is not rejected. The
    // striver is stopped in every case.
    fun release() {
        AppLogger.logger().info(TAG, "release")
        requestTag?.let {
            api.cancelRequest(it)
            requestTag = null
        }
        orderStriver.stopStrive()
    }

    // Adapts network callbacks to OrderListView calls for whichever request last set reqEnv.
    class FetchDataListener(
        var callback: OrderListView<InstantOrderListResponse.OrderInfo>,
        val resetReqTag: () -> Unit
    ) : NetRequestCallback<InstantOrderListResponse> {

        // required 指定请求场景以及线路, 系统会自动维护这个对象
        lateinit var reqEnv: RequestEnv

        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {
            // Both outcomes are posted through Schedulers with zero delay rather than handled
            // inline, and requestTag is cleared first so the view can start a new fetch from its
            // callback.
            Schedulers.postDelayed({
                // 清除请求标记
                resetReqTag()

                // A null result gives a null errno, so it falls to the else branch; with no
                // statusResponse there, it ends as onFetchFailed.
                when (result?.errno) {
                    ErrorCode.SUCCESS.code -> {
                        result.data?.let {
                            // Each returned order gets mPullType 4 before the detail is handed to
                            // the view.
                            callback.onFetchSuccess(reqEnv, it.detail.apply { orders?.forEach { order -> order.mPullType = 4 } })
                        } ?: run {
                            callback.onFetchFailed(reqEnv)
                        }
                    }
                    ErrorCode.DISALLOW.code -> {
                        result?.data?.disableInfo?.let {
                            callback.onOrderSelectorDisabled(reqEnv, it)
                        } ?: {
                            callback.onFetchFailed(reqEnv)
                        }.invoke()
                    }
                    else -> {
                        result?.data?.statusResponse?.let {
                            callback.onOnlineStatusResult(reqEnv, it)
                        } ?: run {
                            callback.onFetchFailed(reqEnv)
                        }
                    }
                }
            }, 0L)
        }

        /**
         * Transport errors always end as onFetchError for the current reqEnv, whatever the
         * response holds.
         */
        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            Schedulers.postDelayed({
                // 清除请求标记
                resetReqTag()

                // 直接返回 请求错误的
                callback.onFetchError(reqEnv)
            }, 0L)
        }

    }

}
