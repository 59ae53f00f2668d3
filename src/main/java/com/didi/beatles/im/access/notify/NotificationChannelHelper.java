package com.didi.beatles.im.access.notify;

import android.app.NotificationChannel;

/**
 * Builds the notification channels that the app's notifications post to (Android 8 and later).
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    /** A channel with the given id, visible name and importance (NotificationManager.IMPORTANCE_*). */
    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
