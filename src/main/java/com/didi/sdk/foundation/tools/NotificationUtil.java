package com.didi.sdk.foundation.tools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.support.notification.NotificationChannels;

/**
 * The app's system notifications: builds them (on the app's channels, NotificationChannels, with its icon and name),
 * shows and cancels them, says whether the driver lets the app notify, and opens the notification
 * settings so that the driver can turn them on.
 */
public final class NotificationUtil {

    private static final AtomicInteger sRequestCode = new AtomicInteger((int) System.currentTimeMillis());

    private NotificationUtil() {
    }

    /** What a notification says and does: its text, whether a tap clears it, its icon (0: the app's), priority, and the page a tap opens. */
    public static class NotificationParams {
        public final String content;
        public final boolean autoCancel;
        public final int icon;
        public final int priority;
        public final Intent intent;

        public NotificationParams(String content, boolean autoCancel, int icon, int priority, Intent intent) {
            this.content = content;
            this.autoCancel = autoCancel;
            this.icon = icon;
            this.priority = priority;
            this.intent = intent;
        }
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public static Notification buildNotification(NotificationParams params) {
        Context context = context();
        int icon = params.icon != 0 ? params.icon : context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationChannels.getBusinessChannelId(context))
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(params.content)
                .setAutoCancel(params.autoCancel)
                .setPriority(params.priority);
        if (params.intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, sRequestCode.getAndIncrement(), params.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * A notification with this text; alert false makes it silent (an ongoing state, not news: the
     * foreground service's channel), alert true a business notice.
     */
    public static Notification createNotification(String content, boolean alert) {
        Context context = context();
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, alert ? NotificationChannels.getBusinessChannelId(context)
                : NotificationChannels.getForegroundServiceChannelId(context))
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setSilent(!alert)
                .setOngoing(!alert)
                .build();
    }

    public static Notification createNotificationFromRes(int contentRes, boolean alert) {
        return createNotification(context().getString(contentRes), alert);
    }

    public static void showNotification(int id, Notification notification) {
        if (notification == null) {
            return;
        }
        try {
            NotificationManagerCompat.from(context()).notify(id, notification);
        } catch (SecurityException e) {
            AppLogger.getInstance().warn("NotificationUtil", "no notification permission: " + e);
        }
    }

    public static void cancel(int id) {
        NotificationManagerCompat.from(context()).cancel(id);
    }

    /** Whether the driver lets the app show notifications. */
    public static boolean isEnabled() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled() {
        return isEnabled();
    }

    /** Opens the app's notification settings, then runs onShown. */
    public static void showDialog(Runnable onShown) {
        Context context = context();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error("NotificationUtil", "open notification settings: " + e);
        }
        if (onShown != null) {
            onShown.run();
        }
    }
}
