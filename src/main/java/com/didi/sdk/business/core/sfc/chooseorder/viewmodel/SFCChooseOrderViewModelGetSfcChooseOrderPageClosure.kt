/*
 * Suspend function object that requests the choose-order page for one travel id and routes the
 * outcome into the view model. An anonymous NetRequestCallback first hides the shared loading
 * dialog and posts false to loading, whichever way the request ends. Only a response with errno 0
 * publishes its data. Otherwise the page is posted as null and an error is shown.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.core.sfc.chooseorder.api.SFCChooseOrderBiz
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CoroutineScope

internal class SFCChooseOrderViewModelGetSfcChooseOrderPageClosure(
    private val travelId: String,
    private val model: SFCChooseOrderViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val callback: NetRequestCallback<SFCChooseOrderResponse> =
            object : NetRequestCallback<SFCChooseOrderResponse> {
                override fun onReceiveResponse(id: String?, response: SFCChooseOrderResponse?) {
                    DialogManager.getInstance().hideLoading()
                    model.loading.postValue(false)
                    // A null response or any nonzero errno, such as 1, takes the else branch, so
                    // the page is cleared rather than keeping an earlier value.
                    if (response != null && response.errno == 0) {
                        model.chooseOrderPage.postValue(response.data)
                    } else {
                        model.chooseOrderPage.postValue(null)
                        // When the response itself is null, showError receives a null message.
                        model.showError(response?.errmsg)
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    DialogManager.getInstance().hideLoading()
                    // As with a received response, a transport error clears loading.
                    model.loading.postValue(false)
                    model.chooseOrderPage.postValue(null)
                    model.showError(response?.errmsg)
                }
            }
        // The view model sees the page only through the callback above.
        SFCChooseOrderBiz.getSfcChooseOrderPage(travelId, callback)
    }
}
