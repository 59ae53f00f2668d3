/*
 * Checks that installing the crash reporter turns an uncaught exception into a single tracked
 * upload event and then passes the exception on to the formatter's own handler. The upload event
 * carries the formatter's text under the given key. The test saves the process-wide default
 * handler first and restores it in finally, because install changes global state that other tests
 * share.
 */
package crash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The SDK's crash capture as its host installs it: an uncaught exception is formatted, uploaded
 * under the reporter's key, and handed on to the formatter's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void anUncaughtExceptionIsUploadedUnderTheKeyAndHandedOn() {
        // The default handler belongs to the whole process, so it is saved here and put back in
        // finally, which keeps later tests on their own handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        try {
            CrashReporter.install(RuntimeEnvironment.getApplication(), "face_sdk_crash", new ExceptionFormatter() {
                @Override
                public String formatException(Throwable ex) {
                    return ex.getClass().getSimpleName() + ": " + ex.getMessage();
                }

                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    handedOn[0] = e;
                }
            });
            // Omega's tracked events pile up across the whole run, so only events recorded after
            // this index are inspected.
            int before = Omega.getTrackedEvents().size();
            IllegalStateException crash = new IllegalStateException("camera gone");
            // Invoking the installed default handler directly delivers the exception the way the
            // runtime would, without throwing on the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            List<Omega.Event> events = Omega.getTrackedEvents();
            Omega.Event upload = null;
            for (Omega.Event event : events.subList(before, events.size())) {
                // An upload is an onesdk_log event whose key attribute equals the install key. A
                // second match fails the null check, so exactly one upload per crash is required.
                if ("onesdk_log".equals(event.id) && "face_sdk_crash".equals(event.attrs.get("key"))) {
                    assertNull("one upload", upload);
                    upload = event;
                }
            }
            assertNotNull(upload);
            // The log attribute holds the formatter's output: simple class name, colon, message,
            // which gives "IllegalStateException: camera gone".
            assertTrue(String.valueOf(upload.attrs.get("log")).contains("IllegalStateException: camera gone"));
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
