package ic

/**
 * Where FusionLog's lines go once FusionLog.setLogger is given one.
 */
interface FusionLogger {
    fun log(message: String)
}
