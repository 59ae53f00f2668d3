package com.didi.map.sdk.assistant.recordsource;

import android.content.Context;

import java.util.Map;

/**
 * The assistant's record source beside its voice session: it records while the session listens
 * (start, restart) and is idle once the session is stopped, cancelled, finished or released.
 * Whether a recorder outside the assistant (the map's) holds the microphone is isOuterRecording.
 */
public class RecordSource {
    private boolean recording;
    private boolean released;

    public static boolean isOuterRecording() {
        return RecordSourceFlag.isOuterUseRecord;
    }

    public void init(Context context) {
        released = false;
    }

    public synchronized void start(Map params) {
        recording = !released;
    }

    public synchronized void restart(Map params) {
        recording = !released;
    }

    public synchronized void stop() {
        recording = false;
    }

    public synchronized void cancel() {
        recording = false;
    }

    public synchronized void finish() {
        recording = false;
    }

    public synchronized void release() {
        recording = false;
        released = true;
    }

    public synchronized void destroy() {
        release();
    }

    public synchronized boolean isIdle() {
        return !recording;
    }
}
