package util;

import static org.junit.Assert.assertEquals;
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
        List<Omega.Event> events = Omega.getTrackedEvents();
        Omega.Event error = events.get(events.size() - 1);
        assertEquals("omg_error_" + CrashReporter.OMEGA_CRASH, error.id);
        String stack = String.valueOf(error.attrs.get("action"));
        assertTrue(stack, stack.startsWith("java.lang.IllegalArgumentException: bad route id"));
        assertTrue(stack, stack.contains("CrashReporterTest.aReportedExceptionIsTrackedWithItsStack"));
    }

    @Test
    public void aNullExceptionStillReportsWhereItCameFrom() {
        CrashReporter.report(null);
        List<Omega.Event> events = Omega.getTrackedEvents();
        String stack = String.valueOf(events.get(events.size() - 1).attrs.get("action"));
        assertTrue(stack, stack.startsWith("java.lang.Exception"));
        assertTrue(stack, stack.contains("util.CrashReporter.report"));
    }
}
