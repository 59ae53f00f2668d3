/*
 * Tests the native-library installer's steps one by one through their $driver-named members,
 * against a backend HTTP server that is started once for the class. Before each test, setUp
 * installs a synchronous WorkManager, writes a one-entry APK for the device's ABI, runs init and
 * preInstall, and empties the libs folder. Records built by record() point at the server, and each
 * carries the xxHash64 of the bytes the server sends for it. The tests cover four paths: a lazy
 * record turning into unique work that runs once the network constraint is met, a boot record
 * fetched at once, a DownloadWorker retrying and then failing on a wrong hash, and the workaround
 * fetching queued tasks on network changes and retrying failed ones.
 */
package com.didi.tools.ultron.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.didi.tools.ultron.loader.download.DownloadWorker;
import com.didi.tools.ultron.loader.download.SoDownloader;
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround;

import net.jpountz.xxhash.XXHashFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;
import model.SoRecord;

/**
 * The native library loader's install as its start runs it (SoLoader.initialize then loadLibraries:
 * SoInstaller.init, preInstall, cleanUselessFiles, installBoot, scheduleLazyInstall): a boot record
 * is fetched from the backend stand-in at once, a lazy one becomes DownloadWorker work that
 * WorkManager's test driver runs once the network is there, and a file in place with its hash is
 * recorded as there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoInstallerTest {

    /**
     * Shared by every test in the class; record() and the workaround test build their URLs from
     * its base URL.
     */
    private static BackendServer backend;
    private Context context;
    /**
     * The device's first supported ABI; records under lib/<abi>/ are this device's, and any other
     * path counts as another ABI.
     */
    private String abi;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The SynchronousExecutor runs work on the calling thread, so a state read right after the
        // test driver releases a constraint already shows the finished run.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Falls back to CPU_ABI when SUPPORTED_ABIS is empty.
        abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        // The APK carries one library for the device's ABI, so that ABI is the loader's best match.
        File apk = new File(context.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/" + abi + "/libcarried.so"));
            zip.write(1);
            zip.closeEntry();
        }
        // sourceDir is pointed at the zip before init and preInstall, so both steps run against
        // this APK.
        context.getApplicationInfo().sourceDir = apk.getPath();
        SoInstaller.INSTANCE.init$driver(context);
        SoInstaller.INSTANCE.preInstall$driver();
        // Emptied after preInstall, so each test starts with no library files; getDir creates the
        // folder, so listFiles has a folder to read.
        for (File f : libDir().listFiles()) {
            f.delete();
        }
    }

    @Test
    public void lazyRecordIsDownloadedByTheWorkOnceTheNetworkIsThenRecorded() throws Exception {
        SoRecord record = record("libfoo.so", "libfoo.so", false);
        // Same file name and hash as record, but a path under another ABI and its own URL
        // (record's URL plus "?other"), so its work can be looked up separately.
        SoRecord otherAbi = new SoRecord("lib/other-abi/libfoo.so", "libfoo.so", record.getUrl() + "?other",
                "", record.getXxHash(), false);
        // No record names libold.so, so cleanUselessFiles should remove it.
        File stale = new File(libDir(), "libold.so");
        Files.write(stale.toPath(), new byte[]{1});

        List<SoRecord> records = Arrays.asList(otherAbi, record);
        SoInstaller.INSTANCE.cleanUselessFiles$driver(records);
        assertFalse("a file that no record names is dropped", stale.exists());
        SoInstaller.INSTANCE.scheduleLazyInstall$driver(records);

        WorkManager workManager = WorkManager.getInstance(context);
        // Unique work is named by the record's URL, so exactly one entry is expected.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(record.getUrl()).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        assertTrue("the other ABI's record is not scheduled",
                workManager.getWorkInfosForUniqueWork(otherAbi.getUrl()).get().isEmpty());
        File lib = new File(libDir(), "libfoo.so");

        // Releasing the constraints runs the DownloadWorker synchronously, so the SUCCEEDED state
        // and the file can be read at once.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(infos.get(0).getId());
        assertEquals(WorkInfo.State.SUCCEEDED,
                workManager.getWorkInfosForUniqueWork(record.getUrl()).get().get(0).getState());
        // The server's body is the served name's bytes, which is also what record() hashed, so the
        // hash check passes.
        assertEquals("libfoo.so", new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8));

        // Found in place with its hash: recorded as there and told to the listeners, not fetched again.
        List<String> told = new ArrayList<>();
        // Collects the names the installer tells its listeners about.
        DownloadListener listener = told::add;
        UltronInitializer.INSTANCE.addDownloadListener(listener);
        try {
            assertTrue(SoInstaller.INSTANCE.isValid$driver(record));
        } finally {
            // Removed in finally so the listener does not stay on the shared UltronInitializer for
            // later tests.
            UltronInitializer.INSTANCE.removeDownloadListener(listener);
        }
        assertEquals(Collections.singletonList("libfoo.so"), told);
        assertEquals(LibStatus.EXIST, SoLoader.INSTANCE.getStatusMap$driver().get("libfoo.so"));
    }

    @Test
    public void bootRecordIsDownloadedAtOnceAndAFileWithAnotherHashIsNotKept() throws Exception {
        SoRecord boot = record("libboot.so", "libboot.so", true);
        // Its URL serves the bytes of "libbad.so" but it carries the boot record's hash, so the
        // downloaded content never matches.
        SoRecord wrong = new SoRecord("lib/" + abi + "/libbad.so", "libbad.so",
                boot.getUrl().replace("libboot.so", "libbad.so"), "", boot.getXxHash(), true);

        SoInstaller.INSTANCE.installBoot$driver(Arrays.asList(boot, wrong));

        assertEquals("libboot.so", new String(Files.readAllBytes(new File(libDir(), "libboot.so").toPath()),
                StandardCharsets.UTF_8));
        assertFalse(new File(libDir(), "libbad.so").exists());
        // Neither the final file nor its .tmp file is left behind after the hash mismatch.
        assertFalse(new File(libDir(), "libbad.so.tmp").exists());
        assertEquals(LibStatus.NOT_EXIST, SoLoader.INSTANCE.getStatusMap$driver().get("libbad.so"));
    }

    @Test
    public void downloadWorkRetriesAFailedFetchThenFailsWithItsReason() throws Exception {
        SoRecord record = record("libretry.so", "libretry.so", false);
        // xxHash "1" cannot match the served bytes, so every attempt fails its check.
        Data input = new Data.Builder()
                .putString("dir", libDir().getAbsolutePath())
                .putString("filename", record.getFileName())
                .putString("url", record.getUrl())
                .putString("md5", "")
                .putString("xxHash", "1")
                .build();

        ListenableWorker.Result first = TestListenableWorkerBuilder.from(context, DownloadWorker.class)
                .setInputData(input).build().startWork().get();
        // On the first run attempt a failed fetch gives retry.
        assertEquals(ListenableWorker.Result.retry(), first);

        // Run attempt count 31 stands for a late attempt, where the worker gives Failure instead
        // of retry.
        ListenableWorker.Result last = TestListenableWorkerBuilder.from(context, DownloadWorker.class)
                .setInputData(input).setRunAttemptCount(31).build().startWork().get();
        assertTrue(last instanceof ListenableWorker.Result.Failure);
        // The failure's output data names the hash check in its err string.
        assertTrue(last.getOutputData().getString("err").contains("xxHash"));
        assertFalse(new File(libDir(), "libretry.so").exists());
    }

    @Test
    public void workaroundFetchesQueuedFilesOnAnUnmeteredNetworkAndRetriesFailedOnes() throws Exception {
        // The network check asks this machine's stand-in.
        WorkManagerWorkaround.INSTANCE.initialize$driver(context, WorkManager.getInstance(context), backend.getBaseUrl());
        SoRecord queued = record("libqueued.so", "libqueued.so", false);
        SoRecord later = record("liblater.so", "liblater.so", false);
        // A regular file that laterTask uses as its folder.
        File blocked = new File(context.getCacheDir(), "blocked");
        Files.write(blocked.toPath(), new byte[]{1});
        SoDownloader.Task queuedTask = new SoDownloader.Task(libDir(), queued.getFileName(), queued.getUrl(), "",
                queued.getXxHash());
        // Its folder cannot be made while a file stands under that name: the fetch fails.
        SoDownloader.Task laterTask = new SoDownloader.Task(blocked, later.getFileName(), later.getUrl(), "",
                later.getXxHash());
        // Queues both tasks; nothing is fetched until a network change arrives.
        WorkManagerWorkaround.INSTANCE.downloadIfNeed(Arrays.asList(queuedTask, laterTask));

        networkChanged();
        File queuedFile = new File(libDir(), "libqueued.so");
        // The queued file should appear, and laterTask should land in the failed list because its
        // folder path is a file.
        waitFor(() -> queuedFile.exists()
                && WorkManagerWorkaround.INSTANCE.getFailedTasks$driver().contains(laterTask));
        assertEquals("libqueued.so", new String(Files.readAllBytes(queuedFile.toPath()), StandardCharsets.UTF_8));

        // With the blocking file gone, the second network change retries the failed task, and its
        // folder can now be made.
        blocked.delete();
        networkChanged();
        // blocked is now a folder that holds the downloaded file.
        File laterFile = new File(blocked, "liblater.so");
        waitFor(() -> laterFile.exists() && !WorkManagerWorkaround.INSTANCE.getFailedTasks$driver().contains(laterTask));
        assertEquals("liblater.so", new String(Files.readAllBytes(laterFile.toPath()), StandardCharsets.UTF_8));
    }

    /** The platform tells the registered trackers that the default network is connected and unmetered. */
    private void networkChanged() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        // Each callback registered with the shadow ConnectivityManager gets network 1 with
        // INTERNET and NOT_METERED, the network the workaround waits for.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds and fails the test after that; it only sleeps, so
        // the condition must be met by other threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private SoRecord record(String fileName, String served, boolean boot) {
        byte[] bytes = served.getBytes(StandardCharsets.UTF_8);
        // xxHash64 with seed 0 over the UTF-8 bytes of the served name, written as a decimal long;
        // for "libfoo.so" that is the hash of its 9 bytes.
        String hash = Long.toString(XXHashFactory.safeInstance().hash64().hash(bytes, 0, bytes.length, 0));
        // Path lib/<abi>/<fileName>, download URL <base>/download/dUltronSo/<served>, empty md5,
        // and the boot flag as given.
        return new SoRecord("lib/" + abi + "/" + fileName, fileName,
                backend.getBaseUrl() + "/download/dUltronSo/" + served, "", hash, boot);
    }

    private File libDir() {
        // The app's private "libs" folder (app_libs), created on first call; every test writes and
        // checks library files there.
        return context.getDir("libs", Context.MODE_PRIVATE);
    }
}
