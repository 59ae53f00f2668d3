/*
 * Tests build PassengerInfo objects with passenger() and hand them, sometimes through a list
 * provider, to the sharing check, the poll manager, the marker drawer and the location model.
 * PassengerLocManager.mLastPassengerList, the route token and the host system property are static
 * and outlive a test, so tearDown resets all three. The drawer tests stamp reports relative to
 * System.currentTimeMillis, so lateness is judged against real time. The last test points
 * HostResolver at a local backend and seeds one order there. It removes that order afterwards
 * because the backend's state is shared.
 */
package h9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import a8.RouteParams;
import backend.BackendServer;
import backend.BackendState;
import h0.LocationInfo2;
import i9.PassengerLocationModel;
import i9.PassengerLocationService;

/**
 * The rules the passenger's position on the driver's map rests on: who is polled (the sharing
 * switch), what a poll keeps (an inherited position while waiting), how a marker shows a late or
 * far passenger, and what the position server answers for each passenger.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerLocRulesTest {

    /**
     * Robolectric's application context, used for the managers, the drawers, the map view and the
     * model.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Static, so positions kept from one test's polls would otherwise be inherited by the next
        // test's manager.
        PassengerLocManager.mLastPassengerList = null;
        RouteParams.getInstance().setRouteToken("");
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    /**
     * A location is attached only when lat is non-null, and lng is read only then. The order id is
     * always "o-700", the same one the tests pass to the managers, the drawer and the backend
     * order.
     */
    private static PassengerInfo passenger(String id, boolean sharing, Double lat, Double lng, long time) {
        PassengerInfo info = new PassengerInfo();
        info.passengerId = id;
        info.orderId = "o-700";
        info.locSwitchOn = sharing;
        if (lat != null) {
            LocationInfo2 location = new LocationInfo2();
            location.latitude = lat;
            location.longitude = lng;
            location.time = time;
            info.location = location;
        }
        return info;
    }

    /**
     * Returns the same list on every call; a null list is passed through as is.
     */
    private static PassengerPoller.PassengerInfoProvider provider(final List<PassengerInfo> list) {
        return new PassengerPoller.PassengerInfoProvider() {
            @Override
            public List<PassengerInfo> getPassengerInfoList() {
                return list;
            }
        };
    }

    /**
     * The sharing check returns false for a null provider, for a provider returning null, and for
     * a list where nobody shares. One sharing passenger out of two is enough for true.
     */
    @Test
    public void onlySharingPassengersArePolled() {
        assertFalse(PassengerLocationControl.checkPsgLocSwitch(null, "test"));
        assertFalse(PassengerLocationControl.checkPsgLocSwitch(provider(null), "test"));
        List<PassengerInfo> nobody = Collections.singletonList(passenger("1", false, null, null, 0));
        assertFalse(PassengerLocationControl.checkPsgLocSwitch(provider(nobody), "test"));
        assertTrue(PassengerLocationControl.checkPsgLocSwitch(provider(Arrays.asList(
                passenger("1", false, null, null, 0), passenger("2", true, null, null, 0))), "test"));

        PassengerPoller.PassengerInfoProvider notSharing = provider(nobody);
        PassengerLocManager manager = new PassengerLocManager(context, PassengerLocManager.TRIP_NORMAL_PICKUP, 5, true,
                notSharing, "o-700");
        // With nobody sharing, the start leaves looping false and creates no poller.
        manager.startGetPassenger("test", null);
        assertFalse("not polled while nobody shares", manager.looping);
        assertNull(manager.poller);
        manager.destroyPassenger();
    }

    @Test
    public void waitingKeepsTheLastPositionOfAPassengerWhoseReportIsMissing() {
        PassengerLocManager waiting = new PassengerLocManager(context, PassengerLocManager.TRIP_NORMAL_WAIT, 5, true,
                provider(null), "o-700");
        // The first poll carries a position; the second has the same id and none. In the
        // TRIP_NORMAL_WAIT scene the earlier position is copied onto the new object, which is then
        // flagged as inherited.
        waiting.handlePassengers(new ArrayList<>(Collections.singletonList(passenger("1", true, 39.90, 116.39, 1000))));
        PassengerInfo missing = passenger("1", true, null, null, 0);
        waiting.handlePassengers(new ArrayList<>(Collections.singletonList(missing)));
        assertNotNull(missing.getLocation());
        assertEquals(39.90, missing.getLocation().latitude, 1e-9);
        assertTrue(missing.isInherited());

        // The same two polls in the pick-up scene leave the second report without a location.
        PassengerLocManager pickingUp = new PassengerLocManager(context, PassengerLocManager.TRIP_NORMAL_PICKUP, 5, true,
                provider(null), "o-700");
        pickingUp.handlePassengers(new ArrayList<>(Collections.singletonList(passenger("1", true, 39.90, 116.39, 1000))));
        PassengerInfo stillMissing = passenger("1", true, null, null, 0);
        pickingUp.handlePassengers(new ArrayList<>(Collections.singletonList(stillMissing)));
        assertNull("only the waiting scene keeps a position", stillMissing.getLocation());
    }

    @Test
    public void aLatePassengerIsGrayedAndAFarOneIsNotDrawn() {
        DidiMap map = new MapView(context).getMap();
        PassengerMarkerDrawer drawer = new PassengerMarkerDrawer(context, map, PassengerLocManager.TRIP_NORMAL_PICKUP, 5, 200, null);
        LatLng pickUp = new LatLng(39.9087, 116.3975);
        // Report times are taken from this value: now is a fresh report, now - 60_000 a report one
        // minute old.
        long now = System.currentTimeMillis();

        // The passenger is about 0.0007° of latitude and 0.0015° of longitude from the pick-up,
        // roughly 150 m. That is within range, so the position comes back and a marker set is
        // made.
        List<LatLng> shown = drawer.addPassengerMarkers(Collections.singletonList(passenger("1", true, 39.9080, 116.3960, now)),
                97, pickUp, false, false, "o-700");
        assertEquals(1, shown.size());
        PassengerMarkerSet set = drawer.findMarkerSet("1", false);
        // A fresh report shows the normal passenger icon.
        assertEquals(R.drawable.maprouter_passenger_icon, set.avatarMarker.getOptions().icon.resourceId);

        // The same passenger with a report a minute old reuses the existing marker set and gains a
        // late tip. The toast is posted to the main looper, hence the idle before reading it.
        drawer.addPassengerMarkers(Collections.singletonList(passenger("1", true, 39.9080, 116.3960, now - 60_000)),
                97, pickUp, false, false, "o-700");
        assertSame(set, drawer.findMarkerSet("1", false));
        assertNotNull("late tip", set.delayedPosTipMarker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前乘客位置更新延迟，请您在上车点等待乘客上车", ShadowToast.getTextOfLatestToast());

        // At 39.9300 the passenger is 0.0213° of latitude north of the pick-up, about 2.4 km. The
        // drawer returns no position and drops that passenger's marker set.
        List<LatLng> far = drawer.addPassengerMarkers(Collections.singletonList(passenger("1", true, 39.9300, 116.3960, now)),
                97, pickUp, false, false, "o-700");
        assertTrue(far.isEmpty());
        assertNull("more than 1000 m from the pick-up: no marker", drawer.findMarkerSet("1", false));
        drawer.destroy();
    }

    @Test
    public void aPassengerStandingStillShinesOnceThePickUpIsInRange() {
        PassengerMarkerDrawer drawer = new PassengerMarkerDrawer(context, new MapView(context).getMap(),
                PassengerLocManager.TRIP_NORMAL_PICKUP, 5, 200, null);
        long now = System.currentTimeMillis();
        List<PassengerInfo> still = Collections.singletonList(passenger("1", true, 39.9080, 116.3960, now));
        // Only the pick-up moves between the two calls; the still list is the same. The set found
        // after the first call therefore gains its shining animation on the second call, and its
        // circle is scaled to CLOSE_SCALE.
        drawer.addPassengerMarkers(still, 97, new LatLng(39.9116, 116.3960), false, false, "o-700");
        PassengerMarkerSet set = drawer.findMarkerSet("1", false);
        assertNull("400 m off: no shining", set.shiningAnimSet);

        drawer.addPassengerMarkers(still, 97, new LatLng(39.9084, 116.3960), false, false, "o-700");
        assertNotNull("44 m off: shining", set.shiningAnimSet);
        assertEquals(PassengerMarkerSet.CLOSE_SCALE, set.moving_bg_circle.scale.x, 1e-6);
        drawer.destroy();
    }

    @Test
    public void theServerAnswersEachPassengerByTheirId() throws Exception {
        // BackendServer is started here and its base URL is set as the host property that
        // HostResolver reads; tearDown clears the property.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        BackendState.Order order = new BackendState.Order();
        order.orderId = "o-700";
        // The order names passenger 8001 and carries the position that the server reports for that
        // passenger.
        order.fields.put("passenger_id", 8001L);
        order.fields.put("psg_lat", 39.9080);
        order.fields.put("psg_lng", 116.3960);
        BackendServer.get().getState().orders.put(order.orderId, order);
        PassengerLocationModel model = new PassengerLocationModel(context);
        final List<List<PassengerInfo>> answers = new ArrayList<>();
        final CountDownLatch answered = new CountDownLatch(1);
        PassengerLocationService.Callback callback = new PassengerLocationService.Callback() {
            @Override
            public void onResult(List<PassengerInfo> infos) {
                answers.add(infos);
                answered.countDown();
            }
        };
        // Two passengers are asked about, and only 8001 matches the order's passenger_id.
        List<PassengerInfo> asked = Arrays.asList(passenger("8001", true, null, null, 0), passenger("8002", true, null, null, 0));
        try {
            model.fetchPassengerLocations(asked, callback);
            // The absence of an answer can only be checked by waiting, here 300 ms of real time.
            Thread.sleep(300);
            assertTrue("no route token: nothing asked", answers.isEmpty());

            // With a route token set, the request goes out and the callback counts the latch down.
            RouteParams.getInstance().setRouteToken("ticket-1");
            model.fetchPassengerLocations(asked, callback);
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            // The answer is written onto the asked PassengerInfo objects themselves, so those are
            // checked rather than the list the callback received.
            assertEquals(39.9080, asked.get(0).getLocation().latitude, 1e-9);
            assertEquals("gps", asked.get(0).getLocation().provider);
            assertNull("not the order's passenger", asked.get(1).getLocation());
        } finally {
            // The order is removed even when an assertion fails, since the backend's state is
            // shared by the process.
            BackendServer.get().getState().orders.remove(order.orderId);
        }
    }
}
