/*
 * Publishes a travel request through SFCHomeBiz.publishTravel and reports the result both to the
 * caller's block and to the view model's errno. A response succeeds only when it is non-null with
 * errno 0. On failure, an online-state handler gets the first chance before any toast appears.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.string
import kotlinx.coroutines.CoroutineScope

/**
 * 发布行程单
 */
internal class SFCHomeViewModelPublishTravelClosure(
    private val params: Map<String, Any?>,
    private val block: (success: Boolean, publishTravelNo: String) -> Unit,
    private val viewModel: SFCHomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SFCHomeBiz.publishTravel(params, object :
            NetRequestCallback<SFCPublishTravelResponse> {

            override fun onReceiveResponse(id: String?, response: SFCPublishTravelResponse?) {
                // A null response counts as failure.
                val success = response != null && response.errno == 0

                // The block runs before any error handling and gets the description text, or an
                // empty string when it is absent.
                block(success, response?.data?.description ?: "")

                if (!success) {
                    val canHandleUnfinishTravel =
                        OnlineStateBusinessService.getInstance().tryHandleError(response?.data)

                    // A toast appears only when the online-state service declined the error data,
                    // and the server message takes priority over the local fallback text.
                    if (!canHandleUnfinishTravel) {
                        val msg = if (!TextUtil.isEmpty(response?.errmsg))
                            response?.errmsg
                        else
                            string(R.string.hh_sfc_home_publish_travel_fail_tip)
                        ToastHelper2.getInstance().showToast(msg)
                    }
                }
                // Posted after every received response, including a successful one.
                viewModel.postErrno(response?.errno)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                ToastHelper2.getInstance().showToast(response?.errmsg)
                // Transport errors skip the online-state handler and always report failure with an
                // empty string.
                block(false, "")
                viewModel.postErrno(response?.errno)
            }
        })
    }
}
