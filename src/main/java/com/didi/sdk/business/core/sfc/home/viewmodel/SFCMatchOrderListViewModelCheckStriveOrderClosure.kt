/*
 * Wraps a strive-order check as a suspend block taking a CoroutineScope; invoking it starts
 * SFCHomeBiz.checkStriveOrder for oid and hands the verdict to checkResultBlock through a
 * StriveOrderCheckCallback.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

internal class SFCMatchOrderListViewModelCheckStriveOrderClosure(
    private val oid: String,
    private val checkResultBlock: ((isVaild: Boolean) -> Unit)
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SFCHomeBiz.checkStriveOrder(oid, StriveOrderCheckCallback(checkResultBlock))
    }
}
