package ai0;

import java.util.Map;

import org.json.JSONException;

/**
 * Optional listener for signaling requests sent by the RTC server.
 */
public interface RtcSignalingListener {
    /**
     * Called when the RTC server sends a signaling request.
     *
     * @param app the app identifier
     * @param userId the peer ID that sent the request
     * @param path the request path
     * @param headers headers of the request
     * @param qs query parameters of the request
     * @param reply handle for answering the request
     * @throws JSONException if the request data cannot be processed
     */
    void onRtcSignalingRequest(String app, String userId, String path, Map headers, Map qs,
                               RtcSignalingReply reply) throws JSONException;
}
