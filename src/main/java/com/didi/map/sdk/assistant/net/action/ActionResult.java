package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.nav.ActionExecResult;

import org.json.JSONObject;

/**
 * The assistant server's answer to an utterance: the action to run with its properties (JSON),
 * whether to keep listening afterwards and the prompts to speak; the page's execution result goes
 * back with it.
 */
public class ActionResult {
    public String action;
    public String action_Property;
    public int keep_listen;
    public String keepListenTip;
    public String actionSuccTts;
    public String actionSkipTts;
    public String actionFailTts;
    public ActionExecResult executResult;

    /** The purpose of a chat broadcast, from the action's properties ("chat_purpose"); empty if none. */
    public String getChatPurpose() {
        if (action_Property == null || action_Property.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(action_Property).optString("chat_purpose", "");
        } catch (Exception e) {
            return "";
        }
    }
}
