/*
 * Stores the fetched travel list in the home view model's shared state and notifies observers. An
 * error clears the list.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class TravelListCallback(private val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCTravelResponse> {

    override fun onReceiveResponse(id: String?, result: SFCTravelResponse?) {
        // Unlike the index callback, this does not check errno. Any delivered body's data is
        // stored, even when it is null.
        viewModel.state.travelList = result?.data
        viewModel.notifyChanged()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.state.travelList = null
        viewModel.notifyChanged()
    }
}
