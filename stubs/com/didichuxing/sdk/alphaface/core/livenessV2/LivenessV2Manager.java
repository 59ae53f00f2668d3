/*
 * Stands in for the AlphaFace action liveness engine (native): it judges the preview frames the
 * page feeds it, each counted as one frame interval of the config. A face held for STEP_FRAMES
 * frames in a row passes the current action of the sequence (actionCount of them, in the
 * sequence's order); nobody, or another face than the one the detection began with, starts the
 * step again (hint 0: not centred). When every action passed, the engine hands over the frames it
 * took (the quality frame first); a step longer than timeoutMillis, or a detection longer than
 * totalTimeoutMillis, ends as a timeout. What a frame shows is read with the front camera's
 * stand-in (frontcamera.FrontCamera.faceIn). Its listener hears it on the main thread; frames after
 * the end, or after the page's lifecycle is destroyed, are ignored until restart.
 */
package com.didichuxing.sdk.alphaface.core.livenessV2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LivenessV2Manager {

    /** Frames in a row a face must be held for one action. */
    public static final int STEP_FRAMES = 5;

    private final LivenessV2Config config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private boolean ended;
    private boolean started;
    private String face;
    private int action;
    private int inStep;
    private long elapsed;
    private long stepStart;
    private int hint = -1;
    private LivenessFrames.Frame quality;
    private final List<LivenessFrames.Frame> actionFrames = new ArrayList<>();

    public LivenessV2Manager(LivenessV2Config config, Lifecycle lifecycle) {
        this.config = config;
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        synchronized (LivenessV2Manager.this) {
                            destroyed = true;
                        }
                    }
                }
            });
        }
    }

    public synchronized void restart() {
        ended = false;
        started = false;
        face = null;
        action = 0;
        inStep = 0;
        elapsed = 0;
        stepStart = 0;
        hint = -1;
        quality = null;
        actionFrames.clear();
    }

    public synchronized void feedFrame(byte[] frame, int width, int height, int orientation, int format,
                                       int cropX, int cropY, int cropSize, boolean mirror) {
        if (destroyed || ended || frame == null) {
            return;
        }
        final int[] sequence = config.actionSequence;
        final int count = Math.min(config.actionCount, sequence.length);
        if (!started) {
            started = true;
            final int first = sequence[0];
            post(new Runnable() {
                @Override
                public void run() {
                    config.listener.onPreviewStarted();
                    config.listener.onSequenceLoaded(sequence);
                    config.listener.onActionChanged(first);
                }
            });
        }
        elapsed += config.frameIntervalMs;
        if (elapsed - stepStart > config.timeoutMillis || elapsed > config.totalTimeoutMillis) {
            ended = true;
            post(new Runnable() {
                @Override
                public void run() {
                    config.listener.onTimeout();
                }
            });
            return;
        }
        String seen = frontcamera.FrontCamera.faceIn(frame);
        if (seen == null || (face != null && !face.equals(seen))) {
            if (inStep > 0 && seen == null) {
                final int at = (int) elapsed;
                post(new Runnable() {
                    @Override
                    public void run() {
                        config.listener.onFaceLost(at);
                    }
                });
            }
            inStep = 0;
            hint(0);
            return;
        }
        face = seen;
        if (quality == null) {
            quality = new LivenessFrames.Frame(frame.clone(), width, height, 0);
        }
        hint(sequence[action]);
        if (++inStep < STEP_FRAMES) {
            return;
        }
        actionFrames.add(new LivenessFrames.Frame(frame.clone(), width, height, sequence[action]));
        action++;
        inStep = 0;
        stepStart = elapsed;
        final int done = action;
        final int at = (int) elapsed;
        post(new Runnable() {
            @Override
            public void run() {
                config.listener.onFrameDrop(0, at, done, count);
            }
        });
        if (action < count) {
            final int next = sequence[action];
            post(new Runnable() {
                @Override
                public void run() {
                    config.listener.onActionChanged(next);
                }
            });
            return;
        }
        ended = true;
        final List<LivenessFrames.Frame> qualityFrames = Collections.singletonList(quality);
        final List<LivenessFrames.Frame> taken = new ArrayList<>(actionFrames);
        post(new Runnable() {
            @Override
            public void run() {
                config.listener.onLivenessResult(qualityFrames, qualityFrames, taken, taken);
            }
        });
    }

    /** The hint the page shows: 0 not centred, 1..4 the action asked (blink, mouth, shake, nod). */
    private void hint(final int code) {
        if (code == hint) {
            return;
        }
        hint = code;
        post(new Runnable() {
            @Override
            public void run() {
                config.listener.onHintChanged(code);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
