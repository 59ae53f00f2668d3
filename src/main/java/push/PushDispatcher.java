package push;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation's side of the push channel: sends messages that want no answer; keeps the
 * listeners of the traffic data the server pushes.
 */
public final class PushDispatcher {

    /** Hears the traffic data pushed for the route. */
    public interface Listener {
        void onTrafficData(byte[] msgData);
    }

    private static final PushDispatcher INSTANCE = new PushDispatcher();

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void removeNotifyListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Sends a message of the type that wants no answer; 0 when the server took it. */
    public int sendNoRspMessage(int msgType, byte[] data) {
        return PushClient.getClient().sendRequest(new PushRequest.Builder().msgType(msgType).data(data).build());
    }
}
