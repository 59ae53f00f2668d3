/*
 * Adapts a JoinRoomCallback into a no-argument function that calls its onSuccess.
 */
package didi.audio.kit

import com.didiglobal.kfrtc.JoinRoomCallback

class JoinSuccessRef(private val receiver: JoinRoomCallback) : () -> Unit {
    override fun invoke() {
        receiver.onSuccess()
    }
}
