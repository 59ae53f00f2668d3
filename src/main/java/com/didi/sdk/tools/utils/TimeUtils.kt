package com.didi.sdk.tools.utils

import com.didi.sdk.business.api.AppInfoProvider

/** The time the app goes by: the server's clock as the device knows it (AppInfoProvider's ServerClock). */
class TimeUtils {
    companion object {
        @JvmStatic
        fun currentTimeMillis(): Long = AppInfoProvider.getInstance().getServerTime().currentTimeMillis()
    }
}
