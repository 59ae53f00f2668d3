/*
 * Each test builds a fresh NavigationManager with the application context and null, then sets its
 * public callback fields directly. Events go in three ways: a message posted straight to its
 * mainHandler, the static applyRouteOption, or the notify methods of its engineCallback. The main
 * looper is then drained before the lists the callbacks fill are compared in order. Overlay
 * callbacks are dynamic proxies that record only the one method a test cares about and return null
 * for all others.
 */
package navigation;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import navapi.NavRouteInfo;
import navapi.NavigationCallback;

/**
 * The engine message switch's rules for what its callbacks hear: arrival carries the route the
 * engine arrived on, and of a route option change only options 0 and 1 change the overlay's route
 * state (0 forbidden, 1 not), while every option reaches the ETA and progress callbacks; of the fixes
 * the engine reports to the switch's engine callback only those on the switch's current route reach
 * the overlay, with the attach and the car's place on the route; with no overlay callback set, the
 * engine's arrival still reaches the progress callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSwitchTest {

    @Test
    public void arrivalAndRouteOptionsReachTheirCallbacks() {
        NavigationManager messageSwitch = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        List<String> heard = new ArrayList<>();
        // Only the callbacks this test checks are overridden; the rest keep NavigationCallback's
        // own behaviour.
        messageSwitch.progressCallback = new NavigationCallback() {
            @Override
            public void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo info) {
                heard.add("arrived " + routeId);
            }

            @Override
            public void onRouteOptionChanged(int option, NavRouteInfo routeInfo) {
                heard.add("option " + option);
            }
        };
        List<Boolean> routeStates = new ArrayList<>();
        // The proxy records only the Boolean that onRouteStateChanged receives.
        messageSwitch.overlayCallback = (overlay.OverlayCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{overlay.OverlayCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRouteStateChanged")) {
                        routeStates.add((Boolean) args[0]);
                    }
                    return null;
                });

        NavArrivedEventBackInfo arrived = new NavArrivedEventBackInfo();
        arrived.routeId = "route-7";
        // The arrival info goes in as the message's obj with code 1035, and its routeId must come
        // back out in onArrivedAtRoute.
        messageSwitch.mainHandler.sendMessage(Message.obtain(messageSwitch.mainHandler, 1035, arrived));
        for (int option : new int[]{0, 1, 2}) {
            // The second argument is left null for each option.
            NavigationManager.applyRouteOption(messageSwitch, null, option);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The expected order follows the order of the calls: the arrival first, then options 0, 1
        // and 2.
        assertEquals(List.of("arrived route-7", "option 0", "option 1", "option 2"), heard);
        // Option 0 gives true and option 1 gives false; option 2 adds nothing, so exactly two
        // states are heard.
        assertEquals(List.of(true, false), routeStates);
    }

    @Test
    public void arrivalWithNoOverlayCallbackStillReachesTheProgressCallback() {
        // overlayCallback is left as the constructor set it.
        NavigationManager messageSwitch = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        List<NavArrivedEventBackInfo> heard = new ArrayList<>();
        messageSwitch.progressCallback = new NavigationCallback() {
            @Override
            public void onArrived(NavArrivedEventBackInfo info) {
                heard.add(info);
            }
        };

        NavArrivedEventBackInfo arrived = new NavArrivedEventBackInfo();
        // notifyNavArrived(true) comes before notifyArrived, and the progress callback must hear
        // the very same info object exactly once.
        messageSwitch.engineCallback.notifyNavArrived(true);
        messageSwitch.engineCallback.notifyArrived("route-7", arrived);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(arrived), heard);
    }

    @Test
    public void engineFixesReachTheOverlayOnlyForTheCurrentRoute() {
        NavigationManager messageSwitch = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        route.NavRoute current = new route.NavRoute();
        current.routeId = "route-7";
        // Fixes are matched against this route's routeId.
        messageSwitch.currentRoute = current;
        List<String> attached = new ArrayList<>();
        messageSwitch.overlayCallback = (overlay.OverlayCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{overlay.OverlayCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAttachResult")) {
                        navapi.AttachResult attach = (navapi.AttachResult) args[0];
                        ca.TraverPoint place = (ca.TraverPoint) args[1];
                        // Each call is recorded as one string: attached latitude, prePointIndex,
                        // the place's pointIndex and the third argument.
                        attached.add(attach.attached.latitude + " " + attach.prePointIndex + " " + place.pointIndex + " " + args[2]);
                    }
                    return null;
                });

        w2.MatchedPoint match = new w2.MatchedPoint();
        // The attached point differs from the origin point, so the recorded latitude shows which
        // one reached the overlay.
        match.attached = new com.didi.map.outer.model.LatLng(40.001, 116.0);
        match.originPoint = new com.didi.map.outer.model.LatLng(40.0012, 116.0);
        match.location = match.originPoint;
        match.isValidAttach = true;
        match.prePointIndex = 3;
        w2.RouteOffset offset = new w2.RouteOffset();
        offset.pointIndex = 4;
        // These are three fixes for the current route, another route and an empty route id. The
        // empty id is not taken as the current route.
        messageSwitch.engineCallback.notifyGpsState("route-7", match, offset, true);
        messageSwitch.engineCallback.notifyGpsState("route-8", match, offset, true);
        messageSwitch.engineCallback.notifyGpsState("", match, offset, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only the first fix came through: 40.001 from attached, 3 from prePointIndex, 4 from the
        // offset's pointIndex and the true passed with the fix.
        assertEquals(List.of("40.001 3 4 true"), attached);
    }

    @Test
    public void aFixTheEngineCouldNotMatchReachesTheOverlayWithNoAttach() {
        NavigationManager messageSwitch = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        route.NavRoute current = new route.NavRoute();
        current.routeId = "route-7";
        messageSwitch.currentRoute = current;
        List<String> attached = new ArrayList<>();
        messageSwitch.overlayCallback = (overlay.OverlayCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{overlay.OverlayCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAttachResult")) {
                        attached.add((args[0] == null) + " " + ((ca.TraverPoint) args[1]).pointIndex);
                    }
                    return null;
                });

        w2.MatchedPoint match = new w2.MatchedPoint();
        // isValidAttach is not set here, yet the expected "false 4" shows that this fix still
        // gives a non-null attach.
        match.attached = match.originPoint = match.location = new com.didi.map.outer.model.LatLng(40.001, 116.0);
        w2.RouteOffset offset = new w2.RouteOffset();
        offset.pointIndex = 4;
        messageSwitch.engineCallback.notifyGpsState("route-7", match, offset, true);
        // A null match gives a null attach, but the place still carries the offset's pointIndex 4.
        messageSwitch.engineCallback.notifyGpsState("route-7", null, offset, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("false 4", "true 4"), attached);
    }
}
