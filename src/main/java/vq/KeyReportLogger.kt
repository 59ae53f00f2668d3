package vq

import java.util.Date

/**
 * The video cache's logger: levels, exceptions, and messages whose "{}" placeholders take a value
 * (format) or a date and then a path (formatWithDate).
 */
interface KeyReportLogger {
    fun debug(msg: String)
    fun error(msg: String)
    fun warn(msg: String)
    fun debugException(msg: String, e: Exception)
    fun errorException(msg: String, e: Exception)
    fun format(msg: String, add: String)
    fun formatWithDate(msg: String, date: Date, path: String)
    fun logThrowable(msg: String, e: Throwable)
    fun info(msg: String)
}
