package com.didi.sdk.business.core.sfc.pre.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The route dialog of a travel: its title and its stops in the order the driver serves them. */
class SFCRouteDialogModel : Serializable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("schedule_list")
    var scheduleList: List<Schedule>? = null

    /** One stop: a passenger's pick-up (type 1) or drop-off (type 2), its text and its address. */
    class Schedule : Serializable {
        @SerializedName("type")
        var type: Int = 0

        @SerializedName("title")
        var title: String? = null

        @SerializedName("address")
        var address: String? = null
    }
}
