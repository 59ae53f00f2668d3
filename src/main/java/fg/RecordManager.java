package fg;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.business.api.HostResolver;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ig.AudioProcessorContracts;
import ig.RecorderFactory;
import recordcontext.RecordContext;
import registry.ComponentRegistry;
import upload.UploadService;

/**
 * The recording SDK's recorder, as the in-trip recorder (foundation/core/audiorecorder) drives it:
 * it records the microphone (16 kHz mono 16-bit PCM, read by the SDK's recorder that ig.RecorderFactory
 * makes) into slice files in the recording business's
 * folder, hands the PCM to the data listener as it comes, and tells its listeners on the main thread
 * (start, pause, resume, stop, a duration tick each second, errors). A slice ends when the recording
 * stops or is sliced (a new one goes on while it records); each ended slice is uploaded through the
 * business's upload service (the registry's RecordContext) to the recording server, with who, which
 * session (order) and when it was recorded. Slices that could not be sent are sent again on prepare.
 */
public final class RecordManager {

    /** Told when a recording starts, stops, pauses and resumes. */
    public interface StateListener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /** Told when the device fails to record (the SDK's error code). */
    public interface ErrorListener {
        void onError(int code);
    }

    /** Told each second of the recording its length in seconds. */
    public interface DurationListener {
        void onDuration(int seconds);
    }

    /** Told the recorded audio. */
    public interface DataListener {
        void onData(byte[] data, int length);
    }

    /** The microphone could not be opened or read. */
    public static final int ERROR_MIC = 5;
    /** The slice file could not be written. */
    public static final int ERROR_FILE = 3;
    /** The recording server's endpoint for slices. */
    public static final String UPLOAD_ENDPOINT = "dUploadRecordSlice";

    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService uploader = Executors.newSingleThreadExecutor(r -> new Thread(r, "record-upload"));
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording || paused) {
                return;
            }
            seconds++;
            DurationListener listener = durationListener;
            if (listener != null) {
                listener.onDuration(seconds);
            }
            main.postDelayed(this, 1000);
        }
    };

    private volatile StateListener stateListener;
    private volatile ErrorListener errorListener;
    private volatile DurationListener durationListener;
    private volatile DataListener dataListener;
    private volatile boolean recording;
    private volatile boolean paused;
    private volatile int seconds;
    private volatile int slices;
    private volatile String scene;
    private volatile JSONObject asrConfig;
    private final PcmRecorder mic = new RecorderFactory().createRecorder(null);
    private File slice;
    private final Set<File> uploading = new HashSet<>();
    private OutputStream sliceOut;
    private long sliceStart;

    private RecordManager() {
        mic.setErrorListener(code -> error(ERROR_MIC));
        mic.addPcmProvider(new AudioProcessorContracts.Pcm16kProvider() {
            @Override
            public void onPcm16kFeed(byte[] pcm, int length) {
                write(pcm, length);
                DataListener listener = dataListener;
                if (listener != null) {
                    listener.onData(pcm, length);
                }
            }

            @Override
            public void setPcm16kProvider(AudioProcessorContracts.Pcm16kBinder binder) {
            }
        });
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public void attachStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void attachErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void attachDurationListener(DurationListener listener) {
        durationListener = listener;
    }

    public void attachDataListener(DataListener listener) {
        dataListener = listener;
    }

    /** Sends the slices left from earlier recordings that were not uploaded. */
    public void prepare() {
        final RecordContext context = context();
        if (context == null) {
            return;
        }
        final File[] left = new File(context.getRecordPath()).listFiles((dir, name) -> name.endsWith(".pcm"));
        if (left == null) {
            return;
        }
        for (File file : left) {
            synchronized (this) {
                if (file.equals(slice)) {
                    continue;
                }
            }
            upload(context, file, 0);
        }
    }

    /** Starts recording, or resumes a paused recording. */
    public synchronized void start() {
        if (recording && !paused) {
            return;
        }
        final boolean resumed = recording;
        if (!openMicrophone()) {
            return;
        }
        recording = true;
        paused = false;
        if (!resumed) {
            seconds = 0;
            slices++;
        }
        post(() -> {
            StateListener listener = stateListener;
            if (listener != null) {
                if (resumed) {
                    listener.onResume();
                } else {
                    listener.onStart();
                }
            }
        });
        main.postDelayed(tick, 1000);
    }

    public synchronized void pause() {
        if (!recording || paused) {
            return;
        }
        paused = true;
        closeMicrophone();
        main.removeCallbacks(tick);
        post(() -> {
            StateListener listener = stateListener;
            if (listener != null) {
                listener.onPause();
            }
        });
    }

    /** Stops the recording; its last slice is uploaded. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        paused = false;
        closeMicrophone();
        endSlice();
        main.removeCallbacks(tick);
        post(() -> {
            StateListener listener = stateListener;
            if (listener != null) {
                listener.onStop();
            }
        });
    }

    /** Ends the current slice of the recording (it is uploaded) and goes on in a new one. */
    public synchronized void slice() {
        if (recording) {
            endSlice();
            slices++;
        }
    }

    public boolean isRecording() {
        return recording && !paused;
    }

    public boolean isPaused() {
        return recording && paused;
    }

    /** The number of slices recorded since the process started. */
    public int getSliceCount() {
        return slices;
    }

    public JSONObject getAsrConfig() {
        return asrConfig;
    }

    public void setAsrConfig(JSONObject asrConfig) {
        this.asrConfig = asrConfig;
    }

    private RecordContext context() {
        return ComponentRegistry.lookup(RecordContext.class).get();
    }

    /** Starts the SDK's microphone recorder; false (an error told) when it can't. */
    private boolean openMicrophone() {
        mic.start();
        return mic.isStarted();
    }

    private void closeMicrophone() {
        mic.stop();
    }

    /** Appends recorded PCM to the current slice, opening one in the business's folder when none is open. */
    private synchronized void write(byte[] data, int length) {
        if (!recording || paused) {
            return;
        }
        try {
            if (sliceOut == null) {
                RecordContext context = context();
                File dir = context == null ? null : new File(context.getRecordPath());
                if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    error(ERROR_FILE);
                    return;
                }
                sliceStart = System.currentTimeMillis();
                slice = new File(dir, (scene == null ? "record" : scene) + "_" + sliceStart + "_" + slices + ".pcm");
                sliceOut = new FileOutputStream(slice);
            }
            sliceOut.write(data, 0, length);
        } catch (IOException e) {
            error(ERROR_FILE);
        }
    }

    private void endSlice() {
        if (sliceOut == null) {
            return;
        }
        try {
            sliceOut.close();
        } catch (IOException e) {
            error(ERROR_FILE);
        }
        final File ended = slice;
        final long duration = System.currentTimeMillis() - sliceStart;
        sliceOut = null;
        slice = null;
        RecordContext context = context();
        if (context != null) {
            upload(context, ended, duration);
        }
    }

    /** Sends the slice to the recording server; it is deleted once the server kept it. */
    private void upload(final RecordContext context, final File file, final long duration) {
        synchronized (this) {
            if (!uploading.add(file)) {
                return;
            }
        }
        uploader.execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("file", file);
            params.put("scene", scene);
            params.put("caller", context.getCaller());
            params.put("session_id", context.getSessionId());
            params.put("uid", context.getUserId());
            params.put("device_id", context.getDeviceId());
            params.put("business_id", context.getBusinessId());
            params.put("utc_offset", context.getUtcOffset());
            params.put("duration", duration);
            params.put("timestamp", context.getTimestamp());
            params.put("extra_info", context.getExtraInfo());
            final String url = HostResolver.getInstance().getHost() + UPLOAD_ENDPOINT;
            context.getUploadService().upload(url, params, new UploadService.Callback() {
                @Override
                public void onSuccess(UploadResponse response) {
                    log(context, "slice " + file.getName() + " uploaded: errno " + response.errno);
                    if (response.errno == 0) {
                        file.delete();
                    }
                    uploaded(file);
                }

                @Override
                public void onFailed() {
                    log(context, "slice " + file.getName() + " not uploaded; sent again on prepare");
                    uploaded(file);
                }
            });
        });
    }

    private synchronized void uploaded(File file) {
        uploading.remove(file);
    }

    private static void log(RecordContext context, String message) {
        RecordContext.Logger logger = context.getLogger();
        if (logger != null) {
            logger.log("RecordManager: " + message);
        }
    }

    private void error(final int code) {
        post(() -> {
            ErrorListener listener = errorListener;
            if (listener != null) {
                listener.onError(code);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
