package com.didi.sdk.foundation.tts.engine;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.TtsStreamListener;

import java.util.ArrayDeque;
import java.util.Queue;

import logbridge.Logger2;

/**
 * Streamed speech (the AI assistant's answer as it arrives): one stream at a time, its pieces spoken in
 * order through a speech engine of its own (TextToSpeechSynthesizer; PlaybackCoordinator holds a stream
 * back while TtsPlayer's engine speaks a prompt) under the stream's task id. The listener hears the first
 * piece start, and the stream complete once it was finished and all its pieces were spoken,
 * or interrupted when it is discarded or stopped. PlaybackCoordinator decides when a stream may play.
 */
public final class StreamTtsPlayer {

    /** Stream ids are counted apart from the playback queue's task ids. */
    private static int nextTaskId = 100_000;
    private static int taskId = -1;
    private static TtsStreamListener.Callback listener;
    private static final Queue<String> pieces = new ArrayDeque<>();
    private static boolean speaking;
    private static boolean started;
    private static boolean finished;
    private static TextToSpeechSynthesizer engine;

    private StreamTtsPlayer() {
    }

    /** Starts a stream with its first text; gives the stream's task id. */
    public static synchronized int startStream(String text, boolean isAppend, String sessionId, String uid,
            TtsStreamListener.Callback callback) {
        stop();
        taskId = nextTaskId++;
        listener = callback;
        started = false;
        finished = false;
        Logger2.logInfo("StreamTtsPlayer start " + taskId + " session " + sessionId);
        appendStream(taskId, text);
        return taskId;
    }

    public static synchronized void appendStream(int id, String text) {
        if (id != taskId || TextUtils.isEmpty(text)) {
            return;
        }
        pieces.add(text);
        playNext();
    }

    /** No more pieces come; the stream completes once those queued are spoken. */
    public static synchronized void finishStream(int id) {
        if (id != taskId) {
            return;
        }
        finished = true;
        if (!speaking && pieces.isEmpty()) {
            end(false);
        }
    }

    public static synchronized void discardStream(int id) {
        if (id == taskId) {
            stop();
        }
    }

    /** Stops the stream that plays, if any; its listener hears it interrupted. */
    public static synchronized void stop() {
        if (taskId == -1) {
            return;
        }
        pieces.clear();
        if (speaking) {
            engine.cancelTask(-1);
        }
        end(true);
    }

    private static void playNext() {
        if (speaking || pieces.isEmpty()) {
            return;
        }
        final int id = taskId;
        speaking = true;
        if (engine == null) {
            engine = new TextToSpeechSynthesizer(AppContextProvider.getInstance().getAppContext());
        }
        boolean playing = engine.speak(pieces.poll(), id, new TtsPlayer.PlaybackCallbacks() {
            @Override
            public void onStart(int playId) {
            }

            @Override
            public void onComplete(int playId) {
                pieceDone(id, false);
            }

            @Override
            public void onError(int playId) {
                pieceDone(id, true);
            }
        });
        if (playing && !started) {
            started = true;
            if (listener != null) {
                listener.onTtsPlayStart(id);
            }
        }
    }

    private static synchronized void pieceDone(int id, boolean error) {
        if (id != taskId) {
            return;
        }
        speaking = false;
        if (error) {
            TtsStreamListener.Callback callback = listener;
            reset();
            if (callback != null) {
                callback.onTtsPlayError(id);
            }
        } else if (!pieces.isEmpty()) {
            playNext();
        } else if (finished) {
            end(false);
        }
    }

    private static void end(boolean interrupted) {
        int id = taskId;
        TtsStreamListener.Callback callback = listener;
        reset();
        if (callback != null) {
            if (interrupted) {
                callback.onTtsPlayInterrupt(id);
            } else {
                callback.onTtsPlayComplete(id);
            }
        }
    }

    private static void reset() {
        taskId = -1;
        listener = null;
        pieces.clear();
        speaking = false;
        started = false;
        finished = false;
    }
}
