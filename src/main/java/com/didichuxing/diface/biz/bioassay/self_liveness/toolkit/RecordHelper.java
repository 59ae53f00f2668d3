package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didichuxing.sdk.alphaface.core.CameraRenderer;

import java.io.File;

/**
 * Records the liveness check's preview through the camera renderer into the page's cache (the
 * server's limits kept: the longest time and the sizes over 4G and Wi-Fi); stopped it keeps the
 * video file, a retry drops it; the page's pause stops it.
 */
public class RecordHelper implements LifecycleEventObserver {

    public final Activity activity;
    public final CameraRenderer renderer;
    public int maxTime;
    public long threshold4G;
    public long thresholdWifi;
    private File video;

    public RecordHelper(Activity activity, CameraRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    public void setLimits(int maxTime, long threshold4G, long thresholdWifi) {
        this.maxTime = maxTime;
        this.threshold4G = threshold4G;
        this.thresholdWifi = thresholdWifi;
    }

    public void start() {
        renderer.startRecording(new File(activity.getCacheDir(), "diface_liveness.mp4"));
    }

    public void stop() {
        File file = renderer.stopRecording();
        if (file != null) {
            video = file;
        }
    }

    public void reset() {
        renderer.stopRecording();
        video = null;
        start();
    }

    /** The recorded video (null when none was recorded). */
    public File getVideo() {
        return video;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        }
    }
}
