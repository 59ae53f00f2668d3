/*
 * Contract that the recording facade looks up in ComponentRegistry and forwards to. It groups
 * setup through init with a recording config and a service config, lifecycle calls from start to
 * destroy, state queries, microphone permission checks, and paired add and remove methods for
 * state, error, upload and duration listeners.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import spi.ComponentInterface;

@ComponentInterface
public interface AudioRecordServiceProvider {

    /**
     * Zero is the value named unlimited; it has the same long type as the argument of
     * setRecordDuration.
     */
    long RECORD_DURATION_UNLIMITED = 0;

    void init(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig serviceConfig);

    void start();

    boolean isRecording();

    boolean isPaused();

    void stop();

    void cancel();

    void release();

    /**
     * Activity and callback may be null, while scene is limited by its annotation to
     * MicPermissionCheckScene values.
     */
    void checkMicPermission(@MicPermissionCheckScene int scene,
                            @Nullable FragmentActivity activity,
                            @Nullable MicPermissionCheckCallback callback);


    void requestMicPermission(@MicPermissionCheckScene int scene,
                              @Nullable FragmentActivity activity,
                              @Nullable MicPermissionCheckCallback callback);

    void addStateListener(@NonNull AudioRecordStateListener listener);

    void setRecordDuration(long duration);

    void removeStateListener(@NonNull AudioRecordStateListener listener);

    void addErrorListener(@NonNull AudioRecordErrorListener listener);

    void removeErrorListener(@NonNull AudioRecordErrorListener listener);

    void addUploadListener(@NonNull AudioRecordUploadListener listener);

    void addDurationListener(@NonNull AudioRecordDurationListener listener);

    void removeUploadListener(@NonNull AudioRecordUploadListener listener);

    /**
     * Unlike the check and request methods, this one takes no scene.
     */
    void ensureMicPermission(@Nullable FragmentActivity activity,
                             @Nullable MicPermissionCheckCallback callback);

    void removeDurationListener(@NonNull AudioRecordDurationListener listener);

    void destroy();

    boolean isInitialized();
}
