/*
 * Ignores the clicked POI and calls the view's more-button handler with code 3.
 */
package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewOnClickMoreClosure1x1(private val view: CommonAddressView) : (RpcCommonPoi) -> Unit {

    override fun invoke(it: RpcCommonPoi) {
        view.clickMoreBtn(3)
    }
}
