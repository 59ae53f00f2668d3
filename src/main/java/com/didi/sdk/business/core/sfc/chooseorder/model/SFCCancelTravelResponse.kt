package com.didi.sdk.business.core.sfc.chooseorder.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dCancelTravel. */
class SFCCancelTravelResponse : BaseNetResponse()
