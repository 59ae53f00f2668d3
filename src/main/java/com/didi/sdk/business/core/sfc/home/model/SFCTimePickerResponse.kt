/*
 * A Gson model for the departure picker: a flat list of times, a range with a preselected entry,
 * and the picker's title and subtitle, all under data, each null when absent.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetSfcTimePicker: the departure times a driver may pick when inviting an order. */
class SFCTimePickerResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: DialogInfo? = null

    class DialogInfo {
        @SerializedName("departure_times")
        var departureTimes: List<Long>? = null

        @SerializedName("departure_range")
        var departureRange: DepartureRange? = null

        @SerializedName("time_picker_info")
        var timePickerInfo: TimePickerInfo? = null
    }

    class DepartureRange {
        /**
         * Boxed, so it stays null when the server preselects nothing.
         */
        @SerializedName("selected")
        var selected: Long? = null

        /**
         * The choices of the range, kept apart from the flat departureTimes list.
         */
        @SerializedName("times")
        var times: List<Long>? = null
    }

    class TimePickerInfo {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null
    }
}
