/*
 * Process-wide byte pipe over a 32000-byte CircularByteBuffer. One side writes through its output
 * stream and the other reads through its input stream. start must run before write, read or close,
 * because both stream fields are null until then. reset discards buffered bytes but keeps the
 * streams.
 */
package lg0;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pg0.CircularByteBuffer;

public class AudioStreamPipe {
    public InputStream input;
    public OutputStream output;
    /**
     * Capacity is 32000 bytes, shared by every writer and reader of the singleton.
     */
    public final CircularByteBuffer pipe = new CircularByteBuffer(32000);

    public static final class Holder {
        public static AudioStreamPipe instance = new AudioStreamPipe();
    }

    public static AudioStreamPipe getInstance() {
        return Holder.instance;
    }

    public void start() {
        // Clears leftover bytes before fetching the streams, so a restart begins with an empty
        // pipe.
        this.pipe.clear();
        this.output = getOutputStream();
        this.input = getInputStream();
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.output.write(buffer, offset, length);
    }

    public int read(byte[] buffer) throws IOException {
        // Asks for up to buffer.length bytes from offset 0 and returns the count the input stream
        // reports.
        return readFromInput(buffer, 0, buffer.length);
    }

    public void close() throws IOException {
        this.output.close();
        this.input.close();
    }

    public void reset() {
        // Only empties the buffer; the stream references stay valid, so writing and reading can
        // continue without calling start again.
        this.pipe.clear();
    }

    public int readFromInput(byte[] buffer, int offset, int length) throws IOException {
        return this.input.read(buffer, offset, length);
    }

    public InputStream getInputStream() {
        return this.pipe.getInputStream();
    }

    public OutputStream getOutputStream() {
        return this.pipe.getOutputStream();
    }
}
