package com.didi.sdk.the_one_executors

import gu.CallableTask as ExecutorCallable
import gu.TaskRunner as ExecutorJob
import java.util.concurrent.Callable

const val TAG = "TheOneExecutors"
const val TYPE_CPU = 1
const val TYPE_IO = 2
const val TYPE_BACKUP = 3
const val TRACE_SESSION_ADD = 1
const val TRACE_SESSION_START = 2
const val TRACE_SESSION_END = 3

fun <T> Callable<T>.toCall(): ExecutorCallable<T> {
    return ExecutorCallable(this)
}

fun Runnable.toJob(): ExecutorJob {
    return ExecutorJob(this)
}

fun (() -> Unit).toJob(): ExecutorJob {
    return ExecutorJob(this)
}

fun <T> (() -> T).toCall(): ExecutorCallable<T> {
    return ExecutorCallable(this)
}

// Returns [default] when [pre] holds for the receiver, otherwise the receiver itself.
fun Int.safeNum(pre: (n: Int) -> Boolean, default: Int): Int {
    return if (pre(this)) default else this
}

fun Int.safeNumLargeThan0(default: Int): Int {
    // Negatives and zero are replaced, so (-5).safeNumLargeThan0(1) is 1 and 0 becomes 1 as
    // well.
    return safeNum({ it <= 0 }, default)
}

// Returns [default] when [pre] holds for the receiver, otherwise the receiver itself.
fun Long.safeNum(pre: (n: Long) -> Boolean, default: Long): Long {
    return if (pre(this)) default else this
}

fun Long.safeNumLargeThan0(default: Long): Long {
    // Same rule for Long: (-3L).safeNumLargeThan0(10L) is 10, and 0L also yields 10.
    return safeNum({ it <= 0L }, default)
}
