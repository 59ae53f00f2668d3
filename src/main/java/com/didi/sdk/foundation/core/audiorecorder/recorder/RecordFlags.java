/*
 * Keeps recorder state as bits of one int. Each state has its own power-of-two mask: mark methods
 * OR the mask in, clear methods AND it out, and is methods test it. The bits are independent, so
 * nothing here prevents combinations such as started and stopped both being set. Any ordering
 * between states is up to the callers.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

/**
 * Bit flags tracking the state of the recorder.
 */
public class RecordFlags {

    public static final String MODULE_NAME = "audio_record_control_module";

    public static final int FLAG_RECORDING = 1 << 0;
    public static final int FLAG_STARTED = 1 << 1;
    public static final int FLAG_STOPPED = 1 << 2;
    public static final int FLAG_READY = 1 << 3;
    public static final int FLAG_UPLOADING = 1 << 4;
    public static final int FLAG_PAUSED = 1 << 5;
    public static final int FLAG_CONFIG_SET = 1 << 6;

    public static final int FLAG_CANCELED = 1 << 7;

    /**
     * Starts at 0, meaning no state is set. For example, after markStarted and markPaused it holds
     * 2 | 32 = 34.
     */
    public int flags;


    public boolean isStarted() {
        return hasFlag(FLAG_STARTED);
    }

    public void markStarted() {
        addFlags(FLAG_STARTED);
    }

    public boolean isStopped() {
        return hasFlag(FLAG_STOPPED);
    }

    public void markStopped() {
        addFlags(FLAG_STOPPED);
    }

    public void markPaused() {
        addFlags(FLAG_PAUSED);
    }

    public void clearStopped() {
        clearFlags(FLAG_STOPPED);
    }

    public void clearPaused() {
        clearFlags(FLAG_PAUSED);
    }

    public boolean isConfigSet() {
        return hasFlag(FLAG_CONFIG_SET);
    }

    public void markConfigSet() {
        addFlags(FLAG_CONFIG_SET);
    }

    public void clearConfigSet() {
        clearFlags(FLAG_CONFIG_SET);
    }


    public boolean isReady() {
        return hasFlag(FLAG_READY);
    }

    public void markReady() {
        addFlags(FLAG_READY);
    }

    public void clearReady() {
        clearFlags(FLAG_READY);
    }

    public boolean isUploading() {
        return hasFlag(FLAG_UPLOADING);
    }

    public void markUploading() {
        addFlags(FLAG_UPLOADING);
    }

    public void clearUploading() {
        clearFlags(FLAG_UPLOADING);
    }

    public boolean isPaused() {
        return hasFlag(FLAG_PAUSED);
    }

    /**
     * The mic-checked state is stored in the bit with value 128, which is the FLAG_CANCELED mask.
     */
    public void markMicChecked() {
        addFlags(FLAG_CANCELED);
    }

    public boolean isMicChecked() {
        return hasFlag(FLAG_CANCELED);
    }

    public void clearMicChecked() {
        clearFlags(FLAG_CANCELED);
    }

    public final void clearFlags(int flagsToClear) {
        // Clears only the given bits; for example, flags 34 after clearPaused becomes 34 & ~32 =
        // 2.
        flags &= ~flagsToClear;
    }

    public final void addFlags(int flagsToAdd) {
        flags |= flagsToAdd;
    }

    public final boolean hasFlag(int flag) {
        // True if any of the given bits is set. A combined mask such as FLAG_STARTED | FLAG_PAUSED
        // passes when either bit is set, and a mask of 0 always gives false.
        return (flag & flags) != 0;
    }

}
