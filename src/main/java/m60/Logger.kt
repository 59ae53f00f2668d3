/*
 * Writes lines to Android's log at info, warn or error level, prefixing each tag: "dns" becomes
 * "Lolly-dns".
 */
package m60

import android.util.Log

/** The HTTP DNS library's log. */
object Logger {

    fun info(tag: String, message: String) {
        Log.i("Lolly-$tag", message)
    }

    fun warn(tag: String, message: String) {
        Log.w("Lolly-$tag", message)
    }

    /**
     * A null error gives a line without a stack trace.
     */
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e("Lolly-$tag", message, error)
    }

    fun logError(tag: String, message: String, error: Throwable?) {
        error(tag, message, error)
    }
}
