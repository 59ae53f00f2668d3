package com.didi.speechsynthesizer;

import com.didi.speechsynthesizer.publicutility.SpeechError;

/** Hears one synthesis: it starts working, speech starts, audio arrives, and it finishes, fails or is cancelled. */
public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] audio, boolean progress);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onSpeechProgressChanged(SpeechSynthesizer synthesizer, byte[] buffer, int size);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);
}
