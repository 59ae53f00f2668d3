/*
 * Drives one recording session on top of a VoiceDataSource: start obtains a source if needed and
 * begins capture, stop ends capture and delivers the cached chunks to the callback, and release
 * drops both the source and the callback. Polling runs on a single background thread, and the
 * result is posted back through a main-looper Handler.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import df0.PoiLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 司机端录音
 *
 */
public class DriverVoiceRecorder {

    public VoiceDataSource dataSource;
    public Callback callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {

        void onRecordStart();

        /**
         * 停止录音后在主线程返回缓存的录音数据
         *
         * @param buffer 录音数据
         */
        void onAudioData(BlockingQueue<byte[]> buffer);

    }

    public boolean start() {
        if (dataSource == null) {
            // Retries creation when init or release left no source; a null result makes start
            // return false and skips onRecordStart.
            dataSource = DriverInOrderDataSource.createSource();
        }
        if (dataSource != null) {
            dataSource.start();
            if (callback != null) {
                callback.onRecordStart();
            }
            return true;
        }
        return false;
    }


    public boolean stop() {
        if (dataSource != null) {
            dataSource.stop();
            final VoiceDataSource source = dataSource;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Uses the source captured at stop(), so a later release() does not affect it.
                    final BlockingQueue<byte[]> queue = source.pollCache();
                    // The callback field is read at delivery time, so a release() before this runs
                    // suppresses onAudioData.
                    mainHandler.post(() -> notifyCallback(queue));
                }

                private void notifyCallback(BlockingQueue<byte[]> queue) {
                    if (callback != null) {
                        callback.onAudioData(queue);
                    }
                }
            });
            return true;
        }
        return false;
    }

    public void release() {
        if (dataSource != null) {
            dataSource.stop();
            // Clearing after stop drops any chunks not yet polled; a later start creates a new
            // source.
            dataSource.clear();
        }
        dataSource = null;
        callback = null;
    }

    public void init(@NonNull Callback callback) {
        this.callback = callback;
        // May be null when the recorder is not already running; start will try again.
        this.dataSource = DriverInOrderDataSource.createSource();
        PoiLog.debug("DriverVoiceRecorder", "init  SDK_INT: " + Build.VERSION.SDK_INT + "");
    }
}
