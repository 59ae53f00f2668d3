/*
 * Runs the app's update check against a local BackendServer whose release record each test sets,
 * and checks what the driver sees. With version 99.0.0 the newest dialog must be an UpdateDialog
 * titled from the release. With an empty version it must be the info dialog carrying the no-update
 * string, and the manager must have stopped updating. A third test checks that installApk leaves a
 * cached package readable but not writable by others. setUp clears the UpgradeManager singleton
 * and the request log and builds a BaseRawActivity before each test.
 */
package com.peltelin.driver.other.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.DialogImpl;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.util.AppUtils2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import pa0.UpdateDialog;

/**
 * The app's own update check (UpgradeManager.start, as the driver asks for it) against the backend
 * stand-in's dAppUpdate: a newer release brings up the update dialog with its title, none brings
 * the "latest version" notice and ends the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HHDriverApplication.class)
public class UpgradeManagerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Clears the host system property after stopping, so later classes do not keep the stopped
        // server's address.
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Nulling the singleton makes getInstance build a fresh manager, so state such as updating
        // does not carry over from another test.
        UpgradeManager.instance = null;
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        // Emptied so the dAppUpdate check sees only requests made during the current test.
        backend.getState().requestLog.clear();
    }

    @Test
    public void newerReleaseShowsTheUpdateDialog() throws Exception {
        synchronized (backend.getState()) {
            // The release version 99.0.0 is what makes the test expect an update dialog; force
            // stays false.
            backend.getState().release.version = "99.0.0";
            backend.getState().release.force = false;
            backend.getState().release.title = "New driver app";
            backend.getState().release.message = "Faster pick-ups";
        }

        UpgradeManager.getInstance().start(true);
        // The dialog shows only after the backend's answer is handled, so the looper is pumped
        // until the newest dialog is an UpdateDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("New driver app", ((UpdateDialog) dialog).dialogTitle.getText().toString());
    }

    @Test
    public void noNewerReleaseShowsNoUpdateDialog() throws Exception {
        synchronized (backend.getState()) {
            // An empty version is the no-newer-release case, answered with an info dialog rather
            // than an update dialog.
            backend.getState().release.version = "";
        }

        UpgradeManager.getInstance().start(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogImpl.InfoDialog);

        // the "latest version" notice, through the app's dialog service
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogImpl.InfoDialog);
        // Compares against the app's string resource rather than a literal, so the check follows
        // that resource's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.peltelin.driver.R.string.hh_main_update_no_need),
                ((DialogImpl.InfoDialog) dialog).info.message.toString());
        assertTrue(backend.getState().requestLog.contains("dAppUpdate"));
        // updating false shows the upgrade flow ended after the no-update answer.
        assertFalse(UpgradeManager.getInstance().updating);
    }

    @Test
    public void theDownloadedPackageIsReadableButNotWritableByOthers() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "driver.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // Starts owner-only (rw-------), so any read bit for others must come from installApk.
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));

        AppUtils2.installApk(RuntimeEnvironment.getApplication(), apk.getAbsolutePath());
        // The wait lets the mode change land even if it happens after installApk returns.
        waitFor(() -> permissions(apk).contains(PosixFilePermission.OTHERS_READ));

        assertTrue(permissions(apk).contains(PosixFilePermission.OTHERS_READ));
        assertFalse(permissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
    }

    /**
     * Wraps the checked IOException so this can be called inside a waitFor lambda, whose
     * BooleanSupplier cannot throw checked exceptions.
     */
    private static Set<PosixFilePermission> permissions(File file) {
        try {
            return Files.getPosixFilePermissions(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // On timeout it returns without failing, leaving the caller's assertions to report what
        // did not happen.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
