/*
 * Stands in for the TTS SDK's native embedded engine (the HTS synthesizer library that mx.HtsEngine
 * calls): it keeps each engine handle's parameters (volume 1 and speed 2, in percent), and for a text it
 * is given it prints what it speaks, keeps it (spoken), and hands the data listener the speech's 16 kHz
 * 16-bit PCM in 100 ms chunks: a tone per character (its pitch from the character, 80 ms at speed 100,
 * shorter when faster, its loudness from the volume). No model is loaded and no voice is synthesized.
 */
package com.didi.speechsynthesizer.data;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import mx.DataListener;

public final class EmbeddedSynthesizerEngine {

    /** The texts spoken, in order. */
    public static final List<String> spoken = new ArrayList<>();

    private static final int SAMPLE_RATE = 16000;
    private static final int ERR_UNINIT = 2;
    private static final int ERR_NO_TEXT = 9;
    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Map<Integer, Long>> params = new ConcurrentHashMap<>();
    private static volatile DataListener dataListener;

    private EmbeddedSynthesizerEngine() {
    }

    public static int getVersion() {
        return 1;
    }

    public static void setOnNewDataListener(DataListener listener) {
        dataListener = listener;
    }

    public static int ddTTSEngineInit(byte[] resourcePath, byte[] config, long[] handle) {
        long h = handles.incrementAndGet();
        params.put(h, new ConcurrentHashMap<>());
        handle[0] = h;
        return 0;
    }

    public static int ddDoMaininit(String config, long reference) {
        return params.containsKey(reference) ? 0 : ERR_UNINIT;
    }

    public static int ddTTSEngineUninit(long reference) {
        return params.remove(reference) != null ? 0 : ERR_UNINIT;
    }

    public static int ddDoMainUninit(long reference) {
        return 0;
    }

    public static int checkModelMd5(String engineKey) {
        return 0;
    }

    public static int ddTTSSetParam(long reference, int paramId, long value) {
        Map<Integer, Long> p = params.get(reference);
        if (p == null) {
            return ERR_UNINIT;
        }
        p.put(paramId, value);
        return 0;
    }

    public static String getModelConfig(String modelType) {
        return "";
    }

    public static int refresh(long reference, String historicalRecords) {
        return params.containsKey(reference) ? 0 : ERR_UNINIT;
    }

    /** The engine's codes as the SDK's (2000 and up); 0 stays 0. */
    public static int convertEngineErrorToSDKError(int errorCode) {
        return errorCode == 0 ? 0 : 2000 + errorCode;
    }

    /** Speaks the text (encoded in gbk, length bytes); the listener is told each chunk with channel. */
    public static int ddTTSSynthesis(long reference, byte[] text, int length, int channel) {
        Map<Integer, Long> p = params.get(reference);
        if (p == null) {
            return ERR_UNINIT;
        }
        String words = new String(text, 0, length, Charset.forName("gbk"));
        if (words.trim().isEmpty()) {
            return ERR_NO_TEXT;
        }
        synchronized (spoken) {
            spoken.add(words);
        }
        System.out.println("TTS engine (stand-in) speaks: " + words);
        long volume = p.containsKey(1) ? p.get(1) : 100;
        long speed = p.containsKey(2) ? p.get(2) : 100;
        int msPerChar = (int) Math.max(20, 80 * 100 / Math.max(1, speed));
        short amplitude = (short) Math.min(Short.MAX_VALUE, 80 * Math.max(0, volume));
        byte[] chunk = new byte[SAMPLE_RATE / 10 * 2];
        int filled = 0;
        for (int c = 0; c < words.length(); c++) {
            double pitch = 200 + words.charAt(c) % 400;
            int samples = SAMPLE_RATE * msPerChar / 1000;
            for (int i = 0; i < samples; i++) {
                short sample = (short) (amplitude * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE));
                chunk[filled++] = (byte) sample;
                chunk[filled++] = (byte) (sample >> 8);
                if (filled == chunk.length) {
                    if (!deliver(chunk, filled, channel)) {
                        return 0;
                    }
                    filled = 0;
                }
            }
        }
        if (filled > 0) {
            deliver(chunk, filled, channel);
        }
        return 0;
    }

    private static boolean deliver(byte[] chunk, int size, int channel) {
        DataListener listener = dataListener;
        if (listener == null) {
            return true;
        }
        byte[] data = new byte[size];
        System.arraycopy(chunk, 0, data, 0, size);
        return listener.onAudioData(data, channel) >= 0;
    }
}
