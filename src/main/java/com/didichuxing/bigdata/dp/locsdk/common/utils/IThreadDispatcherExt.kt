/*
 * Adds a main-looper Handler and two IThreadDispatcher extensions: runDsl defers its block as a
 * posted task, while dsl runs its block at once.
 */
@file:JvmName("IThreadDispatcherKt")

package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.Looper

/**
 * 用于向UI线程派发任务的 Handler
 *
 */
val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 允许以 DSL 形式向线程派发一个任务
 *
 */
fun IThreadDispatcher.runDsl(block : IThreadDispatcher . () -> Unit) {
    // The block runs only when the dispatcher executes this Runnable, not at call time.
    post(Runnable { block() })
}

/**
 * 通过 lambda 表达式配置该线程派发器，并返回其自身
 *
 */
fun IThreadDispatcher.dsl(block: IThreadDispatcher.() -> Unit): IThreadDispatcher {
    // This runs synchronously on the caller's thread, before this is returned for chaining.
    block()
    return this
}
