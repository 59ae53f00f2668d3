/*
 * Runs after the WebSocket server starts. It works out the port the server actually listens on and
 * stores it in PortState.port. It then sends the port on PortState.portChannel and logs it. The
 * port is resolved three separate times, once each for the store, the send and the log.
 */
package didi.audio.kit

import app.rtc.AudioLog
import rtc.PortState
import app.rtc.WebSocketServer
import kotlinx.coroutines.CoroutineScope

class StartWebSocketServerCoroutine(
    val server: WebSocketServer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val portChannel = PortState.portChannel
        var port = server.address.getPort()
        // Port 0 in the address means the system picked the port at bind time, so the bound
        // socket's localPort is read instead; if there is no server channel, 0 is kept.
        if (port == 0) {
            val socketChannel = server.serverChannel
            if (socketChannel != null) {
                port = socketChannel.socket().localPort
            }
        }
        // The port is stored before the send, so code that reads PortState.port, such as
        // StartRecordCallback, sees it even while the send below is suspended.
        PortState.port = port
        var sentPort = server.address.getPort()
        if (sentPort == 0) {
            val socketChannel = server.serverChannel
            if (socketChannel != null) {
                sentPort = socketChannel.socket().localPort
            }
        }
        val integer: Int = sentPort
        // send may suspend this coroutine until the channel accepts the value, so the log line
        // below waits for that.
        portChannel.send(integer)
        val builder = StringBuilder("SingleWSForH5 WebSocket server started on port ")
        var logPort = server.address.getPort()
        if (logPort == 0) {
            val socketChannel = server.serverChannel
            if (socketChannel != null) {
                logPort = socketChannel.socket().localPort
            }
        }
        val message = builder.append(logPort).toString()
        AudioLog.logger.log(message)
    }
}
