/*
 * A byte frame paired with a timestamp in microseconds.
 */
package com.megvii.liveness;

public class TimedFrame {
    public byte[] data;
    public long timestampMicros;

    public TimedFrame(byte[] data) {
        this.data = data;
        // nanoTime divided by 1000 gives microseconds, e.g. 5,000,000 ns becomes 5,000. This is a
        // monotonic count, not wall-clock time.
        this.timestampMicros = System.nanoTime() / 1000;
    }

    public TimedFrame(byte[] data, long timestampMicros) {
        this.data = data;
        this.timestampMicros = timestampMicros;
    }

    public byte[] getData() {
        return data;
    }
}
