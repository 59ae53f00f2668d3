package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.foundation.tools.calendar.CalendarEvent
import com.didi.sdk.tools.utils.TextUtil

internal fun CalendarNoticeInfo?.toCalendarNotice(): CalendarEvent? {
    if (TextUtil.isEmptyText(this?.address) || this?.startTime == null || this?.duration == null || this?.remindTime == null) {
        return null
    }

    // server data in: unit (s), notification time = startTime - remindTime
    // CalendarNotice data in: unit (ms), notification time = startMillis - remindMinutes
    val startMillis = startTime!! * 1000
    // End is start plus duration, so startTime 1000 and duration 600 give endMillis 1,600,000.
    val endMillis = (startTime!! + duration!!) * 1000
    // remindTime is an absolute time in seconds, so start 3600 and remind 3000 give 10 minutes; a
    // remindTime after startTime gives a negative value.
    val remindMinutes = ((startTime!! - remindTime!!) / 60).toInt()

    return CalendarEvent(
        title ?: "",
        address ?: "",
        startMillis,
        endMillis,
        remindMinutes
    )
}
