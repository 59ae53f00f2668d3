package com.peltelin.driver.app.third.ava;

import com.didiglobal.aivoiceagentkit.AIVoiceAgentKit;

/**
 * The app's side of the voice assistant (AIVoiceAgentKit): tells it of the app's events. Signing
 * out ("logout") ends the assistant's call and takes its floating window down.
 */
public final class AvaInitHelper {

    public static final String EVENT_LOGOUT = "logout";

    private AvaInitHelper() {
    }

    public static void reportEvent(String event) {
        if (EVENT_LOGOUT.equals(event)) {
            AIVoiceAgentKit.destroy(event);
        }
    }
}
