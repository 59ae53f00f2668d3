/*
 * Sends the two drunk-passenger report requests as POSTs with form parameters to the host that
 * HostResolver gives. The network layer's answer goes straight to the caller's callback. report's
 * questionId is the kind of value DrunkReportInfo.Data reads from the question_id field of the
 * first answer.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * Requests of the drunk-passenger report: the question shown while the driver waits
 * (dDrunkReportInfo) and the driver's answer (dDrunkReport). Both run off the main thread.
 */
object DrunkReportBiz {

    /**
     * The host is read inside the scheduled task, so it is the one current when the request
     * starts. The DrunkReportInfo the callback gets may carry a null data when the server sends
     * none.
     */
    fun requestWhenWaitPassenger(orderId: String, callback: NetRequestCallback<DrunkReportInfo?>) {
        Schedulers.execute {
            NetRequestManager.getInstance().request(
                NetParam.Builder()
                    .setApiName(HostResolver.getInstance().host)
                    .setPath("dDrunkReportInfo")
                    .setRequestType(NetRequestType.POST)
                    .addParam("order_id", orderId)
                    .build(),
                callback
            )
        }
    }

    /**
     * answerType is sent as given, with no check of its value here. Nothing in this code moves the
     * callback to the main thread, so a caller that touches views must switch threads itself.
     */
    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult?>) {
        Schedulers.execute {
            NetRequestManager.getInstance().request(
                NetParam.Builder()
                    .setApiName(HostResolver.getInstance().host)
                    .setPath("dDrunkReport")
                    .setRequestType(NetRequestType.POST)
                    .addParam("order_id", orderId)
                    .addParam("question_id", questionId)
                    .addParam("answer_type", answerType)
                    .build(),
                callback
            )
        }
    }
}
