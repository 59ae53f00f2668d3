/*
 * A Gson model of the publish answer, with the new travel's id and description under data.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dPublishTravel: the published travel's number and description. */
class SFCPublishTravelResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        /**
         * Both fields stay null when the answer omits them, and so does data itself.
         */
        @SerializedName("travel_id")
        var travelId: String? = null

        @SerializedName("description")
        var description: String? = null
    }
}
