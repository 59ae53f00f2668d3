package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread

/**
 * A thread of its own (a HandlerThread named after the dispatcher), started with the first task;
 * a task that throws goes to exceptionHandler and the thread starts again with the next task.
 */
class DLocationThreadDispatcher(val name: String) : IThreadDispatcher {

    /** Told of a task that threw (the thread, the error). */
    @Volatile
    var exceptionHandler: ((Thread, Throwable) -> Unit)? = null

    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @Synchronized
    private fun handler(): Handler {
        handler?.let { return it }
        val started = HandlerThread("locsdk-$name")
        started.setUncaughtExceptionHandler { t, e ->
            synchronized(this) {
                thread = null
                handler = null
            }
            exceptionHandler?.invoke(t, e)
        }
        started.start()
        thread = started
        return Handler(started.looper).also { handler = it }
    }

    override fun post(task: Runnable) {
        handler().post(task)
    }

    override fun execute(block: () -> Unit) {
        handler().post { block() }
    }

    @Synchronized
    override fun stop() {
        thread?.quitSafely()
        thread = null
        handler = null
    }
}
