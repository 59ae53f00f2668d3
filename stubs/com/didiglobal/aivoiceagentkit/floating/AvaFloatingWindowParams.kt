/*
 * Stands in for the voice agent kit's floating-window parameters, which its floating window (over
 * the OneFloat floating-window SDK, not in the tree) is given: the window's type, whether it goes
 * after a short delay, and why.
 */
package com.didiglobal.aivoiceagentkit.floating

import org.json.JSONObject

class AvaFloatingWindowParams(val type: String, val needDelay: Boolean, val reason: String, val raw: JSONObject) {

    companion object {
        @JvmStatic
        fun from(json: JSONObject): AvaFloatingWindowParams =
            AvaFloatingWindowParams(
                json.optString("type"),
                json.optBoolean("needDelay", false),
                json.optString("reason"),
                json
            )
    }
}
