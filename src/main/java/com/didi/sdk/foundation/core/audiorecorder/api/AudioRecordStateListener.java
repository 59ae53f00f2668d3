package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Told when the in-trip recording starts, stops, pauses and resumes
 * ({@link AudioRecordServiceProvider#addStateListener}).
 */
public interface AudioRecordStateListener {

    void onAudioRecordStart();

    void onAudioRecordStop();

    void onAudioRecordPause();

    void onAudioRecordResume();
}
