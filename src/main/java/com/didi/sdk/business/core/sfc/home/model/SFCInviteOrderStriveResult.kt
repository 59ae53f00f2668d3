package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.business.core.broadorder.model.BaseBroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode

/** The answer to an invitation's grab (dCreateInvite, dQueryStriveStatus), with the code it maps to. */
class SFCInviteOrderStriveResult : BaseBroadOrderStriveResult() {
    @JvmField
    @Transient
    var resultCode: StriveOrderResultCode? = null

    override fun getStriveOrderResultCode(): StriveOrderResultCode? = resultCode
}
