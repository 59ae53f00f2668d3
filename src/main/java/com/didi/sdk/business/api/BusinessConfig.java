package com.didi.sdk.business.api;

/**
 * The business settings the AI assistant's streamed speech is started with: its session key is the
 * signed-in driver's uid (the app's stream TTS takes it as the stream's uid), null when no one is
 * signed in.
 */
public final class BusinessConfig {

    private static final BusinessConfig INSTANCE = new BusinessConfig();

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    public String getSessionKey() {
        return UserManager.getInstance().getUid();
    }
}
