/*
 * Reports response-parsing failures as the tracked event "hh_tech_net_parser_error_bt", carrying
 * the URL, error message and trace ID.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.business.api.EventTracker

object NetOmegaUtil {
    /**
     * 上报解析出错
     */
    fun reportParserError(url: String, errorMessage: String, traceId: String) {
        val params = mapOf(
            "url" to url,
            "error_message" to errorMessage,
            "trace_id" to traceId
        )
        EventTracker.getInstance().track("hh_tech_net_parser_error_bt", params)
    }
}
