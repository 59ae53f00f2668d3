/*
 * Posts and updates the Android notifications for an app upgrade: an ongoing download-progress
 * notification, and a download-complete notification whose tap opens the package installer on the
 * downloaded APK. One lazily created shared instance keeps the NotificationManager, the download
 * channel and a reused download builder. As a result, showDownloadNotification sets the title,
 * message and ongoing state, and later updateProgress calls keep those while changing only the
 * percentage. cancelNotification removes the progress notification. The show and update methods
 * return early when the notify parameters in UpgradeConfig or the context are null, and from
 * Android 8.0 the install and download notifications use separate channels.
 */
package w50;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.didi.beatles.im.access.notify.NotificationChannelHelper;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.peltelin.driver.util.SystemServiceUtil;

import java.io.File;

import z50.AppInfoUtils;
import z50.UpgradeLogger;

public class NotificationHelper {
    public static final String LOG_TAG = "UpgradeSDK_Notify";

    /**
     * Fetched from the first context that reaches a method while this is still null, then reused
     * by every later call.
     */
    public NotificationManager notificationManager;

    public Notification notification;

    /**
     * Kept across calls so updateProgress only has to change the progress fields. If
     * updateProgress runs before showDownloadNotification, it starts from a bare builder that has
     * no title or icon set.
     */
    public NotificationCompat.Builder downloadBuilder;

    public static final int INSTALL_NOTIFY_ID = 133;

    /**
     * Separate fixed IDs let the install and progress notifications show at the same time. Posting
     * again with the same ID replaces the earlier notification.
     */
    public static final int PROGRESS_NOTIFY_ID = 132;

    public static final String INSTALL_CHANNEL_ID = "Upgrade_Install";

    public static final String DOWNLOAD_CHANNEL_ID = "Upgrade";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile NotificationHelper instance;

    /**
     * Once set, updateProgress skips recreating the download channel on each progress tick.
     */
    public NotificationChannel downloadChannel;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the empty label when the lookup fails. That includes a label that is a
     * CharSequence but not a String, because the cast's ClassCastException is caught too.
     */
    public final String getAppLabel(Context context) {
        String label = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(AppInfoUtils.getPackageName(), 0);
            label = (String) packageManager.getApplicationLabel(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Builds and posts the tap-to-install notification for the APK at filePath. The intent it
     * opens carries a FileProvider content URI rather than a file path.
     */
    public void showInstallNotification(Context context, String filePath) {
        final UpgradeConfig.IGetNotifyParams getNotifyParams = UpgradeConfig.iGetNotifyParams;
        if (getNotifyParams == null || context == null) {
            UpgradeLogger.log(LOG_TAG, "notify parameters is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        // The system service lookup can still return null, and without a manager nothing can be
        // posted.
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.createChannel(INSTALL_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The constructor receives the channel's display name as its channel ID. The later
        // setChannelId(INSTALL_CHANNEL_ID) call replaces it, so that call decides which channel is
        // used.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelName);
        File file = new File(filePath);
        Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags, so the task flag and the write grant are added
        // after it with addFlags.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The authority must match a FileProvider declared in the manifest. If getUriForFile
            // throws, the catch leaves the intent without data and the notification is still
            // posted.
            Uri contentUri = FileProvider.getUriForFile(context, AppInfoUtils.getPackageName() + ".mas.upgrade.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without install access the user is sent to the system screen that grants it. A
                // failure to open that screen is swallowed by the catch after the URI is already set.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + AppInfoUtils.getPackageName()));
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settingsIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final PendingIntent pendingIntent;
        // API 31 and later require a mutability flag on every PendingIntent, so FLAG_IMMUTABLE is
        // passed there and no flags are passed on older versions.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        String buildTickerMsg = context.getString(R.string.download_completed);
        // The label and the completion text are joined with no separator. An empty label leaves
        // just the completion text.
        String tickerNotify = getAppLabel(context) + buildTickerMsg;
        builder.setContentTitle(tickerNotify);
        builder.setTicker(tickerNotify);
        builder.setSmallIcon(getNotifyParams.getIconId());
        builder.setContentText(context.getString(R.string.click_to_install));
        builder.setAutoCancel(true);
        builder.setChannelId(INSTALL_CHANNEL_ID);
        builder.setContentIntent(pendingIntent);
        // Priority and DEFAULT_ALL take effect on versions before 8.0; from 8.0 the channel
        // importance decides how the notification alerts.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        Bitmap largeIcon = getAppIcon(context);
        if (largeIcon != null) {
            try {
                builder.setLargeIcon(largeIcon);
            } catch (Throwable e) {
                // 设置大图标失败时忽略，继续显示通知
            }
        }
        Notification notification = builder.build();
        // Because the ID is fixed, a second call replaces the earlier install notification instead
        // of adding another.
        notificationManager.notify(INSTALL_NOTIFY_ID, notification);
    }

    /**
     * Renders the drawable at its intrinsic size. Opaque drawables use RGB_565 at 2 bytes per
     * pixel; others use ARGB_8888 at 4 bytes to keep alpha. A drawable with no intrinsic size
     * reports -1, so createBitmap throws and getAppIcon turns that into null.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when the context is null or when the icon lookup or conversion fails, which
     * makes the large icon optional for the caller.
     */
    public final Bitmap getAppIcon(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            Drawable drawable = pm.getApplicationIcon(AppInfoUtils.getPackageName());
            return drawableToBitmap(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the ongoing progress notification at 0% and primes downloadBuilder with the title,
     * message and icon from UpgradeConfig's notify parameters.
     */
    public void showDownloadNotification(Context context) {
        final UpgradeConfig.IGetNotifyParams getNotifyParams = UpgradeConfig.iGetNotifyParams;
        if (getNotifyParams == null || context == null) {
            UpgradeLogger.log(LOG_TAG, "notify parameters is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Lights, vibration and sound are switched off so frequent progress updates do not
            // alert the user each time.
            downloadChannel = NotificationChannelHelper.createChannel(DOWNLOAD_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            //关闭灯光
            downloadChannel.enableLights(false);
            //关闭震动
            downloadChannel.enableVibration(false);
            //关闭响铃
            downloadChannel.setSound(null, null);
            notificationManager.createNotificationChannel(downloadChannel);
        }
        if (downloadBuilder == null) {
            downloadBuilder = new NotificationCompat.Builder(context, channelName);
        }
        // Ongoing with auto-cancel off keeps the notification from being swiped away or dismissed
        // by a tap. The bar's maximum of 100 makes updateProgress values percentages, and
        // setDefaults(0) keeps pre-8.0 updates silent.
        downloadBuilder.setOngoing(true)
                .setSmallIcon(getNotifyParams.getIconId())
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setTicker(getNotifyParams.getTitle())
                .setContentTitle(getNotifyParams.getTitle())
                .setContentInfo("0%")
                .setContentText(getNotifyParams.getMessage())
                .setAutoCancel(false).setChannelId(DOWNLOAD_CHANNEL_ID).setDefaults(0);
        notification = downloadBuilder.build();
        notificationManager.notify(PROGRESS_NOTIFY_ID, notification);
    }

    /**
     * Moves the progress notification to the given percentage; for example, 42 gives a bar at 42
     * of 100 and the info text "42%". Every other field comes from what showDownloadNotification
     * put in the shared builder.
     */
    public void updateProgress(Context context, int progress) {
        if (UpgradeConfig.iGetNotifyParams == null || context == null) {
            UpgradeLogger.log(LOG_TAG, "notify parameters or context is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        String channelName = context.getString(R.string.notify_channel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created here only when this instance has none yet, so updates after
            // showDownloadNotification reuse its channel.
            if (downloadChannel == null) {
                downloadChannel = NotificationChannelHelper.createChannel(DOWNLOAD_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                //关闭灯光
                downloadChannel.enableLights(false);
                //关闭震动
                downloadChannel.enableVibration(false);
                //关闭响铃
                downloadChannel.setSound(null, null);
                notificationManager.createNotificationChannel(downloadChannel);
            }
        }
        if (downloadBuilder == null) {
            downloadBuilder = new NotificationCompat.Builder(context, channelName);
        }
        // Failures while building or posting are printed and dropped, so they do not propagate to
        // the caller.
        try {
            downloadBuilder.setProgress(100, progress, false).setContentInfo(progress + "%").setDefaults(0);
            notification = downloadBuilder.build();
            notificationManager.notify(PROGRESS_NOTIFY_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the progress notification; a posted install notification stays. The log line is
     * written even when no manager could be obtained.
     */
    public void cancelNotification(Context context) {
        if (notificationManager == null && context != null) {
            notificationManager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null) {
            notificationManager.cancel(PROGRESS_NOTIFY_ID);
        }
        UpgradeLogger.log(LOG_TAG, "remove notification");
    }

}
