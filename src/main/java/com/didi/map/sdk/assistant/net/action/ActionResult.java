package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.nav.ActionExecResult;

/**
 * The assistant server's answer to what the driver said: the action to take with its properties
 * (JSON), whether to keep listening (keep_listen 1), the texts to speak when the action is skipped
 * or fails, and how the app carried it out.
 */
public class ActionResult {
    public String action;
    public String action_Property;
    public int keep_listen;
    public String actionSkipTts;
    public String actionFailTts;
    public ActionExecResult executResult;
    /** What a chat answer was for (a "chat_broadcast" action). */
    public String chatPurpose;

    public String getChatPurpose() {
        return chatPurpose;
    }
}
