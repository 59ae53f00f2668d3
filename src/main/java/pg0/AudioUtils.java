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
}
