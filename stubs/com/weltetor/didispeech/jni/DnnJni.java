/*
 * Stands in for the speech SDK's native DNN voice activity detector (the one voiceprint registration,
 * register.VoiceRegisterImpl, and the speech detector's vad.DetectVadImpl run over 16 kHz 16-bit PCM).
 * No model is loaded (loadConfig/init only keep the path); loudness stands for speech: a frame whose
 * mean level is above 60 is speech. getVadStatus/getState give the detector's codes: 0 idle, 1 the
 * frame speech begins on, 2 speech going on, 6 when speech is followed by half a second of silence
 * (then idle again), 3 for an error (a frame pushed before the config). getData gives the speech
 * frames sent since the last call (the trimmed audio), silence left out.
 */
package com.weltetor.didispeech.jni;

public final class DnnJni {

    private static final int LEVEL = 60;
    private static final int END_SILENCE_SAMPLES = 8000;

    private String configPath;
    private int status;
    private boolean speaking;
    private int silentSamples;

    private final java.io.ByteArrayOutputStream speech = new java.io.ByteArrayOutputStream();

    public int loadConfig(String path) {
        configPath = path;
        return 0;
    }

    public int init(String path) {
        return loadConfig(path);
    }

    /** The output of one input of inputLength bytes is at most as long. */
    public int getOutputSize(int inputLength) {
        return inputLength;
    }

    public int sendData(byte[] pcm, int length) {
        if (length < 0) {
            return -1;
        }
        int result = pushPcm(pcm, length);
        if (status == 1 || status == 2) {
            speech.write(pcm, 0, Math.min(length, pcm.length));
        }
        return result;
    }

    public int getState() {
        return status;
    }

    public int getData(byte[] out, int length) {
        byte[] pending = speech.toByteArray();
        int n = Math.min(Math.min(length, out.length), pending.length);
        System.arraycopy(pending, 0, out, 0, n);
        speech.reset();
        if (n < pending.length) {
            speech.write(pending, n, pending.length - n);
        }
        return n;
    }

    public void release() {
        reset();
        configPath = null;
    }

    public void reset() {
        speech.reset();
        status = 0;
        speaking = false;
        silentSamples = 0;
    }

    public int pushPcm(byte[] pcm, int length) {
        if (configPath == null) {
            status = 3;
            return 0;
        }
        int n = Math.min(length, pcm.length) & ~1;
        if (n == 0) {
            return -1;
        }
        long sum = 0;
        for (int i = 0; i < n; i += 2) {
            sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        boolean loud = sum / (n / 2) > LEVEL;
        if (loud) {
            status = speaking ? 2 : 1;
            speaking = true;
            silentSamples = 0;
        } else if (speaking) {
            silentSamples += n / 2;
            if (silentSamples >= END_SILENCE_SAMPLES) {
                status = 6;
                speaking = false;
                silentSamples = 0;
            } else {
                status = 2;
            }
        } else {
            status = 0;
        }
        return 0;
    }

    public int getVadStatus() {
        return status;
    }
}
