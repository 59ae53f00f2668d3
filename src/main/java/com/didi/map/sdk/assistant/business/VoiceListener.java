/*
 * Single-method callback interface; implementers receive onVoiceEnd with no arguments.
 */
package com.didi.map.sdk.assistant.business;

public interface VoiceListener {

    void onVoiceEnd();
}
