package x50;

import java.util.Map;

/**
 * The upgrade SDK's event tracking, sent through the Omega bridge.
 */
public class Tracker {

    public static final Tracker instance = new Tracker();

    public static Tracker getInstance() {
        return instance;
    }

    public void trackEvent(String event) {
        OmegaBridge.instance().trackEvent(event);
    }

    public void trackEventWithParams(String event, Map<String, Object> params) {
        OmegaBridge.instance().trackEventWithAttrs(event, params);
    }
}
