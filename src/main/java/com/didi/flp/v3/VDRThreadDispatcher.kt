/*
 * Provides three shared worker thread dispatchers, one each for FLP work, ESKF solving and
 * broadcast ephemeris download, each fetched by name from the dispatcher manager the first time
 * its property is read. Each dispatcher gets an exception handler that logs the throwable and
 * writes its stack trace to the SDK debug log under its own tag. Callers only read the public
 * properties.
 */
package com.didi.flp.v3

import android.util.Log
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher
import log.sdkLogD

/**
 * flp 的全局线程分发器
 */
private val flpWorkThreadDispatcherDelegate = lazy {
    val threadDispatcher = DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("FLP_V3")
    // Kotlin's default lazy is synchronized, so this block runs at most once and the handler is
    // installed a single time.
    threadDispatcher.exceptionHandler = { _, throwable ->
        LogHelper.logException(throwable)
        sdkLogD("flp_v3_work_thread", Log.getStackTraceString(throwable))
    }
    return@lazy threadDispatcher
}

val flpWorkThreadDispatcher: IThreadDispatcher by flpWorkThreadDispatcherDelegate

/**
 * eskf 解算使用的线程
 */
private val eskfWorkThreadDispatcherDelegate = lazy {
    val threadDispatcher = DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("VDR")
    threadDispatcher.exceptionHandler = { _, throwable ->
        LogHelper.logException(throwable)
        sdkLogD("eskf_work_thread", Log.getStackTraceString(throwable))
    }
    return@lazy threadDispatcher
}

val eskfWorkThreadDispatcher: IThreadDispatcher by eskfWorkThreadDispatcherDelegate

/**
 * 广播星历下载使用的线程
 */
private val downWorkThreadDispatcherDelegate = lazy {
    val threadDispatcher = DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("DownEph")
    threadDispatcher.exceptionHandler = { _, throwable ->
        LogHelper.logException(throwable)
        sdkLogD("DownEph", Log.getStackTraceString(throwable))
    }
    return@lazy threadDispatcher
}

val downWorkThreadDispatcher: IThreadDispatcher by downWorkThreadDispatcherDelegate
