/*
 * Reports a call's status to the server without blocking the caller. The static entry point queues
 * a task on Schedulers; that task builds a request for the dUploadCallStatus method on the host's
 * API host and hands it, with the caller's callback, to NetRequestManager.
 */
package com.peltelin.driver.rallator

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.Schedulers

class CallStatusSender {

    companion object {

        /**
         * 通过调度器异步上报通话状态到服务端。
         */
        @JvmStatic
        fun sendCallStatusAsync(
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            Schedulers.execute {
                // Nullable arguments are added as they are, with no check here, and the request is
                // built only when the queued task runs.
                val builder = NetParam.Builder()
                    .setApiName(HostResolver.getInstance().getApiHost())
                    .setMethod("dUploadCallStatus")
                    .addParam("oid", oid)
                    .addParam("phone_id", phoneId)
                    .addParam("phone_type", phoneType)
                    .addParam("status", status)
                NetRequestManager.getInstance().sendRequest(builder.build(), callback)
            }
        }
    }
}
