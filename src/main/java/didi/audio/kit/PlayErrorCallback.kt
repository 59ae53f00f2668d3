/*
 * Playback-error callback that converts the code to Int and the message to String and passes both
 * to AudioKitBridge.invokeJSOnPlayError.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

class PlayErrorCallback(val bridge: AudioKitBridge) :
    (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(code: Any?, playerId: Any?, errCode: Any?, errMsg: Any?) {
        // A null argument, or one of the wrong type, makes these casts throw.
        val intValue = (code as Number).toInt()
        val intValue2 = (playerId as Number).toInt()
        val intValue3 = (errCode as Number).toInt()
        val s = errMsg as String
        bridge.invokeJSOnPlayError(intValue, s)
    }
}
