/*
 * Drives an embedded native text-to-speech engine that is shared process-wide through static
 * fields: one engine object, a one-element handle array filled by native init, and
 * ready/initializing flags. speak builds a task and runs it on ResourceManager.executor. The task
 * initializes the engine when needed through getStatus and initEngine, pushes changed volume and
 * speed to the engine under the instance lock, then synthesizes the text as GBK bytes. The engine
 * delivers audio through onAudioData, which forwards it to the listener and, while recording,
 * stores numbered chunks with a running total length that getChunk later reads back in order. The
 * task reports its outcome through onError, where 0 means success and 5 means canceled; cancel
 * waits for working to clear, and release cancels, then uninitializes and drops the engine.
 */
package lx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;

import jx.ResourceManager;
import kx.EventTracker;
import mx.AudioCallback;

@Deprecated
public class TtsSynthesizer extends BaseSynthesizer implements AudioCallback {
    /**
     * Task built by the latest speak call and handed to the executor.
     */
    public Runnable synthesizeTask;
    /**
     * Copied into each stored chunk; reset sets it to 0 and nothing else in this class changes it.
     */
    public int progress;
    public boolean hasAudio;
    /**
     * Written by cancel and reset, read by the worker task and by onAudioData on other threads,
     * hence volatile.
     */
    public volatile boolean cancelRequested;
    /**
     * Shared by all instances; release sets it to null, and initEngine creates a new one when it
     * is null.
     */
    public static volatile EmbeddedSynthesizerEngine engine;
    /**
     * Guard that getStatus sets while it initializes, so an overlapping call returns 1007 instead
     * of initializing twice.
     */
    public static volatile boolean initializing;
    /**
     * True once initEngine has succeeded; release clears it, so the next getStatus initializes
     * again.
     */
    public static volatile boolean ready;
    /**
     * Single slot that ddTTSEngineInit fills; element 0 is the handle passed to every later native
     * call.
     */
    public static long[] engineHandle;
    /**
     * Index the next stored chunk gets; reset starts it at 1.
     */
    public int writeIndex;
    /**
     * True while a synthesis task runs; cancel polls it, and onError clears it.
     */
    public volatile boolean working;
    /**
     * Passed to ddTTSSynthesis on every run; set once, at construction.
     */
    public long startTime;
    /**
     * Last volume sent to the engine. As an int field it starts at 0, so a configured "vol" of 0
     * is not sent on the first run.
     */
    public int volume;
    public int speed;
    /**
     * The code used here for cancellation; onError does not forward it to the listener.
     */
    public static final int SYNTHESIZE_CANCELED = 5;
    /**
     * Overrides the default text model path when not empty; read by initEngine.
     */
    public static String textModelPath;
    public static String speechModelPath;

    static {
        // Created at class load, so the first getStatus finds an engine object even before any
        // release.
        TtsSynthesizer.engine = new EmbeddedSynthesizerEngine();
        TtsSynthesizer.initializing = false;
        TtsSynthesizer.ready = false;
        TtsSynthesizer.engineHandle = new long[1];
    }

    /**
     * Reads nothing from the engine here; the base class stores context and config.
     */
    public TtsSynthesizer(final Context context, final SynthesizerConfig config) {
        super(context, config);
        this.hasAudio = false;
        this.cancelRequested = false;
        this.working = false;
        this.startTime = System.currentTimeMillis();
        // Registers this instance as the receiver of onAudioData callbacks from the engine.
        EmbeddedSynthesizerEngine.setAudioCallback(this);
    }

    /**
     * Takes effect only on the next initEngine call; onError may overwrite it on code 1004.
     */
    public static void setTextModelPath(final String textModelPath) {
        TtsSynthesizer.textModelPath = textModelPath;
    }

    public static void setSpeechModelPath(final String speechModelPath) {
        TtsSynthesizer.speechModelPath = speechModelPath;
    }

    private void onEventTTSEngineInitFailed(final int code) {
        EventTracker.track(new EventData.Builder().setEventId("event_tts_start_error").put("code", code).build());
    }

    private void onEventTTSEngineErrorMD5(final int code) {
        EventTracker.track(new EventData.Builder().setEventId("event_tts_start_error_MD5").put("code", code).build());
    }

    private void onEventAddTTSEngineParamFailed(final int code) {
        EventTracker.track(new EventData.Builder().setEventId("event_tts_param_error").put("code", code).build());
    }

    private void onEventStopTTSEngineFailed(final int code) {
        EventTracker.trackEvent("event_tts_stop_error");
    }

    /**
     * Called by getStatus after each successful initEngine.
     */
    public final void notifyStartOk() {
        EventTracker.trackEvent("event_tts_start_ok");
    }

    /**
     * Returns null after release until initEngine runs again.
     */
    public static EmbeddedSynthesizerEngine getEngine() {
        return TtsSynthesizer.engine;
    }

    /**
     * Returns at once; the work runs on the executor thread, and results arrive through the
     * listener.
     */
    @Override
    public void speak(final String text, final String resourceName) {
        // Clears the cancel flag and chunk counters from any previous run before the new task can
        // read them.
        this.reset();
        this.synthesizeTask = new Runnable() {

            @Override
            public void run() {
                // -16 is Android's audio thread priority, so synthesis is scheduled ahead of
                // normal work.
                android.os.Process.setThreadPriority(-16);
                SpeechLogger.logD("synthesizeThread priority is: " + Thread.currentThread().getPriority());
                // Set before initialization, so a cancel issued during engine start-up also waits
                // for this task to finish.
                TtsSynthesizer.this.working = true;
                // Passing false initializes only when the engine is not ready yet, and never
                // forces a restart.
                final int status = TtsSynthesizer.this.getStatus(false);
                if (status != 0) {
                    TtsSynthesizer.this.onError(status, text);
                    return;
                }
                // This locks on the synthesizer, so these steps are ordered against release().
                synchronized (TtsSynthesizer.this) {
                    if (TtsSynthesizer.this.getEngine() == null) {
                        SpeechLogger.logE("mSOSynthesizer released!");
                        TtsSynthesizer.this.onError(5, text);
                        return;
                    }
                    try {
                        final SynthesizerConfig config = TtsSynthesizer.this.config;
                        if (config != null) {
                            // "vol" must be a decimal string. It is sent only when it differs from
                            // the last value: for example, "9" with volume 5 stores 9 and calls
                            // ddTTSSetParam(handle, 1, 9), and a second run with "9" sends
                            // nothing.
                            final int newVolume = Integer.parseInt((String) config.getParams().get("vol"));
                            int volumeCode;
                            if (newVolume != TtsSynthesizer.getVolume(TtsSynthesizer.this)) {
                                TtsSynthesizer.setVolume(TtsSynthesizer.this, newVolume);
                                // engine parameter 1 is the volume
                                volumeCode = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.this.getEngineHandle()[0], 1, TtsSynthesizer.getVolume(TtsSynthesizer.this));
                            }
                            else {
                                // -1 in the log marks that no volume parameter was sent on this
                                // run.
                                volumeCode = -1;
                            }
                            // Same rule as volume: "spd" is sent as parameter 2 only when it
                            // changed.
                            final int newSpeed = Integer.parseInt((String) TtsSynthesizer.this.config.getParams().get("spd"));
                            int speedCode = -1;
                            if (newSpeed != TtsSynthesizer.getSpeed(TtsSynthesizer.this)) {
                                TtsSynthesizer.updateSpeed(TtsSynthesizer.this, newSpeed);
                                // engine parameter 2 is the speed
                                speedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.this.getEngineHandle()[0], 2, TtsSynthesizer.getSpeed(TtsSynthesizer.this));
                            }
                            SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + volumeCode + " paramSpeedCode = " + speedCode);
                        }
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        // A missing native method while setting parameters is only logged; the
                        // task still goes on to synthesis.
                        SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
                    }
                }
                try {
                    // Checked between parameter setup and synthesis, so a cancel that arrives in
                    // that gap skips the native call.
                    if (TtsSynthesizer.this.cancelRequested) {
                        TtsSynthesizer.this.onError(5, text);
                        return;
                    }
                    SpeechLogger.logD("engine start synthesis text: " + text);
                    final int synthesisResult;
                    // Locked again so that release cannot uninitialize the engine between the null
                    // check and the synthesis call.
                    synchronized (TtsSynthesizer.this) {
                        if (TtsSynthesizer.this.getEngine() == null) {
                            SpeechLogger.logE("mSOSynthesizer released!");
                            TtsSynthesizer.this.onError(5, text);
                            return;
                        }
                        if (!TextUtils.isEmpty(resourceName)) {
                            // The resource name is applied before synthesis, under "/.tts/".
                            TtsSynthesizer.this.setFilePath("/.tts/" + resourceName);
                        }
                        // The length passed is the GBK byte count, not the character count: "你好"
                        // is 2 characters but 4 bytes.
                        synthesisResult = EmbeddedSynthesizerEngine.ddTTSSynthesis(TtsSynthesizer.this.getEngineHandle()[0], text.getBytes("gbk"), text.getBytes("gbk").length, TtsSynthesizer.getStartTime(TtsSynthesizer.this));
                    }
                    // A nonzero native result is translated with mapErrorCode before it reaches
                    // the listener.
                    if (synthesisResult != 0) {
                        SpeechLogger.logE("bdTTSSessionSynthesis failed!");
                        TtsSynthesizer.this.onError(EmbeddedSynthesizerEngine.mapErrorCode(synthesisResult), text);
                        return;
                    }
                    // A cancel that arrives during synthesis turns a successful run into code 5,
                    // which the listener does not see.
                    if (!TtsSynthesizer.this.cancelRequested) {
                        TtsSynthesizer.this.onError(0, text);
                    }
                    else {
                        TtsSynthesizer.this.onError(5, text);
                    }
                }
                catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    // 2013 reports a text-encoding failure, and 2014 a native link failure.
                    TtsSynthesizer.this.onError(2013, text);
                }
                catch (UnsatisfiedLinkError error) {
                    error.printStackTrace();
                    TtsSynthesizer.this.onError(2014, text);
                }
            }
        };
        // If the executor refuses the task, nothing runs: working stays false and the listener
        // gets no callback.
        try {
            ResourceManager.executor.execute(this.synthesizeTask);
        }
        catch (Exception ex) {
            SpeechLogger.logE("setPriority should in [1, 10]");
            ex.printStackTrace();
        }
    }

    /**
     * Passes the current shared handle, so it is only meaningful after initEngine has filled it.
     */
    public int initMainEngine(final String path) {
        return EmbeddedSynthesizerEngine.ddDoMaininit(path, TtsSynthesizer.engineHandle[0]);
    }

    @Override
    public int setFilePath(final String path) {
        try {
            EmbeddedSynthesizerEngine.refresh(TtsSynthesizer.engineHandle[0], path);
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            unsatisfiedLinkError.printStackTrace();
        }
        return 0;
    }

    /**
     * Speed is taken from the config's "spd" inside speak instead.
     */
    @Override
    public void setSpeed(final int value) {
    }

    /**
     * End point of every reported run. Clearing working here is what lets a waiting cancel return.
     */
    public final void onError(final int code, final String text) {
        this.working = false;
        SpeechLogger.logD("isWorking: " + (this.working ? "true" : "false"));
        this.setFinished(true);
        SpeechLogger.logD("engine exit with error: " + code);
        if (code != 5 && this.listener != null) {
            this.listener.onError(this, code, text);
        }
        // On 1004 with the remote toggle enabled, the model paths switch to the files Utils names.
        // They are used only when initEngine runs again, after a release or a forced getStatus.
        if (code == 1004 && Apollo.getToggle("Android_tts_handle").isEnabled()) {
            TtsSynthesizer.speechModelPath = Utils.getFileName(this.context, SpeechConstants.TTS_SPEECH_MODLE);
            TtsSynthesizer.textModelPath = Utils.getFileName(this.context, SpeechConstants.TTS_TEXT_MODLE);
        }
    }

    /**
     * Builds a C-style string for the native init: "ab" gives {97, 98, 0}, and null gives {0}. It
     * uses the platform default charset.
     */
    public final byte[] toNullTerminatedBytes(String value) {
        if (value == null) {
            value = "";
        }
        final byte[] bytes = value.getBytes();
        final byte[] terminator = { 0 };
        final byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        System.arraycopy(terminator, 0, result, bytes.length, 1);
        return result;
    }

    /**
     * Pre-increments index, so index always names the chunk handed out last; chunks are keyed from
     * 1.
     */
    @Override
    public AudioChunk getChunk() {
        synchronized (this.chunks) {
            if (this.hasNextChunk()) {
                return this.chunks.get(++this.index);
            }
            return null;
        }
    }

    /**
     * Runs on the engine's thread during ddTTSSynthesis. Returns -1 when there is no listener or a
     * cancel is pending, otherwise 0, back to the native caller.
     */
    @Override
    public int onAudioData(final byte[] array, final int length) {
        if (!this.hasAudio) {
            this.hasAudio = true;
        }
        if (this.listener == null) {
            return -1;
        }
        this.listener.onAudio(this, array, false, length);
        if (this.recording) {
            final AudioChunk audioChunk = new AudioChunk();
            audioChunk.audioData = array;
            audioChunk.index = this.writeIndex;
            audioChunk.progress = this.progress;
            // Running total of bytes so far: chunks of 100, 200 and 50 bytes get totals 100, 300
            // and 350. Each later chunk reads the one stored at index - 1.
            if (audioChunk.index == 1) {
                audioChunk.totalLength = array.length;
            }
            else {
                audioChunk.totalLength = this.chunks.get(audioChunk.index - 1).totalLength + array.length;
            }
            this.storeChunk(audioChunk);
            // Advances only when a chunk was stored, keeping indices consecutive from 1 so the
            // lookup of index - 1 finds the previous chunk.
            ++this.writeIndex;
        }
        return this.cancelRequested ? -1 : 0;
    }

    /**
     * Locks the same map that getChunk reads, so a reader never sees a half-stored chunk.
     */
    public void storeChunk(final AudioChunk audioChunk) {
        synchronized (this.chunks) {
            this.chunks.put(Math.abs(audioChunk.index), audioChunk);
            SpeechLogger.logV("received data length: " + audioChunk.audioData.length);
        }
    }

    @Override
    public boolean hasData() {
        return this.active && this.index >= this.chunks.size();
    }

    @Override
    public void onStart(final String text, final boolean enabled, final String extra) {
    }

    /**
     * Blocks the caller, polling every 20 ms, until the running task reaches onError. It returns
     * at once when no task is working.
     */
    @Override
    public void cancel() {
        SpeechLogger.logD("cancel engine...");
        this.cancelRequested = true;
        boolean interrupted = false;
        while (this.working) {
            try {
                Thread.sleep(20L);
                SpeechLogger.logD("wait engine...");
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
                // An interrupt does not end the wait; the interrupt status is restored after it.
                interrupted = true;
            }
            SpeechLogger.logD("isWorking: " + (this.working ? "true" : "false"));
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        SpeechLogger.logD("engine canceled!");
    }

    /**
     * Cancels first so no synthesis is mid-call, then uninitializes only when the engine is ready.
     * It takes the same lock as the native sections in speak.
     */
    @Override
    public void release() {
        this.cancel();
        if (TtsSynthesizer.ready) {
            synchronized (this) {
                final long currentTimeMillis = System.currentTimeMillis();
                try {
                    // A nonzero result is tracked and logged, but the engine is still marked not
                    // ready and dropped.
                    final int ddTTSEngineUninit = EmbeddedSynthesizerEngine.ddTTSEngineUninit(TtsSynthesizer.engineHandle[0]);
                    if (ddTTSEngineUninit != 0) {
                        this.onEventStopTTSEngineFailed(ddTTSEngineUninit);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + ddTTSEngineUninit);
                    }
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    unsatisfiedLinkError.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                // With ready false and the engine null, a later getStatus runs initEngine again,
                // which builds a new engine. The stored handle preference is reset to 0.
                TtsSynthesizer.ready = false;
                TtsSynthesizer.engine = null;
                SharePreferencesUtils.setTTsHandle(this.context, 0L);
            }
        }
    }

    /**
     * Returns 0 on success or an error code, and tracks an event for each failure.
     */
    public final int initEngine() {
        String textPath = "/tts/text_hts_didi.dat";
        String speechPath = "/tts/speech_chn_didi";
        if (TtsSynthesizer.engine == null) {
            TtsSynthesizer.engine = new EmbeddedSynthesizerEngine();
        }
        try {
            byte[] nullTerminatedBytes;
            // An empty or null configured path falls back to the built-in default under "/tts/".
            if (TextUtils.isEmpty(TtsSynthesizer.textModelPath)) {
                nullTerminatedBytes = this.toNullTerminatedBytes("/tts/text_hts_didi.dat");
            }
            else {
                nullTerminatedBytes = this.toNullTerminatedBytes(TtsSynthesizer.textModelPath);
                textPath = TtsSynthesizer.textModelPath;
                SpeechLogger.logD("mTTSTextDataFilePath==" + TtsSynthesizer.textModelPath);
            }
            byte[] nullTerminatedBytes2;
            if (TextUtils.isEmpty(TtsSynthesizer.speechModelPath)) {
                nullTerminatedBytes2 = this.toNullTerminatedBytes("/tts/speech_chn_didi");
                // Publishes the chosen speech path globally through SpeechConstants before the
                // engine starts.
                SpeechConstants.TTS_SPEECH_PATH = "/tts/speech_chn_didi";
            }
            else {
                nullTerminatedBytes2 = this.toNullTerminatedBytes(TtsSynthesizer.speechModelPath);
                SpeechConstants.TTS_SPEECH_PATH = TtsSynthesizer.speechModelPath;
                SpeechLogger.logD("mTTSSpeechDataFilePath==" + TtsSynthesizer.speechModelPath);
                speechPath = TtsSynthesizer.speechModelPath;
            }
            // Both model files are checked before the native init; if either check fails, the
            // result is 2010 and init is not attempted.
            final int textMd5Result = EmbeddedSynthesizerEngine.checkModelMd5(textPath);
            final int speechMd5Result = EmbeddedSynthesizerEngine.checkModelMd5(speechPath);
            if (textMd5Result != 0 || speechMd5Result != 0) {
                this.onEventTTSEngineErrorMD5(2010);
                return 2010;
            }
            SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
            final long currentTimeMillis = System.currentTimeMillis();
            // Fills engineHandle[0]. The handle is saved to preferences even when init then
            // reports failure.
            final int ddTTSEngineInit = EmbeddedSynthesizerEngine.ddTTSEngineInit(nullTerminatedBytes, nullTerminatedBytes2, TtsSynthesizer.engineHandle);
            SharePreferencesUtils.setTTsHandle(this.context, TtsSynthesizer.engineHandle[0]);
            SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            if (ddTTSEngineInit != 0) {
                SpeechLogger.logE("bdTTSEngineInit failed!");
                this.onEventTTSEngineInitFailed(ddTTSEngineInit);
                return EmbeddedSynthesizerEngine.mapErrorCode(ddTTSEngineInit);
            }
            // After a successful init, parameter 0 is set to 0; failure is mapped and returned
            // like an init error.
            final int ddTTSSetParam = EmbeddedSynthesizerEngine.ddTTSSetParam(TtsSynthesizer.engineHandle[0], 0, 0L);
            if (ddTTSSetParam != 0) {
                this.onEventAddTTSEngineParamFailed(ddTTSSetParam);
                return EmbeddedSynthesizerEngine.mapErrorCode(ddTTSSetParam);
            }
            return 0;
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + unsatisfiedLinkError.getMessage());
            unsatisfiedLinkError.printStackTrace();
            this.onEventTTSEngineInitFailed(2014);
            return 2014;
        }
        catch (Throwable t) {
            // Any other throwable during init becomes 1007, the same code getStatus uses when it
            // is busy.
            SpeechLogger.logE("Error : " + t.getMessage());
            t.printStackTrace();
            this.onEventTTSEngineInitFailed(1007);
            return 1007;
        }
    }

    @Override
    public int getStatus(final boolean force) {
        if (TtsSynthesizer.initializing) {
            SpeechLogger.logE("some one other is initializing engine!");
            return 1007;
        }
        TtsSynthesizer.initializing = true;
        if (!TtsSynthesizer.ready) {
            final int initEngine = this.initEngine();
            if (initEngine != 0) {
                // The guard is cleared on every return path, so a failed init does not block later
                // calls.
                TtsSynthesizer.initializing = false;
                return initEngine;
            }
            TtsSynthesizer.ready = true;
            this.notifyStartOk();
        }
        else if (force) {
            this.release();
            final int initEngine2 = this.initEngine();
            if (initEngine2 != 0) {
                TtsSynthesizer.initializing = false;
                return initEngine2;
            }
            TtsSynthesizer.ready = true;
            this.notifyStartOk();
        }
        TtsSynthesizer.initializing = false;
        return 0;
    }

    /**
     * Static helpers that read and write instance fields; the synthesis task uses them for volume,
     * speed and start time.
     */
    public static void callOnError(final TtsSynthesizer ttsSynthesizer, final int code, final String text) {
        ttsSynthesizer.onError(code, text);
    }

    public static int updateSpeed(final TtsSynthesizer ttsSynthesizer, final int speed) {
        return ttsSynthesizer.speed = speed;
    }

    public static int getSpeed(final TtsSynthesizer ttsSynthesizer) {
        return ttsSynthesizer.speed;
    }

    public static long getStartTime(final TtsSynthesizer ttsSynthesizer) {
        return ttsSynthesizer.startTime;
    }

    /**
     * Returns the shared array itself, so callers see the handle that initEngine writes.
     */
    public static long[] getEngineHandle() {
        return TtsSynthesizer.engineHandle;
    }

    public static boolean isCancelRequested(final TtsSynthesizer ttsSynthesizer) {
        return ttsSynthesizer.cancelRequested;
    }

    public static int setVolume(final TtsSynthesizer ttsSynthesizer, final int volume) {
        return ttsSynthesizer.volume = volume;
    }

    public static int getVolume(final TtsSynthesizer ttsSynthesizer) {
        return ttsSynthesizer.volume;
    }

    public static boolean setWorking(final TtsSynthesizer ttsSynthesizer, final boolean working) {
        return ttsSynthesizer.working = working;
    }

    @Override
    public int getEngineType() {
        // Constant engine type for this embedded synthesizer.
        return 1;
    }

    @Override
    public void reset() {
        this.hasAudio = false;
        this.cancelRequested = false;
        // Starting at 1 matches the totalLength rule in onAudioData, where index 1 begins the
        // running total.
        this.writeIndex = 1;
        this.progress = 0;
        super.reset();
    }
}
