/*
 * Declares a channel that sends named events with optional string data and a byte slice, and lets
 * EventCallback listeners be added and removed.
 */
package jg0;

import org.json.JSONObject;

public interface Channel {
    JSONObject EMPTY_JSON = new JSONObject();

    interface ChannelReadyListener {
        void onEvent(String eventName, String eventData, byte[] bytes, int offset, int len);

        void onChannelReady(Channel channel);
    }

    void addListener(EventCallback listener);

    void removeListener(EventCallback listener);

    void sendEvent(String name, String data, byte[] bytes, int offset, int len);
}
