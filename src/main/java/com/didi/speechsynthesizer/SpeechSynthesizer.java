package com.didi.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;

import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mx.EngineSelector;
import mx.HtsEngine;
import mx.TtsConstants;
import mx.TtsEngine;
import mx.TtsSettings;
import wx.AudioPlayer;

/**
 * The TTS SDK's synthesizer: speaks one text at a time on its worker thread. The text goes through the
 * embedded engine (mx.EngineSelector, which hands it to the engine it holds) with the volume and speed
 * of the voice settings (mx.TtsSettings, which setParam "vol" and "spd" update), and the engine's PCM is
 * played on the audio stream the "param_stream_type" parameter names (wx.AudioPlayer). The listener
 * hears it start, the audio as it comes, and its end, error or cancel. A text given while another is
 * spoken is refused with 2003 (engine busy).
 */
public class SpeechSynthesizer {

    public static final int ERR_ENGINE_BUSY = 2003;

    private static final String PARAM_TEXT_MODEL = "/tts/text_hts_didi.dat";
    private static final String PARAM_SPEECH_MODEL = "/tts/speech_chn_didi";
    private static final String PARAM_STREAM_TYPE = "param_stream_type";
    private static final String DEFAULT_VOLUME = "100";
    private static final String DEFAULT_SPEED = "100";

    protected final Context context;
    protected final int engineType;
    protected SpeechSynthesizerListener listener;
    private final Map<String, Object> params = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "tts-synthesizer"));
    private final long[] engineHandle = new long[1];
    private volatile boolean engineReady;
    private volatile boolean playing;
    private volatile boolean canceled;
    private final Object idle = new Object();
    private AudioPlayer player;

    protected SpeechSynthesizer(int engineType, Context context, SpeechSynthesizerListener listener) {
        this.engineType = engineType;
        this.context = context;
        this.listener = listener;
    }

    /** A synthesizer of the engine type (1: the embedded engine) whose engine-level events go to listener. */
    public static SpeechSynthesizer newInstance(int engineType, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(engineType, context, listener);
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
        if ("vol".equals(key)) {
            TtsSettings.getInstance().setVolume(String.valueOf(value));
        } else if ("spd".equals(key)) {
            TtsSettings.getInstance().setSpeed(String.valueOf(value));
        }
    }

    /** Sets the engine up with the model files the parameters name; 0 when it is ready. */
    public synchronized int initEngine() {
        if (engineReady) {
            return 0;
        }
        TtsEngine engine = EngineSelector.getInstance();
        int code = engine.initEngine(String.valueOf(params.get(PARAM_TEXT_MODEL)), String.valueOf(params.get(PARAM_SPEECH_MODEL)),
                engine.getModelType(), engineHandle, null);
        SpeechLogger.logD("initEngine " + engine.getModelType() + " version " + engine.getVersion() + ": " + code);
        if (code != 0) {
            return engine.convertErrorCode(code);
        }
        engineReady = true;
        return 0;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener callback) {
        return start(text, callback);
    }

    /** A text of the passenger-pick-up domain: the embedded engine speaks it with the same voice. */
    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener callback) {
        return start(text, callback);
    }

    private synchronized int start(final String text, final SpeechSynthesizerListener callback) {
        if (playing) {
            return ERR_ENGINE_BUSY;
        }
        playing = true;
        canceled = false;
        worker.execute(() -> speak(text, callback == null ? listener : callback));
        return 0;
    }

    private void speak(String text, SpeechSynthesizerListener callback) {
        int code;
        boolean stopped;
        try {
            callback.onStartWorking(this);
            code = initEngine();
            if (code == 0) {
                code = synthesize(text, callback);
            }
        } catch (RuntimeException e) {
            // the speaker could not be opened or the engine failed: the text ends with an error and
            // the synthesizer takes the next one
            SpeechLogger.logE("speak failed: " + e);
            code = EngineSelector.getInstance().convertErrorCode(TtsConstants.ErrorCodes.TTS_ERR_RUN_TIME);
        } finally {
            stopped = canceled;
            synchronized (idle) {
                playing = false;
                idle.notifyAll();
            }
        }
        if (stopped) {
            callback.onCancel(this);
        } else if (code != 0) {
            callback.onError(this, new SpeechError(code, "synthesis failed: " + text));
        } else {
            callback.onSpeechFinish(this);
        }
    }

    private int synthesize(String text, final SpeechSynthesizerListener callback) {
        TtsEngine engine = EngineSelector.getInstance();
        long handle = engineHandle[0];
        engine.setParam(handle, TtsConstants.TTS_PARAM_VOLUME, Long.parseLong(TtsSettings.getInstance().getVolume(DEFAULT_VOLUME)));
        engine.setParam(handle, TtsConstants.TTS_PARAM_SPEED, Long.parseLong(TtsSettings.getInstance().getSpeed(DEFAULT_SPEED)));
        final AudioPlayer out = player(engine.getSampleRate());
        out.play();
        final boolean[] started = {false};
        engine.setDataListener((data, channel) -> {
            if (canceled) {
                return -1;
            }
            if (!started[0]) {
                started[0] = true;
                callback.onSpeechStart(SpeechSynthesizer.this);
            }
            out.write(data);
            callback.onNewDataArrive(SpeechSynthesizer.this, data, true);
            callback.onSpeechProgressChanged(SpeechSynthesizer.this, data, data.length);
            return 0;
        });
        int code;
        try {
            code = engine.synthesize(handle, HtsEngine.applyBadCaseFilter(text), engine.getSampleRate());
        } catch (UnsupportedEncodingException e) {
            code = TtsConstants.ErrorCodes.TTS_ERR_PARMAM;
        } finally {
            engine.setDataListener(null);
        }
        out.stop();
        callback.onSynthesizeFinish(this);
        return code == 0 ? 0 : engine.convertErrorCode(code);
    }

    private synchronized AudioPlayer player(int sampleRate) {
        if (player == null) {
            Object stream = params.get(PARAM_STREAM_TYPE);
            player = new AudioPlayer(stream instanceof Integer ? (Integer) stream : AudioManager.STREAM_MUSIC, sampleRate);
        }
        return player;
    }

    /**
     * Stops the text being spoken; its listener hears onCancel. It returns once the engine has stopped
     * (at most a second), so that a text given next is not refused as busy (the app's player cancels a
     * busy engine and speaks again at once).
     */
    public void cancel() {
        if (playing) {
            canceled = true;
            long end = System.nanoTime() + 1_000_000_000L;
            synchronized (idle) {
                while (playing && System.nanoTime() < end) {
                    try {
                        idle.wait(50);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void releaseSynthesizer() {
        cancel();
        if (engineReady) {
            EngineSelector.getInstance().ttsEngineUninit(engineHandle[0]);
            engineReady = false;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
