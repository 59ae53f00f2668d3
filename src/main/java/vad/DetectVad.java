package vad;

import com.weltetor.didispeech.VadModel;

/** What the speech detector's VAD (DetectVadImpl) tells: its errors, and the trimmed audio with where speech stands. */
public interface DetectVad {

    interface ErrorListener {
        void onError(int code, String message);
    }

    interface DataCallback {
        void onData(byte[] data, int length, VadModel.SpeechStatus status);
    }
}
