/*
 * Base for audio processing stages that makes start and stop repeatable, instance-synchronized
 * calls around the subclass hooks performStart and performStop, with the state kept in the started
 * flag. It also holds an error listener, which notifyError forwards codes to when one is set, and
 * a BoolListener sink that setSink stores for subclasses.
 */
package ig;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

import vg.Logger;

/**
 * {@link AudioProcessModule} is a base implementation of {@link AudioProcessorContracts.Processor}
 */
public abstract class AudioProcessModule implements AudioProcessorContracts.Processor, AudioProcessorContracts.ErrorListenerBinder {
    /**
     * Built once at construction from this instance's toString, so log lines from different module
     * instances can be told apart.
     */
    public final String logTag = "AudioProcessModule(" + this + ") -> ";
    public AudioRecorder.BoolListener sink;
    public AudioRecorder.ErrorListener errorListener;

    @Override
    public final void setErrorListener(AudioRecorder.ErrorListener listener) {
        this.errorListener = listener;
    }

    public void notifyError(int errorCode) {
        if (errorListener != null) {
            errorListener.onError(errorCode);
        }
    }

    public final void setSink(AudioRecorder.BoolListener sink) {
        this.sink = sink;
    }

    public AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public final synchronized boolean isStarted() {
        boolean ret = started.get();
        if (DefaultPcmRecorder.LOG_MODULE_START_FLAG) {
            Logger.log(logTag + "isStarted: " + ret);
        }
        return ret;
    }

    @Override
    public final synchronized void start() {

        Logger.log(logTag + "start -> mIsStarted = " + started.get());
        if (!started.get()) {
            Logger.log(logTag + "start -> performStart");
            // The hook's return value becomes the started state, so a false result leaves the
            // module stopped and the next start calls performStart again.
            boolean ret = performStart();
            Logger.log(logTag + "start -> performStart2");
            started.set(ret);
            Logger.log(logTag + "start -> mIsStarted = " + started.get());
        }
    }

    @Override
    public final synchronized void stop() {
        Logger.log(logTag + "stop -> mIsStarted = " + started.get());

        if (started.get()) {
            // The flag is cleared before performStop runs, so the module reads as stopped even if
            // performStop throws, and a second stop call does nothing.
            started.set(false);
            Logger.log(logTag + "stop -> mIsStarted = " + started.get());
            Logger.log(logTag + "stop -> performStop");
            performStop();
            Logger.log(logTag + "stop -> performStop2");

        }
    }

    public abstract boolean performStart();

    public abstract void performStop();
}
