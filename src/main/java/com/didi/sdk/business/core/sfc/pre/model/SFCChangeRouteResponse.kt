package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dChangeRoutePlanning: a travel's stops planned again (its errno and errmsg; no caller reads more). */
class SFCChangeRouteResponse : BaseNetResponse()
