package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import kotlinx.coroutines.launch

/**
 * The choose-order page of a published travel: the orders the driver may add to it (chooseOrderPage,
 * with loading while a request is out) and what cancelling the travel would mean (preCancelInfo).
 */
class SFCChooseOrderViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val chooseOrderPage = MutableLiveData<SFCChooseOrderResponse.Page?>()
    val preCancelInfo = MutableLiveData<SFCPreCancelTravelResponse.Info?>()

    fun loadChooseOrderPage(travelId: String) {
        loading.value = true
        viewModelScope.launch(block = SFCChooseOrderViewModelGetSfcChooseOrderPageClosure(travelId, this))
    }

    fun getPreCancelTravelInfo(travelId: String) {
        viewModelScope.launch(block = SFCChooseOrderViewModelGetPreCancelTravelInfoClosure(travelId, this))
    }

    fun showError(errmsg: String?) {
        ToastHelper2.getInstance().showToast(errmsg)
    }
}
