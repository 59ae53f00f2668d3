/*
 * Part of the push stand-in (stands in for the maker's push SDK): hands the pushes of the phone
 * makers' push services on to the listeners registered for their channel (and topic), and shows a
 * push as a notification (onNotice), whose text is the push's bytes read as UTF-8.
 */
package com.didi.sdk.push.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DPushManager {
    private static final DPushManager INSTANCE = new DPushManager();
    private static final String CHANNEL = "dpush_notice";

    private final List<DPushLisenter> listeners = new CopyOnWriteArrayList<>();
    private int noticeId;

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    public void registerPush(DPushLisenter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean unregisterPush(DPushLisenter listener) {
        return listeners.remove(listener);
    }

    /** To every listener of the channel named type, whatever its topic. */
    public void dispatcherPush(String type, DPushBody body) {
        dispatcherPush(type, body, null);
    }

    /** To the listeners of the channel named type whose topic is this topic or null (every topic). */
    public void dispatcherPush(String type, DPushBody body, String topic) {
        for (DPushLisenter listener : listeners) {
            if (listener.pushType() == null || !listener.pushType().getName().equals(type)) {
                continue;
            }
            if (topic == null || listener.topic() == null || topic.equals(listener.topic())) {
                listener.pushBody(body);
            }
        }
    }

    public void onNotice(byte[] data, Context context) {
        if (data == null || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(CHANNEL, ++noticeId, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(new String(data, StandardCharsets.UTF_8))
                .build());
    }
}
