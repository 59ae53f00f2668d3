/*
 * Wraps a native AMR-WB encoder handle: the constructor obtains a nonzero handle, encode and
 * encodeRange check one 640-byte PCM frame and an output buffer of at least 64 bytes before
 * passing both to native code, and close releases the handle. The handle field is the shared
 * state, and zero means closed; ensureOpen turns any later encode into an IllegalStateException.
 * encode, encodeRange and close are synchronized on the instance, so close cannot release the
 * handle while an encode on the same object is running.
 */
package com.didi.sdk.audiorecorder;

import java.io.Closeable;
import java.io.IOException;

public final class AmrWbHelper implements Closeable {
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNEL_COUNT = 1;
    /**
     * 320 samples at 16000 Hz is 20 ms of mono audio, and encodeRange accepts exactly one such
     * frame per call.
     */
    public static final int PCM_FRAME_SAMPLES = 320;
    /**
     * Two bytes per sample gives 320 * 2 = 640 bytes, the only pcmLength encodeRange accepts.
     */
    public static final int PCM_FRAME_BYTES = PCM_FRAME_SAMPLES * 2; // 640
    /**
     * encodeRange demands at least this much output capacity before it calls the native encoder.
     */
    public static final int MAX_AMR_FRAME_BYTES = 64;
    /**
     * Native encoder pointer; zero means creation failed or the encoder is closed, and isClosed
     * and ensureOpen both test for it.
     */
    public long handle;
    static { System.loadLibrary("didi_amrwb"); }

    public AmrWbHelper() throws IOException {
        handle = nativeCreate();
        // A zero result means native creation failed, so the constructor throws rather than return
        // an object that starts out closed.
        if (handle == 0) {
            throw new IOException("Failed to initialize AMR-WB encoder");
        }
    }

    public synchronized int encode(byte[] pcm, byte[] amrOut) throws IOException {
        if (pcm == null) {
            throw new NullPointerException("pcm == null");
        }
        if (amrOut == null) {
            throw new NullPointerException("amr == null");
        }
        // Encodes the whole arrays, so pcm must be exactly 640 bytes long and amrOut must hold at
        // least 64 bytes.
        return encodeRange(pcm, 0, pcm.length, amrOut, 0, amrOut.length);
    }

    public synchronized int encodeRange(byte[] pcm, int pcmOffset, int pcmLength,
                                        byte[] amrOut, int amrOffset, int amrMaxLength)
            throws IOException {
        // The closed state is checked first, then nulls and bounds, then frame size, so a closed
        // helper reports IllegalStateException even when the arguments are also bad.
        ensureOpen();
        checkRange(pcm, pcmOffset, pcmLength, "pcm");
        checkRange(amrOut, amrOffset, amrMaxLength, "amr");
        if (pcmLength != PCM_FRAME_BYTES) {
            throw new IllegalArgumentException(
                    "PCM frame must be exactly " + PCM_FRAME_BYTES
                            + " bytes, actual=" + pcmLength);
        }
        if (amrMaxLength < MAX_AMR_FRAME_BYTES) {
            throw new IllegalArgumentException(
                    "AMR output capacity must be at least " + MAX_AMR_FRAME_BYTES
                            + " bytes, actual=" + amrMaxLength);
        }

        int encodedLength = nativeEncode(handle, pcm, pcmOffset, pcmLength,
                amrOut, amrOffset, amrMaxLength);
        // A negative result is a native error code and is carried in the exception message.
        if (encodedLength < 0) {
            throw new IOException("AMR-WB encode failed, error=" + encodedLength);
        }
        // A length above the capacity is rejected, so a returned length never points past the
        // range the caller supplied.
        if (encodedLength > amrMaxLength) {
            throw new IOException("AMR-WB encoder returned invalid length=" + encodedLength);
        }
        return encodedLength;
    }

    @Override
    public synchronized void close() {
        // The handle is cleared before the native release, so a second close sees zero and does
        // nothing.
        long oldHandle = handle;
        handle = 0;
        if (oldHandle != 0) {
            nativeRelease(oldHandle);
        }
    }

    public synchronized boolean isClosed() {
        return handle == 0;
    }

    public final void ensureOpen() {
        if (handle == 0) {
            throw new IllegalStateException("AMR-WB encoder is closed");
        }
    }

    public static void checkRange(byte[] buffer, int offset, int length, String name) {
        if (buffer == null) {
            throw new NullPointerException(name + " == null");
        }
        // Comparing offset with buffer.length - length avoids computing offset + length, which
        // could overflow; for example, a 640-byte array with offset 1 and length 640 gives 1 > 0
        // and throws.
        if (offset < 0 || length < 0 || offset > buffer.length - length) {
            throw new IndexOutOfBoundsException(name
                    + " range: offset=" + offset
                    + ", length=" + length
                    + ", arrayLength=" + buffer.length);
        }
    }

    private static native long nativeCreate();
    private static native int nativeEncode(long handle, byte[] pcm, int pcmOffset, int pcmLength,
                                           byte[] amrOut, int amrOffset, int amrMaxLength);
    private static native void nativeRelease(long handle);
}
