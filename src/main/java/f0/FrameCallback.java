/*
 * Single-method callback that receives a long and a byte array and returns a boolean.
 */
package f0;

public interface FrameCallback {
    boolean onFrame(long j, byte[] bArr);
}
