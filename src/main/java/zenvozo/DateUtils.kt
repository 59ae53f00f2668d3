/*
 * Compares "yyyy-MM-dd" date strings with the server clock and formats them for display. Each
 * function parses with DATE_FORMAT in the default locale and device time zone, and runCatching
 * turns a parse failure into null rather than an exception. Today and tomorrow are the midnight
 * that starts the server-time day, and a date matches only when it parses to exactly that instant.
 */
package zenvozo

import com.didi.sdk.business.api.AppInfoProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.getStringById
import com.didi.sdk.tools.utils.TextUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun isTomorrow(inputDate: String?): Boolean {
    if (TextUtil.isEmpty(inputDate)) {
        return false
    }
    val tomorrow = Calendar.getInstance()
    // One day in milliseconds is added before the fields are zeroed, so a server time of 23:30 on
    // the 10th becomes 23:30 on the 11th and then midnight of the 11th.
    tomorrow.timeInMillis = AppInfoProvider.instance.serverTime.seconds * 1000 + 24 * 60 * 60 * 1000
    tomorrow[Calendar.HOUR_OF_DAY] = 0
    tomorrow[Calendar.MINUTE] = 0
    tomorrow[Calendar.SECOND] = 0
    tomorrow[Calendar.MILLISECOND] = 0
    val input = runCatching {
        SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(inputDate)
    }.getOrNull()
    // A parsed date lands on local midnight, so exact equality works. A null or unparseable input
    // gives false.
    return input?.time == tomorrow.timeInMillis
}


fun isToday(inputDate: String?): Boolean {
    if (TextUtil.isEmpty(inputDate)) {
        return false
    }
    val today = Calendar.getInstance()
    today.timeInMillis = AppInfoProvider.instance.serverTime.seconds * 1000
    today[Calendar.HOUR_OF_DAY] = 0
    today[Calendar.MINUTE] = 0
    today[Calendar.SECOND] = 0
    today[Calendar.MILLISECOND] = 0
    val input = runCatching {
        SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(inputDate)
    }.getOrNull()
    return input?.time == today.timeInMillis
}

// 2021-10-23 -> 按 hh_home_date_template 格式化月和日
fun formatMonthDay(date: String?): String {
    if (TextUtil.isEmpty(date)) {
        return ""
    }
    val d = runCatching {
        SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date)
    }.getOrNull() ?: return ""
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = d.time
    // Calendar.MONTH counts from zero, so "2021-10-23" fills the template with 10 and 23.
    return String.format(
        Locale.getDefault(),
        getStringById(R.string.hh_home_date_template),
        calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]
    )
}

/**
 * date 当天 inputHour 点是否不早于当前服务端时间（取整到小时）
 */
fun isAtOrAfterHour(date: String?, inputHour: Int): Boolean {
    val today = Calendar.getInstance()
    today.timeInMillis = AppInfoProvider.instance.serverTime.seconds * 1000
    // The hour is kept, so a server time of 14:45 compares as 14:00, and inputHour 14 on that same
    // date returns true.
    today[Calendar.MINUTE] = 0
    today[Calendar.SECOND] = 0
    today[Calendar.MILLISECOND] = 0
    val d = runCatching {
        SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date)
    }.getOrNull()
    val input = Calendar.getInstance()
    // A null or unparseable date falls back to the epoch day, so it compares before any server
    // time after 1970.
    input.timeInMillis = d?.time ?: 0L
    input[Calendar.HOUR_OF_DAY] = inputHour
    return input.timeInMillis >= today.timeInMillis
}
const val DATE_FORMAT = "yyyy-MM-dd"
