package com.didi.sdk.business.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The app's text-to-speech service, looked up in the service registry (its provider is
 * logbridge.TtsManager): speaks a text (or a list of texts) with a priority that decides whether it
 * cuts in, queues or is dropped while another one plays; each speak gives a play id by which it can be
 * cancelled, and its callback hears how it ended.
 */
public interface TtsService {

    /** A prompt's priority: -1 invalid, 0 manual, 1 push message, 2 navigation, 3 order, 4 urgent push. */
    @IntDef({-1, 0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface PriorityType {
    }

    /** How one prompt went. */
    interface PlayCallback {
        void onStarted(int id);

        void onCancelled(int id);

        void onSuccess(int id);

        void onFailure(int id);
    }

    /** The player's states, whatever is playing. */
    interface StateListener {
        void onStart(int playId);

        void onStop(int playId);

        void onFinish(int playId);

        void onPause(int playId);

        void onAudioData(int playId, byte[] data, int length);

        void onError(int errorCode);
    }

    void cancel(int id);

    void cancelWithTag(int id, @Nullable String tag);

    void pause(int id);

    void resume(int id);

    int speak(@Nullable Object content, @PriorityType int priority, @NonNull PlayCallback callback);

    int speakText(@Nullable String text, boolean flag, @Nullable String extra, @Nullable String tag, @NonNull PlayCallback callback);

    int speakWithoutCallback(@Nullable Object content, @PriorityType int priority);

    int speakWithOptions(@Nullable Object content, @PriorityType int priority, @NonNull PlayCallback callback, @Nullable String extra, @Nullable String tag);

    int queueWithOptions(@Nullable Object content, @PriorityType int priority, @NonNull PlayCallback callback, @Nullable String extra, @Nullable String tag);

    int insertWithOptions(@Nullable Object content, @PriorityType int priority, @NonNull PlayCallback callback, @Nullable String extra, @Nullable String tag);

    int speakDefault(@Nullable Object content, @NonNull PlayCallback callback);

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    int mapLevel(int level);

    boolean isSpeaking();

    int removeContent(@Nullable Object content);

    void stopAll();

    void release();
}
