package state;

import com.didi.sdk.business.api.AppLogger;

/** Told by the order-serving component when the serving state of an order changes. */
public class StateListener {

    private int lastState = -1;

    public void onStateChanged(int state) {
        lastState = state;
        AppLogger.getInstance().info("StateListener", "serving state " + state);
    }

    public int getLastState() {
        return lastState;
    }
}
