/*
 * Calls NaviReport's report methods directly and inspects the Omega events they track. The
 * avoid-jam test checks when a route click is reported and how a faster new route is told apart.
 * The charge popup test checks which optional attributes appear on an event. Events are sliced
 * from the count taken at each test's start, since Omega keeps those of earlier tests.
 */
package n8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

/** The self-driving navigation's reports: which event goes out and with which fields. */
@RunWith(RobolectricTestRunner.class)
public class NaviReportTest {

    private static List<Omega.Event> eventsAfter(int from, String id) {
        List<Omega.Event> all = Omega.getTrackedEvents();
        List<Omega.Event> found = new ArrayList<>();
        for (Omega.Event e : all.subList(from, all.size())) {
            if (e.id.equals(id)) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * Only eta and eda are filled in; the rest of the info stays at its defaults.
     */
    private static DynamicRouteListener.RouteSimpleInfo route(long eta, long eda) {
        DynamicRouteListener.RouteSimpleInfo info = new DynamicRouteListener.RouteSimpleInfo();
        info.eta = eta;
        info.eda = eda;
        return info;
    }

    @Test
    public void anAvoidJamRouteClickIsFasterOnlyBeyondThreeMinutesAndNeedsBothRoutes() {
        int from = Omega.getTrackedEvents().size();
        // Three clicks give two events. The first new route is 900 − 700 = 200 s quicker, past
        // three minutes, and comes out as route_type 1. The second is 900 − 720 = 180 s quicker,
        // exactly three minutes and not beyond, and comes out as route_type 2. The third has no
        // old route and sends nothing.
        NaviReport.reportDynamicRouteClick("o1", 1, route(900, 5000), route(700, 5200));
        NaviReport.reportDynamicRouteClick("o1", 0, route(900, 5000), route(720, 5200));
        NaviReport.reportDynamicRouteClick("o1", 1, null, route(700, 5200));

        List<Omega.Event> events = eventsAfter(from, "map_wyc_avoid_jam_carshare_ck");
        assertEquals(2, events.size());
        assertEquals(1, events.get(0).attrs.get("route_type"));
        // new_route_distance is the new route's eda, as a long.
        assertEquals(5200L, events.get(0).attrs.get("new_route_distance"));
        assertEquals(2, events.get(1).attrs.get("route_type"));
        // The public fields are taken from the current SessionManager user and order.
        SessionManager.User user = SessionManager.getInstance().getUser();
        assertEquals(user.getUserId(), events.get(0).attrs.get("pub_driver_id"));
        assertEquals(user.getCityId(), events.get(0).attrs.get("pub_city_id"));
        assertEquals(SessionManager.getInstance().getOrder().getTravelId(), events.get(0).attrs.get("travel_id"));
    }

    @Test
    public void aChargePopupClickCarriesTheOptionalFieldsOnlyWhenGiven() {
        int from = Omega.getTrackedEvents().size();
        // Of three clicks, the first, with an empty second argument, sends no event, so events 0
        // and 1 below are the second and third calls.
        NaviReport.reportChargePopupDetail("1", "", "t1", "avoidjam", 5, "p", "o1", true, "e1", 2, 1, 3);
        NaviReport.reportChargePopupDetail("1", "close", "t1", "normal", 5, "p", "o1", false, "", -1, 1, 3);
        NaviReport.reportChargePopupDetail("1", "go", "t1", "avoidjam", 5, "p", "o1", true, "e1", 0, 1, 3);

        List<Omega.Event> events = eventsAfter(from, "pub_map_selfdriving_innavi_chargepopup_ck");
        assertEquals(2, events.size());
        // Passed false, an empty event id and -1, the close click carries none of event_id,
        // type_status or avoidjam_type.
        Omega.Event plain = events.get(0);
        assertEquals("background", plain.attrs.get("show_type"));
        assertFalse(plain.attrs.containsKey("event_id"));
        assertFalse(plain.attrs.containsKey("type_status"));
        assertFalse(plain.attrs.containsKey("avoidjam_type"));
        // The go click carries all three, with type_status 0, so zero still counts as given where
        // -1 did not, and it also carries passenger_id.
        Omega.Event full = events.get(1);
        assertEquals("e1", full.attrs.get("event_id"));
        assertEquals(0, full.attrs.get("type_status"));
        assertEquals(3, full.attrs.get("avoidjam_type"));
        assertTrue(full.attrs.containsKey("passenger_id"));
    }
}
