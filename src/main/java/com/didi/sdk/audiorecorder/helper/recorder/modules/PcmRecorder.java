package com.didi.sdk.audiorecorder.helper.recorder.modules;

import ig.AudioProcessorContracts;

/**
 * The recording SDK's microphone recorder (made by ig.RecorderFactory): once started it reads the
 * microphone and feeds its 16 kHz PCM to the providers added; it tells its error listener the
 * SDK's error code when the microphone fails.
 */
public interface PcmRecorder extends AudioProcessorContracts.Processor, AudioProcessorContracts.ErrorListenerBinder {

    void addPcmProvider(AudioProcessorContracts.Pcm16kProvider provider);

    void removePcmProvider(AudioProcessorContracts.Pcm16kProvider provider);
}
