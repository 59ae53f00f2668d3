/*
 * Sends a POST request to the host's base URL with API method dUpdateDeparture, carrying update_id
 * and oid, and hands the response to the caller's callback.
 */
package com.peltelin.driver.order_serving.modifydeparture.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel

/**
 * 修改司机出发位置接口
 */
class ModifyDepartureBiz {

    /**
     * 修改司机出发位置
     * @param oid 订单id
     */
    fun updateDeparture(
        updateId: String?,
        oid: String?,
        callback: NetRequestCallback<ModifyDepartureResultModel>?
    ) : Any? {
        // The API name is read from HostResolver on each call, so a host change applies to the
        // next request; null ids are passed to addParam unchanged.
        val param = NetParam.Builder()
            .setApiName(HostResolver.getInstance().baseUrl)
            .setApiMethod("dUpdateDeparture")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("update_id", updateId)
            .addParam("oid", oid)
            .build()
        // Returns whatever the request manager returns for this request; the callback may be null.
        return NetRequestManager.getInstance().request(param, callback)

    }

}
