/*
 * Drives a real push connection against the local backend to check that a log-upload command sends
 * the right day's files. The test writes a log line for today and a file for an older day, then
 * queues the command on the backend with today's digits. It starts the push client and polls the
 * backend's received-files list until a push log arrives or 15 s pass. Afterwards it restores the
 * log directory, and stops the push client and backend only if this test started them, so other
 * tests sharing the process keep their state.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.push.PushClient;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.endpoints.LogUploadEndpoint;

/**
 * The push server's log-upload command reaches the registry's log upload handler through the push
 * channel, which sends the app's log files of the asked day (not those of other days) to the log server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {

    @Test
    public void commandedDaysLogFilesReachTheLogServer() throws Exception {
        // This is remembered so the finally block stops only a server this test started.
        boolean backendWasUp = BackendServer.get() != null;
        BackendServer backend = BackendServer.start();
        boolean pushWasConnected = PushClient.getClient().isConnected();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        try {
            LogHelper.setLogDir(new File(app.getFilesDir(), "locsdk_log"));
            LogHelper.forceLog("gps fix 39.9000,116.4000");
            LogHelper.release();
            File today = LogHelper.getLogFile();
            // Only the digits of today's file name are kept; the command is given this value, and
            // the expected push log name is built from it.
            String day = today.getName().replaceAll("\\D", "");
            // This file belongs to an older day and sits in the same directory; the expected list
            // of two names shows it is not sent.
            Files.write(new File(today.getParentFile(), "locsdk_20200101.log").toPath(), "old day".getBytes());

            // The backend appends to this list as uploads arrive; the loop below polls it.
            List<Map<String, String>> received = LogUploadEndpoint.files(backend.getState());
            LogUploadEndpoint.command(backend.getState(), "task-7", day);
            PushClient.getClient().start();
            long end = System.currentTimeMillis() + 15_000;
            // The wait ends when the push log arrives; the assertion then checks the whole set of
            // names, sorted so arrival order does not matter.
            while (received.stream().noneMatch(f -> f.get("file").startsWith("push_")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }

            List<String> names = received.stream().map(f -> f.get("file")).sorted().collect(Collectors.toList());
            assertEquals(List.of(today.getName(), "push_" + day + ".log"), names);
            Map<String, String> locLog = received.stream().filter(f -> f.get("file").equals(today.getName())).findFirst().get();
            assertEquals("task-7", locLog.get("task_id"));
            assertTrue(locLog.get("text"), locLog.get("text").contains("gps fix 39.9000,116.4000"));
        } finally {
            LogHelper.setLogDir(null);
            if (!pushWasConnected) {
                PushClient.getClient().stop();
            }
            if (!backendWasUp) {
                BackendServer.stop();
            }
        }
    }
}
