package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Told the outcome of a microphone permission check
 * ({@link AudioRecordServiceProvider#checkMicPermission}). The checker calls onGranted/onDenied;
 * callbacks may take the answer under either pair of names.
 */
public interface MicPermissionCheckCallback {
    default void onGranted() {
        onMicPermissionGranted();
    }

    default void onDenied() {
        onMicPermissionDenied();
    }

    default void onMicPermissionGranted() {
    }

    default void onMicPermissionDenied() {
    }
}
