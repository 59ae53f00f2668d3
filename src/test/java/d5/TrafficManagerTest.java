/*
 * Exercises TrafficManager against the local backend server. A route is first planned through the
 * driver route endpoint and parsed. The manager is then given that route's id, started, and polled
 * until its listener receives a TrafficInfo through the main looper. The first test checks the
 * answer's shape against the planned route and that a message stamped with another route id is
 * dropped. The second test checks that stop followed by start yields a fresh update. Each wait
 * loop sleeps and then drains the Robolectric main looper, because updates are posted there from
 * the manager's thread.
 */
package d5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.TrafficInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import i3.DriverRouteParser;
import i3.NavigationPlanRequest;
import p3.PoiItem;
import p3.Route;

/**
 * The traffic refresh (TrafficManager): for a route the backend stand-in's route endpoint planned,
 * its timer thread asks the traffic server (/navi/v1/traffic/) and hands the route's traffic to its
 * listener on the main thread; an answer for a route that is no longer the current one is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficManagerTest {

    /**
     * Started once for the class; both tests plan their route and fetch traffic from this server.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    private static PoiItem poi(String uid, LatLng point) {
        PoiItem item = new PoiItem();
        item.uid = uid;
        item.name = uid;
        item.point = point;
        return item;
    }

    private static Route plannedRoute() throws Exception {
        // Two points about 2 km apart in central Beijing give the route endpoint something to
        // plan.
        NavigationPlanRequest plan = new NavigationPlanRequest(poi("s", new LatLng(39.9087, 116.3975)),
                poi("e", new LatLng(39.9230, 116.4100)), 0, false, false, 0, "1", 0f, "", "", 0, false,
                Collections.emptyList());
        AtomicReference<byte[]> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AsyncNetUtils.doGet(BackendServer.get().getBaseUrl() + "/navi/v1/driver/dOrderRoute?"
                + plan.buildRequestString(false, 0, null).substring(1), new AsyncNetUtils.Callback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        answer.set(data);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(int errCode, Exception e) {
                        done.countDown();
                    }
                });
        // The callback runs off the test thread, so the latch waits for it. A 10 s timeout fails
        // here rather than later with a null answer.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Only the first parsed route is used; its id becomes the manager's current route in each
        // test.
        return DriverRouteParser.parseRouteResponse(answer.get(), plan, 0, null, 1L).routes.get(0);
    }

    /**
     * Route info reduced to the id; phone and ticket are empty strings.
     */
    private static TrafficManager.RouteInfo2 route(String id) {
        return new TrafficManager.RouteInfo2() {
            @Override
            public String getRouteId() {
                return id;
            }

            @Override
            public String getPhoneNum() {
                return "";
            }

            @Override
            public String getTicket() {
                return "";
            }
        };
    }

    @Test
    public void plannedRoutesTrafficReachesTheListener() throws Exception {
        Route planned = plannedRoute();
        List<TrafficInfo> updates = new ArrayList<>();
        TrafficManager manager = new TrafficManager(RuntimeEnvironment.getApplication());
        manager.setRouteInfo(route(planned.getRouteId()));
        // The listener runs when the main looper is idled, which under Robolectric happens on the
        // test thread, so a plain ArrayList is enough.
        manager.setListener(updates::add);
        manager.start();
        try {
            // Polls for up to 10 s. Each round sleeps 50 ms so the timer thread's request can
            // complete, then idles the main looper so the posted update reaches the listener.
            long end = System.currentTimeMillis() + 10000;
            while (updates.isEmpty() && System.currentTimeMillis() < end) {
                // unpausing wakes the timer thread, which asks at once
                manager.setPaused(false);
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // stop sits in finally so the timer thread ends even when the wait times out or an
            // assertion fails.
            manager.stop();
        }

        // The server answers with one status covering the whole route: from point index 0 to the
        // last point, event type 1, speed 30, starting at the route's first point.
        assertEquals(1, updates.get(0).trafficStatuses.size());
        assertEquals(0, updates.get(0).trafficStatuses.get(0).coorStart);
        assertEquals(planned.points.size() - 1, updates.get(0).trafficStatuses.get(0).coorEnd);
        assertEquals(1, updates.get(0).trafficStatuses.get(0).eventType);
        assertEquals(30, updates.get(0).trafficStatuses.get(0).speed);
        assertEquals(planned.points.get(0).latitude, updates.get(0).trafficStatuses.get(0).startPoint.latitude, 1e-4);
        // There is one traffic time per segment between neighbouring points, so a route of n
        // points gives n - 1 times.
        assertEquals(planned.points.size() - 1, updates.get(0).trafficTimes.size());
        int seconds = 0;
        for (traffic.TrafficSegment time : updates.get(0).trafficTimes) {
            seconds += time.trafficTime;
        }
        // Segment times summed in seconds must match the route time in minutes times 60. The
        // tolerance is 60 s plus 1 s per segment; for example, a 12-minute route of 41 points must
        // sum to 720 ± 100 s.
        assertEquals(planned.time * 60, seconds, 60 + updates.get(0).trafficTimes.size());

        // an answer stamped with a route that is no longer the current one does not reach the listener
        int before = updates.size();
        // Switching the current route to id 999 makes the planned route's id stale.
        manager.setRouteInfo(route("999"));
        // A traffic-update message is built by hand with the old route id stored under "routeId"
        // in its data bundle. It is handed straight to the handler, so no thread timing is
        // involved.
        Message stale = Message.obtain();
        stale.what = TrafficManager.MSG_TRAFFIC_UPDATE;
        stale.obj = new TrafficInfo();
        Bundle data = new Bundle();
        data.putString("routeId", planned.getRouteId());
        stale.setData(data);
        manager.mHandler.handleMessage(stale);
        // The size is unchanged, so a message whose routeId differs from the current route never
        // reached the listener.
        assertEquals(before, updates.size());
    }

    @Test
    public void aRefreshStoppedAndStartedAgainAsksAgain() throws Exception {
        Route planned = plannedRoute();
        List<TrafficInfo> updates = new ArrayList<>();
        TrafficManager manager = new TrafficManager(RuntimeEnvironment.getApplication());
        manager.setRouteInfo(route(planned.getRouteId()));
        manager.setListener(updates::add);
        manager.start();
        try {
            awaitUpdate(manager, updates);
            manager.stop();
            // The pause lets any request already in flight finish, and idling delivers its
            // message. Clearing afterwards means only an update from the restarted manager can end
            // the next wait.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            updates.clear();

            manager.start();
            awaitUpdate(manager, updates);
        } finally {
            manager.stop();
        }

        // The restarted manager's first answer has the same single-status shape.
        assertEquals(1, updates.get(0).trafficStatuses.size());
    }

    /**
     * Same polling loop as the first test, but it fails with its own message when nothing arrives
     * within 10 s, instead of failing later on get(0).
     */
    private static void awaitUpdate(TrafficManager manager, List<TrafficInfo> updates) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (updates.isEmpty() && System.currentTimeMillis() < end) {
            manager.setPaused(false);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no traffic update within 10 s", !updates.isEmpty());
    }
}
