/*
 * Rewrites the stored last-kill timestamp with the current time in seconds on a fixed-rate
 * schedule, started once per process.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.tools.utils.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

object RecoverTimer {

    private val _initFlag = AtomicBoolean(false)

    private val mRunnable = Runnable {
        val lastTime: Long = System.currentTimeMillis() / 1000
        ServingRecoverStorage.setLastKillTimestamp(lastTime)
        AppLogger.getLogger().info(RecoverReportManager.TAG, "更新本地时间戳（轮询）：lastTime = $lastTime")
    }

    fun startTimer() {
        if (_initFlag.get()) {
            AppLogger.getLogger().info(RecoverReportManager.TAG, "already init")
            return
        }
        _initFlag.set(true)

        AppLogger.getLogger().info(RecoverReportManager.TAG, "startTimer")

        var intervalTime = RecoverReportConfig.getTimerInterval()
        // The configured interval is in seconds with a floor of 15; for example 5 becomes 15, that
        // is 15000 ms, and the first run happens immediately.
        if (intervalTime < 15) {
            intervalTime = 15
        }
        Schedulers.scheduleAtFixedRate(mRunnable, 0L, intervalTime * 1000L)
    }
}
