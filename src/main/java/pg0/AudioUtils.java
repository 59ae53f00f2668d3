package pg0;

import java.io.IOException;
import java.io.InputStream;

/** PCM helpers of the speech SDK. */
public class AudioUtils {

    /**
     * Reads length bytes into buffer at offset, waiting for them; fewer only when the stream ends
     * or fails (what was read so far, -1 for nothing).
     */
    public static int read(InputStream input, byte[] buffer, int offset, int length) {
        int total = 0;
        try {
            while (total < length) {
                int n = input.read(buffer, offset + total, length - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
        } catch (IOException e) {
            Logger.error("AudioUtils read error==" + e.getMessage());
        }
        return total == 0 && length > 0 ? -1 : total;
    }

    /** The first length bytes as 16-bit little-endian samples (none for a negative length). */
    public static short[] bytesToShorts(byte[] buffer, int length) {
        int n = Math.max(length, 0) / 2;
        short[] samples = new short[n];
        for (int i = 0; i < n; i++) {
            samples[i] = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
        }
        return samples;
    }
}
