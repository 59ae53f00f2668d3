package dynamic;

import navcore.TpushListener;

/**
 * The dynamic route offers of the running navigation: its requests go out through the listener
 * the navigation page sets (the push channel when connected).
 */
public final class DynamicPushManager {
    private static final DynamicPushManager INSTANCE = new DynamicPushManager();

    public TpushListener dynamicListener;

    private DynamicPushManager() {
    }

    public static DynamicPushManager getInstance() {
        return INSTANCE;
    }

    public void setDynamicListener(TpushListener listener) {
        dynamicListener = listener;
    }
}
