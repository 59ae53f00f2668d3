/*
 * Stands in for the voice assistant SDK's result channel (orange.SensorCollector: sends the page's
 * execution of an action back to the assistant server): keeps what it is given; nothing is sent.
 */
package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.net.action.ActionResult;

import java.util.ArrayList;
import java.util.List;

public final class SensorCollector {
    public static final List<ActionResult> sent = new ArrayList<>();

    public static synchronized void sendResult(ActionResult result, String sessionId, int type, String skipTts) {
        sent.add(result);
    }
}
