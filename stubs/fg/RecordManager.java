/*
 * Stands in for the recording SDK's RecordManager (the microphone device and its slice upload): it
 * keeps the state of a recording as the app drives it (start, pause, stop, slice) and tells the
 * attached listeners on the main thread, with a duration tick each second while it records. No
 * audio is captured; no data reaches the data listener; nothing is uploaded.
 */
package fg;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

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

    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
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

    private RecordManager() {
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

    /** Readies the device and sends the slices left from earlier recordings (none here). */
    public void prepare() {
    }

    /** Starts recording, or resumes a paused recording. */
    public synchronized void start() {
        if (recording && !paused) {
            return;
        }
        final boolean resumed = recording;
        recording = true;
        paused = false;
        if (!resumed) {
            seconds = 0;
            slices++;
        }
        main.post(() -> {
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
        main.removeCallbacks(tick);
        main.post(() -> {
            StateListener listener = stateListener;
            if (listener != null) {
                listener.onPause();
            }
        });
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        paused = false;
        main.removeCallbacks(tick);
        main.post(() -> {
            StateListener listener = stateListener;
            if (listener != null) {
                listener.onStop();
            }
        });
    }

    /** Closes the current slice of the recording and goes on in a new one. */
    public synchronized void slice() {
        if (recording) {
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
}
