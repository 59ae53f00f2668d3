package util;

import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The map's crash report: the exception's stack goes to the map's log and to Omega as a
 * "hawaii_crash" error; with the crash switch off (the toggles' default) the caller goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void aReportedExceptionIsTrackedWithItsStack() {
        CrashReporter.report(new IllegalArgumentException("bad route id"));
        String stack = lastCrashStack();
        assertTrue(stack, stack.startsWith("java.lang.IllegalArgumentException: bad route id"));
        assertTrue(stack, stack.contains("CrashReporterTest.aReportedExceptionIsTrackedWithItsStack"));
    }

    @Test
    public void aNullExceptionStillReportsWhereItCameFrom() {
        CrashReporter.report(null);
        String stack = lastCrashStack();
        assertTrue(stack, stack.startsWith("java.lang.Exception"));
        assertTrue(stack, stack.contains("util.CrashReporter.report"));
    }

    private static String lastCrashStack() {
        List<Omega.Event> events = Omega.getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (("omg_error_" + CrashReporter.OMEGA_CRASH).equals(events.get(i).id)) {
                return String.valueOf(events.get(i).attrs.get("action"));
            }
        }
        return null;
    }
}
