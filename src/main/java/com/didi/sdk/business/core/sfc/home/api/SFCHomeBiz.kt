/*
 * Sends the car-pool home screen's server requests and hands each answer to a caller-supplied
 * NetRequestCallback. Each public suspend function switches to Dispatchers.IO and calls a private
 * blocking twin. That twin builds a NetParam from sfcParam, sometimes adds the current location
 * through withLocation, and passes it with the callback to NetRequestManager.requestNew. The
 * suspend functions return Unit, so results reach the caller only through the callback.
 * queryStriveStatus and createInvite are plain static calls on other hosts, built with setPath and
 * putParam, and they return whatever requestNew returns.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.TextUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields; every request reads the host and location singletons at the moment it is built.
 */
object SFCHomeBiz {
    /**
     * Sends location only; the caller's thread is not blocked because the request is built and
     * issued inside the IO context.
     */
    suspend fun getSfcIndexActs(callback: NetRequestCallback<SFCActResponse>) {
        withContext(Dispatchers.IO) {
            getSfcIndexActsBlock(callback)
        }
    }

    /**
     * Sends only target_city_id; unlike the index calls, no lat, lng or city_id is attached.
     */
    suspend fun getDestCountyInfo(
        targetCityId: Int,
        callback: NetRequestCallback<SFCDestCountyResponse>
    ) {
        withContext(Dispatchers.IO) {
            getDestCountyInfoBlock(targetCityId, callback)
        }
    }

    /**
     * travelId is sent as given, with no empty check.
     */
    suspend fun checkTravelStatus(
        travelId: String,
        callback: NetRequestCallback<CheckTravelStatusResponse>
    ) {
        withContext(Dispatchers.IO) {
            checkTravelStatusBlock(travelId, callback)
        }
    }

    suspend fun getSfcIndex(callback: NetRequestCallback<SFCIndexResponse>) {
        withContext(Dispatchers.IO) {
            getSfcIndexBlock(callback)
        }
    }

    /**
     * The caller's map is copied in whole with putAllParams, and no location is added, unlike
     * getSfcOrderList.
     */
    suspend fun getBusinessArea(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCBusinessAreaResponse>
    ) {
        withContext(Dispatchers.IO) {
            getBusinessAreaBlock(params, callback)
        }
    }

    /**
     * Location keys are added before the caller's map, so the map decides what extra filters the
     * server receives.
     */
    suspend fun getSfcOrderList(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCOrderResponse>
    ) {
        withContext(Dispatchers.IO) {
            getSfcOrderListBlock(params, callback)
        }
    }

    /**
     * Sends just the order id under the key oid.
     */
    suspend fun getSfcTimePicker(
        oid: String,
        callback: NetRequestCallback<SFCTimePickerResponse>
    ) {
        withContext(Dispatchers.IO) {
            getSfcTimePickerBlock(oid, callback)
        }
    }

    /**
     * Same shape as getSfcOrderList: location first, then every entry of params.
     */
    suspend fun publishTravel(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCPublishTravelResponse>
    ) {
        withContext(Dispatchers.IO) {
            publishTravelBlock(params, callback)
        }
    }

    /**
     * Typed with BaseNetResponse, so the callback receives no endpoint-specific model.
     */
    suspend fun checkStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>) {
        withContext(Dispatchers.IO) {
            checkStriveOrderBlock(oid, callback)
        }
    }

    /**
     * Sends only the method name and the travel host; the server must identify the user by other
     * means.
     */
    suspend fun getTravelList(callback: NetRequestCallback<SFCTravelResponse>) {
        withContext(Dispatchers.IO) {
            getTravelListBlock(callback)
        }
    }

    /**
     * Location plus the caller's params, like getSfcOrderList, under a different method name.
     */
    suspend fun getBusinessOrderList(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCOrderResponse>
    ) {
        withContext(Dispatchers.IO) {
            getBusinessOrderListBlock(params, callback)
        }
    }

    /**
     * Runs on the caller's thread, so a caller on the main thread does the request building there.
     * pushToken goes out as push_token even when empty, unlike createInvite.
     */
    @JvmStatic
    fun queryStriveStatus(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? =
        NetRequestManager.getInstance().requestNew(NetParam.Builder()
            .setPath("dQueryStriveStatus/index")
            .setApiName(HostResolver.getInstance().token)
            .putParam("oid", inviteOrder.oid)
            .putParam("push_token", inviteOrder.pushToken)
            .build(),
            callback
        )

    /**
     * lat, lng, city_id and oid are always sent; the remaining fields are added only when present.
     */
    @JvmStatic
    fun createInvite(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? =
        NetRequestManager.getInstance().requestNew(NetParam.Builder()
            .setPath("dCreateInvite")
            .setApiName(HostResolver.getInstance().baseUrl)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .putParam("oid", inviteOrder.oid)
            .apply {
                // Optional fields are only sent when present
                if (!TextUtil.isEmptyText(inviteOrder.reportOper)) {
                    putParam("report_oper", inviteOrder.reportOper)
                }
                if (!TextUtil.isEmptyText(inviteOrder.travelId)) {
                    putParam("travel_id", inviteOrder.travelId)
                }
                // startTime and seatCount are checked only for null, so a seatCount of 0 is still
                // sent as seat_count=0.
                if (inviteOrder.startTime != null) {
                    putParam("start_time", inviteOrder.startTime)
                }
                if (inviteOrder.seatCount != null) {
                    putParam("seat_count", inviteOrder.seatCount)
                }
                // The string fields use isEmptyText, so a blank gvid of "" is dropped rather than
                // sent empty.
                if (!TextUtil.isEmptyText(inviteOrder.gvid)) {
                    putParam("gvid", inviteOrder.gvid)
                }
                if (!TextUtil.isEmptyText(inviteOrder.pushToken)) {
                    // The same pushToken that queryStriveStatus sends as push_token is sent here
                    // under the key recall_ticket.
                    putParam("recall_ticket", inviteOrder.pushToken)
                }
            }
            .build(), callback)

    // The blocking requests behind the suspend wrappers: each sends one call of the car-pool
    // service (HostResolver's travel host) and hands its answer to the callback.

    private fun sfcParam(method: String) = NetParam.Builder()
        .setMethodName(method)
        .setApiName(HostResolver.getInstance().travelUrl)

    /**
     * Each call reads lat, lng and cityId afresh, so two requests built moments apart can carry
     * different positions.
     */
    private fun withLocation(builder: NetParam.Builder) = builder
        .addParam("lat", LocationProvider.getInstance().lat)
        .addParam("lng", LocationProvider.getInstance().lng)
        .addParam("city_id", LocationProvider.getInstance().cityId)

    /**
     * Builds method plus travel host, adds location, then sends; the result is delivered only
     * through callback.
     */
    private fun getSfcIndexActsBlock(callback: NetRequestCallback<SFCActResponse>) {
        NetRequestManager.getInstance().requestNew(withLocation(sfcParam("dGetSfcIndexActs")).build(), callback)
    }

    /**
     * targetCityId is an Int, so it is added without conversion by the caller.
     */
    private fun getDestCountyInfoBlock(targetCityId: Int, callback: NetRequestCallback<SFCDestCountyResponse>) {
        NetRequestManager.getInstance().requestNew(
            sfcParam("dGetDestCountyInfo").addParam("target_city_id", targetCityId).build(), callback)
    }

    /**
     * Only travel_id is added, with no location.
     */
    private fun checkTravelStatusBlock(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>) {
        NetRequestManager.getInstance().requestNew(
            sfcParam("dCheckTravelStatus").addParam("travel_id", travelId).build(), callback)
    }

    /**
     * Same parameters as getSfcIndexActsBlock; only the method name differs.
     */
    private fun getSfcIndexBlock(callback: NetRequestCallback<SFCIndexResponse>) {
        NetRequestManager.getInstance().requestNew(withLocation(sfcParam("dGetSfcIndex")).build(), callback)
    }

    /**
     * The caller's map is the entire payload beyond the method name.
     */
    private fun getBusinessAreaBlock(params: Map<String, Any?>, callback: NetRequestCallback<SFCBusinessAreaResponse>) {
        NetRequestManager.getInstance().requestNew(sfcParam("dGetBusinessArea").putAllParams(params).build(), callback)
    }

    /**
     * Order matters here: withLocation must wrap sfcParam before putAllParams is chained.
     */
    private fun getSfcOrderListBlock(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) {
        NetRequestManager.getInstance().requestNew(
            withLocation(sfcParam("dGetSfcOrderList")).putAllParams(params).build(), callback)
    }

    /**
     * Only oid is added, with no location.
     */
    private fun getSfcTimePickerBlock(oid: String, callback: NetRequestCallback<SFCTimePickerResponse>) {
        NetRequestManager.getInstance().requestNew(sfcParam("dGetSfcTimePicker").addParam("oid", oid).build(), callback)
    }

    /**
     * Same builder chain as getSfcOrderListBlock, so publish requests also carry the position at
     * build time.
     */
    private fun publishTravelBlock(params: Map<String, Any?>, callback: NetRequestCallback<SFCPublishTravelResponse>) {
        NetRequestManager.getInstance().requestNew(
            withLocation(sfcParam("dPublishTravel")).putAllParams(params).build(), callback)
    }

    /**
     * Only oid is added, with no location.
     */
    private fun checkStriveOrderBlock(oid: String, callback: NetRequestCallback<BaseNetResponse>) {
        NetRequestManager.getInstance().requestNew(sfcParam("dCheckStriveOrder").addParam("oid", oid).build(), callback)
    }

    /**
     * No parameters beyond the method and host.
     */
    private fun getTravelListBlock(callback: NetRequestCallback<SFCTravelResponse>) {
        NetRequestManager.getInstance().requestNew(sfcParam("dGetTravelList").build(), callback)
    }

    /**
     * Mirrors getSfcOrderListBlock apart from the method name.
     */
    private fun getBusinessOrderListBlock(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) {
        NetRequestManager.getInstance().requestNew(
            withLocation(sfcParam("dGetBusinessOrderList")).putAllParams(params).build(), callback)
    }
}
