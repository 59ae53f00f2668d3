package component;

import org.json.JSONObject;

/** Hears a component's result: its status (0 passed, 1 failed, 2 cancelled by the user...) and its data. */
public interface ComponentCallback {

    void onResult(int status, JSONObject data);

    /** onResult under the name the GreatWall entry (velsaza.VelsaZa) and its scene manager call. */
    default void onFinish(int status, JSONObject data) {
        onResult(status, data);
    }
}
