package bridge;

import org.json.JSONObject;

/** Hands a native module's answer back to the web page that called it (as JSON). */
public interface BridgeCallback {

    void onCallBack(JSONObject result);
}
