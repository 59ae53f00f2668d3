/*
 * Converts between 24-hour "HH:mm" strings and hour/minute integer pairs, working through
 * SimpleDateFormat and Calendar in the default locale and returning null instead of throwing when
 * input is empty or cannot be handled.
 */
package com.sdk.address.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object HourMinuteUtils {
    const val FORMAT_PATTERN_HM = "HH:mm"

    /**
     * Returns [hourOfDay, minute], for example "09:30" gives [9, 30]. SimpleDateFormat is lenient
     * by default, so "25:70" rolls over and gives [2, 10] rather than failing.
     */
    fun parseTime(time: String): IntArray? {
        if (TextUtils.isEmpty(time)) {
            return null
        }
        try {
            val sdf = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            val date = sdf.parse(time) ?: return null
            val result = IntArray(2)

            val calendar = Calendar.getInstance()
            calendar.time = date
            result[0] = calendar.get(Calendar.HOUR_OF_DAY)
            result[1] = calendar.get(Calendar.MINUTE)

            return result
        } catch (e: Throwable) {
        }
        return null
    }


    /**
     * Starts from the current date and sets only hour and minute, for example (9, 5) gives
     * "09:05". A lenient Calendar wraps out-of-range values, so (25, 0) gives "01:00".
     */
    fun formatTime(hourOfDay: Int, minute: Int): String? {
        try {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            val sdf = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            return sdf.format(calendar.time)
        } catch (e: Throwable) {
        }
        return null
    }
}
