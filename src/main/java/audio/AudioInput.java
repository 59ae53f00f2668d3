package audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The speech SDK's injected audio input: PCM (16 kHz mono 16-bit) written by the injector
 * (PcmInjectorProvider, PcmSocketServer) waits here, oldest first, until the SDK's recognition reads
 * it in place of the microphone.
 */
public final class AudioInput {
    private static final AudioInput INSTANCE = new AudioInput();

    private final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
    private byte[] current;
    private int position;

    public static AudioInput getInstance() {
        return INSTANCE;
    }

    /** Queues the first length bytes of buffer; the caller may reuse buffer afterwards. */
    public void writePcm(byte[] buffer, int length) {
        if (length > 0) {
            byte[] copy = new byte[length];
            System.arraycopy(buffer, 0, copy, 0, length);
            chunks.offer(copy);
        }
    }

    /**
     * Reads up to length bytes into buffer, waiting at most timeoutMs for some to come; returns the
     * count read, 0 when none came in time.
     */
    public synchronized int read(byte[] buffer, int offset, int length, long timeoutMs) throws InterruptedException {
        if (current == null || position == current.length) {
            current = chunks.poll(timeoutMs, TimeUnit.MILLISECONDS);
            position = 0;
            if (current == null) {
                return 0;
            }
        }
        int count = Math.min(length, current.length - position);
        System.arraycopy(current, position, buffer, offset, count);
        position += count;
        return count;
    }

    /** Drops what was written and not read yet. */
    public synchronized void clear() {
        chunks.clear();
        current = null;
        position = 0;
    }
}
