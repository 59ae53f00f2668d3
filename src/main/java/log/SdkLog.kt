package log

import log.api.Loggers

/** A debug line of the SDK's log under the tag. */
fun sdkLogD(tag: String, message: String) {
    Loggers.getLogger(tag).logDebug(message)
}
