package rtc

import kotlinx.coroutines.channels.Channel

/**
 * The port of the kit's H5 socket server: kept once the server runs (0 before), and handed to the one
 * waiting for the server's start (didi.audio.kit.StartWebSocketServerCoroutine sends it).
 */
object PortState {
    @Volatile
    var port: Int = 0

    val portChannel = Channel<Int>(Channel.CONFLATED)
}
