package com.didichuxing.bigdata.dp.locsdk.common.utils

/**
 * A named thread of the location SDK's common parts and the queue of its tasks.
 */
interface IThreadDispatcher {
    /** Queues the task on the thread. */
    fun post(task: Runnable)

    /** Queues the block on the thread. */
    fun execute(block: () -> Unit)

    /** Stops the thread; tasks still queued are dropped. */
    fun stop()
}
