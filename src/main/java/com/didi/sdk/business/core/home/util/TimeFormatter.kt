package com.didi.sdk.business.core.home.util

/** The name under which the small red envelope card formats its count-down ([TimeFormatUtil]). */
class TimeFormatter {
    companion object {
        fun format(millis: Long): String = TimeFormatUtil.format(millis)
    }
}
