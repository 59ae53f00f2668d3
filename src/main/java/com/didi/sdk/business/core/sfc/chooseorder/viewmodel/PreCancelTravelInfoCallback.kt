/*
 * A network callback that writes the pre-cancel outcome into the view model's preCancelInfo with
 * postValue, which works from any thread, and shows a toast on failure.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** Hands the pre-cancel information to the page; a failure clears it and shows the server's message. */
internal class PreCancelTravelInfoCallback(private val model: SFCChooseOrderViewModel) :
    NetRequestCallback<SFCPreCancelTravelResponse> {

    override fun onReceiveResponse(id: String?, response: SFCPreCancelTravelResponse?) {
        // Success needs a non-null response with errno 0. A null or nonzero answer posts null so
        // that observers drop stale info, then toasts errmsg, which is null when the response is
        // null.
        if (response != null && response.errno == 0) {
            model.preCancelInfo.postValue(response.data)
        } else {
            model.preCancelInfo.postValue(null)
            model.showError(response?.errmsg)
        }
    }

    /**
     * A transport failure is handled the same way as a rejected answer.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        model.preCancelInfo.postValue(null)
        model.showError(response?.errmsg)
    }
}
