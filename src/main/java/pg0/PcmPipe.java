package pg0;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The speech SDK's pipe of the latest PCM, as its file writer (sg0.PcmFileWriter) uses it: the
 * recorder writes into it for as long as it runs, and it keeps only the last capacity bytes (the
 * oldest go); once closed, its reader gets what it keeps and then the end. open empties it again.
 */
public class PcmPipe {
    private final byte[] ring;
    private int start;
    private int count;
    private boolean closed = true;

    public PcmPipe(int capacity) {
        ring = new byte[capacity];
    }

    public synchronized void open() {
        start = 0;
        count = 0;
        closed = false;
        notifyAll();
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }

    private synchronized void write(byte[] data, int offset, int length) {
        if (closed) {
            return;
        }
        for (int i = 0; i < length; i++) {
            ring[(start + count) % ring.length] = data[offset + i];
            if (count == ring.length) {
                start = (start + 1) % ring.length;
            } else {
                count++;
            }
        }
        notifyAll();
    }

    private synchronized int read(byte[] buffer, int offset, int length) {
        while (count == 0 && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        if (count == 0) {
            return -1;
        }
        int n = Math.min(length, count);
        for (int i = 0; i < n; i++) {
            buffer[offset + i] = ring[(start + i) % ring.length];
        }
        start = (start + n) % ring.length;
        count -= n;
        return n;
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                PcmPipe.this.write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                PcmPipe.this.write(b, off, len);
            }
        };
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                byte[] one = new byte[1];
                return PcmPipe.this.read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return PcmPipe.this.read(b, off, len);
            }
        };
    }
}
