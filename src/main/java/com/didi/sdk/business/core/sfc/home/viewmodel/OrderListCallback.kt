/*
 * Routes one page's order-list result back to the view model: errno 0 goes to onOrderListSuccess,
 * while a nonzero errno, a null response or a network error goes to onOrderListFailure.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Holds the requested page so each reply is reported with the page it answers.
 */
internal class OrderListCallback(
    private val viewModel: SFCMatchOrderListViewModel,
    private val page: Int
) : NetRequestCallback<SFCOrderResponse> {
    override fun onReceiveResponse(id: String?, response: SFCOrderResponse?) {
        if (response != null && response.errno == 0) {
            viewModel.onOrderListSuccess(page, response)
        } else {
            viewModel.onOrderListFailure(page, response)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.onOrderListFailure(page, response)
    }
}
