/*
 * Holds either a Kotlin function or a Runnable, chosen by constructor, and runs it on the calling
 * thread in execute().
 */
package gu

import hu.ExecutorLogger

/**
 * 异步执行无返回的任务
 * 不适用于有返回值的任务，有返回值的任务可能需要用阻塞模式
 * [job] 执行的任务
 * [task] 执行的任务
 */
class TaskRunner {

    private val job: (() -> Unit)?
    private val task: Runnable?

    constructor(job: () -> Unit) {
        this.job = job
        this.task = null
    }

    constructor(job: Runnable) {
        this.task = job
        this.job = null
    }

    fun execute(){
        // If neither or both are set it only logs an error.
        when{
            task == null && job != null -> job.invoke()
            task != null && job == null -> task.run()
            else -> ExecutorLogger.logError("you must set job or task.")
        }
    }
}
