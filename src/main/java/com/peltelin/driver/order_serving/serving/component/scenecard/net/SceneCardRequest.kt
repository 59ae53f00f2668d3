/*
 * Requests scene-card data for an order. fetchSceneCard builds a POST to dGetSceneCard on the host
 * from HostResolver, carrying the order id and city id. NetRequestManager sends it and reports the
 * result through the callback.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

class SceneCardRequest {
    /**
     * orderId is nullable and passed to addParam unchanged. The result of
     * NetRequestManager.request comes back as is, so callers receive it as Any?.
     */
    fun fetchSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        // city_id is read from LocationProvider when the request is built, not supplied by the
        // caller.
        val param: NetParam = NetParam.Builder()
                .setApiName(HostResolver.getInstance().host)
                .setMethod("dGetSceneCard")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", orderId)
                .addParam("city_id", LocationProvider.getInstance().cityId)
                .build()
        return NetRequestManager.getInstance().request(param, callback)
    }

}
