package pg0;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A pipe of its own over a ring of the given size: PCM written to the output is read back from the
 * input. start empties it.
 */
public class AudioPipe {
    private final CircularByteBuffer buffer;

    public AudioPipe(int size) {
        buffer = new CircularByteBuffer(size);
    }

    public void start() {
        buffer.clear();
    }

    public InputStream getInputStream() {
        return buffer.getInputStream();
    }

    public OutputStream getOutputStream() {
        return buffer.getOutputStream();
    }
}
