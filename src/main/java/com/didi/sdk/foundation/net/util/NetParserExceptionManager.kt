package com.didi.sdk.foundation.net.util

/**
 * Reports responses that could not be parsed into their class (url, error, trace id) to the
 * event tracker, once per failure.
 */
object NetParserExceptionManager {

    @JvmStatic
    fun report(biz: String?, rid: String?, t: Throwable?) {
        NetOmegaUtil.reportParserError(biz ?: "", t?.toString() ?: "", rid ?: "")
    }
}
