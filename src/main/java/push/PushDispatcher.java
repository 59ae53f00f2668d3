package push;

import briralia.BriraLiaManager;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;

/**
 * The navigation's side of the push channel: sends messages that want no answer; its traffic
 * listeners are the notify listeners of {@link BriraLiaManager}, which hands them the traffic the
 * server pushes.
 */
public final class PushDispatcher {

    /** Hears the traffic data pushed for the route. */
    public interface Listener extends BriraLiaManager.NotifyListener {
        void onTrafficData(byte[] msgData);

        @Override
        default void onNotify(byte[] raw) {
            onTrafficData(raw);
        }
    }

    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void addNotifyListener(Listener listener) {
        BriraLiaManager.getInstance().addNotifyListener(listener);
    }

    public void removeNotifyListener(Listener listener) {
        BriraLiaManager.getInstance().removeNotifyListener(listener);
    }

    /** Sends a message of the type that wants no answer; 0 when the server took it. */
    public int sendNoRspMessage(int msgType, byte[] data) {
        return PushClient.getClient().sendRequest(new PushRequest.Builder().msgType(msgType).data(data).build());
    }
}
