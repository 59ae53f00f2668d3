/*
 * Builds and sends three travel requests: loading the choose-order page, fetching pre-cancel
 * information and cancelling the travel. Each function switches to the IO dispatcher and builds a
 * NetParam from a method name, the resolver's base URL and the travel id. It then hands the
 * NetParam to NetRequestManager together with the caller's callback, which is the only way results
 * reach the caller.
 */
package com.didi.sdk.business.core.sfc.chooseorder.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCCancelTravelResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCChooseOrderBiz {
    suspend fun getSfcChooseOrderPage(
        travelId: String,
        callback: NetRequestCallback<SFCChooseOrderResponse>
    ) {
        // The coroutine resumes once requestNew returns inside this block, and the response itself
        // arrives through callback.
        withContext(Dispatchers.IO) {
            val param = NetParam.Builder()
                .setMethodName("dGetSfcChooseOrderPage")
                .setApiName(HostResolver.getInstance().baseUrl)
                .addParam("travel_id", travelId)
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .addParam("lat", LocationProvider.getInstance().lat)
                .addParam("lng", LocationProvider.getInstance().lng)
                .build()
            NetRequestManager.getInstance().requestNew(param, callback)
        }
    }

    /**
     * Unlike the page request, this sends only the travel id and no location.
     */
    suspend fun getPreCancelTravelInfo(
        travelId: String,
        callback: NetRequestCallback<SFCPreCancelTravelResponse>
    ) {
        withContext(Dispatchers.IO) {
            val param =
                NetParam.Builder()
                    .setMethodName("dGetPreCancelTravelInfo")
                    .setApiName(HostResolver.getInstance().baseUrl)
                    .addParam("travel_id", travelId)
                    .build()
            NetRequestManager.getInstance().requestNew(param, callback)
        }
    }

    /**
     * Takes the same parameters as getPreCancelTravelInfo, and only the method name differs.
     */
    suspend fun cancelTravel(
        travelId: String,
        callback: NetRequestCallback<SFCCancelTravelResponse>
    ) {
        withContext(Dispatchers.IO) {
            val param =
                NetParam.Builder()
                    .setMethodName("dCancelTravel")
                    .setApiName(HostResolver.getInstance().baseUrl)
                    .addParam("travel_id", travelId)
                    .build()
            NetRequestManager.getInstance().requestNew(param, callback)
        }
    }

}
