/*
 * A Gson model of the county list, nested as data.county.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetDestCountyInfo: the counties of the destination city. */
class SFCDestCountyResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("county")
        var county: List<County>? = null
    }

    class County {
        /**
         * A plain Int with default 0, so a county sent without an id reads as 0, while a missing
         * name stays null.
         */
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null
    }
}
