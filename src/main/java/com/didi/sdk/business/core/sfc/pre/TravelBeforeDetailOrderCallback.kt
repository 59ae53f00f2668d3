/*
 * Finishes the presenter's fragment when an order opens; a null fragment or a failed open leaves
 * the screen as it is.
 */
package com.didi.sdk.business.core.sfc.pre

import orderopener.OrderOpener
import ordermodel.ServingOrderInfo

class TravelBeforeDetailOrderCallback(val presenter: SFCTravelBeforeDetailPresenter) : OrderOpener.Callback {
    override fun onOrderOpened(orderI: ServingOrderInfo) {
        presenter.fragment?.finish()
    }

    override fun onFailed() {

    }

}
