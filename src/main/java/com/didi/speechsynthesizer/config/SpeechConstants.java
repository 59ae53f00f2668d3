package com.didi.speechsynthesizer.config;

/** The speech synthesizer SDK's model names and paths. */
public final class SpeechConstants {

    /** The acoustic model and the text (lexicon) model the embedded engine loads, as the app ships them. */
    public static final String TTS_SPEECH_MODLE = "speech_chn_didi";
    public static final String TTS_TEXT_MODLE = "text_hts_didi.dat";

    /** The acoustic model's path the engine was last set up with. */
    public static volatile String TTS_SPEECH_PATH = "/tts/speech_chn_didi";

    private SpeechConstants() {
    }
}
