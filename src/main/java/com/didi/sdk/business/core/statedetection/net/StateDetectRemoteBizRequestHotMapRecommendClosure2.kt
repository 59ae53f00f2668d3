/*
 * Fetches a heat-map recommendation for the driver's current location as a suspending call,
 * bridging a callback-style network request into a coroutine. The invoke method builds request
 * parameters from the shared location and host singletons, sends them through NetRequestManager,
 * and suspends until one of the two callback methods resumes the coroutine with the parsed
 * response or an exception.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class StateDetectRemoteBizRequestHotMapRecommendClosure2 :
    suspend (CoroutineScope) -> StateDetectHotMapRecommendResponse {
    /**
     * The coroutine stays suspended until one of the callbacks below resumes the continuation, so
     * each request resumes it exactly once, with either a value or an exception.
     */
    override suspend fun invoke(scope: CoroutineScope): StateDetectHotMapRecommendResponse = suspendCancellableCoroutine { continuation ->
        val param = NetParam.Builder()
            .setPath("dHeatMapRecommend")
            .addParam("detection_type", 1)
            .addParam("lat", LocationProvider.getInstance().lat)
            .addParam("lng", LocationProvider.getInstance().lng)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .setApiName(HostResolver.getInstance().heatMapHost)
            .build()
        NetRequestManager.getInstance().requestNew(param, object :
            NetRequestCallback<StateDetectHotMapRecommendResponse> {
            override fun onReceiveResponse(
                id: String?,
                response: StateDetectHotMapRecommendResponse?
            ) {
                // A null body or any nonzero errno counts as failure; for example, errno 1 throws
                // an Exception carrying errmsg.
                if (response != null && response.errno == 0) {
                    continuation.resume(response)
                } else {
                    continuation.resumeWithException(Exception(response?.errmsg))
                }
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                // Request errors reach the caller as an Exception whose message is null when no
                // response body came back.
                continuation.resumeWithException(Exception(response?.errmsg))
            }
        })
    }
}
