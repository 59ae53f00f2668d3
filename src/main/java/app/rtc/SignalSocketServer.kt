package app.rtc

import java.net.InetSocketAddress

/**
 * The kit's local socket server for a page ([SingleWSForH5Server]): the connection that opens is the
 * page's ([SingleWSForH5.connection]), to which the recorded PCM goes (didi.audio.kit.SocketSendLambda).
 */
abstract class SignalSocketServer(address: InetSocketAddress) : WebSocketServer(address) {

    override fun onOpen(conn: SocketConnection) {
        SingleWSForH5.connection = conn
        AudioLog.debug("SingleWSForH5 Connection opened")
    }
}
