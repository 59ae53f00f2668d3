/*
 * Holds two independent network calls for the recommend-passenger card. getRecommendCard posts the
 * order id, a remark and the current coordinates to dRecommendCard. sendUninterest reports through
 * HomeApiRequest that the driver is not interested. The class keeps no state.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.net

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.home.api.HomeApiRequest
import com.didi.sdk.business.core.home.api.HomeClickEnum
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

class RecommendPsgRequest {

    fun getRecommendCard(
        oid: String?,
        remark: String?,
        callback: NetRequestCallback<RecommendPsgResponse>?
    ): Any? {
        // need_content is always sent as 1. oid and remark may be null and are passed to addParam
        // as they are. lat and lng are read from LocationProvider at the time of the call.
        val request = NetParam.Builder()
            .setApiName(HostResolver.getInstance().host)
            .setPath("dRecommendCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", oid)
            .addParam("need_content", 1)
            .addParam("remark", remark)
            .addParam("lat", LocationProvider.getInstance().lat)
            .addParam("lng", LocationProvider.getInstance().lng)
            .build()
        // Returns whatever NetRequestManager.request gives back for this request, typed only as
        // Any?.
        return NetRequestManager.getInstance().request(request, callback)
    }
    
    /**
     * 发送不感兴趣拖单文本
     */
    fun sendUninterest(callback: NetRequestCallback<BaseNetResponse>?) {
        val params = mapOf("remark" to HomeClickEnum.DRIVER_RECOMMEND_PASSENGER_UNINTEREST.value)
        // A null callback is replaced with a NetRequestCallbackAdapter, so setOnboardingForJava
        // always gets a non-null callback.
        HomeApiRequest.setOnboardingForJava(params, callback ?: NetRequestCallbackAdapter())
    }
}
