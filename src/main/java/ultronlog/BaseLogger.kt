package ultronlog

import android.util.Log
import sf0.Logger

/**
 * A loader log with one method per level; a plain line (log) goes at the debug level when that
 * level is at or above the logger's minimum.
 */
abstract class BaseLogger(private val minLevel: Int) : Logger {

    abstract fun error(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun warn(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun info(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun debug(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun verbose(tag: String, msg: String, vararg throwables: Throwable)

    override fun log(tag: String, msg: String) {
        if (Log.DEBUG >= minLevel) debug(tag, msg)
    }
}
