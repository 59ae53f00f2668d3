/*
 * Gives callers one process-wide entry point to audio recording. The first call to getInstance
 * creates the object, and its constructor asks ComponentRegistry for an AudioRecordServiceProvider
 * once and keeps the result in a final field. Every interface method then forwards to that
 * provider unchanged, or does nothing when none was found, and the boolean queries answer false in
 * that case. Only isMicEnabled bypasses the provider and asks Android directly about the
 * RECORD_AUDIO permission. No state lives here besides the provider, and this class adds no
 * call-order checks of its own.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.fragment.app.FragmentActivity;

import registry.ComponentRegistry;

/**
 * Singleton facade that forwards every call to the registered provider, if any.
 */
public final class AudioRecordService implements AudioRecordServiceProvider {

    /**
     * Holder class: the JVM runs its static initializer, and so the private constructor, only on
     * first use. Creation is therefore lazy and happens once, even with concurrent callers.
     */
    public static final class Singleton {
        public static final AudioRecordService INSTANCE = new AudioRecordService();

        private Singleton() {
        }
    }

    /**
     * Returns the same instance on every call; the first call triggers the provider lookup.
     */
    public  static final AudioRecordService getInstance() {
        return AudioRecordService.Singleton.INSTANCE;
    }

    /**
     * Set once at construction. If the registry yields null then, the facade stays a no-op for the
     * life of the process, because the field cannot be reassigned.
     */
    public final AudioRecordServiceProvider provider;

    private AudioRecordService() {
        // Looked up only once, so a provider registered after this runs is never seen by the
        // facade.
        provider = ComponentRegistry.lookup(
                AudioRecordServiceProvider.class
        ).get();
    }

    @Override
    public void checkMicPermission(int scene, FragmentActivity fragmentActivity, MicPermissionCheckCallback micPermissionCheckCallback) {
        // The same null check appears in every forwarding method, so calls made with no provider
        // are dropped silently instead of throwing.
        if (provider != null) {
            provider.checkMicPermission(scene, fragmentActivity, micPermissionCheckCallback);
        }
    }

    @Override
    public void stop() {
        if (provider != null) {
            provider.stop();
        }
    }

    @Override
    public void addStateListener(AudioRecordStateListener audioRecordStateListener) {
        if (provider != null) {
            provider.addStateListener(audioRecordStateListener);
        }
    }

    @Override
    public void setRecordDuration(long duration) {
        if (provider != null) {
            provider.setRecordDuration(duration);
        }
    }

    @Override
    public void removeStateListener(AudioRecordStateListener audioRecordStateListener) {
        if (provider != null) {
            provider.removeStateListener(audioRecordStateListener);
        }

    }

    @Override
    public void start() {
        if (provider != null) {
            provider.start();
        }
    }

    @Override
    public void init(AudioRecordConfig audioRecordConfig, AudioRecordServiceConfig audioRecordServiceConfig) {
        if (provider != null) {
            provider.init(audioRecordConfig, audioRecordServiceConfig);
        }
    }

    /** Whether the driver lets the app use the microphone (the trip's recording needs it). */
    public boolean isMicEnabled() {
        // The context comes from the app-wide context provider, and a null context yields false
        // rather than an exception. A granted permission says nothing about whether the provider
        // is initialized or recording.
        android.content.Context context = com.didi.sdk.business.api.AppContextProvider.getInstance().getAppContext();
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isRecording() {
        // False when no provider exists, so callers cannot tell a missing provider from an idle
        // recorder.
        return (provider != null)
                && provider.isRecording();
    }

    @Override
    public boolean isPaused() {
        return (provider != null)
                && provider.isPaused();
    }

    @Override
    public void cancel() {
        if (provider != null) {
            provider.cancel();
        }
    }

    @Override
    public void release() {
        if (provider != null) {
            provider.release();
        }
    }

    @Override
    public void requestMicPermission(int scene, FragmentActivity fragmentActivity, MicPermissionCheckCallback micPermissionCheckCallback) {
        if (provider != null) {
            provider.requestMicPermission(scene, fragmentActivity, micPermissionCheckCallback);
        }
    }

    @Override
    public void addErrorListener(AudioRecordErrorListener audioRecordErrorListener) {
        if (provider != null) {
            provider.addErrorListener(audioRecordErrorListener);
        }
    }

    @Override
    public void removeErrorListener(AudioRecordErrorListener audioRecordErrorListener) {
        if (provider != null) {
            provider.removeErrorListener(audioRecordErrorListener);
        }
    }

    @Override
    public void addUploadListener(AudioRecordUploadListener audioRecordUploadListener) {
        if (provider != null) {
            provider.addUploadListener(audioRecordUploadListener);
        }
    }

    @Override
    public void addDurationListener(AudioRecordDurationListener audioRecordDurationListener) {
        if (provider != null) {
            provider.addDurationListener(audioRecordDurationListener);
        }
    }

    @Override
    public void removeUploadListener(AudioRecordUploadListener audioRecordUploadListener) {
        if (provider != null) {
            provider.removeUploadListener(audioRecordUploadListener);
        }
    }

    @Override
    public void ensureMicPermission(FragmentActivity fragmentActivity, MicPermissionCheckCallback micPermissionCheckCallback) {
        if (provider != null) {
            provider.ensureMicPermission(fragmentActivity, micPermissionCheckCallback);
        }
    }

    @Override
    public void removeDurationListener(AudioRecordDurationListener audioRecordDurationListener) {
        if (provider != null) {
            provider.removeDurationListener(audioRecordDurationListener);
        }
    }

    @Override
    public void destroy() {
        if (provider != null) {
            provider.destroy();
        }
    }

    @Override
    public boolean isInitialized() {
        // Without a provider this stays false for good, since the provider is fixed at
        // construction.
        return (provider != null)
                && provider.isInitialized();
    }
}
