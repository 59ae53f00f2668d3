/*
 * A copy of the PCM bytes is sent as one frame over the shared connection; with no open connection
 * nothing is sent and no error arises. Any throwable from building or sending is reported instead
 * of reaching the caller.
 */
package didi.audio.kit

import app.rtc.ErrorReporter
import app.rtc.RtcFrame
import app.rtc.SingleWSForH5
import com.didiglobal.audiokit.util.AudioKitTrack
import java.nio.ByteBuffer

/** 通过当前 WebSocket 以二进制帧发送 PCM 数据，失败时上报。 */
object SocketSendLambda : (ByteArray) -> Unit {
    override fun invoke(pcmData: ByteArray) {
        val result = runCatching {
            SingleWSForH5.connection?.let { socket ->
                val buffer = ByteBuffer.wrap(pcmData.sliceArray(0 until pcmData.size))
                    ?: throw IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.")
                socket.sendFrames(
                    listOf(
                        RtcFrame().apply {
                            payload = buffer
                            // A client's frames are masked (role 1); the server's go as they are.
                            masked = socket.role == 1
                        },
                    ),
                )
            }
        }
        result.onFailure { ErrorReporter.report(it, AudioKitTrack, "发送数据失败") }
    }
}
