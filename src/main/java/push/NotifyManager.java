package push;

import com.didi.sdk.tpush.contrl.TPushManager;

/**
 * Hands the navigation's dispatch messages (the driver-status uploader's answers to relay) to the
 * push channel.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    /** Takes one raw message: its dispatcher number and bytes. */
    public interface RawListener {
        void dispatch(int dispatcherNum, byte[] data);
    }

    private final RawListener rawListener = new RawListener() {
        @Override
        public void dispatch(int dispatcherNum, byte[] data) {
            if (data == null || !TPushManager.getInstance().isConnected()) {
                return;
            }
            TPushManager.getInstance().sendMessage(dispatcherNum, data, new byte[8]);
        }
    };

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public RawListener getRawListener() {
        return rawListener;
    }
}
