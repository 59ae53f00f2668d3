/*
 * Stores the fetched activity list in the home view model's shared state and notifies observers.
 * An error clears the list.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class SfcIndexActsCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCActResponse> {
    override fun onReceiveResponse(id: String?, result: SFCActResponse?) {
        // A null result or null data leaves acts null, the same as the error path.
        viewModel.state.acts = result?.data
        viewModel.notifyChanged()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.state.acts = null
        viewModel.notifyChanged()
    }

}
