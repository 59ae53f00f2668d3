/*
 * Output stream wrapper that passes every write to the wrapped stream and tallies the bytes
 * written in count.
 */
package com.didichuxing.foundation.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    public long count;

    public CountingOutputStream(OutputStream out) {
        super(out);
        count = 0;
    }

    public long getCount() {
        return count;
    }

    public void addCount(long len) {
        if (len != -1L) {
            count += len;
        }
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        addCount(1L);
    }

    @Override
    public void write(byte[] b) throws IOException {
        // Writes go straight to out rather than through super, because FilterOutputStream would
        // split arrays into single-byte write calls and count each byte twice; count grows only
        // after the write returns, so a failed write is not counted.
        out.write(b);
        addCount(b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        addCount(len);
    }
}
