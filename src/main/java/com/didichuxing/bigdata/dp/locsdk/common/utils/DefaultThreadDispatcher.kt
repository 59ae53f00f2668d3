/*
 * Lazily creates two named dispatchers, "Log" and "Ordinary", through
 * DLocationThreadDispatcherManager.getOrCreate. Each one routes task exceptions to
 * LogHelper.logException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

/**
 * 日志操作线程队列
 *
 */
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    // The handler is installed once, on first access, because the lazy block never runs again. It
    // ignores its first argument and only logs the exception.
    DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("Log").also { it.exceptionHandler = { _, e ->
            LogHelper.logException(e)
        }
    }
}

/**
 * 一般任务队列
 *
 */
val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("Ordinary").also { it.exceptionHandler = { _, e ->
            LogHelper.logException(e)
        }
    }
}
