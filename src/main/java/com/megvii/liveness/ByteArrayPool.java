/*
 * Recycles byte arrays so callers can borrow one of at least a given length and hand it back
 * later, keeping no more than sizeLimit bytes pooled. Each pooled array sits in both lists at
 * once, one in return order for eviction and one in ascending length for lookup, and currentSize
 * is their combined length.
 */
package com.megvii.liveness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of reusable byte buffers.
 */
public class ByteArrayPool {
    /** The buffer pool, arranged both by last use and by buffer size */
    public final List<byte[]> lruBuffers;
    public final List<byte[]> sizeSortedBuffers;

    /** The current buffer size. */
    public int currentSize;

    /** The maximum size to reach before downsizing. */
    public final int sizeLimit;

    /** Sorts byte arrays from smallest to largest. */
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(final byte[] lhs, final byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    public ByteArrayPool(final int sizeLimit) {
        lruBuffers = new LinkedList<byte[]>();
        sizeSortedBuffers = new ArrayList<byte[]>(64);
        currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    /**
     * The list is ascending by length, so the first hit is the smallest pooled buffer that fits;
     * it leaves both lists and the count. The result may be longer than len, and with no fit a
     * fresh array is made.
     */
    public synchronized byte[] getBuffer(final int len) {
        for (int i = 0; i < sizeSortedBuffers.size(); i++) {
            final byte[] buf = sizeSortedBuffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sizeSortedBuffers.remove(i);
                lruBuffers.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public void returnBuffer(final byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        synchronized (this) {
            lruBuffers.add(buf);
            // binarySearch returns -(insertionPoint)-1 when no equal length exists; this turns it
            // back into the insertion point so the list stays sorted.
            int pos = Collections.binarySearch(sizeSortedBuffers, buf, SIZE_COMPARATOR);
            if (pos < 0) {
                pos = -pos - 1;
            }
            sizeSortedBuffers.add(pos, buf);
            currentSize += buf.length;
            synchronized (this) {
                // Evicts from the front of lruBuffers, the longest-held buffers first; e.g. limit
                // 4096 holding 3000, returning 2000 makes 5000, so old buffers go until the total
                // is 4096 or less.
                while (currentSize > sizeLimit) {
                    final byte[] buf2 = lruBuffers.remove(0);
                    sizeSortedBuffers.remove(buf2);
                    currentSize -= buf2.length;
                }
            }
        }
    }
}
