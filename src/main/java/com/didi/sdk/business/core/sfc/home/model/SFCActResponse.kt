package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetSfcIndexActs: the activities shown on the car-pool home. */
class SFCActResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: List<Act>? = null

    class Act {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
