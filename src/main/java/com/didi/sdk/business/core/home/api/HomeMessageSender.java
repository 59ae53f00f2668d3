package com.didi.sdk.business.core.home.api;

import com.didi.sdk.business.api.AppLogger;

/**
 * Hands the home screen's messages on while the home screen lives: home/MainActivity starts it in
 * onCreate and stops it in onDestroy; a second start or stop does nothing.
 */
public final class HomeMessageSender {

    private static final HomeMessageSender INSTANCE = new HomeMessageSender();

    private boolean started;

    private HomeMessageSender() {
    }

    public static HomeMessageSender getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            AppLogger.getInstance().i("HomeMessageSender", "start");
        }
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            AppLogger.getInstance().i("HomeMessageSender", "stop");
        }
    }
}
