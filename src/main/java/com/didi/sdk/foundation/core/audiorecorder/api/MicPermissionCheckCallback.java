package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Told the outcome of a microphone permission check
 * ({@link AudioRecordServiceProvider#checkMicPermission}).
 */
public interface MicPermissionCheckCallback {
    void onGranted();

    void onDenied();
}
