package events;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/** An assistant action was run by its page (on the event bus). */
public class ActionExecutedEvent {
    public ActionResult result;
}
