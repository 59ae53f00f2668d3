/*
 * Logs video-cache messages through PoiLog under the tag prefixed with a fixed label, mapping each
 * logger level onto a PoiLog level. debug goes to verbose, info goes to debug, and the exception
 * variants append the exception's text. The format methods fill "{}" placeholders by plain text
 * replacement.
 */
package vq

import df0.PoiLog
import java.util.Date

public class VideoCacheLogger(tag: String) : KeyReportLogger {
    private var tag = "视频缓存-$tag"

    override fun debug(msg: String) {
        PoiLog.verbose(tag, msg)
    }

    override fun error(msg: String) {
        PoiLog.error(tag, msg)
    }

    override fun warn(msg: String) {
        PoiLog.warn(tag, msg)
    }

    override fun debugException(msg: String, e: Exception) {
        PoiLog.warn(tag, "$msg Exception:$e")
    }

    override fun errorException(msg: String, e: Exception) {
        PoiLog.error(tag, "$msg Exception:$e")
    }

    override fun format(msg: String, add: String) {
        // Every placeholder receives the same value, e.g. "a {} b {}" with "x" gives "a x b x".
        val formatted = msg.replace("{}", add)
        PoiLog.warn(tag, formatted)
    }

    override fun formatWithDate(msg: String, date: Date, path: String) {
        // the first placeholder takes the date, the remaining ones the path
        val formatted = msg.replaceFirst("{}", date.toString()).replace("{}", path)
        PoiLog.warn(tag, formatted)
    }

    override fun logThrowable(msg: String, e: Throwable) {
        PoiLog.error(tag, "$msg Throwable:$e")
    }

    override fun info(msg: String) {
        PoiLog.debug(tag, msg)
    }

    public companion object {
        @JvmStatic
        public fun create(tag: String): VideoCacheLogger {
            // Static factory for Java callers, equivalent to calling the constructor.
            return VideoCacheLogger(tag)
        }
    }
}
