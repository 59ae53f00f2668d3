/*
 * setUp clears the UpgradeSDK and SpStore singletons before each test and points the new SDK at
 * the BackendServer, which is started once for the class. Each test then sets the server's release
 * fields, starts a check, and polls with waitFor until a dialog, a toast or a logged request shows
 * up. The server's requestLog records interface names such as "dUpgradeCheck" and
 * "dUpgradeSwitch", so tests can assert which requests went out. The download test uses the
 * downloader factory on its own, outside the check.
 */
package com.didichuxing.upgrade.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.didichuxing.upgrade.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import a60.UpgradeDialog;
import backend.BackendServer;
import v50.SpStore;

/**
 * The upgrade check of the upgrade SDK (checkUpgrade, the check a driver asks for) against the
 * backend stand-in: a newer release on the server brings up the upgrade dialog with its texts, no
 * newer release gives the "latest version" toast and no dialog; after the driver ignores a dialog,
 * the background check stays quiet for the interval. A package that the SDK's downloader fetched is
 * found again by its URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpgradeSDKTest {

    /**
     * Shared by all tests in the class; each test sets the release fields it needs, and only
     * requestLog is cleared between tests.
     */
    private static BackendServer backend;

    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after the last test; the host property is cleared as well, so no later test
        // class reads this server's host.
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        // a fresh SDK per test, pointed at the stand-in by its host setting; the device has room for a package
        UpgradeSDK.instance = null;
        // The store's singleton is cleared too, so nothing it held, such as state left by an
        // ignored dialog, carries into the next test.
        SpStore.instance = null;
        UpgradeSDK.getInstance().setHost(backend.getBaseUrl());
        // The total, free and available block counts are equal, so the whole data volume reads as
        // free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared last, so contains() in a test sees only requests made by that test's own calls.
        backend.getState().requestLog.clear();
    }

    @Test
    public void newerReleaseOnTheServerShowsTheUpgradeDialog() throws Exception {
        // The test relies on 99.0.0 being treated as newer than the installed app's version.
        backend.getState().release.version = "99.0.0";
        backend.getState().release.title = "New driver app";
        backend.getState().release.message = "Faster pick-ups|Fewer taps";

        UpgradeSDK.getInstance().checkUpgrade(activity, false);
        // waitFor returns without failing once its deadline passes, so a dialog that never appears
        // shows up as a failed assertion below.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New driver app", ((TextView) dialog.findViewById(R.id.tv_upgrade_title)).getText().toString());
        assertTrue(backend.getState().requestLog.contains("dUpgradeCheck"));
    }

    @Test
    public void noNewerReleaseShowsNoDialog() throws Exception {
        // An empty version stands for no release on the server.
        backend.getState().release.version = "";

        UpgradeSDK.getInstance().checkUpgrade(activity, false);
        // The expected toast text is read from the SDK's resources, so it matches whatever the SDK
        // shows.
        String latest = activity.getString(R.string.no_need_upgrade_tips);
        waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(backend.getState().requestLog.contains("dUpgradeCheck"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // The requesting flag must be back to false once a check ends, otherwise a later check
        // would find one still running.
        assertFalse(UpgradeSDK.getInstance().requesting);
    }

    @Test
    public void ignoredDialogKeepsTheNextBackgroundCheckFromAskingTheServer() throws Exception {
        backend.getState().release.version = "99.0.0";
        // A release that is not forced gives the dialog its ignore button, which the test clicks
        // below.
        backend.getState().release.force = false;
        backend.getState().release.title = "New driver app";
        backend.getState().release.message = "Faster pick-ups";
        UpgradeSDK.getInstance().checkUpgrade(activity, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_upgrade_btn_ignore).performClick();
        // Cleared after the click, so the log holds only the background check's requests.
        backend.getState().requestLog.clear();

        // A delay of 0 lets the background check run as soon as the looper is idled.
        UpgradeSDK.getInstance().checkUpgradeDelayed(activity, 0);
        // The wait ends once the switch request has gone out and the check has finished, so a
        // check request would already be in the log by then.
        waitFor(() -> backend.getState().requestLog.contains("dUpgradeSwitch") && !UpgradeSDK.getInstance().requesting);

        assertTrue(backend.getState().requestLog.contains("dUpgradeSwitch"));
        assertFalse(backend.getState().requestLog.contains("dUpgradeCheck"));
    }

    @Test
    public void downloadedPackageIsFoundByItsUrl() throws Exception {
        String url = backend.getBaseUrl() + "/download/dUpgradePackage/driver-98.0.0.apk";
        // A one-element array lets the anonymous listener store the file, because a captured local
        // must be effectively final.
        java.io.File[] done = new java.io.File[1];
        // Clears the provider singleton, so the downloader created below starts without state from
        // an earlier test.
        n00.FileProvider2Impl.instance = null;
        l00.Downloader downloader = new l00.DefaultDownloaderFactory(activity).create();
        // The request carries the expected digest of the served package along with its URL.
        downloader.download(new n00.DownloadRequest.Builder().setUrl(url).setMd5("4e792ca349ff10a55af3626727ee5321")
                .setListener(new n00.DownloadListener() {
                    public void onProgress(int progress) { }
                    public void onComplete(java.io.File file) { done[0] = file; }
                    public void onError(Throwable e, int errorCode) { }
                    public void onCancel() { }
                }).build());
        // Only onComplete fills done[0]; on an error or a cancel it stays null, the wait runs to
        // its deadline and the assertion then compares against null.
        waitFor(() -> done[0] != null);

        // getFile is looked up by the same URL the download used, and must return the file that
        // onComplete received.
        assertEquals(done[0], downloader.getFile(url));
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the downloads and requests run on real threads.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling runs whatever the background threads posted to the main thread; the sleep
            // gives those threads time to post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
