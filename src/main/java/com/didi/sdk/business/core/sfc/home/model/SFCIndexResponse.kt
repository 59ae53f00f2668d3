package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetSfcIndex: the car-pool home (its title, whether the driver may publish a trip). */
class SFCIndexResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Index? = null

    class Index {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("can_publish")
        var canPublish: Int = 0
    }
}
