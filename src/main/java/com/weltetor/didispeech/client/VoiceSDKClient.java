/*
 * Client contract that joins voiceprint registration with keyword and voiceprint setup, wake-up
 * start and stop, and teardown; VoiceSDKClientImpl fulfils it by delegation.
 */
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.register.VoiceRegister;

import java.util.List;

public interface VoiceSDKClient extends VoiceRegister {
    int initKeyWords(Context context, List<Integer> keywordIds);

    int initKeyWords(final Context context);

    int initVoiceprint(final Context context);

    boolean isInitKeyWords();

    boolean isInitVoicePrint();

    void onDestroy();

    void startWakeUp(final WakeupEventListener wakeupEventListener);

    int stopWakeUp();
}
