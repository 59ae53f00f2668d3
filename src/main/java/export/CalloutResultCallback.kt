package export

import org.json.JSONObject

/**
 * Takes the result of a voice agent's callout (success, the RTC SDK's trace id and the error code,
 * as AIVoiceAgentKitBridge.getCalloutResult builds it) back to the page that asked for the call.
 */
fun interface CalloutResultCallback {
    fun onCallBack(result: JSONObject)
}
