package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dBeginTravel: the travel begun (its errno and errmsg; no caller reads more). */
class SFCBeginTravelResponse : BaseNetResponse()
