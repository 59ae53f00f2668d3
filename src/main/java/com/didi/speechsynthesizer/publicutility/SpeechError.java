package com.didi.speechsynthesizer.publicutility;

/** An error of the speech synthesizer: the SDK's code and what went wrong. */
public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError{code=" + code + ", description=" + description + "}";
    }
}
