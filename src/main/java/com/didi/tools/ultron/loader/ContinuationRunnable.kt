/*
 * Resumes a coroutine continuation with the outcome of a ListenableFuture, turning future
 * cancellation into coroutine cancellation and any other failure into an exception.
 */
package com.didi.tools.ultron.loader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with the outcome of the future.
 */
internal class ContinuationRunnable<T>(
    private val continuation: CancellableContinuation<T>,
    private val future: ListenableFuture<T>
) : Runnable {
    override fun run() {
        try {
            continuation.resume(future.get())
        } catch (t: Throwable) {
            // get wraps task failures in an ExecutionException, so the cause is unwrapped; a
            // throwable with no cause is passed on as is.
            val cause = t.cause ?: t
            when (t) {
                is CancellationException -> continuation.cancel(cause)
                else -> continuation.resumeWithException(cause)
            }
        }
    }
}
