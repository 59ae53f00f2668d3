@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package didi.audio.kit

import app.rtc.AudioLog
import rtc.PortState
import app.rtc.WebSocketServer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Coroutine that publishes the WebSocket server's bound port, first to shared state and then
 * through the port channel.
 */
class StartWebSocketServerCoroutine(
    val server: WebSocketServer,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StartWebSocketServerCoroutine(
            server,
            completion as Continuation<Any?>
        ) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1
        val completion = p2 as Continuation<Any?>
        // Each invoke builds a fresh instance so that label starts at 0.
        return StartWebSocketServerCoroutine(server, completion).invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                value.throwOnFailure()
                val portChannel = PortState.portChannel
                // A port of 0 means the system picked one, so the real port is read from the bound
                // socket channel; if there is no channel, 0 is kept.
                var port = server.address.getPort()
                if (port == 0) {
                    val socketChannel = server.serverChannel
                    if (socketChannel != null) {
                        port = socketChannel.socket().localPort
                    }
                }
                // The port is stored before the send, so readers of PortState see it even while
                // the send is suspended.
                PortState.port = port
                var sentPort = server.address.getPort()
                if (sentPort == 0) {
                    val socketChannel = server.serverChannel
                    if (socketChannel != null) {
                        sentPort = socketChannel.socket().localPort
                    }
                }
                val integer: Int = sentPort
                // Label is advanced before the send, so a resume after suspension continues at
                // branch 1 rather than sending again.
                label = 1
                if (portChannel.send(integer, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                // Rethrows a failure from the suspended send, for example a closed channel.
                value.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val builder = StringBuilder("SingleWSForH5 WebSocket server started on port ")
        var port = server.address.getPort()
        if (port == 0) {
            val socketChannel = server.serverChannel
            if (socketChannel != null) {
                port = socketChannel.socket().localPort
            }
        }
        // The message is built but never logged.
        val message = builder.append(port).toString()
        val logger = AudioLog.logger
        return Unit
    }
}
