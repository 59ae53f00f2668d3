package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import kotlinx.coroutines.launch

/**
 * The car-pool order list that matches the driver's trip: its pages of order cards (page 1
 * replaces the list, later pages add to it), the business areas and destination counties to
 * filter it by, and the check before an order is grabbed.
 */
class SFCMatchOrderListViewModel : ViewModel() {

    val orderListLiveData = MutableLiveData<List<SFCOrderResponse.OrderCard>>()
    val businessAreaLiveData = MutableLiveData<List<SFCBusinessAreaResponse.Area>?>()
    val destCountyLiveData = MutableLiveData<List<SFCDestCountyResponse.County>?>()

    private val orders = mutableListOf<SFCOrderResponse.OrderCard>()

    fun loadOrderList(page: Int, params: Map<String, Any?>) {
        viewModelScope.launch {
            SFCHomeBiz.getSfcOrderList(params + ("page" to page), OrderListCallback(this@SFCMatchOrderListViewModel, page))
        }
    }

    fun loadBusinessArea(params: Map<String, Any?>) {
        viewModelScope.launch { SFCHomeBiz.getBusinessArea(params, BusinessAreaCallback(this@SFCMatchOrderListViewModel)) }
    }

    fun loadDestCounty(targetCityId: Int) {
        viewModelScope.launch { SFCHomeBiz.getDestCountyInfo(targetCityId, DestCountyCallback(this@SFCMatchOrderListViewModel)) }
    }

    fun checkStriveOrder(oid: String, checkResultBlock: (isVaild: Boolean) -> Unit) {
        viewModelScope.launch(block = SFCMatchOrderListViewModelCheckStriveOrderClosure(oid, checkResultBlock))
    }

    fun onOrderListSuccess(page: Int, response: SFCOrderResponse) {
        synchronized(orders) {
            if (page <= 1) {
                orders.clear()
            }
            response.data?.orderCards?.let { orders.addAll(it) }
            orderListLiveData.postValue(ArrayList(orders))
        }
    }

    /** A failed page keeps the cards already loaded and shows the server's message. */
    fun onOrderListFailure(page: Int, response: BaseNetResponse?) {
        ToastHelper2.getInstance().showToast(response?.errmsg)
        synchronized(orders) {
            orderListLiveData.postValue(ArrayList(orders))
        }
    }
}
