/*
 * Sends debug and error lines to logcat under the tag ExecutorLogger also uses.
 */
package hu

import android.util.Log

/** The executors' configuration log. */
object Logger {

    private const val TAG = "TheOneExecutors"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
