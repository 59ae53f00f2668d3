/*
 * Reports the app's memory figures as a tracking event at a fixed interval while a remote toggle
 * allows it. startDetect starts an IntervalTimer that counts down the interval; when it finishes
 * it reports and restarts itself, so reports repeat until stopDetect cancels it. mTimer is the
 * single handle that both methods share.
 */
package com.peltelin.driver.util

import com.didi.sdk.business.api.ActivityTracker
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.tools.utils.IntervalTimer
import java.util.HashMap

object MemoryDetectManager {

    private var mTimer: IntervalTimer? = null
    /**
     * Because these values are lazy, the toggle and the interval are read once per process; later
     * config changes are not seen by startDetect.
     */
    private val mApolloToggle by lazy {
        ConfigManager.getInstance().get("hhdriver_memory_detect_toggle")
    }
    private val mIntervalTime: Int by lazy {
        // The interval is in seconds and defaults to 60; it is multiplied by 1000 when the timer
        // is built.
        mApolloToggle.getExperiment().getParam("polling_interval_time", 60)
    }
    @JvmStatic
    fun startDetect() {
        // Cancelling first means that repeated startDetect calls never leave two timers running.
        stopDetect()
        // An interval of zero or less disables reporting even when the toggle allows it.
        if (mApolloToggle.allow() && mIntervalTime > 0) {
            object : IntervalTimer(mIntervalTime * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    reportMemoryState()
                    // 重新开始计时，循环上报
                    start()
                }
            }.also { mTimer = it }.start()
        }
    }

    @JvmStatic
    fun stopDetect() {
        mTimer?.cancel()
        mTimer = null
    }

    private fun reportMemoryState() {
        val params = HashMap<String, Any?>()
        params["consume_mem"] = MemoryUtil.getTotalPss() / 1024.0
        params["avail_mem"] = MemoryUtil.getAvailMem() / (1024.0 * 1024.0)
        params["total_mem"] = MemoryUtil.getTotalMem() / (1024.0 * 1024.0)
        // This is null when no activity is currently tracked.
        params["current_page_name"] =
            ActivityTracker.getInstance().getCurrentActivity()?.javaClass?.canonicalName
        EventTracker.getInstance().trackEvent("tech_hh_app_memory_state_bt", params)
    }
}
