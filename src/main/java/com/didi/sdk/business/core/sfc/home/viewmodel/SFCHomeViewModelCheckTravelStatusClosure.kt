/*
 * Asks for a trip's status over the network and reports the result through a single callback. Both
 * the response path and the error path hide the loading dialog before that callback runs.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CoroutineScope

internal class SFCHomeViewModelCheckTravelStatusClosure(
    private val travelId: String,
    private val block: (success: Boolean, tripStatus: Int?, errMsg: String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SFCHomeBiz.checkTravelStatus(travelId, object : NetRequestCallback<CheckTravelStatusResponse> {
            override fun onReceiveResponse(id: String?, result: CheckTravelStatusResponse?) {
                DialogManager.getInstance().hideLoading()
                // Success needs a non-null body and errno 0. A body with a non-zero errno still
                // passes its status and message to block, but with success false.
                val success = result != null && result.errno == 0
                block.invoke(success, result?.data?.status, result?.errmsg)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                DialogManager.getInstance().hideLoading()
                block.invoke(false, null, response?.errmsg)
            }
        })
    }
}
