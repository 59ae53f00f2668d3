/*
 * Handles the reply to a destination-county request: the loading dialog is closed, a response with
 * errno 0 has its county posted to destCountyLiveData, and any other result, including a null
 * response, ends in a toast of errmsg.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 获取目的地回调
 */
internal class DestCountyCallback(private val viewModel: SFCMatchOrderListViewModel) : NetRequestCallback<SFCDestCountyResponse> {
    override fun onReceiveResponse(id: String?, response: SFCDestCountyResponse?) {
        DialogManager.getInstance().dismissLoading()
        if (response != null && response.errno == 0) {
            // postValue lets this run off the main thread; if data is missing, null is posted.
            viewModel.destCountyLiveData.postValue(response.data?.county)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogManager.getInstance().dismissLoading()
        ToastHelper2.getInstance().showToast(response?.errmsg)
    }
}
