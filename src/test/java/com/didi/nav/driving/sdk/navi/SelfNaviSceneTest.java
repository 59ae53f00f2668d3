/*
 * Runs the self-driving navigation scene end to end under Robolectric. The dispatcher starts it
 * with a SelfNavScene, the presenter plans through the local BackendServer, and routes appear as
 * polylines on a real map view. Car positions go in through LocationFixes, and the main looper is
 * idled so they are handled. Planning answers off the main thread, so the helpers poll the map
 * until the newest live line starts at the expected point. Results are read from the map, the
 * presenter and its guidance controller, the shared VoicePlayer and ComponentStarter records,
 * EventBus and the push manager.
 */
package com.didi.nav.driving.sdk.navi;

import testsupport.LocationFixes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import backend.BackendServer;

import briralia.BriraLiaManager;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.driver.push.NotifyMsg;
import com.didi.nav.sdk.driver.push.NotifyMsgType;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.SelfNavScene;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import component.ComponentStarter;
import d8.VoiceMessage;
import drivernav.DriverNaviController;
import okio.ByteString;
import push.PushDispatcher;
import voice.VoicePlayer;
import z7.MapRouterDispatcher;

/**
 * The self-driving navigation page as the scene dispatcher runs it with the presenter
 * DriverBusinessFactory builds for a self-navigation scene (SelfNaviPresenter over s9.SelfNavView):
 * started with a destination it plans the route at the backend stand-in from the car, draws it,
 * plans it again on refresh, and stopping clears it; the car's positions make it arrive or plan a
 * new route when it leaves the line.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfNaviSceneTest {

    /**
     * DEST is 0.01 degrees of latitude north of CAR on the same longitude, about 1.1 km away.
     */
    private static final LatLng CAR = new LatLng(39.9000, 116.3900);
    private static final LatLng DEST = new LatLng(39.9100, 116.3900);

    private final Context context = RuntimeEnvironment.getApplication();
    private MapView mapView;
    private MapRouterDispatcher dispatcher;
    private SelfNaviPresenter presenter;

    /**
     * An inner class, so getMapView returns the map view that setUp built for the current test.
     */
    private class Host implements NavHost.HostProvider {
        @Override public MapView getMapView() { return mapView; }
        @Override public Context getMapContext() { return context; }
        @Override public int getPlayOrderMapBottomMargin() { return 0; }
        @Override public int getPlayOrderMapLeftMargin() { return 0; }
        @Override public int getPlayOrderMapRightMargin() { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the local backend and publishes its address before any scene starts, so every
        // request in the test goes there.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        mapView = new MapView(context);
        mapView.layout(0, 0, 1080, 1920);
        dispatcher = new MapRouterDispatcher();
        // VoicePlayer.played is static; clearing it keeps earlier tests' prompts out of spoken().
        VoicePlayer.played.clear();
    }

    @After
    public void tearDown() {
        // Two tests stop the scene themselves, which sets presenter.stopped, so this avoids a
        // second stop; it is also skipped when no presenter was built.
        if (presenter != null && !presenter.stopped) {
            dispatcher.stop("selfnav");
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
        LocationFixes.reset();
        VoicePlayer.played.clear();
    }

    private static DIDILocation fix(LatLng at) {
        Location location = new Location("gps");
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        return DIDILocation.fromLocation(location);
    }

    private void moveCar(LatLng at) {
        // Hands the position to the location listeners, then idles the main looper so the
        // navigation acts on it before the caller asserts.
        LocationFixes.give(fix(at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the map's newest line ends at the destination and starts at the given point. */
    private Polyline awaitRouteFrom(LatLng start) {
        DidiMap map = mapView.getMap();
        // Planning answers from another thread, so the loop waits up to 20 seconds before failing.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Polyline line = liveLine(map);
            // Only the newest live line's first latitude is compared, within 1e-6 degrees, so a
            // line from an earlier plan that starts elsewhere is passed over.
            if (line != null && Math.abs(line.getPoints().get(0).latitude - start.latitude) < 1e-6) {
                return line;
            }
            // Gives the planning thread a chance to run before the looper is idled again.
            Thread.yield();
        }
        throw new AssertionError("no route from " + start);
    }

    private static Polyline liveLine(DidiMap map) {
        // Scanning from the end returns the most recently added line that is not removed; null
        // means every line is gone.
        for (int i = map.polylines.size() - 1; i >= 0; i--) {
            if (!map.polylines.get(i).isRemoved()) {
                return map.polylines.get(i);
            }
        }
        return null;
    }

    private DriverNaviController startNavigation(NaviParams.RouteListener listener) {
        // The car's position is set first, so the plan starts at CAR.
        moveCar(CAR);
        SelfNavScene scene = new SelfNavScene();
        NaviPoi end = new NaviPoi();
        end.point = DEST;
        end.name = "Destination";
        scene.endPoi = end;
        scene.driverInfo = new SelfNaviDriverInfo();
        scene.routeListener = listener;
        presenter = (SelfNaviPresenter) dispatcher.start(context, "selfnav", scene,
                (ctx, params) -> new SelfNaviPresenter(new s9.SelfNavView(new Host())));
        // Returns only once the first route is on the map, so every test starts with it drawn.
        awaitRouteFrom(CAR);
        return presenter.navPresenter;
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (VoiceMessage message : VoicePlayer.played) {
            texts.add(message.text);
        }
        return texts;
    }

    @Test
    public void startsPlansDrawsRefreshesAndStops() {
        final int[] loaded = {0};
        DriverNaviController controller = startNavigation(new NaviParams.RouteListener() {
            @Override
            public void onRouteLoaded() {
                loaded[0]++;
            }

            @Override
            public void onRouteError(boolean retry) {
            }
        });

        DidiMap map = mapView.getMap();
        Polyline route = liveLine(map);
        List<LatLng> points = route.getPoints();
        assertEquals(DEST.latitude, points.get(points.size() - 1).latitude, 1e-6);
        assertTrue("shape points every 100 m", points.size() >= 11);
        // The route listener is told once, for the first plan.
        assertEquals(1, loaded[0]);
        assertTrue(controller.isNavigating());
        assertNotNull(presenter.markerManager.getEndMarker());
        assertEquals(DEST.latitude, presenter.markerManager.getEndMarker().getPosition().latitude, 1e-6);
        // While navigating, ComponentStarter's command 4099 holds the presenter's trip id; after
        // the stop it holds an empty string.
        assertEquals(presenter.tripId, ComponentStarter.getInstance().commands.get(4099));
        assertTrue(map.trafficEnabled);

        // the driver drove on; refreshing plans from where the car is now
        LatLng onTheWay = new LatLng(39.9040, 116.3900);
        moveCar(onTheWay);
        // refreshRoute plans from the car's latest position, so the new line starts at onTheWay
        // and the first line is removed.
        presenter.refreshRoute(1);
        Polyline refreshed = awaitRouteFrom(onTheWay);
        assertTrue(route.isRemoved());
        assertEquals(DEST.latitude, refreshed.getPoints().get(refreshed.getPoints().size() - 1).latitude, 1e-6);

        // Stopping clears the map line and the marker manager, empties the command, and takes both
        // the presenter and the controller off EventBus and the location feed.
        dispatcher.stop("selfnav");
        assertTrue(presenter.stopped);
        assertNull(liveLine(map));
        assertNull(presenter.markerManager);
        assertEquals("", ComponentStarter.getInstance().commands.get(4099));
        assertFalse(EventBus.getDefault().isRegistered(presenter));
        assertFalse(LocationFixes.isListening(controller));
    }

    /**
     * Off the line by more than 50 m the route is planned again from the car (the old line goes);
     * within 30 m of the destination the navigation arrives once: the arrival is spoken, the page's
     * close callback hears the start point, the guidance ends.
     */
    @Test
    public void leavingTheRouteReroutesAndReachingTheEndArrives() {
        DriverNaviController controller = startNavigation(null);
        Polyline first = liveLine(mapView.getMap());

        // About 0.002 degrees of longitude east of the north-south route, roughly 170 m at this
        // latitude, which is well past 50 m.
        LatLng offRoute = new LatLng(39.9050, 116.3920);
        moveCar(offRoute);
        Polyline rerouted = awaitRouteFrom(offRoute);
        assertTrue(first.isRemoved());
        // One off-route position gives exactly one reroute.
        assertEquals(1, controller.rerouteCount);

        final List<NaviPoi> closed = new ArrayList<>();
        presenter.setNavCloseCallback(closed::add);
        // This point is 0.0001 degrees of latitude, about 11 m, from DEST, already within 30 m, so
        // it makes the navigation arrive; the next position at DEST itself must not arrive again,
        // as the single close call and single prompt show.
        moveCar(new LatLng(39.9099, 116.3900));
        moveCar(new LatLng(39.91, 116.3900));

        assertTrue(controller.arrived);
        assertFalse(controller.isNavigating());
        assertTrue(rerouted.isRemoved());
        assertEquals(1, closed.size());
        // The close callback receives the guidance's start point, not the destination.
        assertEquals(controller.getStartPoi(), closed.get(0));
        assertEquals(1, spoken().stream().filter(context.getString(
                com.didi.nav.sdk.R.string.nav_arrive_destination_tts)::equals).count());
    }

    /**
     * A failed plan: "30011" (already there) says so and tells the page no retry helps; a numbered
     * error other than 1 is spoken once until a route comes, error 1 every time.
     */
    @Test
    public void routeFailuresSpeakTheirPrompts() {
        final List<Boolean> errors = new ArrayList<>();
        DriverNaviController controller = startNavigation(new NaviParams.RouteListener() {
            @Override
            public void onRouteLoaded() {
            }

            @Override
            public void onRouteError(boolean retry) {
                errors.add(retry);
            }
        });
        // Prompts from the start are cleared so that only the failures' prompts are counted.
        VoicePlayer.played.clear();
        String already = context.getString(com.didi.nav.sdk.R.string.nav_calculate_30011_tts);
        String failed = context.getString(com.didi.nav.sdk.R.string.nav_route_request_error_code_tts);

        // The route callback is called directly, so no request is made.
        presenter.routeCallback.onFail("30011");
        assertEquals(List.of(already), spoken());
        assertEquals(List.of(false), errors);

        VoicePlayer.played.clear();
        presenter.routeCallback.onFail("5");
        presenter.routeCallback.onFail("5");
        // Two "5" failures give a single prompt, and errorState records the code 5.
        assertEquals(List.of(failed), spoken());
        assertEquals(5, controller.errorState);
        presenter.routeCallback.onFail("1");
        presenter.routeCallback.onFail("1");
        // Each "1" failure speaks, so the two of them add two prompts to the one above.
        assertEquals(3, spoken().size());

        // A message that is not a number leaves errorState at 2 and marks the route not ready.
        presenter.routeCallback.onFail("no route");
        assertEquals(2, controller.errorState);
        assertFalse(presenter.routeReady);
    }

    /** Traffic pushed for the route reaches the guidance while the page runs; the page's stop takes its listener off. */
    @Test
    public void pushedTrafficReachesTheGuidanceUntilThePageStops() {
        DriverNaviController controller = startNavigation(null);
        byte[] traffic = {4, 5, 6};
        // The traffic bytes are wrapped in a serialized PushTraffic notice and fed to the push
        // manager the way a push arrives.
        BriraLiaManager.getInstance().handleNotify(new NotifyMsg(NotifyMsgType.PushTraffic, ByteString.of(traffic)).toByteArray());
        assertArrayEquals(traffic, controller.trafficData);

        // Kept before the stop, because the check after it needs the listener the presenter had.
        PushDispatcher.Listener listener = presenter.trafficPushListener;
        dispatcher.stop("selfnav");
        List<BriraLiaManager.NotifyListener> left = BriraLiaManager.getInstance().notifyListeners;
        // The manager's list may be null once no listener is left, so either outcome passes.
        assertTrue(left == null || !left.contains(listener));
    }
}
