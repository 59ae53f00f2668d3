package com.didi.sdk.foundation.tts.task;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logbridge.Logger2;
import logbridge.PlayStateCallback;

/**
 * A text prompt in the playback queue: played by the speech engine's player
 * (com.didi.sdk.foundation.tts.engine.TtsPlayer) under the task's id; the callback hears it start and
 * end (success, failure, or cancelled when it was cancelled or never played).
 */
public class TtsTextTask extends Task<Object, Boolean> {

    /** The longest a playback is waited for when the task has no timeout of its own. */
    private static final long MAX_PLAY_MS = 60_000;

    private final PlayStateCallback callback;
    private final String extra;
    private final String tag;
    private final CountDownLatch played = new CountDownLatch(1);
    private volatile boolean failed;
    private volatile boolean playing;

    public TtsTextTask(Object content, Priority priority, PlayStateCallback callback, String extra, String tag) {
        super(content, content == null ? null : String.valueOf(content), priority);
        this.callback = callback;
        this.extra = extra;
        this.tag = tag;
    }

    public String getText() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStarted(getId());
        }
    }

    @Override
    public void play() {
        playing = true;
        boolean started = TtsPlayer.INSTANCE.play(content, getId(), new TtsPlayer.PlaybackCallbacks() {
            @Override
            public void onStart(int id) {
            }

            @Override
            public void onComplete(int id) {
                played.countDown();
            }

            @Override
            public void onError(int id) {
                failed = true;
                played.countDown();
            }
        });
        if (!started) {
            failed = true;
            played.countDown();
        }
    }

    @Override
    public void endPlay() {
        try {
            if (!played.await(MAX_PLAY_MS, TimeUnit.MILLISECONDS)) {
                Logger2.logError("TtsTextTask " + getId() + " did not finish playing: " + content);
                failed = true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void onCanceled() {
        // Only the task that plays stops the player; a queued one is just dropped.
        if (playing) {
            TtsPlayer.INSTANCE.stop();
        }
        played.countDown();
    }

    @Override
    protected void onEnd(boolean interrupted) {
        if (callback == null) {
            return;
        }
        if (interrupted) {
            callback.onCancelled(getId());
        } else if (failed) {
            callback.onFailure(getId());
        } else {
            callback.onSuccess(getId());
        }
    }
}
