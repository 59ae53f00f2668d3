/*
 * Wraps a native voice-activity engine so callers can configure it, start it, stream audio into it
 * and stop it. All three entry points are synchronized, so the stopped flag and the engine calls
 * never overlap.
 */
package speech;

import com.weltetor.didispeech.jni.VadJni;

import logging.SpeechLogger;

public final class VadProcessor {
    public final VadJni vad = new VadJni();
    public volatile boolean stopped = true;

    /**
     * The engine starts during construction; if it starts, a new instance accepts audio at once.
     */
    public VadProcessor(int sampleRate) {
        vad.configure(5, 60);
        // The return code is ignored here; if start fails, stopped stays true and feedAudio
        // returns 0 for every call.
        start(sampleRate);
    }

    public synchronized int feedAudio(byte[] audioData, byte[] result, int effectiveDataLength) {
        if (stopped) {
            return 0;
        }
        // A nonzero code from sendData is logged and returned as is, and no result is read for
        // that chunk.
        int resultCode = vad.sendData(audioData);
        if (resultCode == 0) {
            return vad.getResult(result, effectiveDataLength);
        }
        SpeechLogger.error("send  data is error==" + resultCode);
        return resultCode;
    }

    public final synchronized int start(int sampleRate) {
        int resultCode = vad.init();
        if (resultCode != 0) {
            return resultCode;
        }
        // The second argument is 4 only for a 16000 rate and 0 for any other rate.
        resultCode = vad.start(sampleRate, sampleRate == 16000 ? 4 : 0);
        if (resultCode == 0) {
            // The flag clears only on full success, so a failed init or start leaves the instance
            // rejecting audio.
            stopped = false;
        }
        return resultCode;
    }

    public synchronized int stop() {
        // The flag is set before the native stop, so no later feedAudio reaches the engine even if
        // stop returns an error.
        stopped = true;
        return vad.stop();
    }

}
