/*
 * Sends five kinds of travel requests to a backend. Each method fills a NetParam builder with an
 * API address from HostResolver, a method name, POST and the MAIN thread type, plus its own
 * parameters. It then passes the builder's result to the shared NetRequestManager and returns that
 * call's result unchanged. The class holds no state, so calls need no particular order, and
 * location and microphone values are read from their singletons each time a request is built,
 * never cached. Responses arrive through the given callback, typed per request.
 */
package ml

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCChangeRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelDetailResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * Builds and sends the travel-related POST requests on the main thread.
 */
class TravelRequests {

    /**
     * orderToken is sent under the key "recall_ticket". This is the only request that uses the
     * invite-detail address; the other four use the travel address.
     */
    fun queryInviteDetail(
        travelId: String?, oid: String?, orderToken: String?,
        callback: NetRequestCallback<SFCTravelDetailResponse>?
    ): Any? {
        // Latitude, longitude and city id are read again on every call, so the request carries the
        // position at the moment it is built.
        val param =
            NetParam.Builder().setApiName(HostResolver.getInstance().getInviteDetailUrl())
                .setMethodName("dInviteDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("recall_ticket", orderToken)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .build()
        return NetRequestManager.getInstance().request(param, callback)
    }

    fun queryRoute(
        travelId: String?,
        callback: NetRequestCallback<SFCQueryRouteResponse>?
    ): Any? {
        // Sends only the travel id and the current coordinates; unlike queryInviteDetail, it sends
        // no city id.
        val param =
            NetParam.Builder().setApiName(HostResolver.getInstance().getTravelUrl())
                .setMethodName("dQueryRoute")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .build()
        return NetRequestManager.getInstance().request(param, callback)
    }

    fun changeRoute(
        travelId: String?, oid: String?, chType: String?,
        callback: NetRequestCallback<SFCChangeRouteResponse>?
    ): Any? {
        // chType is forwarded as "ch_type" without any check, and null arguments are handed to
        // addParam as they are.
        val param =
            NetParam.Builder().setApiName(HostResolver.getInstance().getTravelUrl())
                .setMethodName("dChangeRoutePlanning")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("ch_type", chType)
                .build()
        return NetRequestManager.getInstance().request(param, callback)
    }

    /**
     * Returns the same response type as queryInviteDetail, but targets the travel address and
     * sends only the travel id and oid.
     */
    fun getTravelDetail(
        travelId: String?,
        oid: String?,
        callback: NetRequestCallback<SFCTravelDetailResponse>?
    ): Any? {
        val param =
            NetParam.Builder().setApiName(HostResolver.getInstance().getTravelUrl())
                .setMethodName("dGetTravelDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .build()
        return NetRequestManager.getInstance().request(param, callback)
    }

    fun beginTravel(
        travelId: String?,
        confirmTravelFlag: Int,
        callback: NetRequestCallback<SFCBeginTravelResponse>?
    ): Any? {
        // "mic_status" is 1 when AudioRecordService reports the microphone enabled and 0
        // otherwise, read while the request is built. confirmTravelFlag is forwarded unchanged as
        // "confirm_travel".
        val param =
            NetParam.Builder().setApiName(HostResolver.getInstance().getTravelUrl())
                .setMethodName("dBeginTravel")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam(
                    "mic_status",
                    if (AudioRecordService.getInstance().isMicEnabled()) 1 else 0
                )
                .addParam("confirm_travel", confirmTravelFlag)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .build()
        // The value returned is whatever NetRequestManager.request gives back, typed Any?, so a
        // caller that uses it must cast it.
        return NetRequestManager.getInstance().request(param, callback)
    }
}
