package host;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/** The page's side of the voice assistant: runs the action that the assistant server answered for what the driver said. */
public interface ActionExecutor {
    void onResult(ActionResult result);
}
