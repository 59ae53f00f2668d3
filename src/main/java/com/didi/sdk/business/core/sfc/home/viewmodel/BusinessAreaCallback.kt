/*
 * Handles the reply to a business-area request: it closes the loading dialog, then on errno 0
 * posts the returned area to the view model's businessAreaLiveData, and otherwise shows the
 * server's error message as a toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 获取商圈回调
 */
internal class BusinessAreaCallback(private val viewModel: SFCMatchOrderListViewModel) : NetRequestCallback<SFCBusinessAreaResponse> {
    override fun onReceiveResponse(id: String?, response: SFCBusinessAreaResponse?) {
        // Dismissed before the errno check, so the loading dialog closes whether or not the
        // request succeeded.
        DialogManager.getInstance().dismissLoading()
        if (response != null && response.errno == 0) {
            viewModel.businessAreaLiveData.postValue(response.data?.area)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogManager.getInstance().dismissLoading()
        ToastHelper2.getInstance().showToast(response?.errmsg)
    }
}
