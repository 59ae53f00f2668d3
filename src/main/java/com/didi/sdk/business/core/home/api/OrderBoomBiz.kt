/*
 * Sends one dAddBoomNotice request to the API host with the order id and notice id and returns
 * whatever NetRequestManager.request gives back. Because the request is built with
 * ThreadType.MAIN, the caller's callback is asked to run on the main thread. Only the callback
 * reports success or failure.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didichuxing.foundation.rpc.annotation.ThreadType

/** The order boom's requests: a reminder of a boom period, added at the server (dAddBoomNotice). */
class OrderBoomBiz {
    fun addNotice(orderId: String, noticeId: String, callback: NetRequestCallback<BaseNetResponse>): Any? {
        val param = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dAddBoomNotice")
            .setThreadType(ThreadType.MAIN)
            .putParam("order_id", orderId)
            .putParam("notice_id", noticeId)
            .build()
        return NetRequestManager.getInstance().request(param, callback)
    }
}
