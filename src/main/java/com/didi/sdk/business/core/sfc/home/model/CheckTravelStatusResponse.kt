/*
 * A Gson model of the status check answer, with the status nested under data.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dCheckTravelStatus: the travel's status. */
class CheckTravelStatusResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        /**
         * A boxed Int, so an answer without a status leaves it null instead of 0.
         */
        @SerializedName("status")
        var status: Int? = null
    }
}
