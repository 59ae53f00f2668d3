package app.rtc

import android.util.Log

/** The audio kit's log lines (RTC session, recorder, player, output device) into the system log. */
object AudioLog {
    private const val TAG = "AudioKit"

    val logger = Logger()

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    class Logger {
        fun log(message: String) {
            Log.i(TAG, message)
        }

        fun info(message: String) {
            Log.i(TAG, message)
        }
    }
}
