/*
 * Stands in for the AudioKit SDK's recorder manager (the SDK is outside the tree). It records through
 * the kit's own microphone recorder, app.rtc.PcmRecorder2 (one for all managers, which
 * zh0.RecorderDispatcher serves): start prepares and starts it with the given config, the recorder's
 * PCM comes back through onReceiveData and goes on to the frame callback in frames of the config's
 * frame size (didi.audio.kit.RecorderFrameListener), except while paused; stop ends the recording when
 * no other manager records. The recorder tells the managers its start, errors and interruptions.
 */
package com.didiglobal.audiokit.common.audio.record.manager;

import com.didiglobal.audiokit.common.audio.config.RecordConfig;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import app.rtc.PcmRecorder2;
import didi.audio.kit.RecordState;
import didi.audio.kit.RecorderFrameListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import zh0.RecorderDispatcher;
import zh0.RecorderRegistry;

public class RecorderManager {

    private static final PcmRecorder2 RECORDER = new PcmRecorder2();

    private Function0<Unit> onStart;
    private Function0<Unit> onPause;
    private Function0<Unit> onResume;
    private Function0<Unit> onStop;
    private Function0<Unit> onInterruptionBegin;
    private Function0<Unit> onInterruptionEnd;
    private Function1<byte[], Unit> onFrameRecorded;
    private Function2<Integer, String, Unit> onError;

    private final Function1<byte[], Unit> frameListener = new RecorderFrameListener(this);
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private volatile boolean recording;
    private volatile boolean paused;
    private int frameSize;

    private static RecorderRegistry registry() {
        return RecorderDispatcher.INSTANCE.getRegistry();
    }

    public void start(RecordConfig config) {
        if (recording) {
            return;
        }
        synchronized (pending) {
            pending.reset();
        }
        frameSize = config.getFrameSize();
        paused = false;
        recording = true;
        registry().register(RECORDER, this);
        if (RECORDER.getState() == RecordState.RECORDING) {
            if (onStart != null) {
                onStart.invoke();
            }
            return;
        }
        RECORDER.prepare(config);
        RECORDER.startRecording();
        if (RECORDER.getState() != RecordState.RECORDING) {
            // the recorder has told the error (zh0.RecorderDispatcher.dispatchError)
            recording = false;
            registry().unregister(RECORDER, this);
        }
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        registry().unregister(RECORDER, this);
        List<RecorderManager> others = registry().getRecorderManagers(RECORDER);
        if (others == null) {
            RECORDER.stop();
        }
        synchronized (pending) {
            pending.reset();
        }
        if (onStop != null) {
            onStop.invoke();
        }
    }

    public void pause() {
        if (recording && !paused) {
            paused = true;
            if (onPause != null) {
                onPause.invoke();
            }
        }
    }

    public void resume() {
        if (recording && paused) {
            paused = false;
            if (onResume != null) {
                onResume.invoke();
            }
        }
    }

    /** The recorder's PCM: cut into frames of the config's frame size for the frame callback. */
    public void onReceiveData(byte[] data) {
        if (!recording || paused) {
            return;
        }
        synchronized (pending) {
            pending.write(data, 0, data.length);
            if (frameSize <= 0) {
                frameListener.invoke(pending.toByteArray());
                pending.reset();
                return;
            }
            byte[] bytes = pending.toByteArray();
            int offset = 0;
            while (offset + frameSize <= bytes.length) {
                frameListener.invoke(Arrays.copyOfRange(bytes, offset, offset + frameSize));
                offset += frameSize;
            }
            pending.reset();
            pending.write(bytes, offset, bytes.length - offset);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public Function0<Unit> getOnStart() {
        return onStart;
    }

    public void setOnStart(Function0<Unit> onStart) {
        this.onStart = onStart;
    }

    public void setOnPause(Function0<Unit> onPause) {
        this.onPause = onPause;
    }

    public void setOnResume(Function0<Unit> onResume) {
        this.onResume = onResume;
    }

    public void setOnStop(Function0<Unit> onStop) {
        this.onStop = onStop;
    }

    public Function1<byte[], Unit> getOnFrameRecorded() {
        return onFrameRecorded;
    }

    public void setOnFrameRecorded(Function1<byte[], Unit> onFrameRecorded) {
        this.onFrameRecorded = onFrameRecorded;
    }

    public Function2<Integer, String, Unit> getOnError() {
        return onError;
    }

    public void setOnError(Function2<Integer, String, Unit> onError) {
        this.onError = onError;
    }

    public Function0<Unit> getOnInterruptionBegin() {
        return onInterruptionBegin;
    }

    public void setOnInterruptionBegin(Function0<Unit> onInterruptionBegin) {
        this.onInterruptionBegin = onInterruptionBegin;
    }

    public Function0<Unit> getOnInterruptionEnd() {
        return onInterruptionEnd;
    }

    public void setOnInterruptionEnd(Function0<Unit> onInterruptionEnd) {
        this.onInterruptionEnd = onInterruptionEnd;
    }
}
