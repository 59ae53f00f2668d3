package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners the app's state as AppStateManager reports it (1: foreground, 2: background),
 * so that one who sent the driver to the notification settings reads the setting again on return.
 */
public final class NotificationStateManager {

    private static final NotificationStateManager INSTANCE = new NotificationStateManager();

    private final List<SystemNotificationEnableStateManager.StateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean following;

    private NotificationStateManager() {
    }

    public static NotificationStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addStateListener(SystemNotificationEnableStateManager.StateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!following) {
            following = true;
            AppStateManager.getInstance().addAppStateListener(state -> {
                for (SystemNotificationEnableStateManager.StateListener l : listeners) {
                    l.onStateChanged(state);
                }
            });
        }
    }

    public void removeStateListener(SystemNotificationEnableStateManager.StateListener listener) {
        listeners.remove(listener);
    }
}
