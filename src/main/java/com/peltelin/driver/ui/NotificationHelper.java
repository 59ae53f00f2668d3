/*
 * Builds and posts status-bar notifications that open an activity when tapped, and can collapse
 * the expanded status bar by reflection. buildNotification does all the building. The text and
 * resource variants pass it a fixed formatted title and StartActivity, and showNotification posts
 * its result under an id the caller chooses. Each build ends with initChannel, which stores the
 * NotificationManager in the shared field and, on API 26 and later, registers the channel the
 * builder names. Until the first build or initChannel call the field is null, and
 * cancelNotification does nothing.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.didi.beatles.im.access.notify.NotificationChannelHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.util.SystemServiceUtil;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.TimeUtil;

import appinfo.AppInfo;
import common.CommonInitializer;

public class NotificationHelper {
    /**
     * Assigned by initChannel on each call and read by showNotification and cancelNotification.
     */
    public NotificationManager notificationManager;

    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // The status bar service is looked up by its string name and collapsePanels is called
            // reflectively. Any failure, including a null service or a missing method, is caught
            // and only printed.
            Object service = SystemServiceUtil.getSystemService(context, "statusbar");
            service.getClass().getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(String contentTitle, String content, Class<?> cls, boolean canBeCleared,
                                 int notificationId) {
        // Building first also runs initChannel, which sets notificationManager, so the null check
        // below already sees the manager on the very first call.
        Notification notification = this.buildNotification(contentTitle, content, canBeCleared, cls);
        if (this.notificationManager != null) {
            // Posting again with the same notificationId replaces the notification already shown
            // under that id.
            this.notificationManager.notify(notificationId, notification);
        }

    }

    public void cancelNotification(int notificationId) {
        // Before any notification has been built the field is null, so this call is a no-op.
        if (this.notificationManager != null) {
            this.notificationManager.cancel(notificationId);
        }

    }

    /**
     * The title is the push notification title string formatted with the app name. The
     * notification is not clearable and opens StartActivity.
     */
    public Notification createTextNotification(String content) {
        return this.buildNotification(HHDriverApplication.getInstance()
                .getString(R.string.hh_main_push_notification_title, AppInfo.getAppName()), content, false, StartActivity.class);
    }

    public Notification createResourceNotification(int resId) {
        return this.buildResourceNotification(resId);
    }

    public final Notification buildNotification(String contentTitle, String content, boolean canBeCleared, Class<?> cls) {
        Application context = CommonInitializer.getApplication();
        Intent intent = new Intent();
        // Only StartActivity gets the MAIN action and LAUNCHER category, which makes the intent
        // match the one the launcher sends. Any other class gets an explicit intent with no
        // action.
        if (cls == StartActivity.class) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
        }

        intent.setClass(context, cls);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.addFlags(270532608);
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 201326592);
        // This channel id must match the one initChannel creates. On API 26 and later a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-1");
        builder.setContentIntent(pendingIntent).setContentTitle(contentTitle);
        // When StringUtil.isEmpty reports the content empty, only the title is set, with no ticker
        // or body text.
        if (!StringUtil.isEmpty(content)) {
            builder.setTicker(content);
            builder.setContentText(content);
        }

        builder.setSmallIcon(R.drawable.ic_launcher);
        // A clearable notification is dismissed on tap and can be swiped away. Otherwise it is
        // ongoing and stays after a tap.
        builder.setAutoCancel(canBeCleared);
        builder.setOngoing(!canBeCleared);
        builder.setWhen(TimeUtil.now());
        Notification notification = builder.build();
        if (!canBeCleared) {
            // This assignment replaces every flag the builder set rather than adding to them, so a
            // non-clearable notification carries exactly these bits.
            notification.flags = 2 | 32 | 64;
        }

        // Running this on every build is harmless, since creating an existing channel id again
        // only updates its name and description.
        this.initChannel();
        return notification;
    }

    public final Notification buildResourceNotification(int resId) {
        // getString throws Resources.NotFoundException for an unknown resId. The title and target
        // are the same as in createTextNotification.
        String content = CommonInitializer.getApplication().getString(resId);
        return this.buildNotification(HHDriverApplication.getInstance()
                .getString(R.string.hh_main_push_notification_title, AppInfo.getAppName()), content, false, StartActivity.class);
    }

    public void initChannel() {
        // The manager is stored before the version check, so it is set on every API level and not
        // only where channels exist.
        this.notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(CommonInitializer.getApplication(),
                "notification");
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel channel = NotificationChannelHelper.createChannel("channel-1",
                "acme-app", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(CommonInitializer.getApplication().getResources().
                getString(R.string.hh_main_push_notification_title, AppInfo.getAppName()));
        if (this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(channel);
        }
    }
}
