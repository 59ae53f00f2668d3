/*
 * Reads byte ranges from an InputStream or an AudioRecord, and converts between little-endian
 * 16-bit PCM bytes and short samples. The three read methods use the same loop: they keep reading
 * into the remaining part of the buffer until the requested length is filled or the source returns
 * a negative count. They pause 5 ms after each read and keep no state between calls.
 */
package jh0;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Audio stream helpers for PCM processing.
 */
public class AudioStreamReader {

    /**
     * Returns how many bytes were stored from buf[offset] on, which is less than length only when
     * the stream reports end. A length of 0 returns 0 without reading, and a negative length
     * throws.
     */
    public static final int readFully(InputStream inputStream, byte[] buf, int offset, int length) throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }

        int n = 0;
        while (n < length) {
            int count = inputStream.read(buf, offset + n, length - n);
            if (count < 0) {
                return n;
            }
            // The pause also follows the read that completes the buffer, so every call that reads
            // waits at least 5 ms.
            SystemClock.sleep(5);
            n += count;
        }
        return n;
    }

    public static final int readFully(AudioRecord audioRecord, byte[] buf, int offset, int length) throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }

        int n = 0;
        while (n < length) {
            int count = audioRecord.read(buf, offset + n, length - n);
            // AudioRecord reports errors as negative codes; these end the loop like end of stream,
            // and the bytes read so far are returned.
            if (count < 0) {
                return n;
            }
            SystemClock.sleep(5);
            n += count;
        }
        return n;
    }

    public static final int readExactly(InputStream stream, byte[] buf, int offset, int length) throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int n = 0;
        while (n < length) {
            int count = stream.read(buf, offset + n, length - n);
            if (count < 0) {
                return n;
            }
            SystemClock.sleep(5);
            n += count;
        }
        return n;
    }

    public static short[] bytesToShorts(byte[] buf) {
        // An odd-length buffer drops its last byte, for example 5 bytes give 2 samples.
        short[] values = new short[buf.length / 2];
        ByteBuffer.wrap(buf)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .get(values);
        return values;
    }

    public static byte[] shortsToBytes(short[] values) {
        byte[] buf = new byte[values.length * 2];
        for (int idx = 0; idx < values.length; idx++) {
            int base = idx * 2;
            // The low byte goes first, the same order bytesToShorts reads: 0x1234 becomes 0x34,
            // 0x12.
            buf[base] = (byte) values[idx];
            buf[base + 1] = (byte) (values[idx] >> 8);
        }
        return buf;
    }
}
