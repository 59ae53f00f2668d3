/*
 * Contract for a channel that sends an event with string data, a byte payload, reallen and action,
 * and that attaches or detaches Listener objects. AttachListener is also told which channel it was
 * attached to.
 */
package ih0;

import org.json.JSONObject;

public interface Channel {

    JSONObject EMPTY_JSON = new JSONObject();

    void send(String event, String data, byte[] payload, int reallen, int action);

    void attach(Listener listener);

    void detach(Listener listener);

    interface AttachListener {

        void onEvent(String event, String data, byte[] payload, int reallen, int action);

        void onAttach(Channel channel);

    }
}
