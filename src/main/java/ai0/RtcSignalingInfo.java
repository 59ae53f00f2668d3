package ai0;

import java.util.Map;

/**
 * A signaling request the RTC server sent (what {@link RtcSignalingListener} is told): the app, the
 * peer that sent it, the request path, its headers and its query parameters.
 */
public final class RtcSignalingInfo {
    public final String app;
    public final String userId;
    public final String path;
    public final Map headers;
    public final Map qs;

    public RtcSignalingInfo(String app, String userId, String path, Map headers, Map qs) {
        this.app = app;
        this.userId = userId;
        this.path = path;
        this.headers = headers;
        this.qs = qs;
    }
}
