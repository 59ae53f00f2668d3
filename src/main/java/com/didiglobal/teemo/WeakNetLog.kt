/*
 * Sends weak-network log lines to Logger under one tag and supplies a clock.
 */
package com.didiglobal.teemo

import android.os.SystemClock
import logging.Logger

internal object WeakNetLog {
    const val tag = "WeakNet"

    fun printLog(content: String) {
        Logger.info(tag, content)
    }

    fun printError(content: String, t: Throwable? = null) {
        Logger.error(tag, content, t)
    }

    /**
     * Uptime clock, which does not advance during deep sleep.
     */
    fun now() = SystemClock.uptimeMillis()
}
