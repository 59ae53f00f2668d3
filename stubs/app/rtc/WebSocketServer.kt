/*
 * Stands in for the WebSocket server library that the audio kit bundles under its own names (outside
 * the tree): a server on a local address (port 0: the system picks one) that takes a page's WebSocket
 * handshake, keeps each connection (SocketConnection, its selection key), answers pings and closes, and
 * sends binary frames (RtcFrame); its subclasses hear a connection's open, close and errors.
 */
package app.rtc

import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.security.MessageDigest
import java.util.Base64

/** One frame to send: its payload; a client's frames are masked. */
class RtcFrame {
    var payload: ByteBuffer = ByteBuffer.allocate(0)
    var masked = false
}

/** A page's connection to the server. */
class SocketConnection internal constructor(val selectionKey: SelectionKey) {
    /** 0: the server's side of the connection (1 would be a client's). */
    val role = 0
    internal var open = false
    internal val input = ByteArrayOutputStream()

    fun sendFrames(frames: List<RtcFrame>) {
        val channel = selectionKey.channel() as SocketChannel
        synchronized(this) {
            for (frame in frames) {
                val data = frame.payload.duplicate()
                val length = data.remaining()
                val head = ByteBuffer.allocate(10)
                head.put(0x82.toByte())
                when {
                    length < 126 -> head.put(length.toByte())
                    length < 65536 -> head.put(126.toByte()).putShort(length.toShort())
                    else -> head.put(127.toByte()).putLong(length.toLong())
                }
                head.flip()
                while (head.hasRemaining()) channel.write(head)
                while (data.hasRemaining()) channel.write(data)
            }
        }
    }

    internal fun sendControl(opcode: Int, payload: ByteArray) {
        val channel = selectionKey.channel() as SocketChannel
        synchronized(this) {
            val buffer = ByteBuffer.allocate(2 + payload.size)
            buffer.put((0x80 or opcode).toByte()).put(payload.size.toByte()).put(payload).flip()
            while (buffer.hasRemaining()) channel.write(buffer)
        }
    }
}

abstract class WebSocketServer(val address: InetSocketAddress) {

    @Volatile
    var serverChannel: ServerSocketChannel? = null
        private set

    private var selector: Selector? = null

    /** Binds the address and serves its connections on a thread of its own. */
    fun start() {
        val selector = Selector.open()
        val channel = ServerSocketChannel.open()
        channel.bind(address)
        channel.configureBlocking(false)
        channel.register(selector, SelectionKey.OP_ACCEPT)
        this.selector = selector
        serverChannel = channel
        Thread({ serve(selector, channel) }, "WebSocketServer").apply { isDaemon = true }.start()
    }

    /**
     * Closes every channel and the selector at once, so no page gets a close frame and onClose is
     * never called here, unlike a WebSocket server library's stop, which closes each open
     * connection with a close frame and reports each close.
     */
    fun stop() {
        selector?.let { selector ->
            selector.keys().forEach { runCatching { it.channel().close() } }
            runCatching { selector.close() }
        }
        selector = null
        serverChannel = null
    }

    open fun onOpen(conn: SocketConnection) {}

    abstract fun onClose(conn: SocketConnection, reason: String)

    abstract fun onError(conn: SocketConnection, ex: Exception)

    private fun serve(selector: Selector, server: ServerSocketChannel) {
        val buffer = ByteBuffer.allocate(8192)
        while (selector.isOpen) {
            try {
                selector.select()
                if (!selector.isOpen) return
                val keys = selector.selectedKeys().iterator()
                while (keys.hasNext()) {
                    val key = keys.next()
                    keys.remove()
                    if (key.isValid && key.isAcceptable) {
                        val client = server.accept() ?: continue
                        client.configureBlocking(false)
                        val clientKey = client.register(selector, SelectionKey.OP_READ)
                        clientKey.attach(SocketConnection(clientKey))
                    } else if (key.isValid && key.isReadable) {
                        val conn = key.attachment() as SocketConnection
                        buffer.clear()
                        val read = try {
                            (key.channel() as SocketChannel).read(buffer)
                        } catch (e: Exception) {
                            onError(conn, e)
                            -1
                        }
                        if (read < 0) {
                            close(conn, "closed by peer")
                        } else {
                            conn.input.write(buffer.array(), 0, read)
                            handle(conn)
                        }
                    }
                }
            } catch (e: Exception) {
                if (!selector.isOpen) return
            }
        }
    }

    private fun close(conn: SocketConnection, reason: String) {
        runCatching { conn.selectionKey.channel().close() }
        if (conn.open) {
            conn.open = false
            onClose(conn, reason)
        }
    }

    private fun handle(conn: SocketConnection) {
        var bytes = conn.input.toByteArray()
        if (!conn.open) {
            val request = String(bytes, Charsets.ISO_8859_1)
            val end = request.indexOf("\r\n\r\n")
            if (end < 0) return
            // The handshake is answered on the Sec-WebSocket-Key line alone: the request's method
            // and its Upgrade and Sec-WebSocket-Version headers are not checked, as a WebSocket
            // server library checks them before it answers 101.
            val key = request.lines().firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }
                ?.substringAfter(':')?.trim()
            if (key == null) {
                close(conn, "no handshake")
                return
            }
            val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
            val response = ByteBuffer.wrap(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n" +
                "Connection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
            while (response.hasRemaining()) (conn.selectionKey.channel() as SocketChannel).write(response)
            conn.open = true
            bytes = bytes.copyOfRange(end + 4, bytes.size)
            conn.input.reset()
            conn.input.write(bytes)
            onOpen(conn)
        }
        // the page's frames: its close and pings are answered, what it sends is not read
        var offset = 0
        while (bytes.size - offset >= 2) {
            val opcode = bytes[offset].toInt() and 0x0f
            val masked = bytes[offset + 1].toInt() and 0x80 != 0
            var length = (bytes[offset + 1].toInt() and 0x7f).toLong()
            var head = 2
            if (length == 126L) {
                if (bytes.size - offset < 4) break
                length = ByteBuffer.wrap(bytes, offset + 2, 2).short.toLong() and 0xffff
                head = 4
            } else if (length == 127L) {
                if (bytes.size - offset < 10) break
                length = ByteBuffer.wrap(bytes, offset + 2, 8).long
                head = 10
            }
            val mask = if (masked) 4 else 0
            if (bytes.size - offset < head + mask + length) break
            val payload = bytes.copyOfRange(offset + head + mask, (offset + head + mask + length).toInt())
            if (masked) payload.indices.forEach { payload[it] = (payload[it].toInt() xor bytes[offset + head + it % 4].toInt()).toByte() }
            offset += (head + mask + length).toInt()
            when (opcode) {
                0x8 -> {
                    runCatching { conn.sendControl(0x8, payload) }
                    close(conn, "closed by page")
                    return
                }
                0x9 -> conn.sendControl(0xA, payload)
            }
        }
        conn.input.reset()
        conn.input.write(bytes, offset, bytes.size - offset)
    }
}
