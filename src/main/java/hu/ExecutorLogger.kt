package hu

import android.util.Log

/** The executors' error log (task runners that were given nothing to run). */
object ExecutorLogger {

    private const val TAG = "TheOneExecutors"

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
