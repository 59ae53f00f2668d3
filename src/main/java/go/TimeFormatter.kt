/*
 * Splits a seconds count into minutes and seconds and fills them into a localized format string
 * read from the app context.
 */
package go

import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

/**
 * 时间的转换
 * 获得格式化的行程预约时间
 */
object TimeFormatter {

    /**
     * 格式化剩余可等待时长
     * 约等待 xx 分钟
     * [timeUnitSecond] 剩余等待的时间长
     */
    @JvmStatic
    fun formatDuration(timeUnitSecond: Long): String {
        // Negative input counts as zero.
        val sec = if (timeUnitSecond >= 0) timeUnitSecond else 0
        val minute = TimeUnit.SECONDS.toMinutes(sec)
        // Remainder after whole minutes: 125 gives 2 minutes and 5 seconds.
        val second = sec - TimeUnit.MINUTES.toSeconds(minute)

        return String.format(
            com.didi.sdk.business.api.AppContextProvider.getInstance().appContext.getString(R.string.common_txt_minute_second),
            minute, second
        )
    }
}
