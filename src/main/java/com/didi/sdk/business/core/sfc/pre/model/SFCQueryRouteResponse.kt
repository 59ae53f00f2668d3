package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dQueryRoute: the planned order of a travel's stops (its errno and errmsg; no caller reads more). */
class SFCQueryRouteResponse : BaseNetResponse()
