/*
 * Plays audio from a URL, or from bytes written to a temporary file, through MediaPlayer, keying
 * each play by an integer handle taken from one shared counter. Three concurrent maps hold a
 * play's state: its player, its optional listener and, for byte plays, its temporary file. Every
 * way a play ends (completion, error, failed setup, stop) goes through release, which clears all
 * three entries and frees the player. Audio starts only after asynchronous preparation, so play
 * returns the handle before anything sounds.
 */
package com.didi.sdk.business.api;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays a voice message (an audio file by its URL) on an audio stream, and reports that it was played
 * with the message's statistics event. Each play has a handle; a {@link PlayListener} hears it start,
 * complete, fail or stop.
 */
public class VoicePlayer {

    /** The audio stream a voice plays on (AudioManager.STREAM_*). */
    @IntDef({AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING,
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {
    }

    /** Hears a play by its handle. */
    public interface PlayListener {
        void onStarted(int voiceHandleValue);

        void onError(int voiceHandleValue);

        void onCompleted(int voiceHandleValue);

        void onStopped(int voiceHandleValue);
    }

    private static final String TAG = "VoicePlayer";
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    /**
     * Starts at 1 so that 0 can mean "nothing plays"; getAndIncrement gives each call its own
     * handle even across threads, e.g. 1 for the first play and 2 for the second.
     */
    private final AtomicInteger nextHandle = new AtomicInteger(1);
    private final Map<Integer, MediaPlayer> players = new ConcurrentHashMap<>();
    private final Map<Integer, PlayListener> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, File> files = new ConcurrentHashMap<>();

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the audio at url; the statistics event (if any) is tracked with its params. 0 when nothing plays. */
    public int play(String url, @StreamType int streamType, String eventId, String statisParams) {
        return play(url, streamType, eventId, statisParams, null);
    }

    public int play(String url, @StreamType int streamType, String eventId, String statisParams, final PlayListener listener) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // The player is stored under its handle before setup, so the error paths' release(handle)
        // finds and frees it.
        final int handle = nextHandle.getAndIncrement();
        final MediaPlayer player = new MediaPlayer();
        players.put(handle, player);
        if (listener != null) {
            listeners.put(handle, listener);
        }
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            player.setDataSource(url);
            // start is called only once prepareAsync has finished, and onStarted follows it, so
            // the listener hears the start after the handle has been returned.
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onStarted(handle);
                }
            });
            player.setOnCompletionListener(mp -> {
                release(handle);
                if (listener != null) {
                    listener.onCompleted(handle);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener; the player has already been released by then.
            player.setOnErrorListener((mp, what, extra) -> {
                release(handle);
                if (listener != null) {
                    listener.onError(handle);
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            AppLogger.getInstance().error(TAG, "play " + url + ": " + e);
            release(handle);
            if (listener != null) {
                listener.onError(handle);
            }
            return 0;
        }
        // The event is tracked only once setup has succeeded; a null statisParams is sent as an
        // empty string.
        if (!TextUtils.isEmpty(eventId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("statis_params", statisParams == null ? "" : statisParams);
            EventTracker.getInstance().track(eventId, params);
        }
        return handle;
    }

    /**
     * Plays voice data (a message voice already loaded) from a file in the app's cache, removed when
     * the play ends. 0 when nothing plays.
     */
    public int play(byte[] data, @StreamType int streamType, String statisParams, final PlayListener listener) {
        File file = null;
        try {
            // createTempFile picks a unique name in the app's cache directory, so concurrent byte
            // plays do not overwrite each other's data.
            file = File.createTempFile("voice", ".audio", AppContextProvider.getInstance().getAppContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (IOException e) {
            AppLogger.getInstance().error(TAG, "play data: " + e);
            if (file != null) {
                file.delete();
            }
            return 0;
        }
        // A null eventId means no statistics event is tracked here. A result of 0 means the URL
        // play failed and was already released, so the file is deleted here; otherwise the file is
        // recorded so that release deletes it when the play ends.
        final int handle = play(file.getAbsolutePath(), streamType, null, statisParams, listener);
        if (handle == 0) {
            file.delete();
        } else {
            files.put(handle, file);
        }
        return handle;
    }

    public void stop(int voiceHandleValue) {
        MediaPlayer player = players.get(voiceHandleValue);
        if (player != null) {
            // The listener is read before release, because release removes it from the map.
            PlayListener listener = listeners.get(voiceHandleValue);
            try {
                // stop throws IllegalStateException while the player is still preparing; the play
                // is released and reported as stopped either way.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            release(voiceHandleValue);
            if (listener != null) {
                listener.onStopped(voiceHandleValue);
            }
        }
    }

    /**
     * A handle that was already released finds nothing in any map, so a second call does nothing.
     */
    private void release(int handle) {
        listeners.remove(handle);
        File file = files.remove(handle);
        if (file != null) {
            file.delete();
        }
        MediaPlayer player = players.remove(handle);
        if (player != null) {
            player.release();
        }
    }
}
