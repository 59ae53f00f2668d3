/*
 * A no-argument closure that logs a kick-off message and shows the ticket-expired string as a
 * toast; with no context, showToast receives null.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.R

object CommonRequestCallbackHandleCommonBizClosure: () -> Unit {

    override fun invoke() {
        NetSpiDepsApi.logInfoMessage("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        NetSpiDepsApi.showToast(NetSpiDepsApi.getContext()?.getString(R.string.driver_sdk_ticket_expired))
    }
}
