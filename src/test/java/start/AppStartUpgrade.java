package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeDownloadManager;
import com.didichuxing.upgrade.sdk.UpgradeSDK;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import a60.UpgradeDialog;
import backend.BackendServer;
import backend.BackendState;

/**
 * The start command's run of an upgrade: the backend stand-in holds a newer release; a signed-in
 * driver's app asks the upgrade server (the upgrade SDK, set up and asked as its host app asks it),
 * is offered the release in the upgrade dialog, taps Update; the package downloads from the stand-in
 * with its progress in the notification, is checked and handed to the installer.
 */
public class AppStartUpgrade extends AppStart {

    @Test
    public void newerVersionOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        run = "upgrade";
        BackendState.AppRelease release = BackendServer.start().getState().release;
        release.version = "99.0.0";
        release.force = false;
        release.title = "Driver 99.0.0";
        release.message = "Faster pick-ups|Clearer maps";
        System.out.println("== the backend stand-in offers version " + release.version);

        MainActivity home = signIn("13800138021");

        // the device has room for the package
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(home.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        System.out.println("== the upgrade SDK asks its server " + BackendServer.get().getBaseUrl());
        UpgradeSDK.getInstance().setHost(BackendServer.get().getBaseUrl());
        // the host's texts for the SDK's notifications
        UpgradeSDK.getInstance().setNotifyParamsProvider(new com.didichuxing.upgrade.sdk.UpgradeConfig.IGetNotifyParams() {
            @Override
            public int getIconId() {
                return android.R.drawable.stat_sys_download;
            }

            @Override
            public String getTitle() {
                return "Driver app";
            }

            @Override
            public String getMessage() {
                return "The new version is ready";
            }

            @Override
            public String getButtonText() {
                return "Install";
            }
        });
        UpgradeSDK.getInstance().checkUpgrade(home, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        show(home);

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== tapped \"" + ((android.widget.TextView) dialog.findViewById(R.id.btn_upgrade_one_btn)).getText() + "\"");
        dialog.findViewById(R.id.btn_upgrade_one_btn).performClick();

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        boolean progressed = false;
        // the download's progress and its end reach the main thread as messages: run them one at a time,
        // so each notification is seen before the next one replaces it
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                int progress = n.extras.getInt(Notification.EXTRA_PROGRESS);
                progressed |= progress > 0 && n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100;
                shown.add("\"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" progress "
                        + progress + "/" + n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
            }
            if (installIntent(app) != null) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; notifications " + shown);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        for (String n : shown) {
            System.out.println("   notification: " + n);
        }
        if (!progressed) {
            throw new AssertionError("no download progress in the notifications: " + shown);
        }
        System.out.println("== the download finished: " + !UpgradeDownloadManager.getInstance().downloading
                + ", the server was asked " + BackendServer.get().getState().requestLog);
        Intent install = installIntent(app);
        System.out.println("== handed to the installer: " + install.getAction() + " " + install.getData() + " " + install.getType());
        show(home);
    }

    private Intent installed;

    /** The installer intent the app started, once it did. */
    private Intent installIntent(Application app) {
        Intent next;
        while (installed == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                installed = next;
            }
        }
        return installed;
    }
}
