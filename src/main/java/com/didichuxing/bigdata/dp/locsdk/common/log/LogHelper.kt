package com.didichuxing.bigdata.dp.locsdk.common.log

import android.util.Log

/**
 * The log of the location SDK's common parts (the fused positioning, its threads): the lines go to
 * the SDK's own log (com.didichuxing.bigdata.dp.locsdk.LogHelper).
 */
object LogHelper {

    fun log(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.log(message)
    }

    fun info(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.logInfo(message)
    }

    /** A line written even while the SDK's log is off. */
    fun forceLog(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.forceLog(message)
    }

    /** A line of the SDK's log. */
    fun write(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.writeLog(message)
    }

    fun w(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.logWarn(message)
    }

    fun e(message: String) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.error(message)
    }

    fun logException(e: Throwable) {
        com.didichuxing.bigdata.dp.locsdk.LogHelper.error(Log.getStackTraceString(e))
    }
}
