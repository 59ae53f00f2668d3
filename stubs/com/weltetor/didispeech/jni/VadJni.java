/*
 * Stands in for the speech SDK's native voice activity detector (the VAD library that speech.VadProcessor
 * drives): after init and start it takes 16-bit PCM frames (sendData), and getResult hands back the last
 * frame when it holds sound (its mean level above the configured threshold, 60 by default) and nothing
 * (0) when it is silence. No model is loaded; loudness stands for speech.
 */
package com.weltetor.didispeech.jni;

public final class VadJni {

    private int threshold = 60;
    private boolean started;
    private byte[] frame = new byte[0];

    /** mode is kept by the library only; level is the mean sample level that counts as sound. */
    public int configure(int mode, int level) {
        threshold = level;
        return 0;
    }

    public int init() {
        frame = new byte[0];
        return 0;
    }

    public int start(int sampleRate, int mode) {
        started = true;
        return 0;
    }

    public int sendData(byte[] audio) {
        if (!started || audio == null) {
            return -1;
        }
        frame = audio.clone();
        return 0;
    }

    /** Copies the last frame's sound into result (at most length bytes) and gives how many; 0 for silence. */
    public int getResult(byte[] result, int length) {
        int n = Math.min(Math.min(length, result.length), frame.length) & ~1;
        if (n == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < n; i += 2) {
            sum += Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8)));
        }
        if (sum / (n / 2) <= threshold) {
            return 0;
        }
        System.arraycopy(frame, 0, result, 0, n);
        return n;
    }

    public int stop() {
        started = false;
        return 0;
    }
}
