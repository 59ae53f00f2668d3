/*
 * Runs text-to-speech requests on a native engine reached through EngineSelector, with one
 * background SynthesisTask per request. synthesize works out the model and speaker, flags a model
 * switch, and queues a task on the shared thread pool. The task initializes the engine if needed
 * and installs a listener that filters audio by task id. Then, under the TtsEngine monitor, it
 * applies volume and speed, refreshes the model and synthesizes. Outcomes go through
 * handleSuccess, handleError or handleCancel, which set state, call the SynthesisCallback and
 * notify the IdleListener. engineHandle[0], written by initEngine, is shared by the setParam,
 * synthesize, refresh and uninit calls.
 */
package lx;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import kx.OmegaTracker;
import mx.DataListener;
import mx.EngineSelector;
import mx.TtsSettings;
import speech.ThreadPoolManager;

public class TtsEngine {
    public final int engineUninitialized = 0;
    public final int engineInitialized = 1;
    public final int engineInitFailed = 9;
    public final int invalidState = -1;
    /**
     * setState is called with the literals 10, 11, 12 and 13, which equal these four constants.
     */
    public final int stateSynthesizing = 10;
    public final int stateSynthesized = 11;
    public final int stateError = 12;
    public final int stateCancelled = 13;
    public final int stateNone = 100;
    /**
     * Starts at stateNone (100) until the first synthesize or cancel.
     */
    public int state = 100;
    /**
     * Receives only the audio that a task's filtering listener forwards.
     */
    public volatile DataListener audioDataListener;
    /**
     * Set by the constructor and cleared by releaseEngine; run treats null as released, and
     * initializeEngine fetches the selector again.
     */
    public volatile mx.TtsEngine engine;
    public Context context;
    public SpeechConfig config;
    public String modelType = "tts_unset";
    public String speakerType = "ttsdefault";
    public String textDataPath;
    public String speechDataPath;
    public String acousticsPath;
    /**
     * Set by handleError for code 1004 when the feature toggle allows it; initializeEngine then
     * reuses textDataPath and speechDataPath instead of reading them from the config.
     */
    public boolean useFallbackPaths;
    // 0 = uninitialized, 1 = initialized, 9 = initialization failed
    public volatile int engineState = 0;
    /**
     * A one-element array so the native init can write the handle back; releaseEngine stores 0 in
     * preferences in its place.
     */
    public long[] engineHandle = new long[1];
    public SynthesisCallback callback;
    public IdleListener idleListener;
    /**
     * Replaced by each synthesize call and cleared by cancel.
     */
    public SynthesisTask currentTask;

    public interface IdleListener {
        void onIdle();
    }

    /**
     * One synthesis request; its taskId goes to the native synthesize call and is matched against
     * the id on each audio chunk.
     */
    public class SynthesisTask implements Runnable {
        public String text;
        public String dataPath;
        public boolean cancelled;
        public int taskId;
        public boolean modelChanged;
        public int speed;
        public int volume;
        public DataListener dataListener;

        public SynthesisTask(String text, String dataPath, boolean modelChanged) {
            // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE-1, so adding 1 keeps the id in
            // 1..MAX_VALUE. It is never 0, the id the listener accepts from any task.
            this.taskId = new Random().nextInt(Integer.MAX_VALUE) + 1;
            this.text = text;
            this.dataPath = dataPath;
            this.modelChanged = modelChanged;
            this.dataListener = new DataListener() {
                @Override
                public int onAudioData(byte[] data, int id) {
                    // Drop audio once cancelled or when it belongs to another task
                    if (SynthesisTask.this.cancelled || !(id == 0 || id == SynthesisTask.this.taskId)) {
                        // Only chunks with a foreign id are logged and tracked; a chunk with this
                        // task's own id that arrives after cancellation is dropped silently.
                        if (id != SynthesisTask.this.taskId) {
                            SpeechLogger.logI("tts_data", "task id=" + id + ",target id=" + SynthesisTask.this.taskId);
                            OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("wyc_tts_cancel_data_bt").putAttr("text", SynthesisTask.this.text).putAttr("data_path", SynthesisTask.this.dataPath).putAttr("msg", "task id=" + id + ",target id=" + SynthesisTask.this.taskId).build());
                        }
                        // The native side gets -1 for a rejected chunk and 0 for a forwarded one.
                        return -1;
                    }
                    TtsEngine.this.audioDataListener.onAudioData(data, id);
                    return 0;
                }
            };
        }

        /**
         * Only sets the flag; run checks it once inside the lock, and the data listener checks it
         * on every chunk.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * Sends volume and speed only when they differ from this task's last values. A new task
         * starts at 0, so a parsed value of 5 differs and is sent as setParam(handle, 1, 5) for
         * volume or (handle, 2, 5) for speed.
         */
        public final void applyParams() {
            try {
                if (TtsEngine.this.config != null) {
                    // A non-numeric setting makes parseInt throw NumberFormatException, which the
                    // catch below does not handle, so it leaves run.
                    int newVolume = Integer.parseInt(TtsSettings.getInstance().getVolume((String) TtsEngine.this.config.getParams().get("vol")));
                    int speedCode = -1;
                    int volumeCode;
                    if (newVolume != this.volume) {
                        this.volume = newVolume;
                        volumeCode = EngineSelector.getInstance().setParam(TtsEngine.this.engineHandle[0], 1, (long) this.volume);
                    } else {
                        volumeCode = -1;
                    }
                    int newSpeed = Integer.parseInt(TtsSettings.getInstance().getSpeed((String) TtsEngine.this.config.getParams().get("spd")));
                    if (newSpeed != this.speed) {
                        this.speed = newSpeed;
                        speedCode = EngineSelector.getInstance().setParam(TtsEngine.this.engineHandle[0], 2, (long) this.speed);
                    }
                    // When the "lan" param is "EN", setParam(handle, 3, 2) runs inside this log
                    // expression, and its code is logged in place of speedCode.
                    SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + volumeCode + " paramSpeedCode = " + ("EN".equals((String) TtsEngine.this.config.getParams().get("lan")) ? EngineSelector.getInstance().setParam(TtsEngine.this.engineHandle[0], 3, 2L) : speedCode));
                }
            } catch (UnsatisfiedLinkError e) {
                SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
            }
        }

        public final void refreshModel() {
            // With an empty data path the model is left as it is. Otherwise the path is resolved
            // under ".tts/" in the app's files folder, for example "a.dat" becomes
            // "<files>/.tts/a.dat".
            if (!TextUtils.isEmpty(this.dataPath)) {
                String modelPath = Utils.getFileName(TtsEngine.this.context, ".tts/" + this.dataPath);
                SpeechLogger.logD("  refreshModeIfNeed  modelPath = " + modelPath + "     refreshModelCode = " + TtsEngine.this.refreshModel(modelPath));
            }
        }

        public final void startSynthesis() {
            try {
                SpeechLogger.logD("engine start synthesis text: " + this.text);
                // The native call returns a result code, and handleSynthesisResult turns it into
                // success or error.
                handleSynthesisResult(EngineSelector.getInstance().synthesize(TtsEngine.this.engineHandle[0], this.text, this.taskId));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TtsEngine.this.handleError(2013, this.text);
            } catch (UnsatisfiedLinkError e2) {
                e2.printStackTrace();
                TtsEngine.this.handleError(2014, this.text);
            }
        }

        public final void handleSynthesisResult(int result) {
            if (result == 0) {
                TtsEngine.this.handleSuccess(0, this.text);
            } else {
                SpeechLogger.logE("bdTTSSessionSynthesis failed!");
                // The raw native result is mapped through convertErrorCode before it reaches the
                // callback.
                TtsEngine.this.handleError(EngineSelector.getInstance().convertErrorCode(result), this.text);
            }
        }

        @Override
        public void run() {
            // Negative values raise priority on Android, and the setting stays on the pooled
            // thread after the task ends.
            Process.setThreadPriority(-16);
            if (TtsEngine.this.engine == null) {
                SpeechLogger.logE("mSOSynthesizer released!");
                TtsEngine.this.handleCancel(this.text);
                return;
            }
            // initEngineIfNeeded has already called handleError on failure, so no second report is
            // made here.
            int initResult = TtsEngine.this.initEngineIfNeeded(this.modelChanged);
            if (initResult != 0) {
                return;
            }
            // The selector holds a single data listener, so the last task to reach this line
            // receives engine audio, and chunks tagged for older tasks fail its id check.
            EngineSelector.getInstance().setDataListener(this.dataListener);
            // This uses the same monitor as initEngineIfNeeded and the uninit block in
            // releaseEngine, so parameter setting, refresh and synthesis never overlap them.
            synchronized (TtsEngine.this) {
                if (this.cancelled) {
                    TtsEngine.this.handleCancel(this.text);
                    return;
                }
                applyParams();
                refreshModel();
                startSynthesis();
            }
        }
    }

    /**
     * The engine is preset to the selector singleton, so run's null check passes until
     * releaseEngine is called.
     */
    public TtsEngine(Context context, SpeechConfig speechConfig, DataListener audioDataListener) {
        this.context = context;
        this.config = speechConfig;
        this.engine = EngineSelector.getInstance();
        this.audioDataListener = audioDataListener;
    }

    public void setIdleListener(IdleListener idleListener) {
        this.idleListener = idleListener;
    }

    public void setCallback(SynthesisCallback synthesisCallback) {
        this.callback = synthesisCallback;
    }

    /**
     * The state moves to synthesizing before queuing. A changed model or speaker sets
     * modelChanged, which makes the task force a reinit.
     */
    public void synthesize(String text, String dataPath) {
        setState(10);
        String modelName = TtsSettings.getInstance().getModelType((String) this.config.getParams().get("tts_model_type"));
        String speaker = TtsSettings.getInstance().getSpeaker((String) this.config.getParams().get("tts_speaker_type"));
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        if (!TextUtils.equals(modelName, this.modelType) || !TextUtils.equals(speaker, this.speakerType)) {
            this.modelType = modelName;
            this.speakerType = speaker;
            atomicBoolean.set(true);
            StringBuilder sb = new StringBuilder();
            sb.append("model switch:");
            sb.append(this.modelType);
            sb.append(", speaker:");
            sb.append(this.speakerType);
            SpeechLogger.logD(sb.toString());
        }
        // Without a configured speaker, the stored pair resets to the defaults after the
        // comparison, so the next call compares against "ttsdefault".
        if (TextUtils.isEmpty((CharSequence) this.config.getParams().get("tts_speaker_type"))) {
            this.speakerType = "ttsdefault";
            this.modelType = "tts_hts";
        }
        // After this assignment modelType is "tts_hts" whatever the config says. If TtsSettings
        // returns "tts_x", every later call sees "tts_x" against "tts_hts" and forces a reinit.
        this.modelType = "tts_hts";
        this.currentTask = new SynthesisTask(text, dataPath, atomicBoolean.get());
        // Runs asynchronously, and the result arrives only through the callback.
        ThreadPoolManager.getInstance().execute(this.currentTask);
    }

    /**
     * The cancelled state is set at once. A running task reports handleCancel only if it sees the
     * flag before synthesis starts.
     */
    public void cancel() {
        SynthesisTask task = this.currentTask;
        if (task != null) {
            task.cancel();
            this.currentTask = null;
        }
        setState(13);
    }

    /**
     * The config is looked up with the default path as its key; a null or empty value falls back
     * to that same path.
     */
    public String getTextDataPath() {
        this.textDataPath = (String) this.config.getParams().get("/tts/text_hts_didi.dat");
        if (TextUtils.isEmpty(this.textDataPath)) {
            this.textDataPath = "/tts/text_hts_didi.dat";
        }
        return this.textDataPath;
    }

    /**
     * Also publishes the chosen path to the static SpeechConstants.TTS_SPEECH_PATH, which
     * initEngine logs.
     */
    public String getSpeechDataPath() {
        this.speechDataPath = (String) this.config.getParams().get("/tts/speech_chn_didi");
        if (TextUtils.isEmpty(this.speechDataPath)) {
            this.speechDataPath = "/tts/speech_chn_didi";
            SpeechConstants.TTS_SPEECH_PATH = "/tts/speech_chn_didi";
        } else {
            SpeechConstants.TTS_SPEECH_PATH = this.speechDataPath;
            SpeechLogger.logD("mTTSSpeechDataFilePath==" + this.speechDataPath);
        }
        return this.speechDataPath;
    }

    public String getAcousticsPath() {
        this.acousticsPath = (String) this.config.getParams().get("acoustics.conf");
        if (TextUtils.isEmpty(this.acousticsPath)) {
            this.acousticsPath = "acoustics.conf";
        }
        return this.acousticsPath;
    }

    /**
     * The handle written by the native init is saved to shared preferences even when the init
     * returns a nonzero code; the elapsed time is logged.
     */
    public final int initEngine(String textModelPath, String speechModelPath, String extraPath, String acousticsConfPath) {
        SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
        long currentTimeMillis = System.currentTimeMillis();
        int initEngine = EngineSelector.getInstance().initEngine(textModelPath, speechModelPath, extraPath, this.engineHandle, acousticsConfPath);
        SharePreferencesUtils.setTTsHandle(this.context, this.engineHandle[0]);
        SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        return initEngine;
    }

    /**
     * Reads model and speaker straight from the config rather than through TtsSettings, applies
     * the same defaults as synthesize, and returns 0 or the error code from initEngineIfNeeded.
     */
    public int prepare(boolean forceReinit) {
        this.modelType = (String) this.config.getParams().get("tts_model_type");
        this.speakerType = (String) this.config.getParams().get("tts_speaker_type");
        if (TextUtils.isEmpty(this.speakerType)) {
            this.speakerType = "ttsdefault";
            this.modelType = "tts_hts";
        }
        this.modelType = "tts_hts";
        return initEngineIfNeeded(forceReinit);
    }

    public int refreshModel(String modelPath) {
        int result;
        try {
            // Returns -1 when the native library is unavailable.
            result = EngineSelector.getInstance().refresh(this.engineHandle[0], modelPath, "");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Only engineState 1 skips initialization, so a failed state of 9 is retried on the next call.
     * forceReinit first releases an initialized engine.
     */
    public synchronized int initEngineIfNeeded(boolean forceReinit) {
        int initializeEngine;
        initializeEngine = 0;
        if (forceReinit) {
            releaseEngine();
            this.engineState = 0;
        }
        if (this.engineState != 1) {
            // The selector is told the model type before initialization reads the paths.
            EngineSelector.getInstance().checkModelType(this.modelType);
            initializeEngine = initializeEngine();
            if (initializeEngine != 0) {
                this.engineState = 9;
                handleError(initializeEngine, "");
            } else {
                this.engineState = 1;
                reportStartOk();
            }
        }
        return initializeEngine;
    }

    public void releaseEngine() {
        // Does nothing unless the engine is initialized.
        if (this.engineState == 1) {
            synchronized (this) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    int uninitEngine = EngineSelector.getInstance().ttsEngineUninit(this.engineHandle[0]);
                    if (uninitEngine != 0) {
                        onEventStopTTSEngineFailed(uninitEngine);
                        StringBuilder sb = new StringBuilder();
                        sb.append("ddTTSEngineUninit ret = ");
                        sb.append(uninitEngine);
                        SpeechLogger.logW(sb.toString());
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                // Clearing engine makes tasks still queued see null in run and report a cancel.
                this.engine = null;
                SharePreferencesUtils.setTTsHandle(this.context, 0L);
            }
            this.engineState = 0;
        }
    }

    private void onEventStopTTSEngineFailed(int code) {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("event_tts_stop_error").putAttr("code", code).putAttr("model_type", this.modelType).build());
    }

    public final void reportParamError(int code, String model) {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("event_tts_param_error").putAttr("code", code).putAttr("model_type", model).build());
    }

    /**
     * Returns 0 on success or an error code: 9 without a config, 2010 when a model check fails,
     * converted native codes, or 2014 or 1007 for thrown errors.
     */
    public final int initializeEngine() {
        if (this.config == null) {
            return 9;
        }
        if (this.engine == null) {
            this.engine = EngineSelector.getInstance();
        }
        try {
            // Called for their side effects on the path fields and on TTS_SPEECH_PATH unless the
            // fallback paths are in use; the fields are then read back, with defaults for empty values.
            String textDataPath = this.useFallbackPaths ? this.textDataPath : getTextDataPath();
            String speechDataPath = this.useFallbackPaths ? this.speechDataPath : getSpeechDataPath();
            String acousticsPath = getAcousticsPath();
            String textPath = TextUtils.isEmpty(this.textDataPath) ? "/tts/text_hts_didi.dat" : this.textDataPath;
            // Either check file returning nonzero stops the init before the native engine is
            // touched.
            if (checkModelFiles(textPath, TextUtils.isEmpty(this.speechDataPath) ? "/tts/speech_chn_didi" : this.speechDataPath)) {
                reportStartErrorMd5(2010, this.modelType);
                return 2010;
            }
            int initEngine = initEngine(textDataPath, speechDataPath, null, acousticsPath);
            if (initEngine != 0) {
                SpeechLogger.logE("bdTTSEngineInit failed!");
                reportStartError(initEngine, this.modelType, this.speakerType);
                // The raw init code is reported, while the converted code is returned.
                return EngineSelector.getInstance().convertErrorCode(initEngine);
            }
            // Parameter 0 is set to 0 right after a successful init; a nonzero result is reported
            // and converted like init failures.
            int paramResult = EngineSelector.getInstance().setParam(this.engineHandle[0], 0, 0L);
            if (paramResult != 0) {
                reportParamError(paramResult, this.modelType);
                return EngineSelector.getInstance().convertErrorCode(paramResult);
            }
            return paramResult;
        } catch (UnsatisfiedLinkError e) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            reportStartError(2014, this.modelType, this.speakerType);
            return 2014;
        } catch (Throwable throwable) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + throwable.getMessage());
            throwable.printStackTrace();
            reportStartError(1007, this.modelType, this.speakerType);
            return 1007;
        }
    }

    public final void notifyIdle() {
        if (this.idleListener != null) {
            this.idleListener.onIdle();
        }
    }

    public final void reportStartError(int code, String model, String speaker) {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("event_tts_start_error").putAttr("code", code).putAttr("model_type", model).putAttr("speakerType", speaker).build());
    }

    public final void reportStartErrorMd5(int code, String model) {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("event_tts_start_error_MD5").putAttr("code", code).putAttr("model_type", model).build());
    }

    /**
     * Returns true when either checkModelMd5 result is nonzero, meaning at least one file failed.
     */
    public final boolean checkModelFiles(String textPath, String speechPath) {
        int textResult = EngineSelector.getInstance().checkModelMd5(textPath);
        int speechResult = EngineSelector.getInstance().checkModelMd5(speechPath);
        return textResult != 0 || speechResult != 0;
    }

    public final void reportStartOk() {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder().setEventId("event_tts_start_ok").putAttr("model_type", this.modelType).build());
    }

    /**
     * Sets the error state, passes null data and the code to the callback, then notifies idle, in
     * that order. Code 1004 with the feature toggle on switches later inits to the files-dir model
     * paths; engineState is not reset here.
     */
    public final void handleError(int code, String text) {
        SpeechLogger.logE("   onError  errorCode =  " + code + "  text = " + text);
        setState(12);
        if (this.callback != null) {
            this.callback.onResult(null, code, text);
        }
        notifyIdle();
        if (code == 1004 && Apollo.getToggle("Android_tts_handle").allow()) {
            this.speechDataPath = Utils.getFileName(this.context, SpeechConstants.TTS_SPEECH_MODLE);
            this.textDataPath = Utils.getFileName(this.context, SpeechConstants.TTS_TEXT_MODLE);
            this.useFallbackPaths = true;
        }
    }

    public final void handleSuccess(int code, String text) {
        SpeechLogger.logD("   onSynthesizeSuccess  code =  " + code + "  text = " + text);
        setState(11);
        if (this.callback != null) {
            this.callback.onResult(null, code, text);
        }
        notifyIdle();
    }

    /**
     * Unlike success and error, a cancel does not call the callback and only notifies the idle
     * listener.
     */
    public final void handleCancel(String text) {
        SpeechLogger.logE("   onCancelSynthesize  text =  " + text);
        setState(13);
        notifyIdle();
    }

    /**
     * A plain write, unlike the volatile engineState.
     */
    public final void setState(int state) {
        this.state = state;
    }
}
