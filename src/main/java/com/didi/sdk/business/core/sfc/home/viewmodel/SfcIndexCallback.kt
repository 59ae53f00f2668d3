/*
 * Handles the home index response for the view model. A valid, changed index goes to updateIndex.
 * Any failure sets errorLiveData, clears the stored index, posts null to indexLiveData and
 * notifies observers.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.google.gson.Gson

internal class SfcIndexCallback(private val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCIndexResponse> {

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.errorLiveData.postValue(true)
        viewModel.state.index = null
        viewModel.indexLiveData.postValue(null)
        viewModel.notifyChanged()
    }

    override fun onReceiveResponse(id: String?, result: SFCIndexResponse?) {
        if (result != null && result.errno == 0 && result.data != null) {
            // 数据变更
            if (Gson().toJson(viewModel.state.index) != Gson().toJson(result.data)) {
                viewModel.updateIndex(result)
            }
        } else {
            // A non-zero errno or missing data is treated as an error. The result is passed as the
            // response, which the error path does not read.
            onReceiveError(id, result)
        }
    }

}
