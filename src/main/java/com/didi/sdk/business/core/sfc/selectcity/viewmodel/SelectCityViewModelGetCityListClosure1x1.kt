/*
 * Handles the reply to the city-list request for SelectCityViewModel. On success, it groups the
 * returned cities on a background dispatcher, flattens the hot city, group headers and group
 * members into cityItems, and posts that list to resultLiveData. On a non-zero errno, a null
 * response or a network error, it shows a toast and posts an emptied list.
 */
package com.didi.sdk.business.core.sfc.selectcity.viewmodel

import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.business.core.sfc.util.CityUtil
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cityitem.CityHeader

class SelectCityViewModelGetCityListClosure1x1(
    private val viewModel: SelectCityViewModel
) : NetRequestCallback<SFCDestCityResponse> {
    override fun onReceiveResponse(reqId: String?, response: SFCDestCityResponse?) {
        // Clearing first means every path below starts without stale entries from an earlier
        // request.
        viewModel.cityItems.clear()
        if (response != null && response.errno == 0) {
            viewModel.viewModelScope.launch {
                // Build the grouped city list off the main thread
                val groups = withContext(Dispatchers.Default) {
                    CityUtil.groupCities(response.data?.allCities?.addresses)
                }
                viewModel.cityList = groups
                // Cleared again inside the coroutine so the list is rebuilt from empty once
                // grouping finishes.
                viewModel.cityItems.clear()
                response.data?.hotCity?.let {
                    viewModel.cityItems.add(it)
                }
                // Each group adds a CityHeader, with an empty string for a null key, followed by
                // its cities.
                viewModel.cityGroups?.forEach { cityGroup ->
                    viewModel.cityItems.add(CityHeader(cityGroup.key ?: ""))
                    cityGroup.value.forEach {
                        viewModel.cityItems.add(it)
                    }
                }
                // postValue delivers the list to observers on the main thread.
                viewModel.resultLiveData.postValue(viewModel.cityItems)
            }

        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
            // Observers still receive a result: the empty list cleared above.
            viewModel.resultLiveData.postValue(viewModel.cityItems)
        }

    }

    override fun onReceiveError(reqId: String?, errorResponse: BaseNetResponse?) {
        ToastHelper2.getInstance().showToast(errorResponse?.errmsg)
        viewModel.cityItems.clear()
        viewModel.resultLiveData.postValue(viewModel.cityItems)
    }

}
