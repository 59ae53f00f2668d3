package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.Keep;

/**
 * Just for provide push notifications.
 */
@Keep
public interface PushNotificationProvider {

    /**
     * Source-retention marker for the TYPE_* connection states below; it is dropped at compile
     * time, so runtime code cannot read it. Values are 0 connecting, 1 connected, -1 disconnected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PushConnState {}

    /**
     * Notification shown with state of {@link #TYPE_CONNECTING}
     */
    int TYPE_CONNECTING = 0;

    /**
     * Notification shown with state of {@link #TYPE_CONNECTED}
     */
    int TYPE_CONNECTED = 1;

    /**
     * Notification shown with state of {@link #TYPE_DISCONNECTED}
     */
    int TYPE_DISCONNECTED = -1;

    /**
     * 当开始初始化长连的时候，需要一个通知，告诉用户正在初始化
     */
    @Nullable
    Notification getConnectingNotification();

    /**
     * 当连接成功的时候，需要调用此方法获取一个Notification.
     */
    @Nullable
    Notification getConnectedNotification();

    /**
     * 当长连断开，或者网络断开的时候，会调用此方法获取展示通知
     */
    @Nullable
    Notification getOfflineNotification();



}
