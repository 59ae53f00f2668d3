package b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.aoe.AoeClient;
import com.didi.aoe.model.Result;

/**
 * The bank card OCR engine as the scanner uses it.
 */
public final class OcrEngine {

    private OcrEngine() {
    }

    /**
     * Holds the engine's client for the named models (detection, then recognition) and runs the
     * scanner's frames through it. A callback hears each frame's result: on the frame's own thread
     * when set as inner, else on the main thread.
     */
    public static final class Wrapper<I, O> {

        public interface Callback {
            void onResult(Result<?> result);
        }

        private final AoeClient client;
        private final boolean ready;
        private volatile boolean running;
        private boolean innerCallback;
        private Callback callback;
        private I lastInput;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public Wrapper(Context context, String... modelDirs) {
            client = new AoeClient(context, modelDirs);
            ready = client.init();
        }

        public boolean isReady() {
            return ready;
        }

        public boolean isRunning() {
            return running;
        }

        public void start() {
            running = true;
        }

        public void release() {
            running = false;
            client.release();
        }

        public void setCallback(boolean inner, Callback callback) {
            this.innerCallback = inner;
            this.callback = callback;
        }

        public Result<O> process(I input) {
            lastInput = input;
            final Result<O> result = client.process(input);
            final Callback listener = callback;
            if (listener != null) {
                if (innerCallback) {
                    listener.onResult(result);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                }
            }
            return result;
        }

        /** Runs the last frame again. */
        public void runOnce() {
            if (lastInput != null) {
                process(lastInput);
            }
        }
    }
}
