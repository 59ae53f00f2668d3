package sf0

import android.util.Log
import ultronlog.BaseLogger

/**
 * The native library loader's log: a line with its tag. UltronInitializer sets the one in force
 * from its configuration (the caller's logger, else a LevelLogger at the configured level).
 */
interface Logger {

    fun log(tag: String, msg: String)

    /** Writes to the platform log the lines whose level is at or above minLevel (Log.VERBOSE..Log.ERROR). */
    open class LevelLogger(private val minLevel: Int) : BaseLogger(minLevel) {
        override fun error(tag: String, msg: String, vararg throwables: Throwable) {
            if (Log.ERROR >= minLevel) Log.e(tag, msg, throwables.firstOrNull())
        }

        override fun warn(tag: String, msg: String, vararg throwables: Throwable) {
            if (Log.WARN >= minLevel) Log.w(tag, msg, throwables.firstOrNull())
        }

        override fun info(tag: String, msg: String, vararg throwables: Throwable) {
            if (Log.INFO >= minLevel) Log.i(tag, msg, throwables.firstOrNull())
        }

        override fun debug(tag: String, msg: String, vararg throwables: Throwable) {
            if (Log.DEBUG >= minLevel) Log.d(tag, msg, throwables.firstOrNull())
        }

        override fun verbose(tag: String, msg: String, vararg throwables: Throwable) {
            if (Log.VERBOSE >= minLevel) Log.v(tag, msg, throwables.firstOrNull())
        }
    }

    companion object {
        @Volatile
        private var logger: Logger = LevelLogger(Log.VERBOSE)

        @JvmStatic
        fun setLogger(logger: Logger) {
            this.logger = logger
        }

        @JvmStatic
        fun getLogger(): Logger = logger
    }
}
