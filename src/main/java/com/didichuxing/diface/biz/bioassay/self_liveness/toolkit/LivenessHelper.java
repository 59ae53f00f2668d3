package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps the liveness page's detection state: the actions to ask for, the time spent on the
 * detection and the actions passed; a retry (reset) starts them again, as does the page's end.
 */
public class LivenessHelper implements LifecycleEventObserver {

    public final Activity activity;
    public final View root;
    public int[] actionSequence;
    public int elapsedMs;
    public int progress;

    public LivenessHelper(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void setActionSequence(int[] sequence) {
        actionSequence = sequence;
    }

    public void onProgress(int elapsedMs, int progress) {
        this.elapsedMs = elapsedMs;
        this.progress = progress;
    }

    public void reset() {
        elapsedMs = 0;
        progress = 0;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            reset();
        }
    }
}
