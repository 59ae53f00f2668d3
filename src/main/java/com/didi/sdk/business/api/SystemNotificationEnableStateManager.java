package com.didi.sdk.business.api;

/**
 * Follows whether the driver may have changed the app's notification setting: a {@link StateListener}
 * hears the app's state (1: back in the foreground, e.g. from the system settings; 2: in the
 * background), and then reads the setting again (NotificationUtil.isEnabled).
 */
public final class SystemNotificationEnableStateManager {

    private SystemNotificationEnableStateManager() {
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
