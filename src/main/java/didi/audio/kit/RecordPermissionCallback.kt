package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge
import org.json.JSONObject

/**
 * Handles a record-permission result: when granted, starts recording and the WebSocket with the
 * stored payload; otherwise reports error 200 to JS.
 */
class RecordPermissionCallback(
        private val bridge: AudioKitBridge,
        private val payload: JSONObject,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            bridge.startRecordAndWS(payload)
        } else {
            bridge.invokeJSOnError(200, "没有录音权限")
        }
    }
}
