package com.didi.thirdpartylogin.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event of a third-party channel: its id and parameters, handed to the host's
 * ThirdPartyLoginTrackListener (ThirdPartyLoginManager.trackAsync). An event with a timer key
 * carries the time since the event object was made under that key.
 */
public class ThirdTrackUtil {

    public String eventId;
    public String timerKey;
    public long startTime = System.currentTimeMillis();
    public Map<String, Object> params = new HashMap<>();

    public ThirdTrackUtil(String eventId) {
        this.eventId = eventId;
    }

    public ThirdTrackUtil(String eventId, String timerKey) {
        this(eventId);
        this.timerKey = timerKey;
    }

    public ThirdTrackUtil add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Sends the event for this channel. */
    public void track(AbsThirdPartyLoginBase channel) {
        if (timerKey != null) {
            params.put(timerKey, System.currentTimeMillis() - startTime);
        }
        ThirdPartyLoginManager.trackAsync(channel, eventId, eventId, params);
    }
}
