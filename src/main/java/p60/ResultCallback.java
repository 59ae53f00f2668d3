/*
 * Abstract result listener: subclasses must handle onResult, while onEvent is an optional empty
 * hook and NONE ignores every result.
 */
package p60;

import java.util.HashMap;

public abstract class ResultCallback {

    public abstract void onResult(HashMap<String, Object> map);

    public void onEvent(String event, HashMap<String, Object> map) {

    }

    public static ResultCallback NONE = new ResultCallback() {
        @Override
        public void onResult(HashMap<String, Object> map) {

        }
    };
}
