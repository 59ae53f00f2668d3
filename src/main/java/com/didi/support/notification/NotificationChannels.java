/*
 * Creates Android notification channels on demand and hands out their IDs, sharing one cached
 * NotificationManager and one created-flag per channel across all callers. Each getter first runs
 * its create method, which caches the manager if needed and, from API 26 on, registers the channel
 * once before the constant ID is returned. notify and isChannelBlocked use only the cached manager
 * and never fetch it themselves, so they do nothing useful until some method taking a Context has
 * run.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.peltelin.driver.util.SystemServiceUtil;

/**
 * notification channel 管理
 */

public class NotificationChannels {

    /**
     * These IDs are what the system stores, so a different ID yields a separate channel rather
     * than renaming an existing one.
     */
    public static final String CHANNEL_BUSINESS = "notification_channel_business";
    public static final String CHANNEL_NEW_MESSAGE = "notification_channel_new_message";
    public static final String CHANNEL_OTHER = "notification_channel_other";
    public static final String CHANNEL_UPGRADE_DOWNLOAD = "notification_channel_upgrade_download";

    public static final String CHANNEL_FOREGROUND_SERVICE = "notification_channel_foreground_service";

    /**
     * Shared by every method here; it stays null while the service lookup returns null, and then
     * every create method skips its work.
     */
    public static NotificationManager notificationManager;

    /**
     * A flag is set only after createNotificationChannel returns, so a call that throws leaves it
     * false and the next call tries again; flags reset only when the process restarts.
     */
    public static boolean businessChannelCreated = false;
    public static boolean newMessageChannelCreated = false;
    public static boolean otherChannelCreated = false;
    public static boolean upgradeDownloadChannelCreated = false;

    public static boolean foregroundServiceChannelCreated = false;

    /**
     * The lookup runs only while the field is null, so a failed lookup is retried on the next
     * call.
     */
    public static void ensureNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
    }

    public static void createBusinessChannel(Context context) {
        ensureNotificationManager(context);
        // Channels exist only from Android 8.0 (API 26); below that this method just caches the
        // manager and the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !businessChannelCreated) {
            CharSequence name = context.getString(R.string.support_notification_business);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_BUSINESS, name, importance);
            notificationManager.createNotificationChannel(channel);
            businessChannelCreated = true;
        }
    }

    public static void createNewMessageChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !newMessageChannelCreated) {
            CharSequence name = context.getString(R.string.support_notification_new_message);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_NEW_MESSAGE, name, importance);
            notificationManager.createNotificationChannel(channel);
            newMessageChannelCreated = true;
        }
    }

    public static void createOtherChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !otherChannelCreated) {
            CharSequence name = context.getString(R.string.support_notification_other);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_OTHER, name, importance);
            notificationManager.createNotificationChannel(channel);
            otherChannelCreated = true;
        }
    }

    public static void createUpgradeDownloadChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !upgradeDownloadChannelCreated) {
            CharSequence name = context.getString(R.string.support_notification_upgrade_download);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_UPGRADE_DOWNLOAD, name, importance);
            // Lights, vibration and sound are all turned off, and setSound with null removes the
            // channel's sound, so repeated progress updates stay silent.
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            // Once the system holds a channel, creating it again does not change its importance,
            // sound or vibration, so edits to these settings reach only devices where the channel
            // does not exist yet.
            notificationManager.createNotificationChannel(channel);
            upgradeDownloadChannelCreated = true;
        }
    }

    /**
     * Low importance means the system plays no sound for the foreground-service notification.
     */
    public static void createForegroundServiceChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !foregroundServiceChannelCreated) {
            CharSequence name = context.getString(R.string.support_notification_foreground_service);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_FOREGROUND_SERVICE, name, importance);
            notificationManager.createNotificationChannel(channel);
            foregroundServiceChannelCreated = true;
        }
    }

    /**
     * 业务通知channel，高重要性，会有声音并弹出通知
     */
    public static String getBusinessChannelId(Context mOmegaApiAdapter) {
        // Creating first means the returned ID names a channel that exists, when the device is on
        // API 26 or later and the manager is available.
        createBusinessChannel(mOmegaApiAdapter);
        return CHANNEL_BUSINESS;
    }

    /**
     * 新消息通知channel
     */
    public static String getNewMessageChannelId(Context mOmegaApiAdapter) {
        createNewMessageChannel(mOmegaApiAdapter);
        return CHANNEL_NEW_MESSAGE;
    }

    /**
     * 其他通知channel，低重要性，不需要声音和弹窗
     */
    public static String getOtherChannelId(Context mOmegaApiAdapter) {
        createOtherChannel(mOmegaApiAdapter);
        return CHANNEL_OTHER;
    }

    /**
     * 下载新版本安装包通知channel，关闭了灯光、振动和声音
     */
    public static String getUpgradeDownloadChannelId(Context mOmegaApiAdapter) {
        createUpgradeDownloadChannel(mOmegaApiAdapter);
        return CHANNEL_UPGRADE_DOWNLOAD;
    }

    /**
     * 工具方法，用于统一使用入口；notificationManager 尚未初始化时不发送
     */
    public static void notify(int id, Notification notification){
        // If no Context-taking method has cached the manager yet, the notification is dropped
        // without any error.
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }

    }

    /**
     * 判断指定channel是否被屏蔽
     * @param channelID channel id
     */
    public static boolean isChannelBlocked(String channelID){
     if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
         //对于8.0 之前，永远没有屏蔽之说
         return false;
     }else{
         // Without a cached manager the channel state can't be read, so the channel is reported as
         // not blocked.
         if(notificationManager == null){
             return false;
         }else{
             NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
             // An ID that was never created is also reported as not blocked.
             if(notificationChannel == null){
                 return false;
             };
             // A channel the user switched off has importance NONE; any other level counts as not
             // blocked.
             return notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE;
         }
     }
    }

    /**
     * 前台服务通知channel，低重要性
     */
    public static String getForegroundServiceChannelId(Context context) {
        // Same pattern as the other getters: the channel is registered at most once, then the
        // constant ID is returned.
        createForegroundServiceChannel(context);
        return CHANNEL_FOREGROUND_SERVICE;
    }

}
