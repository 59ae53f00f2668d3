/*
 * Provides byte stream helpers that copy input to output in chunks until end of stream, read a
 * whole stream into bytes or text, and close streams while ignoring errors. The reading helpers
 * fill an ExposedByteArrayOutputStream, so they can use its backing array directly instead of
 * copying it. None of the copy or read helpers close the streams passed in.
 */
package app.download

import annotations.Keep as Keep2
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    val EMPTY_BYTES = ByteArray(0)
    const val DEFAULT_BUFFER_SIZE = 8192
    /**
     * Flush and close each catch their own IOException, so close still runs when flush fails.
     */
    fun flushAndClose(outStream: OutputStream?) {
        if (null != outStream) {
            try {
                outStream.flush()
            } catch (ignore: IOException) {
            }
            try {
                outStream.close()
            } catch (ignore: IOException) {
            }
        }
    }

    @Throws(IOException::class)
    @Keep2
    @JvmOverloads
    fun copyStream(
        input: InputStream,
        output: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE
    ) {
        // Reading stops only at -1. A read of 0 bytes writes nothing and the loop continues.
        val buffer = ByteArray(bufferSize)
        var bytesRead: Int
        while ((input.read(buffer).also { bytesRead = it }) != -1) {
            output.write(buffer, 0, bytesRead)
        }
    }

    @Throws(IOException::class)
    @Keep2
    @JvmOverloads
    fun readBytesSized(
        input: InputStream,
        estimatedSize: Int = input.available()
    ): ByteArray {
        // available() may return 0, which gives an empty buffer that grows as bytes arrive. maxOf
        // keeps a negative estimate from reaching the constructor, which rejects negative sizes.
        val buffer = ExposedByteArrayOutputStream(maxOf(0, estimatedSize))
        copyStream(input, buffer)
        // When the estimate matches the byte count exactly, for example 100 estimated and 100
        // read, the backing array is returned without a copy.
        return buffer.toByteArray()
    }

    @Throws(IOException::class)
    fun copyStreamWithBuffer(
        input: InputStream,
        output: OutputStream,
        buffer: ByteArray?
    ) {
        // A null buffer falls back to copyStream with chunks of 8192 bytes.
        if (null == buffer) {
            // 不使用缓存区，常规模式
            copyStream(input, output)
            return
        }
        var bytesRead: Int
        while ((input.read(buffer).also { bytesRead = it }) != -1) {
            output.write(buffer, 0, bytesRead)
        }
    }

    fun closeQuietly(c: Closeable?) {
        if (null != c) {
            try {
                c.close()
            } catch (ignore: Exception) {
            }
        }
    }


    @Keep2
    @Throws(IOException::class)
    @JvmOverloads
    fun decodeText(
        input: InputStream,
        approxStringLength: Int = input.available(),
        charsetName: String = "UTF-8"
    ): String {
        val buffer = ExposedByteArrayOutputStream(maxOf(0, approxStringLength))
        // The estimate also sets the chunk size: an estimate of 100 reads 100 bytes at a time,
        // while 0 or less reads 8192.
        copyStream(input, buffer, if (approxStringLength <= 0) DEFAULT_BUFFER_SIZE else approxStringLength)
        // Only the first size() bytes of the backing array are decoded, so spare capacity is
        // ignored.
        return String(buffer.buffer, 0, buffer.size(), charset(charsetName))
    }

    // 直接暴露内部缓冲区，避免额外复制
    class ExposedByteArrayOutputStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {

        /**
         * Returns the live backing array, which may be longer than size().
         */
        val buffer: ByteArray
            get() = buf

        /**
         * With an initial size of 10, writing exactly 10 bytes returns buf itself, while writing 7
         * bytes returns a new 7-byte copy.
         */
        @Synchronized
        override fun toByteArray(): ByteArray =
            if (count == buf.size) {
                buf
            } else {
                super.toByteArray()
            }
    }
}
