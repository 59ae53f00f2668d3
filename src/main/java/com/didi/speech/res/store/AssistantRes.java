package com.didi.speech.res.store;

/** A stored speech resource of the voice assistant engine. */
public class AssistantRes extends SpeechSaveRes {
}
