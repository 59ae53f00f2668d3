package com.didi.sdk.business.api;

/**
 * Callbacks of a streamed announcement started with
 * {@link BusinessHelper#startStreamTts(String, boolean, String, String, Callback)}; each gives the
 * stream's task id.
 */
public interface TtsStreamListener {

    /** The stream's playback states. */
    interface Callback {
        void onTtsPlayStart(int taskId);

        void onTtsPlayComplete(int taskId);

        void onTtsPlayError(int taskId);

        void onTtsPlayInterrupt(int taskId);
    }
}
