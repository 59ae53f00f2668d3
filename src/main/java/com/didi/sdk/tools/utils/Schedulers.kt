/*
 * Extension functions hand lambdas, Runnables and Callables to the executors and the main-thread
 * handler exposed by Schedulers, choosing the pool by the method's name: io, computation, single,
 * scheduled or main. Where ?.let guards a nullable receiver, a null task submits nothing and the
 * call returns null. Each call wraps a lambda in a fresh Runnable, so main-thread cancellation of
 * lambdas goes through a message token rather than Runnable identity.
 */
package com.didi.sdk.tools.utils

import android.os.SystemClock
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 提交 IO 任务
 */
fun (() -> Unit).submitIo(): Future<*> {
    // Each call wraps the lambda in a new Runnable; the returned Future's get() yields null once
    // the task completes.
    return Schedulers.io().submit(Runnable(this))
}

/**
 * 提交 IO Runnable 任务
 */
fun Runnable?.submitIoRunnable(): Future<*>? {
    return this?.let {
        Schedulers.io().submit(it)
    }
}

/**
 * Unlike the Runnable forms, this Future carries the value returned by call(), or its thrown
 * exception through get().
 */
fun <T> Callable<T>?.submitIoCallable(): Future<T>? {
    return this?.let {
        Schedulers.io().submit(it)
    }
}

/**
 * 提交 CPU 密集型任务
 */
fun (() -> Unit).submitComputation(): Future<*> {
    return Schedulers.computation().submit(Runnable(this))
}

/**
 * 提交 CPU 密集型 Runnable 任务
 */
fun Runnable?.submitComputationRunnable(): Future<*>? {
    return this?.let {
        Schedulers.computation().submit(it)
    }
}

/**
 * 提交返回结果的任务（CPU 密集型）
 */
fun <T> Callable<T>?.submitComputationCallable(): Future<T>? {
    return this?.let {
        Schedulers.computation().submit(it)
    }
}

/**
 * 在主线程延迟执行任务
 */
@JvmOverloads
fun (() -> Unit).postToMainAfter(delay: Long? = 0): Boolean {
    // A null delay is treated as 0. The lambda itself is the message token, so cancelMain drops
    // a task posted here with that same lambda.
    return Schedulers.mainHandler().postAtTime(Runnable(this), this, SystemClock.uptimeMillis() + (delay ?: 0))
}

/**
 * 通用将任务放到主线程，支持延迟执行
 */
@JvmOverloads
fun (() -> Unit).repostToMainAfter(delay: Long? = 0): Boolean? {
    // 以 lambda 本身作为 token，以便移除先前投递的同一任务
    cancelMain()
    // cancelMain runs first, so a second repost with delay 500 drops the copy queued by the first
    // and restarts the wait.
    return postToMainAfter(delay)
}

/**
 * 延迟执行并通用重复发送到主线程
 */
@JvmOverloads
fun Runnable?.repostToMainRunnableAfter(delay: Long? = 0): Boolean? {
    return this?.let {
        // Removing before posting keeps one pending run of this Runnable: reposting at t=0 and
        // t=200 with delay 300 runs it once, near t=500.
        Schedulers.mainHandler().removeCallbacks(it)
        Schedulers.mainHandler().postDelayed(it, delay ?: 0)
    }
}

/**
 * 取消主线程任务
 */
@JvmOverloads
fun (() -> Unit).cancelMain() {
    // Drops every pending callback and message whose token is this same lambda instance; an equal
    // but distinct lambda object stays queued.
    Schedulers.mainHandler().removeCallbacksAndMessages(this)
}

/**
 * 取消主线程 Runnable
 */
@JvmOverloads
fun Runnable?.cancelMainRunnable(): Unit? {
    return this?.let {
        Schedulers.mainHandler().removeCallbacks(it)
    }
}

// 提交子线程任务
fun (() -> Unit).submitSingle(): Future<*> {
    return Schedulers.single().submit(Runnable(this))
}

fun Runnable?.submitSingleRunnable(): Future<*>? {
    return this?.let {
        Schedulers.single().submit(it)
    }
}

/**
 * 提交返回结果的任务（子线程）
 */
fun <T> Callable<T>?.submitSingleCallable(): Future<T>? {
    return this?.let {
        Schedulers.single().submit(it)
    }
}

// 在子线程执行任务
fun (() -> Unit).submitSingleAction() {
    // execute returns no Future, so the caller cannot wait on or cancel this run.
    Schedulers.single().execute(this)
}

// 执行 Runnable
fun Runnable?.executeIoRunnable(): Unit? {
    return this?.let {
        Schedulers.io().execute(it)
    }
}

fun Runnable?.executeSingleRunnable(): Unit? {
    return this?.let {
        Schedulers.single().execute(it)
    }
}

fun Runnable?.executeComputationRunnable(): Unit? {
    return this?.let {
        Schedulers.computation().execute(it)
    }
}


// 定时周期执行任务
fun (() -> Unit)?.scheduleFixedRateAction(
    initialDelayInMillis: Long,
    periodInMillis: Long
): ScheduledFuture<*> {
    return Schedulers.scheduled().scheduleAtFixedRate(this?.let { Runnable(it) }, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)
}

// 延迟执行任务
fun (() -> Unit)?.scheduleDelayedAction(
    delayInMillis: Long
): ScheduledFuture<*> {
    return Schedulers.scheduled().schedule(this?.let { Runnable(it) }, delayInMillis, TimeUnit.MILLISECONDS)
}

// 定时固定延迟执行任务
fun (() -> Unit)?.scheduleFixedDelayAction(
    initialDelayInMillis: Long,
    delayInMillis: Long
): ScheduledFuture<*> {
    // Fixed delay counts from the end of each run: with initial 100, delay 50 and a 30 ms task,
    // runs start near 100, 180 and 260.
    return Schedulers.scheduled().scheduleWithFixedDelay(this?.let { Runnable(it) }, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)
}

fun Runnable?.scheduleFixedDelay(
    initialDelayInMillis: Long,
    delayInMillis: Long
): ScheduledFuture<*>? {
    return this?.let {
        Schedulers.scheduled().scheduleWithFixedDelay(it, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)
    }
}

fun Runnable?.scheduleDelayed(
    delayInMillis: Long
): ScheduledFuture<*>? {
    return this?.let {
        Schedulers.scheduled().schedule(it, delayInMillis, TimeUnit.MILLISECONDS)
    }
}

fun <V> Callable<V>?.scheduleDelayedCallable(delayInMillis: Long): ScheduledFuture<V> {
    return Schedulers.scheduled().schedule(this, delayInMillis, TimeUnit.MILLISECONDS)
}

fun Runnable?.scheduleFixedRate(
    initialDelayInMillis: Long,
    periodInMillis: Long
): ScheduledFuture<*>? {
    return this?.let {
        // Fixed rate counts from the first start: with initial 100 and period 50, runs are due at
        // 100, 150 and 200 however long each takes; an overlong run makes the next start late
        // instead of overlapping it.
        Schedulers.scheduled().scheduleAtFixedRate(it, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)
    }
}

@JvmOverloads
fun Runnable?.postToMainRunnableAfter(delay: Long? = 0): Boolean? {
    // A null delay becomes 0; the result is the handler's post result, or null when the receiver
    // is null.
    return this?.let { Schedulers.mainHandler().postDelayed(it, delay ?: 0) }
}

fun (() -> Unit).executeIo() {
    // Same pool as submitIo, but nothing is returned to track the run.
    Schedulers.io().execute(this)
}

fun (() -> Unit).executeComputation() {
    Schedulers.computation().execute(this)
}
