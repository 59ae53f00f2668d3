/*
 * Builds route requests with NavigationPlanRequest and RouteUrlBuilder, sends them with
 * AsyncNetUtils to the local BackendServer's route endpoint, and reads the bytes back through
 * DriverRouteParser. The request helper blocks on a latch until either callback fires, so a failed
 * call hands null to the parser. The tests check route length, travel time, geometry, the passing
 * point, the countdown and the error answer. One test checks decimal formatting under a comma
 * locale.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.outer.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import j4.GeoUtils;
import p3.PoiItem;
import p3.Route;
import p3.RouteTimer;
import r3.RouteResponse;
import routepass.PassNode;

/**
 * A driver route plan (NavigationPlanRequest: start, passing point, destination) written as the
 * app's request string (buildRequestString, through RouteUrlBuilder), sent with the SDK's
 * AsyncNetUtils to the backend stand-in's route endpoint, and its answer read by DriverRouteParser
 * into the app's Route.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverRouteRequestTest {

    /**
     * Nearby points in travel order, so the route runs start, then pass, then end.
     */
    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng PASS = new LatLng(39.9150, 116.4040);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    private static PoiItem poi(String uid, String name, LatLng point) {
        PoiItem item = new PoiItem();
        item.uid = uid;
        item.name = name;
        item.point = point;
        return item;
    }

    private static byte[] request(String query) throws Exception {
        AtomicReference<byte[]> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // substring(1) drops the query's first character before the query is appended after the
        // question mark.
        AsyncNetUtils.doGet(BackendServer.get().getBaseUrl() + "/navi/v1/driver/dOrderRoute?" + query.substring(1),
                new AsyncNetUtils.Callback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        answer.set(data);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(int errCode, Exception e) {
                        // Failure only releases the latch; answer stays null.
                        done.countDown();
                    }
                });
        // Fails the test if neither callback arrives within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer.get();
    }

    @Test
    public void routeThroughPassingPointIsParsedIntoTheAppsRoute() throws Exception {
        PassNode pass = new PassNode();
        pass.pass = poi("poi-pass", "途经点", PASS);
        NavigationPlanRequest plan = new NavigationPlanRequest(poi("poi-start", "起点", START), poi("poi-end", "终点", END),
                0, false, false, 0, "1", 0f, "", "", 0, false, Collections.singletonList(pass));

        RouteResponse response = DriverRouteParser.parseRouteResponse(request(plan.buildRequestString(false, 0, null)), plan,
                0, null, 1L);

        assertEquals(0, response.ret_code);
        assertEquals(1, response.routes.size());
        Route route = response.routes.get(0);
        assertEquals("终点", route.routeOption.name);
        // The expected length is the sum of the two straight-line legs, start to pass and pass to
        // end, allowed to differ by two metres.
        double expected = GeoUtils.distanceBetween(START, PASS) + GeoUtils.distanceBetween(PASS, END);
        assertEquals(expected, route.distance, 2);
        // Time at 30 km/h: 30 / 3.6 ≈ 8.33 m/s, seconds rounded, then integer-divided by 60 into
        // whole minutes. For example, 1500 m gives 180 s, which is 3 minutes.
        assertEquals((int) Math.round(expected / (30 / 3.6)) / 60, route.time);
        assertEquals(START.latitude, route.points.get(0).latitude, 1e-6);
        assertEquals(END.longitude, route.points.get(route.points.size() - 1).longitude, 1e-6);
        assertEquals(1, route.getPassPoints().size());
        // coorIndex indexes route.points, so the point stored there must be the passing point
        // itself.
        int passIndex = route.getPassPoints().get(0).coorIndex;
        assertEquals(PASS.latitude, route.points.get(passIndex).latitude, 1e-6);
        assertEquals("途经点", route.getPassPoints().get(0).name);
        assertNotNull(route.getStartNaviSentence());
        assertEquals(2, route.roadnames.size());
        assertEquals(3, route.trafficIndexList.size());

        // The countdown starts from the whole route: its minutes turned back into seconds, and the
        // full distance.
        RouteTimer timer = new RouteTimer(route);
        assertEquals(route.time * 60, timer.getCountdown().timeSeconds);
        assertEquals(route.distance, timer.getCountdown().distance);
    }

    @Test
    public void theCarsAngleAndSpeedAreWrittenWithADecimalPointInACommaLocale() {
        // The default locale is process-wide, so it is saved here and restored in finally to keep
        // other tests unaffected.
        Locale locale = Locale.getDefault();
        // pt-BR writes decimals with a comma, yet the request must still carry 12.5, not 12,5.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            NavigationPlanRequest plan = new NavigationPlanRequest(poi("poi-start", "起点", START), poi("poi-end", "终点", END),
                    0, false, false, 0, "1", 12.5f, "", "", 0, false, null);
            String query = plan.buildRequestString(false, 0, null);
            assertTrue(query, query.contains("&angle=12.5&"));
            // car_status separates its fields with commas, so a comma decimal could not be told
            // apart from a field separator.
            assertTrue(query, query.contains("&car_status=0.0,12.5,0"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void requestWithoutDestinationGetsTheServersErrorAndNoRoute() throws Exception {
        // Only the start is appended, so the request carries no destination.
        StringBuffer query = new StringBuffer();
        RouteUrlBuilder.appendStart(query, poi("poi-start", "起点", START), 0);

        // No plan is passed because the query was built by hand.
        RouteResponse response = DriverRouteParser.parseRouteResponse(request(query.toString()), null, 0, null, 1L);

        // The server answers with ret_code 1, and the parser keeps an empty, non-null route list.
        assertEquals(1, response.ret_code);
        assertTrue(response.routes.isEmpty());
    }
}
