package didi.audio.kit

import app.rtc.RtcErrorReporter
import app.rtc.RtcFrame
import app.rtc.RtcSocketHolder
import com.didiglobal.audiokit.util.AudioKitTrack
import java.nio.ByteBuffer

/** 通过当前 WebSocket 以二进制帧发送 PCM 数据，失败时上报。 */
object SocketSendLambda : (ByteArray) -> Unit {
    override fun invoke(pcmData: ByteArray) {
        val result = runCatching {
            // With no current socket the data is dropped without error and nothing is reported.
            RtcSocketHolder.socket?.let { socket ->
                val buffer = ByteBuffer.wrap(pcmData.sliceArray(0 until pcmData.size))
                    ?: throw IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.")
                // A socket or send failure is caught by runCatching and reported below, never
                // thrown to the caller.
                socket.sendFrames(
                    listOf(
                        RtcFrame().apply {
                            payload = buffer
                            // The final-fragment flag is set only when the socket's role equals 1.
                            fin = socket.role == 1
                        },
                    ),
                )
            }
        }
        result.onFailure { RtcErrorReporter.report(it, AudioKitTrack, "发送数据失败") }
    }
}
