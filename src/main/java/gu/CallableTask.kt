/*
 * Holds either a Kotlin function or a Callable, chosen by constructor, and runs it synchronously
 * in call().
 */
package gu

import hu.ExecutorLogger
import java.util.concurrent.Callable
import kotlin.jvm.Throws

/**
 * 任务，不支持异步
 * [job] 任务1
 * [task] 任务2
 */
class CallableTask<T> {

    private val job: (() -> T)?
    private val task: Callable<T>?

    constructor(job: () -> T) {
        this.job = job
        this.task = null
    }

    constructor(job: Callable<T>) {
        this.task = job
        this.job = null
    }

    @Throws(Exception::class)
    fun call(): T? {
        // Exactly one source must be set; otherwise an error is logged and null is returned.
        return when {
            task == null && job != null -> job.invoke()
            task != null && job == null -> task.call()
            else -> {
                ExecutorLogger.logError("you must set job or task on Call.")
                null
            }
        }
    }
}
