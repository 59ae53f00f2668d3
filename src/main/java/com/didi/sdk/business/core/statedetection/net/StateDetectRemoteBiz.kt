/*
 * Sends the network requests used by state detection: a driver status check, an order list query,
 * a hot map recommend request and a driver feature update. Each request is built with
 * NetParam.Builder from a host resolved at call time plus the current location and city from
 * LocationProvider, then sent through NetRequestManager. The status check reports through the
 * caller's callback from a background scheduler. The suspending requests run on Dispatchers.IO,
 * and the order query turns its callback into a return value or a thrown exception.
 */
package com.didi.sdk.business.core.statedetection.net

import driverfeature.DriverFeatureModel
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import notice.MessageNoticeManager

class StateDetectRemoteBiz {

    // Sends the driver status check from a background scheduler
    fun checkDriverStatusAsync(callback: NetRequestCallback<BaseNetResponse>?) {
        // The parameter reads and the send happen off the caller's thread, and a null callback is
        // passed through unchanged.
        Schedulers.runOnBackground {
            checkDriverStatus(callback)
        }
    }

    private fun checkDriverStatus(callback: NetRequestCallback<BaseNetResponse>?) {
        // message_notice_status is 1 while message notices are enabled and 0 otherwise. lat, lng
        // and city_id are read when the request is built, so each check carries the location at
        // send time.
        val param = NetParam.Builder()
            .setApiName(HostResolver.getInstance().getStatusApiHost())
            .setPath("dCheckDriverStatus")
            .addParam("message_notice_status",if (MessageNoticeManager.getInstance().isMessageNoticeEnabled) 1 else 0)
            .addParam("lat", LocationProvider.getInstance().latitude)
            .addParam("lng", LocationProvider.getInstance().longitude)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .build()
        NetRequestManager.getInstance().send(param, callback)
    }

    suspend fun requestHotMapRecommend(): StateDetectHotMapRecommendResponse {
        // The caller suspends while the block object runs on the IO dispatcher, and its result
        // becomes this function's return value.
        return withContext(Dispatchers.IO, StateDetectRemoteBizRequestHotMapRecommendClosure2())
    }

    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse {
        // Any exception raised by queryCyborgOrder is rethrown to the caller of
        // requestCyborgOrder.
        return withContext(Dispatchers.IO) {
            queryCyborgOrder()
        }
    }

    // Suspends until the order list request reports back through its callback
    private suspend fun queryCyborgOrder(): StateDetectSelectorOrderListResponse {
        // Every parameter is fixed except four: mic_status is 1 while AudioRecordService reports
        // recording, session_id is the current epoch milliseconds and so differs per call, and
        // lat, lng and city_id are live values.
        val param = NetParam.Builder()
            .setApiName(HostResolver.getInstance().getOrderApiHost())
            .setPath("dGetCyborgOrderList/index")
            .setRequestType(NetRequestType.POST)
            .addParam("detection_type", 1)
            .addParam("order_type", 0)
            .addParam("scene_type", 1)
            .addParam("filter_type", 2)
            .addParam("mic_status", if (AudioRecordService.getInstance().isRecording()) 1 else 0)
            .addParam("loop_type", 1)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .addParam("is_auto", 0)
            .addParam("online_status", 1)
            .addParam("is_need_block", 1)
            .addParam("origin_id", 15)
            .addParam("view_type", 1)
            .addParam("page_size", 6)
            .addParam("sort_type", 0)
            .addParam("session_id", System.currentTimeMillis())
            .addParam("lat", LocationProvider.getInstance().latitude)
            .addParam("lng", LocationProvider.getInstance().longitude)
            .build()
        // No cancellation handler is registered, so cancelling the waiting coroutine does not stop
        // the send itself.
        return suspendCancellableCoroutine {
            NetRequestManager.getInstance().send(param, object : NetRequestCallback<StateDetectSelectorOrderListResponse> {
                override fun onReceiveResponse(id: String?, response: StateDetectSelectorOrderListResponse?) {
                    // Only a non-null body with errno 0 counts as success. A body with errno 1
                    // throws with the server's errmsg, and a null body throws an Exception whose
                    // message is null.
                    if (response != null && response.errno == 0) {
                        it.resume(response)
                    } else {
                        it.resumeWithException(Exception(response?.errmsg))
                    }
                }

                // Request errors also become an exception that carries errmsg.
                override fun onReceiveError(id: String?, response: BaseNetResponse) {
                    it.resumeWithException(Exception(response.errmsg))
                }
            })
        }
    }

    suspend fun requestUpdateDriverFeature(
        updateFeature: List<DriverFeatureModel.Request.Feature>?,
        callback: NetRequestCallback<BaseNetResponse>?
    ) {
        // Nothing is returned here: the result reaches the caller only through the callback handed
        // to the block, and a null list or callback is forwarded as is.
        withContext(Dispatchers.IO, StateDetectRemoteBizRequestUpdateDriverFeatureClosure2(updateFeature, callback))
    }

}
