package com.didi.speech;

public final class R {

    public static final class raw {
        public static final int dd_speech_asr = 2131820575;
    }
}
