/*
 * Suspend function object that requests pre-cancel travel info for one travel id from
 * SFCChooseOrderBiz, handing the view model to PreCancelTravelInfoCallback to receive the result.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.api.SFCChooseOrderBiz
import kotlinx.coroutines.CoroutineScope

internal class SFCChooseOrderViewModelGetPreCancelTravelInfoClosure(
    private val travelId: String,
    private val model: SFCChooseOrderViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SFCChooseOrderBiz.getPreCancelTravelInfo(travelId, PreCancelTravelInfoCallback(model))
    }
}
