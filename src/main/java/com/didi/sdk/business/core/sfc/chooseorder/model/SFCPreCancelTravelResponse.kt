package com.didi.sdk.business.core.sfc.chooseorder.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetPreCancelTravelInfo: what cancelling the travel would mean, told before it is cancelled. */
class SFCPreCancelTravelResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Info? = null

    class Info {
        @SerializedName("content")
        var content: String? = null
    }
}
