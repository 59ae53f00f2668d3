/*
 * Captures microphone audio for the recording SDK. performStart checks the buffer size, then opens
 * and starts an AudioRecord. It hands the recorder to a capture thread that reads frames into one
 * reused array and gives each frame to every registered provider in turn. performStop interrupts
 * that thread and waits briefly, while the thread itself stops and releases the recorder. Failures
 * during start report a code through notifyError and return false; a read failure reports a code
 * and ends the thread.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ig.AudioProcessModule;
import ig.AudioProcessorContracts;

/**
 * The microphone recorder: 16 kHz mono 16-bit PCM, read on its own thread and fed to each provider
 * (a tenth of a second a frame). Its errors are the SDK's codes (ig.AudioRecorderImpl.errorTagOf):
 * 12 unsupported record params, 13 audio hardware, 14 record buffer size, 5 mic init, 8 mic start
 * exception, 6 mic state, 7 mic initial read.
 */
public class DefaultPcmRecorder extends AudioProcessModule implements PcmRecorder, AudioProcessorContracts.Pcm16kBinder {

    /** Logs each isStarted query of a module (AudioProcessModule). */
    public static boolean LOG_MODULE_START_FLAG = false;

    private static final int SAMPLE_RATE = 16000;

    /**
     * Copy-on-write, so the capture thread iterates a snapshot while other threads add or remove
     * providers without a ConcurrentModificationException.
     */
    private final List<AudioProcessorContracts.Pcm16kProvider> providers = new CopyOnWriteArrayList<>();
    private volatile Thread capture;

    @Override
    public void addPcmProvider(AudioProcessorContracts.Pcm16kProvider provider) {
        // Binds the provider back to this recorder even when addProvider skipped it as a
        // duplicate.
        addProvider(provider);
        provider.setPcm16kProvider(this);
    }

    @Override
    public void removePcmProvider(AudioProcessorContracts.Pcm16kProvider provider) {
        removeProvider(provider);
    }

    @Override
    public void addProvider(AudioProcessorContracts.Pcm16kProvider provider) {
        // Null and already-added providers are ignored, so each provider gets each frame once.
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    @Override
    public void removeProvider(AudioProcessorContracts.Pcm16kProvider provider) {
        providers.remove(provider);
    }

    @Override
    public boolean performStart() {
        // A failed query returns one of AudioRecord's negative error constants, and each maps to
        // its own code before any recorder is built.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size == AudioRecord.ERROR_BAD_VALUE) {
            notifyError(12);
            return false;
        }
        if (size == AudioRecord.ERROR) {
            notifyError(13);
            return false;
        }
        if (size <= 0) {
            notifyError(14);
            return false;
        }
        final AudioRecord mic;
        try {
            // The record buffer is at least SAMPLE_RATE / 5 = 3200 bytes, one full read of 1600
            // 16-bit samples, even when the device minimum is smaller.
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, SAMPLE_RATE / 5));
        } catch (IllegalArgumentException e) {
            notifyError(12);
            return false;
        }
        // Every failure after construction releases the recorder first, because it holds native
        // resources until it is released.
        if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
            mic.release();
            notifyError(5);
            return false;
        }
        try {
            mic.startRecording();
        } catch (IllegalStateException e) {
            mic.release();
            notifyError(8);
            return false;
        }
        // startRecording can return without throwing yet leave the recorder stopped, so the state
        // is checked separately.
        if (mic.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mic.release();
            notifyError(6);
            return false;
        }
        // 1600 samples of 2 bytes make 3200 bytes; the next read refills this same array, so a
        // provider sees a frame's bytes only until onPcm16kFeed returns.
        final byte[] buffer = new byte[SAMPLE_RATE / 10 * 2];
        Thread thread = new Thread(() -> {
            boolean first = true;
            while (!Thread.currentThread().isInterrupted()) {
                int n = mic.read(buffer, 0, buffer.length);
                if (n < 0) {
                    // Code 7 only when the very first read fails; any later failure, even after
                    // zero-byte reads, reports 6.
                    notifyError(first ? 7 : 6);
                    break;
                }
                first = false;
                // With nothing available it pauses 20 ms instead of spinning; an interrupt during
                // the sleep clears the flag, so the loop must break here to stop.
                if (n == 0) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                for (AudioProcessorContracts.Pcm16kProvider provider : providers) {
                    // n, not buffer.length, tells how many leading bytes are valid.
                    provider.onPcm16kFeed(buffer, n);
                }
            }
            // The capture thread owns the recorder and stops and releases it however the loop
            // ends.
            mic.stop();
            mic.release();
        }, "pcm-recorder");
        capture = thread;
        thread.start();
        return true;
    }

    @Override
    public void performStop() {
        Thread thread = capture;
        // Cleared before interrupting, so a second performStop finds nothing to stop.
        capture = null;
        if (thread != null) {
            thread.interrupt();
            try {
                // Waits at most 1000 ms for the thread to release the recorder, then returns
                // regardless.
                thread.join(1000);
            } catch (InterruptedException e) {
                // Restores the caller's interrupt flag, which the InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
