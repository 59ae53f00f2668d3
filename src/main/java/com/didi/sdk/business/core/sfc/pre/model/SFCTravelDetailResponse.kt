package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dGetTravelDetail and dInviteDetail: a travel's (or an invited order's) detail before the trip (its errno and errmsg; no caller reads more). */
class SFCTravelDetailResponse : BaseNetResponse()
