package com.didi.speech.res.store;

/** A stored speech resource of the text-to-speech engine. */
public class TTSRes extends SpeechSaveRes {
}
