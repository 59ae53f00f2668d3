/*
 * Stands in for the speech SDK's native wake-up engine (the keyword spotter that ug0.WakeEventManager
 * drives): no model is loaded. A run says what the driver speaks (say, oldest first); a chunk of
 * 16-bit PCM with sound (mean level above 500) that follows silence starts the next utterance, and
 * detect reports the wake word (1) once for an utterance that holds WAKE_WORD, else 0. Loudness
 * stands for speech, the run's text for what is in it.
 */
package com.weltetor.didispeech.wake;

import java.util.ArrayDeque;
import java.util.Deque;

public final class WakeUpJni {
    public static final String WAKE_WORD = "小滴小滴";

    private static final Deque<String> said = new ArrayDeque<>();
    private static boolean started;
    private static boolean speaking;
    private static String utterance;

    private WakeUpJni() {
    }

    /** What the driver says next to the microphone. */
    public static synchronized void say(String text) {
        said.add(text);
    }

    public static synchronized void start() {
        started = true;
        speaking = false;
        utterance = null;
    }

    /** 1 when the utterance this chunk belongs to holds the wake word (once an utterance), else 0. */
    public static synchronized int detect(byte[] pcm, int length) {
        if (!started) {
            return 0;
        }
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        boolean sound = samples > 0 && sum / samples > 500;
        if (!sound) {
            speaking = false;
            return 0;
        }
        if (!speaking) {
            speaking = true;
            utterance = said.poll();
            if (utterance != null && utterance.contains(WAKE_WORD)) {
                utterance = null;
                return 1;
            }
        }
        return 0;
    }

    public static synchronized void reset() {
        utterance = null;
    }

    public static synchronized void release() {
        started = false;
        speaking = false;
        utterance = null;
    }
}
