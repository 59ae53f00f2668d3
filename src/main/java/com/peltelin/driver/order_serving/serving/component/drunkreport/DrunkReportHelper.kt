/*
 * Wraps the two DrunkReportBiz network calls: one fetches report info for an order while waiting
 * for the passenger, and one submits an answer to a question. Each reply becomes exactly one
 * success or failure callback. Success requires errno 0 and non-null data, while any other reply
 * or a transport error goes to the failure method. TripInfoPageReportCallback adds a broadcast on
 * a successful submission.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import annotations.AnnotationMarker
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * DrunkReportHelper 是醉驾上报的工具类，其中分别对 DrunkReportBiz 做了封装。
 */
class DrunkReportHelper private constructor() {
    companion object {
        const val REPORT_LOADING_TIMEOUT = 6 * 1000L
        /**
         * Broadcast action sent by TripInfoPageReportCallback whenever a report succeeds.
         */
        const val ACTION_TRIP_DRUNK_REPORT_SUCCEED =
            "com.didi.sdk.business.api.action.drunk_report_succeed"

        const val REPORT_RESULT_SHOW_DURATION_IN_SECOND = 3

        fun requestWhenWaitPassenger(
            orderId: String,
            callback: RequestReportInfoCallback
        ) {
            DrunkReportBiz.requestWhenWaitPassenger(
                orderId,
                object : NetRequestCallback<DrunkReportInfo?> {
                    override fun onReceiveResponse(reqId: String?, info: DrunkReportInfo?) {
                        // All three checks must pass; for example, errno 1 with data present still
                        // calls onRequestFailed.
                        if (info != null && info.errno == 0 && info.getData() != null) {
                            callback.onInfoReceived(info.getData())
                        } else {
                            callback.onRequestFailed()
                        }
                    }

                    // Transport errors reach the same onRequestFailed as bad replies, so callers
                    // cannot tell the two apart.
                    override fun onReceiveError(reqId: String?, httpResponse: BaseNetResponse?) {
                        callback.onRequestFailed()
                    }
                })
        }

        /**
         * JvmStatic lets Java callers invoke this on the class directly, without going through
         * Companion.
         */
        @AnnotationMarker
        @JvmStatic
        fun reportFromTripInfoPage(
            orderId: String?, questionId: String?,
            answerType: String, callback: TripInfoPageReportCallback
        ) {
            // The trip page callback only differs on success, so the validation and result
            // handling are shared with report.
            report(orderId, questionId, answerType, callback)
        }

        /**
         * 任一参数为空时取消上报，并回调 onReportFailed。
         */
        fun report(
            orderId: String?, questionId: String?,
            answerType: String?, callback: ReportCallback
        ) {
            // Any empty argument ends the call here without a network request, and the failure
            // callback fires synchronously.
            if (TextUtil.isEmptyText(orderId) || TextUtil.isEmptyText(questionId)
                    || TextUtil.isEmptyText(answerType)) {
                AppLogger.getLogger().log("", "report cancel")
                callback.onReportFailed()
                return
            }
            DrunkReportBiz.report(
                orderId!!, questionId!!, answerType!!, object : NetRequestCallback<DrunkReportResult?> {
                    override fun onReceiveResponse(reqId: String?, result: DrunkReportResult?) {
                        // Same acceptance rule as the info request: errno 0 and non-null data,
                        // otherwise the report counts as failed.
                        if (result != null && result.errno == 0 && result.getData() != null) {
                            callback.onReportSucceeded(result.getData())
                        } else {
                            callback.onReportFailed()
                        }
                    }

                    override fun onReceiveError(reqId: String?, httpResponse: BaseNetResponse?) {
                        callback.onReportFailed()
                    }
                })
        }
    }

    interface RequestReportInfoCallback {
        fun onInfoReceived(info: DrunkReportInfo.Data)
        fun onRequestFailed()
    }

    interface ReportCallback {
        fun onReportSucceeded(info: DrunkReportResult.Data)
        fun onReportFailed()
    }

    /**
     * Subclasses must implement onReportFailed. Overriding onReportSucceeded without calling super
     * drops the success broadcast.
     */
    abstract class TripInfoPageReportCallback : ReportCallback {
        override fun onReportSucceeded(info: DrunkReportResult.Data) {
            BroadcastUtil.sendBroadcast(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }
}
