/*
 * Formats each message as "[ Fusion ] tag : message" and hands it to the logger installed through
 * setLogger. Until a logger is set, every message is dropped.
 */
package ic

/**
 * SDK日志特有的FusionLog
 */
object FusionLog {

    private var fusionLogger : FusionLogger? = null

    @JvmStatic
    fun logWithTag(tag: String = "", message: String="") : Unit= logFusion(tag, message)

    @JvmStatic
    fun log(message: String="") : Unit = logFusion("", message)

    private fun logFusion(tag: String="", message: String=""){
        val builder = StringBuilder()
        builder.append("[ Fusion ] ")
                .append(tag).append(" : ").append(message)
        fusionLogger?.log(builder.toString())
        builder.clear()
    }

    fun setLogger(fusionLogger: FusionLogger) {
        this.fusionLogger = fusionLogger
    }
}
