/*
 * Runs the online synthesis path as a singleton. getInstance binds the context, voice name and
 * listener, initWithListener sets up a ChunkedSynthesizer as the data organizer, and initPlayer
 * attaches a player that reads from it. Engine init and model loading do nothing and return 0.
 * Domain-voice requests go straight to synthesizeAndSpeak, and release only cancels the organizer,
 * so the instance stays reusable.
 */
package jx;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import lx.ChunkedSynthesizer;
import lx.ProgressListener;

import wx.AudioFilePlayer;
import wx.PlayerListener;

import xx.OfflineFilePlayer;

public class OnlineSpeechSynthesizer extends SpeechSynthesizer {

    /**
     * A new context drops the organizer so the next initOrganizer builds a ChunkedSynthesizer for
     * it. Unlike the embedded variant, this method also stores the listener.
     */
    public static OnlineSpeechSynthesizer getInstance(Context context, String voiceName, SpeechSynthesizerListener listener) {
        OnlineSpeechSynthesizer tts = OnlineSpeechSynthesizer.SingletonHolder.INSTANCE;
        if (tts.context != context) {
            tts.context = context;
            tts.dataOrganizer = null;
        }
        if (!tts.voiceName.equals(voiceName)) {
            tts.voiceName = voiceName;
        }
        if (tts.listener != listener) {
            tts.listener = listener;
        }
        return tts;
    }

    @Override
    public void initOrganizer(boolean isAutoPlay, ProgressListener listener) {
        // Kept across calls; on reuse only the listener and the auto-play flag are updated.
        if (dataOrganizer == null) {
            dataOrganizer = new ChunkedSynthesizer(context, sessionId);
        }
        dataOrganizer.setListener(listener);
        dataOrganizer.setAutoPlay(isAutoPlay);
    }

    @Override
    public void initWithListener(boolean isAutoPlay, ProgressListener listener, SpeechSynthesizerListener speechSynthesizerListener) {
        if (this.listener != speechSynthesizerListener) {
            this.listener = speechSynthesizerListener;
        }
        initOrganizer(isAutoPlay, listener);
    }

    @Override
    public int initEngine(boolean forceReInit) {
        // There is nothing to prepare for this engine, so success is always returned whatever the
        // flag.
        return 0;
    }

    @Override
    public int loadModel(String modelPath) {
        return 0;
    }

    @Override
    public void initPlayer(PlayerListener listener) {
        createPlayer(listener);
    }

    /**
     * Both players cast dataOrganizer to ChunkedSynthesizer, so initOrganizer must have run first.
     * Both offline and online always stop the old player and make a new one.
     */
    private void createPlayer(PlayerListener listener) {
        if (player != null) {
            player.stop();
        }
        if (SpeechConfig.isOffline()) {
            SpeechLogger.logD("  init  OffLineSpeechPlayer ........" + SpeechConfig.getDataDir());
            player = new OfflineFilePlayer(context, (ChunkedSynthesizer) dataOrganizer, sessionId, listener);
            ((OfflineFilePlayer) player).startPlayback();
        } else {
            SpeechLogger.logD("  init  AudioFilePlayer ........" + SpeechConfig.getDataDir());
            player = new AudioFilePlayer(context, (ChunkedSynthesizer) dataOrganizer, sessionId, listener);
            player.play();
        }
        playerReady = true;
    }

    @Override
    public int synthesizeDomainVoice(String text, String reason, SpeechSynthesizerListener listener) {
        // The reason argument is ignored, and true is passed through to synthesizeAndSpeak.
        return synthesizeAndSpeak(text, true, listener);
    }

    @Override
    public int getEngineType() {
        return 0;
    }

    @Override
    public int initEngine() {
        return initEngine(false);
    }

    /**
     * Only ongoing synthesis is cancelled; the player, context and organizer stay in place for the
     * next request.
     */
    @Override
    public void releaseSynthesizer() {
        if (dataOrganizer != null) {
            dataOrganizer.cancel();
        }
    }

    public static final class SingletonHolder {
        public static final OnlineSpeechSynthesizer INSTANCE = new OnlineSpeechSynthesizer();
    }


}
