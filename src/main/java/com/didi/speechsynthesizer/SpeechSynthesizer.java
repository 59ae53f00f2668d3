package com.didi.speechsynthesizer;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lx.TtsEngine;
import mx.EngineSelector;
import mx.HtsEngine;
import mx.TtsConstants;
import mx.TtsSettings;
import nx.ChunkAudioBuffer;
import wx.BasePlayer;
import wx.PlayerListener;
import xx.SpeechPlayer;

/**
 * The TTS SDK's synthesizer: speaks one text at a time on its worker thread. The SDK's engine
 * (lx.TtsEngine over mx.EngineSelector, which hands it to the embedded engine it holds) synthesizes it
 * with the model files and the volume and speed of the parameters (mx.TtsSettings, which setParam "vol"
 * and "spd" update) into the chunk buffer (nx.ChunkAudioBuffer), which the SDK's player (xx.SpeechPlayer)
 * then plays on the audio stream the "param_stream_type" parameter names. The listener hears it start,
 * the audio as it comes, and its end, error or cancel. A text given while another is spoken is refused
 * with 2003 (engine busy).
 */
public class SpeechSynthesizer {

    public static final int ERR_ENGINE_BUSY = 2003;

    private static final String DEFAULT_VOLUME = "100";
    private static final String DEFAULT_SPEED = "100";

    protected final Context context;
    protected final int engineType;
    protected SpeechSynthesizerListener listener;
    private final Map<String, Object> params = SpeechConfig.getInstance().getParams();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "tts-synthesizer"));
    private final ChunkAudioBuffer buffer = new ChunkAudioBuffer();
    private TtsEngine engine;
    private volatile boolean playing;
    private volatile boolean canceled;
    private final Object idle = new Object();
    private SpeechPlayer player;
    private volatile CountDownLatch played;

    protected SpeechSynthesizer(int engineType, Context context, SpeechSynthesizerListener listener) {
        this.engineType = engineType;
        this.context = context;
        this.listener = listener;
        params.putIfAbsent("vol", DEFAULT_VOLUME);
        params.putIfAbsent("spd", DEFAULT_SPEED);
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
    public int initEngine() {
        int code = engine().prepare(false);
        SpeechLogger.logD("initEngine " + EngineSelector.getInstance().getModelType() + ": " + code);
        return code;
    }

    private synchronized TtsEngine engine() {
        if (engine == null) {
            engine = new TtsEngine(context, SpeechConfig.getInstance(), null);
        }
        return engine;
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
        TtsEngine engine = engine();
        buffer.clear();
        final boolean[] started = {false};
        engine.audioDataListener = (data, id) -> {
            if (!started[0]) {
                started[0] = true;
                callback.onSpeechStart(SpeechSynthesizer.this);
            }
            buffer.write(data);
            callback.onNewDataArrive(SpeechSynthesizer.this, data, true);
            callback.onSpeechProgressChanged(SpeechSynthesizer.this, data, data.length);
            return 0;
        };
        final int[] result = {0};
        final CountDownLatch synthesized = new CountDownLatch(1);
        engine.setCallback((player, code, spoken) -> result[0] = code);
        engine.setIdleListener(synthesized::countDown);
        engine.synthesize(HtsEngine.applyBadCaseFilter(text), null);
        await(synthesized);
        callback.onSynthesizeFinish(this);
        if (canceled || result[0] != 0) {
            return result[0];
        }
        buffer.setLastData(true);
        played = new CountDownLatch(1);
        SpeechPlayer out = player();
        out.play();
        await(played);
        out.stop();
        return 0;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized SpeechPlayer player() {
        if (player == null) {
            player = new SpeechPlayer(buffer, SpeechConfig.getInstance(), new PlayerListener() {
                @Override
                public void onSpeechFinish(BasePlayer p) {
                    CountDownLatch latch = played;
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            });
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
            TtsEngine engine = this.engine;
            if (engine != null) {
                engine.cancel();
            }
            SpeechPlayer out = player;
            if (out != null) {
                out.stop();
            }
            CountDownLatch latch = played;
            if (latch != null) {
                latch.countDown();
            }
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
        if (engine != null) {
            engine.releaseEngine();
            engine = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
