/*
 * Socket server for the single H5 WebSocket: closing a connection clears the shared
 * SingleWSForH5.connection and logs the peer address, while errors are only logged and the
 * connection is left in place.
 */
package app.rtc

import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/**
 * H5 单一 WebSocket 实例
 */
class SingleWSForH5Server(address: InetSocketAddress) : SignalSocketServer(address) {

    override fun onClose(conn: SocketConnection, reason: String) {
        // H5 断开时清理连接
        SingleWSForH5.connection = null
        AudioLog.debug("SingleWSForH5 Connection closed: ${(conn.selectionKey.channel() as SocketChannel).socket().remoteSocketAddress as InetSocketAddress?}")
    }

    override fun onError(conn: SocketConnection, ex: Exception) {
        AudioLog.debug("SingleWSForH5 WebSocket error: ${ex.message}")
    }
}
