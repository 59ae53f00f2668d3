package events;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/** The assistant's answer asks the driver for more (keep listening, with its tip), on the event bus. */
public class MultiTurnEvent {
    public ActionResult actionResult;
}
