/*
 * Turns a loosely typed parameter map into a CalendarEvent, or returns null when a required value
 * is missing or the values conflict. Times are read as numbers or numeric strings in seconds,
 * checked, then scaled to milliseconds, and any reminder is expressed as whole minutes before the
 * start.
 */
package com.didi.sdk.foundation.tools.calendar

import numbers.NumberUtils

object CalendarEventParser {
    private const val SECOND_TO_MINUTE = 60L
    private const val SECOND_TO_MILLIS = 1000L

    // Times in params are given in seconds; the resulting event holds milliseconds.
    @JvmStatic
    fun parse(params: Map<String, Any?>?): CalendarEvent? {
        if (params == null) return null

        val title = params["event_content"]?.toString()?.trim().orEmpty()
        val description = params["event_notes"]?.toString().orEmpty()
        val startSeconds = readLong(params, "event_start") ?: return null
        // Without event_end, the end is start plus event_duration; for example, start 1000 and
        // duration 3600 give 4600. A non-positive duration or a sum that would overflow makes the
        // whole parse return null.
        val endSeconds = readLong(params, "event_end")
            ?: readLong(params, "event_duration")?.let { duration ->
                if (duration > 0 && duration <= Long.MAX_VALUE - startSeconds) {
                    startSeconds + duration
                } else {
                    null
                }
            }
            ?: return null

        val remindTimestamp = readLong(params, "remember_timestamp")
        val remindOffset = readLong(params, "remember_offset")
        val absoluteRemindTimestamp = if (remindTimestamp != null) {
            val offset = remindOffset ?: 0L
            // With timestamp 5000 and offset 600 the reminder fires at 4400; an offset above the
            // timestamp gives null, which the validity check rejects.
            if (offset <= remindTimestamp) remindTimestamp - offset else null
        } else {
            null
        }

        val invalid = title.isEmpty() ||
                startSeconds <= 0L ||
                endSeconds <= startSeconds ||
                startSeconds > Long.MAX_VALUE / SECOND_TO_MILLIS ||
                endSeconds > Long.MAX_VALUE / SECOND_TO_MILLIS ||
                (remindTimestamp != null && (remindTimestamp < 0L || remindTimestamp > startSeconds)) ||
                (remindOffset != null && remindOffset < 0L) ||
                (remindTimestamp != null && absoluteRemindTimestamp == null)
        if (invalid) return null

        val reminderMinutes = when {
            // Integer division truncates, so start 5000 and reminder 4400 give 600 seconds, which
            // is 10 minutes.
            absoluteRemindTimestamp != null ->
                NumberUtils.clamp((startSeconds - absoluteRemindTimestamp) / SECOND_TO_MINUTE, Int.MAX_VALUE.toLong()).toInt()
            remindOffset != null ->
                NumberUtils.clamp(remindOffset / SECOND_TO_MINUTE, Int.MAX_VALUE.toLong()).toInt()
            else -> null
        }

        return CalendarEvent(
            title = title,
            description = description,
            startTimeMillis = startSeconds * SECOND_TO_MILLIS,
            endTimeMillis = endSeconds * SECOND_TO_MILLIS,
            reminderMinutes = reminderMinutes
        )
    }

    private fun readLong(params: Map<String, Any?>, key: String): Long? {
        return when (val value = params[key]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
