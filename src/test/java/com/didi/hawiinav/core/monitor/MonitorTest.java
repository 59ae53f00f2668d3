/*
 * Drives the singleton Monitor directly and records its reports in two places: the listener's
 * calls, flattened into "kind enlargeKind data" strings in heard, and the static
 * MonitorUtils.events list. Battery health arrives as a real broadcast delivered on the
 * Robolectric main looper. Enlarged-view distances come from the callback passed to each
 * updateState, whose out[0] each test sets. The route jump is a single onRouteFly call. The
 * monitor and the event list are shared across tests, so each test starts by clearing events and
 * attaching the listener, and ends by undoing the battery registration, the listener and the
 * enlarged-view map.
 */
package com.didi.hawiinav.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.didi.hawiinav.common.utils.MonitorConfig;
import com.didi.hawiinav.common.utils.MonitorUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.RGRoadTypeEnum;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.NavRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** The guidance monitor: battery overheat, an enlarged view left up too long, a route's far jump. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    static {
        // The SDK's remote switches, on for this test (the monitor reads its own once, when loaded).
        MonitorConfig.isOpenMontor = true;
        MonitorConfig.ALLOW_REPORT_LOW_PERF_STATUS = true;
        MonitorConfig.isFlyLineMonitor = true;
    }

    /**
     * The same instance serves every test in the JVM, so anything one test leaves in it is seen by
     * the next; the static block above has already run when this field is set.
     */
    private final Monitor monitor = Monitor.getInstance();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each call becomes one string, so an assertion such as "[BatteryOverheat -1 null]" checks the
     * kind, the enlarged-view kind and the data at once; battery and route-jump reports carry -1
     * as enlargeKind in these tests.
     */
    private final Monitor.MonitorListener listener = (kind, enlargeKind, data) -> heard.add(kind + " " + enlargeKind + " " + data);

    @Before
    public void listen() {
        // The event list is static and would otherwise still hold the previous test's entries.
        MonitorUtils.events.clear();
        monitor.setListener(listener);
    }

    @After
    public void stop() {
        // Undoes registerBattery, so the next test's registration does not find one still in
        // place.
        monitor.unregisterBattery();
        monitor.setListener(null);
        // Views still shown at the end of a test would otherwise be checked, and possibly
        // reported, by the next test's updates.
        monitor.enlargeMap.clear();
    }

    @Test
    public void batteryOverheatBroadcastIsReported() {
        monitor.registerBattery();

        // A healthy battery produces neither a listener call nor an event.
        battery(BatteryManager.BATTERY_HEALTH_GOOD);
        assertTrue(heard.isEmpty());

        battery(BatteryManager.BATTERY_HEALTH_OVERHEAT);
        assertEquals("[BatteryOverheat -1 null]", heard.toString());
        // The overheat is also recorded as one low_perf event, with overheat=true and
        // save_mode=false.
        assertEquals("[low_perf save_mode=false overheat=true]", MonitorUtils.events.toString());
    }

    @Test
    public void enlargedViewLeftUpPastTheRoadsLimitIsReportedOnce() {
        LinkBrief_t freeway = new LinkBrief_t();
        freeway.setRoadType(RGRoadTypeEnum.RG_RoadType_Freeway);
        freeway.setLinkId(BigInteger.valueOf(42));
        // Places the car on segment 3 of freeway link 42 before the view is shown.
        monitor.updateState(point(3), freeway, (i, o, p, j, q, r, out) -> out[0] = 0);
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.V3, "42", true);

        // On a freeway the limit is 600 metres from where the view was shown.
        monitor.updateState(point(9), freeway, (i, o, p, j, q, r, out) -> out[0] = 600);
        // Exactly 600 on a freeway is not past the limit, so nothing is heard yet.
        assertTrue(heard.isEmpty());
        monitor.updateState(point(10), freeway, (i, o, p, j, q, r, out) -> out[0] = (j - i) * 67);
        monitor.updateState(point(11), freeway, (i, o, p, j, q, r, out) -> out[0] = 1000);
        // The last update answers 1000, well past 600, yet only one report results while the view
        // stays up.
        assertEquals(1, heard.size());
        // The V3 view comes through with enlarged-view kind 2.
        assertTrue(heard.get(0).startsWith("EnlargeNotHide 2 EnlargeData{kind=V3"));
        // The event names the view kind in lower case and carries link id 42.
        assertEquals("[enlarge_not_hide v3 42]", MonitorUtils.events.toString());

        // On an ordinary road 400 is the limit; a view hidden in time is not reported.
        LinkBrief_t street = new LinkBrief_t();
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.Bitmap, "7", true);
        monitor.updateState(point(12), street, (i, o, p, j, q, r, out) -> out[0] = 401);
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.V4, "8", true);
        // Showing and then hiding V4 before any further update drops it, so the 900 update that
        // follows does not report it.
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.V4, "8", false);
        monitor.updateState(point(13), street, (i, o, p, j, q, r, out) -> out[0] = 900);
        assertEquals(2, heard.size());
        // The second report carries enlarged-view kind 0, from the Bitmap view shown for "7",
        // since V4 was already hidden.
        assertTrue(heard.get(1).startsWith("EnlargeNotHide 0 "));
    }

    @Test
    public void twoEnlargedViewsPastTheLimitInOneUpdateAreBothReported() {
        LinkBrief_t street = new LinkBrief_t();
        monitor.updateState(point(3), street, (i, o, p, j, q, r, out) -> out[0] = 0);
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.Bitmap, "7", true);
        monitor.notifyEnlargeShow(Monitor.EnlargeKind.V3, "8", true);

        monitor.updateState(point(4), street, (i, o, p, j, q, r, out) -> out[0] = 900);
        // Both views were shown at the same place and both are past the 400 limit at 900, so one
        // update reports both; the check covers every shown view rather than stopping at the
        // first.
        assertEquals(2, heard.size());
    }

    @Test
    public void routeWithAFarJumpIsReported() {
        NavRoute route = new NavRoute();
        // The gaps between these points are 0.005 and then 0.020 degrees of latitude, so the
        // second gap is four times the first.
        route.points.add(new LatLng(39.900, 116.400));
        route.points.add(new LatLng(39.905, 116.400));
        route.points.add(new LatLng(39.925, 116.400));
        monitor.onRouteFly(route, BigInteger.valueOf(7));

        assertEquals("[PolylineFly -1 7]", heard.toString());
        assertEquals(1, MonitorUtils.events.size());
        // The event starts with the route id 7 that was passed to onRouteFly, the same value the
        // listener received as data.
        assertTrue(MonitorUtils.events.get(0).startsWith("polyline_fly 7 1 22"));
    }

    private void battery(int health) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_HEALTH, health));
        // sendBroadcast only queues the delivery; idling the main looper runs the monitor's
        // receiver before the assertions read heard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the segment index is set; every other field keeps its default.
     */
    private static RouteGuidanceGPSPoint point(int segmentIndex) {
        RouteGuidanceGPSPoint point = new RouteGuidanceGPSPoint();
        point.segmentIndex = segmentIndex;
        return point;
    }
}
