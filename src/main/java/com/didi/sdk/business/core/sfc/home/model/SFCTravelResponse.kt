/*
 * A Gson model of the travel list, where data is the array of travels itself, not an object
 * wrapping it.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetTravelList: the driver's published travels. */
class SFCTravelResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: List<Travel>? = null

    class Travel {
        @SerializedName("travel_id")
        var travelId: String? = null

        @SerializedName("from_name")
        var fromName: String? = null

        @SerializedName("to_name")
        var toName: String? = null

        /**
         * startTime and status are primitives, so they read 0 when absent, unlike the nullable id
         * and names.
         */
        @SerializedName("start_time")
        var startTime: Long = 0

        @SerializedName("status")
        var status: Int = 0
    }
}
