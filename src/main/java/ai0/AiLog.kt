/*
 * Sends log messages to one shared logger created under a fixed tag, at info or error level.
 */
package ai0

import com.didi.sdk.logging.LoggerFactory
import app.log.Logger2

object AiLog {
    val logger: Logger2 = LoggerFactory.getLogger(
        "AIVoiceAgentKit",
        "AIVoiceAgentKit"
    )

    fun log(msg: String) {
        logger.info(msg)
    }

    fun e(msg: String) {
        logger.error(msg)
    }
}
