package com.didi.sdk.business.core.home.util

import java.util.Locale

/** A count-down's time left as the red envelope cards show it: "01:05", or "1:01:05" past an hour. */
object TimeFormatUtil {

    fun format(millis: Long): String {
        // a tick comes a little before the whole second: 59,990 ms left still shows 01:00
        val seconds = (millis + 999) / 1000
        val hours = seconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
