/*
 * Stands in for the circular byte buffer library the speech SDK bundles under pg0 (a fixed-size ring
 * with an input and an output stream, as in Ostermiller utils): writes block while the ring is full,
 * reads block until a byte is there or the output is closed (then -1); clear drops what is unread.
 */
package pg0;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CircularByteBuffer {
    private final byte[] ring;
    private int start;
    private int count;
    private boolean outputClosed;
    private boolean inputClosed;
    private final InputStream in = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            synchronized (CircularByteBuffer.this) {
                try {
                    while (count == 0 && !outputClosed && !inputClosed) {
                        CircularByteBuffer.this.wait();
                    }
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                // A read after this input stream is closed returns whatever bytes are still in the
                // ring and then -1 in this stub. The Ostermiller library instead throws an
                // IOException on any read from a closed input stream.
                if (count == 0) {
                    return len == 0 ? 0 : -1;
                }
                int n = Math.min(len, count);
                for (int i = 0; i < n; i++) {
                    b[off + i] = ring[(start + i) % ring.length];
                }
                start = (start + n) % ring.length;
                count -= n;
                CircularByteBuffer.this.notifyAll();
                return n;
            }
        }

        @Override
        public int available() {
            synchronized (CircularByteBuffer.this) {
                return count;
            }
        }

        @Override
        public void close() {
            synchronized (CircularByteBuffer.this) {
                inputClosed = true;
                CircularByteBuffer.this.notifyAll();
            }
        }
    };
    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            synchronized (CircularByteBuffer.this) {
                for (int i = 0; i < len; i++) {
                    try {
                        while (count == ring.length && !inputClosed) {
                            CircularByteBuffer.this.wait();
                        }
                    } catch (InterruptedException e) {
                        throw new java.io.InterruptedIOException();
                    }
                    if (inputClosed || outputClosed) {
                        throw new IOException("pipe closed");
                    }
                    ring[(start + count) % ring.length] = b[off + i];
                    count++;
                    CircularByteBuffer.this.notifyAll();
                }
            }
        }

        @Override
        public void close() {
            synchronized (CircularByteBuffer.this) {
                outputClosed = true;
                CircularByteBuffer.this.notifyAll();
            }
        }
    };

    public CircularByteBuffer(int size) {
        ring = new byte[size];
    }

    public synchronized void clear() {
        start = 0;
        count = 0;
        outputClosed = false;
        inputClosed = false;
        notifyAll();
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }
}
