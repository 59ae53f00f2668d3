package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

// Forwards the clicked POI to the view's listener, if one is set
internal class CommonAddressViewOnClickItemClosure1x1(private val view: CommonAddressView) : (RpcCommonPoi) -> Unit {

    /**
     * Safe call means a click with no listener attached is silently dropped, not an error.
     */
    override fun invoke(it: RpcCommonPoi) {
        view.mClickAddressCallback?.clickNormalPoi(it)
    }
}
