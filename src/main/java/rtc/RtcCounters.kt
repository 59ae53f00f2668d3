package rtc

import app.rtc.SingleWSForH5Server
import app.rtc.WebSocketServer
import didi.audio.kit.StartWebSocketServerCoroutine
import java.net.InetSocketAddress
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The kit's H5 socket server, which a page's recording goes to: [prepare] starts it on a port of this
 * device's loopback that the system picks, and [readCount] waits for that port.
 */
object RtcCounters {

    @Volatile
    var server: WebSocketServer? = null
        private set

    /** The port before a start: -1 while no server runs. */
    val baseValue: Int
        get() = RecordState.status

    val counters = this

    @Synchronized
    fun prepare() {
        if (server != null) {
            return
        }
        val started = SingleWSForH5Server(InetSocketAddress("127.0.0.1", 0))
        started.start()
        server = started
        GlobalScope.launch(block = StartWebSocketServerCoroutine(started))
    }

    /** The started server's port. */
    suspend fun readCount(): Int = PortState.portChannel.receive()

    @Synchronized
    fun stop() {
        server?.stop()
        server = null
        PortState.port = 0
    }
}
