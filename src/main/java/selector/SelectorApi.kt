/*
 * Sends the order-list requests of one tab, and the grab of an order, through NetRequestManager.
 * Each fetchOn method maps one user or timer event to an OperationType. It passes that type, with
 * an optional sort type and params, to the private fetch. fetch adds the tab, the scene, the
 * operation and the current location. requestStrive implements StriveRequester and labels the grab
 * with this instance's tag.
 */
package selector

import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.business.api.LocationProvider
import mk.StriveRequester
import request.RequestParams

/**
 * The order list's requests to the dispatch server: the list of one tab (each fetch names its scene,
 * operation and sort type) and the grab of an order from it. Each returns the request's tag, which
 * [cancelRequest] takes.
 */
class SelectorApi(private val tabType: OrderTabType) : StriveRequester {

    companion object {
        const val API_ORDER_LIST = "dGetInstantOrderList/index"
    }

    /**
     * Built from the tab's enum name, so each tab's instance sends its own source value in
     * requestStrive.
     */
    val tag: String = "SelectorApi-" + tabType.name

    /**
     * The first entry sends no sort_type, but its touch params, when present, still add
     * operate_type.
     */
    fun fetchOnFirstIn(scene: RequestScene, touchEvent: RequestParams?,
                       callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.FIRST_IN, null, touchEvent, callback)

    /**
     * Auto refresh, like the grab-failed refetch, sends a sort type but no params, so operate_type
     * is left out.
     */
    fun fetchOnAutoRefresh(scene: RequestScene, sortType: Int,
                           callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.AUTO_REFRESH, sortType, null, callback)

    fun fetchOnSortTypeChanged(scene: RequestScene, sortType: Int, params: RequestParams,
                               callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.SORT_TYPE_CHANGED, sortType, params, callback)

    fun fetchOnGrabFailed(scene: RequestScene, sortType: Int,
                          callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.ORDER_GRAB_FAIL, sortType, null, callback)

    fun fetchOnLoadMore(scene: RequestScene, sortType: Int, params: RequestParams,
                        callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.PULL_TO_LOAD_MORE, sortType, params, callback)

    fun fetchOnPullToRefresh(scene: RequestScene, sortType: Int, params: RequestParams,
                             callback: NetRequestCallback<InstantOrderListResponse>): Any =
        fetch(scene, OperationType.PULL_TO_REFRESH, sortType, params, callback)

    /**
     * Takes the value returned by a fetch or by requestStrive and passes it to NetRequestManager's
     * cancel.
     */
    fun cancelRequest(tag: Any) {
        NetRequestManager.getInstance().cancel(tag)
    }

    private fun fetch(scene: RequestScene, operation: OperationType, sortType: Int?, params: RequestParams?,
                      callback: NetRequestCallback<InstantOrderListResponse>): Any {
        // lat and lng are read from LocationProvider at request time, so each request carries the
        // position known at that moment.
        val builder = NetParam.Builder()
            .setApiName(API_ORDER_LIST)
            .putParam("tab_type", tabType.name)
            .putParam("scene", scene.code)
            .putParam("operation", operation.code)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
        // The two nullable inputs decide the optional keys. For example, fetchOnAutoRefresh(scene,
        // 2, cb) sends tab_type, scene, operation, lat, lng and sort_type=2, with no operate_type.
        if (sortType != null) {
            builder.putParam("sort_type", sortType)
        }
        if (params != null) {
            builder.putParam("operate_type", params.operateType)
        }
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /** The grab goes to the broadcast-order strive API, marked as coming from the order list. */
    override fun requestStrive(oid: String?, pushToken: String?, params: RequestParams?, isGrabFromDmcMsg: Boolean,
                               callback: NetRequestCallback<String>): Any {
        val builder = NetParam.Builder()
            .setApiName(BroadOrderBiz.API_STRIVE_ORDER)
            .putParam("oid", oid)
            .putParam("push_token", pushToken)
            .putParam("source", tag)
            .putParam("is_dmc_msg", if (isGrabFromDmcMsg) 1 else 0)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
        // Only the params' toString text is sent, under cheat_info; null params leave the key out.
        if (params != null) {
            builder.putParam("cheat_info", params.toString())
        }
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }
}
