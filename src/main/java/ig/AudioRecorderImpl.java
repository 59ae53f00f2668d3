/*
 * Records microphone audio into encoded files and reports its progress to listeners on the main
 * thread. The constructor wires the microphone recorder, the AMR encoder, the PCM file writer, an
 * optional silence detector and a reporter that binds the first three together. Start and resume
 * run the components in a fixed order (microphone, writer, encoder), and each failure step stops
 * the ones already running. Pause and stop tear them all down. Lifecycle, elapsed-time and file
 * events are posted to a main-looper handler, which keeps a per-alias elapsed counter that
 * survives pauses and is cleared on stop.
 */
package ig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.SilenceDetector;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import fg.BusinessInfo;
import jg.AmrEncoderBuilder;
import jg.FallbackEncoder;
import jg.PcmFileWriter;
import kg.AmrHeaderUtil;
import rg.RecordReporter;
import registry.ComponentRegistry;
import ug.TestHook;
import vg.AudioLog;
import vg.Analytics;
import vg.Tracker;

/**
 * 录音
 */
public class AudioRecorderImpl implements AudioRecorder, AudioRecorder.RecorderCallbacks,
        AudioProcessorContracts.ProcessorCallbacks, AudioProcessorContracts.ProcessorStatus, AudioRecorder.ReadyListener {
    /**
     * Message codes handled by the main-looper handler; MSG_TIMER carries the elapsed value in
     * arg1, while MSG_SESSION and MSG_FILE_READY carry a File in obj.
     */
    public static final int MSG_TIMER = 5;
    public static final int MSG_START = 1;
    public static final int MSG_RESUME = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_STOP = 4;
    public static final int MSG_SESSION = 6;
    public static final int MSG_FILE_READY = 7;

    public final String logTag;
    public final RecorderFactory recorderFactory;

    public Context context;
    public final File defaultDir;
    /**
     * Elapsed values keyed by businessAlias, so each alias keeps its own counter across pause and
     * resume; it is only read and written on the main thread by the handler.
     */
    public final Map<String, Integer> elapsedSeconds;
    public String businessAlias;
    public PcmRecorder micRecorder;
    public AudioProcessorContracts.Pcm16kProvider pcmProvider;
    public SilenceDetector silenceDetector;
    public RecordReporter recordReporter;
    public final Handler handler;
    public final ExecutorService executor;
    public PcmFileWriter fileWriter;
    public AmrEncoder amrEncoder;

    public ErrorListener errorListener;
    public LifecycleListener lifecycleListener;
    public PcmFeedListener pcmFeedListener;
    public BoolListener micSilenceListener;
    public TextListener textListener;
    public ElapsedListener elapsedListener;

    public boolean recording;
    public boolean audioFormatInitialized;
    /**
     * Set once by initAudioFormat and also passed as a dimension in every analytics report, so
     * reports sent before initialization use the value 1.
     */
    public int audioFormatType = 1;
    public FileEventListener configListener;
    /**
     * Last reason delivered by the microphone error callback; startOrResume clears it before
     * starting the microphone so that a failed start can report the asynchronous reason.
     */
    public int errorCode;
    public File cacheDir;
    /**
     * Read once in the constructor; when true, no silence detector is created and every later
     * silence-detector branch is skipped.
     */
    public Boolean silenceDetectDisabled = false;
    public BusinessInfo businessInfo;

    public AudioRecorderImpl(Context context, @NonNull String cacheDir) {
        this.logTag = "AudioRecorderImpl(" + this + ") -> ";
        this.recorderFactory = new RecorderFactory();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The timer reschedules itself every second with one step more, e.g. arg1 3000
                    // stores 3000, notifies 3000 and queues 4000; it stops only when a start,
                    // resume, pause or stop message removes it.
                    case MSG_TIMER: {
                        int one = (int) msg.arg1;
                        setElapsed(one);
                        sendMessageDelayed(obtainMessage(MSG_TIMER, one + 1000, 0), 1000);
                        if (elapsedListener != null) {
                            elapsedListener.onElapsed(one);
                        }
                        break;
                    }
                    case MSG_START:
                    case MSG_RESUME: {
                        // Pending ticks are removed first so a repeated start or resume never runs
                        // two timer chains; the first tick arrives one second later at the stored
                        // value plus 1000, e.g. resuming after 5000 emits 6000.
                        removeMessages(MSG_TIMER);
                        sendMessageDelayed(obtainMessage(MSG_TIMER, getElapsed() + 1000, 0), 1000);
                        if (lifecycleListener != null) {
                            if (msg.what == MSG_START) {
                                lifecycleListener.onStart();
                            } else { //MSG_RESUME
                                lifecycleListener.onResume();
                            }
                        }
                        break;
                    }
                    case MSG_STOP:
                    case MSG_PAUSE: {
                        // Pause keeps the stored value so resume continues from it, while stop
                        // resets the current alias to 0 before listeners are told.
                        removeMessages(MSG_TIMER);
                        if (msg.what == MSG_STOP) {
                            resetElapsed();
                        }
                        if (lifecycleListener != null) {
                            if (msg.what == MSG_STOP) {
                                lifecycleListener.onStop();
                            } else { //MSG_PAUSE
                                lifecycleListener.onPause();
                            }
                        }
                        break;
                    }
                    case MSG_SESSION: {
                        if (textListener != null && msg.obj != null) {
                            textListener.onFinalText(((File) msg.obj).getAbsolutePath());
                        }
                        break;
                    }
                    case MSG_FILE_READY: {
                        if (textListener != null) {
                            textListener.onFileReady(((File) msg.obj).getAbsolutePath());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        this.context = context;
        defaultDir = new File(cacheDir);
        if (!defaultDir.exists()) {
            defaultDir.mkdirs();
        }
        // The detector is disabled only when the remote toggle exists and is enabled; a missing
        // toggle leaves detection on.
        IToggle toggle = Apollo.getToggle("driver_disenable_speech_detector", false);
        silenceDetectDisabled = toggle != null && toggle.isEnabled();
        AudioLog.d(logTag, "driver_disenable_speech_detector toggle is " + silenceDetectDisabled);
        AudioLog.d(logTag, "default dir: " + defaultDir.getAbsolutePath());
        elapsedSeconds = new HashMap<>();
        micRecorder = recorderFactory.createRecorder(null);
        micRecorder.setEventListener(new PcmRecorder.EventListener() {
            @Override
            public void onEvent(String name, int usage) {
                Analytics.report(1, 2, audioFormatType, "recording", name, usage);
            }
        });
        // The reason is stored before forwarding, so startOrResume can map it to an error tag when
        // the microphone fails to start.
        micRecorder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int reason) {
                errorCode = reason;
                if (errorListener != null) {
                    errorListener.onError(reason);
                }
            }
        });
        // A true value counts as the client silencing the mic channel and is reported as an error
        // with code 16; false is logged as a plain event; either way it is then passed on.
        micRecorder.setSilenceListener(new BoolListener() {
            @Override
            public void onBool(boolean b) {
                if (b) {
                    Analytics.report(1, 2, audioFormatType, "mic_channel", "client_silenced", 16);
                } else {
                    Analytics.event(1, 1, audioFormatType, "mic_channel");
                }
                if (micSilenceListener != null) {
                    micSilenceListener.onBool(b);
                }
            }
        });
        AmrEncoderBuilder.Encoder encoder = new AmrEncoderBuilder().build();
        this.amrEncoder = encoder;
        PcmFileWriter writer = new PcmFileWriter();
        writer.setOwner(this);
        this.fileWriter = writer;
        if (!silenceDetectDisabled) {
            silenceDetector = new SilenceDetector();
            // The detector is attached to the microphone recorder here, but it only runs between
            // silenceDetector.start in startOrResume and silenceDetector.stop in doPause.
            silenceDetector.attach(micRecorder);
            silenceDetector.setErrorListener(new ErrorListener() {
                @Override
                public void onError(int reason) {
                    Analytics.report(2, 2, audioFormatType, "silence_detect", "silent_pcm", reason);
                    if (errorListener != null) {
                        errorListener.onError(reason);
                    }
                }
            });
            AudioLog.d(logTag, "启用静音检测");
        } else {
            AudioLog.d(logTag, "禁用静音检测");
        }
        RecordReporter reporter = new RecordReporter(context);
        this.recordReporter = reporter;
        writer.setOwner(this);
        AudioLog.d(logTag, "buildRelations");
        // The reporter is bound to the recorder, the initial encoder and the writer;
        // initAudioFormat can later rebind it with a replacement encoder.
        reporter.bind(micRecorder, encoder, writer);
        // A single low-priority worker, used here only for cache-directory resolution, so queued
        // resolutions run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, "acme-recorder");
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }

    /**
     * The alias chosen here becomes the key for the elapsed counters, so a change of alias starts
     * from that alias's own stored value or from 0.
     */
    public void update(BusinessInfo businessInfo, final String alias, boolean initCache, final String path, String businessName) {
        this.businessInfo = businessInfo;
        businessAlias = alias;
        AudioLog.log(logTag + "update : businessAlias = " + businessAlias);
        recordReporter.setSessionId(businessName);
        // The cache directory is resolved off the calling thread, so getCacheDir returns the
        // default directory until this task has run.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                initCacheDir(path);
            }
        });
    }

    @Override
    public boolean isOwnFile(@Nullable File file) {
        // Compares with the default directory only, by identity or absolute path, so a custom
        // cache directory from initCacheDir is not reported as owned; null yields false.
        return file != null && (file == defaultDir || TextUtils.equals(file.getAbsolutePath(), defaultDir.getAbsolutePath()));
    }

    public void setRecordTag(String tag) {
        recordReporter.setTag(tag);
    }

    @Override
    public void setElapsedListener(ElapsedListener listener) {
        this.elapsedListener = listener;
    }

    @Override
    public void onTextListener(TextListener listener) {
        this.textListener = listener;
    }

    @Override
    @NonNull
    public File getDefaultDir() {
        return defaultDir;
    }

    @Override
    @NonNull
    public File getCacheDir() {
        return cacheDir != null ? cacheDir : defaultDir;
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
        // The same listener also receives file-writer errors, so replacing it redirects both
        // sources at once.
        fileWriter.setErrorListener(listener);
    }

    @Override
    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
        // The PCM feed is active only when the lifecycle listener also implements PcmFeedListener;
        // any other listener, or null, clears it.
        this.pcmFeedListener = listener instanceof PcmFeedListener ? (PcmFeedListener) listener : null;
    }

    @Override
    public void setFileEventListener(FileEventListener listener) {
        this.configListener = listener;
        // Also installed as the reporter's upload callback.
        recordReporter.setUploadCallback(listener);
    }

    @Override
    public synchronized void resumeRecord() {
        AudioLog.log(logTag + "resumeRecord");
        // Both start and resume share startOrResume; the flag only decides which analytics, error
        // reports and lifecycle message are used.
        startOrResume(false);
    }

    @Override
    public synchronized void pauseRecord() {
        AudioLog.log(logTag + "pauseRecord  isRecording = " + recording);
        // Pause and stop are no-ops unless recording is set, so repeated calls are harmless and
        // the timer keeps its value.
        if (recording) {
            AudioLog.log(logTag + "pauseRecord  do");
            doPause(false);
        }
    }

    @Override
    public synchronized void startRecord() {
        AudioLog.log(logTag + "startRecord");
        startOrResume(true);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public synchronized void stopRecord() {
        AudioLog.log(logTag + "stopRecord  isRecording = " + recording);
        if (recording) {
            AudioLog.log(logTag + "stopRecord  do");
            doPause(true);
        }
    }

    public void flush() {
        recordReporter.reset();
    }

    @Override
    public void onPcmData(byte[] pcm, int length) {
        if (pcmFeedListener != null) {
            pcmFeedListener.onPcm(pcm, 0, length);
        }
    }

    @Override
    public void onFile(File file) {
        // Posted to the main looper so onFileReady is delivered on the main thread whatever thread
        // produced the file.
        handler.sendMessage(handler.obtainMessage(MSG_FILE_READY, file));
    }

    @Override
    public void setPcmProvider(AudioProcessorContracts.Pcm16kProvider provider) {
        // Setting the same non-null provider again returns at once; a different non-null provider
        // is added to the microphone, and null removes the one stored before.
        if (this.pcmProvider != null && this.pcmProvider == provider) {
            return;
        }
        if (micRecorder != null) {
            if (provider != null) {
                micRecorder.addPcmProvider(provider);
            } else {
                micRecorder.removePcmProvider(this.pcmProvider);
            }
        }
        this.pcmProvider = provider;
    }

    @Override
    public void setMicSilenceListener(BoolListener listener) {
        this.micSilenceListener = listener;
    }

    @Override
    public void onCacheFile(File file) {
        // Delivered on the main thread as onFinalText; a null file is dropped there.
        handler.sendMessage(handler.obtainMessage(MSG_SESSION, file));
    }

    /**
     * Only the first call has any effect. When the header utility maps the type to 2, the current
     * encoder's sink is cleared, a FallbackEncoder is passed to the reporter together with the
     * recorder and writer, the writer is switched to mode 2, and the fallback becomes the encoder
     * used by later starts and stops.
     */
    public synchronized void initAudioFormat(int type) {
        if (audioFormatInitialized) return;
        audioFormatType = AmrHeaderUtil.getAmrHeaderLength(type);
        audioFormatInitialized = true;
        if (audioFormatType == 2) {
            ((AudioProcessorContracts.SinkHolder) this.amrEncoder).setSink(null);
            FallbackEncoder wrapper = new FallbackEncoder();
            recordReporter.stopRecording(micRecorder, wrapper, fileWriter);
            fileWriter.setMode(2);
            amrEncoder = wrapper;
        }
        AudioLog.d(logTag, "initializeAudioFormat, sampleRateType = " + audioFormatType);
    }

    @Override
    public void onReady() {
        // Readiness is forwarded to the writer only while recording; calls arriving while paused
        // or stopped are ignored.
        if (recording) {
            fileWriter.onReady();
        }
    }

    /**
     * Resolution order: an empty or null path uses the default directory; a missing path is
     * created and used only if mkdirs succeeds; an existing path is used only if it is a readable
     * and writable directory; anything else falls back to the default.
     */
    public final void initCacheDir(@Nullable String userDir) {
        AudioLog.d(logTag, "initAudioCacheDir, target dir:" + userDir);
        if (TextUtils.isEmpty(userDir)) {
            this.cacheDir = defaultDir;
        } else {
            File file = new File(userDir);
            if (!file.exists()) {
                boolean created = file.mkdirs();
                this.cacheDir = created ? file : defaultDir;
                AudioLog.d(logTag, "initAudioCacheDir -> create defined cacheDir. success = " + created);
            } else if (file.isDirectory() && file.canRead() && file.canWrite()) {
                this.cacheDir = file;
            } else {
                this.cacheDir = defaultDir;
                AudioLog.d(logTag, "initAudioCacheDir -> illegal dir");
            }
        }
        AudioLog.d(logTag, "initAudioCacheDir -> final dir: ", cacheDir.getAbsolutePath());
    }

    public final void startOrResume(boolean isForStart) {
        AudioLog.log(logTag + "resumeRecord isForStart = " + isForStart);
        // A second start or resume while already recording returns without reporting anything.
        if (recording) {
            AudioLog.log(logTag + "resumeRecord cancel.(isRecording = " + recording + ", mMicRecorder = " + micRecorder + ")");
            return;
        }
        // Resume with no microphone returns quietly; only a start reports mic_recorder_null with
        // code 5.
        if (micRecorder == null) {
            AudioLog.log(logTag + "resumeRecord cancel.(mMicRecorder = null)");
            if (isForStart) {
                reportStartError("mic_recorder_null", 5);
            }
            return;
        }
        // The flag is set before the components start so that the catch block's stopRecord call
        // actually tears down; the early returns below clear it again.
        recording = true;
        AudioLog.log(logTag + "resumeRecord -> isRecording = " + recording);
        try {
            recordReporter.prepare();
            errorCode = 0; // 重置，以识别异步回调的错误码
            micRecorder.start();
            if (!micRecorder.isStarted()) {
                AudioLog.log(logTag + "resumeRecord cancel " + "(!mMicRecorder.isStarted)");
                if (isForStart) {
                    // With no asynchronous reason the code falls back to 6, tagged mic_state; if
                    // the error callback had stored 13, the report is audio_hardware with code 13.
                    final int code = errorCode == 0 ? 6 : errorCode;
                    reportStartError(errorTagOf(code), code);
                }
                recording = false;
                return;
            }
            fileWriter.start();
            if (!fileWriter.isStarted()) {
                AudioLog.log(logTag + "resumeRecord cancel " + "(!mFileWriter.isStarted)");
                if (isForStart) {
                    reportStartError("file_writer_start", 3);
                }
                // Each failure step stops only what already started: a writer failure stops the
                // microphone, and an encoder failure stops the microphone and the writer.
                micRecorder.stop();
                recording = false;
                return;
            }
            amrEncoder.start();
            if (!amrEncoder.isStarted()) {
                AudioLog.log(logTag + "resumeRecord cancel " + "(!mAmrEncoder.isStarted)");
                if (isForStart) {
                    reportStartError("amr_encoder_start", 8);
                }
                micRecorder.stop();
                fileWriter.stop();
                recording = false;
                return;
            }
            // 异常测试
            TestHook hook = (TestHook) ComponentRegistry.locate(TestHook.class).get();
            if (hook != null && hook.shouldThrow()) {
                throw new IllegalStateException("命中录音异常测试: " + hook.getClass().getName());
            }
            // The reporter, silence detector, analytics event and lifecycle message follow only
            // after all three components report started.
            recordReporter.start();
            if (silenceDetector != null) {
                AudioLog.d(logTag, "启用静音检测");
                silenceDetector.start();
            } else {
                AudioLog.d(logTag, "禁用静音检测");
            }
            if (isForStart) {
                Analytics.event(1, 1, audioFormatType, "record_start");
            }
            AudioLog.log(logTag + "resumeRecord do!");
            // The lifecycle listener is notified later on the main thread, where the timer also
            // restarts from the stored elapsed value.
            handler.sendMessage(handler.obtainMessage(isForStart ? MSG_START : MSG_RESUME));
            Tracker.getInstance().track(9, "9");
        } catch (Throwable e) {
            AudioLog.e(logTag + "resumeRecord -> startRecording failed, state illegal. ", e);
            // Any throwable, including the test hook's exception, reports start_exception with
            // code 8 on start, sends reason 0 to the error listener and then calls stopRecord.
            // Because recording is still true, that call runs doPause(true), which stops every
            // component and posts MSG_STOP. The lock is reentrant, so stopRecord can be called
            // while the start is still running.
            if (isForStart) {
                reportStartError("start_exception", 8);
            }
            if (errorListener != null) {
                errorListener.onError(0);
            }
            stopRecord();
        }
    }

    public final void doPause(boolean isStopRecording) {
        AudioLog.log(logTag + "pauseRecord mMicRecorder = " + micRecorder);
        // The flag is cleared before the components stop, so onReady no longer reaches the writer
        // during teardown.
        recording = false;
        if (micRecorder != null) {
            AudioLog.log(logTag + "pauseRecord -> mMicRecorder.stop");
            micRecorder.stop();
        }
        // The encoder is stopped before the writer, the opposite of the start order, and after the
        // microphone.
        amrEncoder.stop();
        fileWriter.stop();
        recordReporter.stop();
        if (silenceDetector != null) {
            AudioLog.d(logTag, "启用静音检测");
            silenceDetector.stop();
        } else {
            AudioLog.d(logTag, "禁用静音检测");
        }
        // Stop resets the elapsed counter on the main thread; pause keeps it for the next resume.
        handler.sendMessage(handler.obtainMessage(isStopRecording ? MSG_STOP : MSG_PAUSE, null));
        Tracker.getInstance().track(9, "10");
    }

    /**
     * Maps a microphone start error to its analytics tag, so 5 gives mic_init and 14 gives
     * record_buffer_size; any code not listed, such as 6 after a failed start with no stored
     * reason, falls back to mic_start.
     */
    public final String errorTagOf(int error) {
        switch (error) {
            case 5:
                return "mic_init";
            case 6:
                return "mic_state";
            case 7:
                return "mic_initial_read";
            case 8:
                return "mic_start_exception";
            case 12:
                return "unsupported_record_params";
            case 13:
                return "audio_hardware";
            case 14:
                return "record_buffer_size";
            default:
                return "mic_start";
        }
    }

    /**
     * Every start failure is reported under record_start, with the current audio format type as a
     * dimension.
     */
    public final void reportStartError(String errorLogMsg, int errorCodeConst) {
        Analytics.report(1, 2, audioFormatType, "record_start", errorLogMsg, errorCodeConst);
    }

    /**
     * Stored under the current businessAlias; before update runs the alias is null, which HashMap
     * accepts as a key.
     */
    public final void setElapsed(int ms) {
        elapsedSeconds.put(businessAlias, ms);
    }

    public final void resetElapsed() {
        setElapsed(0);
    }

    public final int getElapsed() {
        // An alias with no stored value counts as 0, so the first start ticks 1000 after one
        // second.
        Integer elapsed = elapsedSeconds.get(businessAlias);
        return elapsed == null ? 0 : elapsed;
    }
}
