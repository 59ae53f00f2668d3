/*
 * Receives one timestamped frame of bytes and returns whether it handled it.
 */
package ca;

public interface FrameHandler {
    boolean handleFrame(long time, byte[] data);
}
