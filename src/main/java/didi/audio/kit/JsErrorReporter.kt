/*
 * Serves as an (Int, String) callback, handing the code and message to the bridge unchanged.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

/** 把错误码和错误信息转给 JS 侧。 */
class JsErrorReporter(
    private val bridge: AudioKitBridge,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, errMsg: String) {
        bridge.invokeJSOnError(code, errMsg)
    }
}
