/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: what the
 * detector's verification (LivenessDetector.submitVerify) gives: the liveness data package the
 * engine sealed for the server, the engine's result codes, how long the call took, and who is to
 * hear of it.
 */
package com.megvii.liveness;

public final class DetectionResult {

    /** Who the verification's result is for. */
    public interface ResultListener {
    }

    public final byte[] data;
    public final int[] resultCode;
    public final long elapsedMillis;
    public final ResultListener listener;

    private DetectionResult(byte[] data, ResultListener listener, int[] resultCode, long elapsedMillis) {
        this.data = data;
        this.listener = listener;
        this.resultCode = resultCode;
        this.elapsedMillis = elapsedMillis;
    }

    public static DetectionResult create(byte[] data, ResultListener listener, int[] resultCode, long elapsedMillis) {
        return new DetectionResult(data == null ? new byte[0] : data, listener, resultCode, elapsedMillis);
    }
}
