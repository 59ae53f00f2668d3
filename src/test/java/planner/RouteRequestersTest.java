/*
 * Checks the route requesters end to end against a local HTTP backend, and checks their retry
 * rules, result handling and pass-point filling by calling them directly. The server is started
 * once for the class. Each test clears its record of planned routes, builds a planner from fixed
 * driver and route parameters, starts it, and pumps the paused main looper with runUntil until the
 * callbacks have recorded enough. The events and results lists collect what the search callback
 * sees, and planned() snapshots the point lists the backend was asked to route, so tests compare
 * both the callback order and the requests sent.
 */
package planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import ca.NavigationController;
import ca.RouteDetails;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import j3.RoutePlanDescriptor;
import navurl.NavUrls;
import p3.Route;
import p3.RoutePointInfo;
import x3.ChangeDestRouteRequester;
import x3.FirstRouteRequester;
import x3.MultiRouteRequester;
import x3.RouteRequester;
import y3.DriverParams;
import y3.NaviParams;

/**
 * The navigation's route requests as PlannerFactory hands them on: each planner's requester posts
 * the navigation request (MapNaviReq) to the navigation's URL, which the backend stand-in serves
 * with a route planned through the request's points; the answer goes through the route parser and
 * reaches the search or off-route callback on the main thread. The parse is the native engine's
 * (its stand-in reads no routes), so the callbacks see the server's code and no routes.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteRequestersTest {

    /**
     * These are fixed coordinates for the start, pass and end points; points() turns the same
     * values into the strings the backend records, so expected requests match exactly.
     */
    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng PASS = new LatLng(39.9150, 116.4040);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    /**
     * The server is fetched in setUp from the class-wide one; its state is read and cleared only
     * inside synchronized blocks on that state object.
     */
    private BackendServer backend;
    /**
     * This is the search callback's trace in arrival order, e.g. "start" then "result 0"; tests
     * compare it whole, so any extra callback makes them fail.
     */
    private final List<String> events = new ArrayList<>();
    private final List<SearchRouteResultWrapper> results = new ArrayList<>();
    /**
     * It is kept in a field so tearDown can cancel a planner whose retry is still queued; a test
     * that cancels it itself sets it to null.
     */
    private INaviPlanner planner;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server is started once for the whole class; each test gets it back with
        // BackendServer.get().
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.get();
        // applyUrls(true) runs before and after every test, since one test overwrites
        // DidiSelfDriveUrl directly.
        NavUrls.applyUrls(true);
        // The list is cleared under the same lock planned() takes, so each test sees only the
        // routes planned during its own run.
        synchronized (backend.getState()) {
            backend.getState().plannedRoutes.clear();
        }
    }

    @After
    public void tearDown() {
        // Cancelling here stops a queued retry from firing during a later test; null means the
        // test already cancelled the planner.
        if (planner != null) {
            planner.cancel();
        }
        NavUrls.applyUrls(true);
    }

    /**
     * The name doubles as the uid; the pass-point test reads the name back to see which requested
     * point was copied.
     */
    private static NaviPoi poi(String name, LatLng point) {
        NaviPoi poi = new NaviPoi();
        poi.name = name;
        poi.uid = name;
        poi.point = point;
        return poi;
    }

    /**
     * These are fixed driver values that fill the request; no test asserts on them.
     */
    private static DriverParams driver() {
        DriverParams params = new DriverParams();
        params.setUserId("1001");
        params.setTicket("ticket");
        params.setCityId("1");
        params.setOrderId("order-1");
        params.setBizType(260);
        return params;
    }

    /**
     * Every route starts at START; the pass points are copied into a mutable ArrayList rather than
     * left in the fixed-size list that Arrays.asList returns.
     */
    private static NaviParams route(LatLng end, NaviPoi... passes) {
        NaviParams params = new NaviParams();
        params.setStartPoint(poi("start", START));
        params.setEndPoint(poi("end", end));
        params.setPassPoints(new ArrayList<>(Arrays.asList(passes)));
        return params;
    }

    /**
     * This callback is shared by the search tests; each method appends a tag to events, and
     * onSearchSuccess also keeps the result so its routes can be inspected.
     */
    private final NavigationController.SearchCallback searchCallback = new NavigationController.SearchCallback() {
        @Override
        public void onSearchStart() {
            events.add("start");
        }

        @Override
        public void onSearchSuccess(SearchRouteResultWrapper result) {
            events.add("result " + result.getErrorCode());
            results.add(result);
        }

        @Override
        public void onRouteEmpty() {
            events.add("empty");
        }
    };

    /** Runs the main thread's tasks until the condition holds (answers come on network threads). */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // There is a ten-second wall-clock limit, so a callback that never comes fails with "timed
        // out" instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only tasks already due on the paused main looper; delayed tasks such as
            // retries stay queued until idleFor advances its clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the requester, on its network thread, has put its next attempt on the main thread. */
    private static void awaitRetryScheduled() throws InterruptedException {
        // The next scheduled task time stays zero while nothing is queued, so a positive value
        // shows the retry has been posted; idleFor can then move the clock to it.
        runUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    private List<List<String>> planned() {
        synchronized (backend.getState()) {
            // A copy is returned, so callers compare a snapshot that later requests cannot change.
            return new ArrayList<>(backend.getState().plannedRoutes);
        }
    }

    private static List<String> points(LatLng... points) {
        List<String> list = new ArrayList<>();
        for (LatLng p : points) {
            // the request carries float degrees
            list.add((double) (float) p.latitude + "," + (double) (float) p.longitude);
        }
        return list;
    }

    @Test
    public void firstRouteAsksThroughThePassingPointAndRetriesAnAnswerWithoutRoutes() throws Exception {
        // The search planner goes through one pass point; the answer carries code 0 but, with no
        // routes parsed, counts as an answer without routes.
        planner = PlannerFactory.createSearchPlanner(driver(), route(END, poi("pass", PASS)), searchCallback);
        planner.execute();
        runUntil(() -> !results.isEmpty());

        // Exactly one request was sent, with its points in the order start, pass, end.
        assertEquals(Arrays.asList(points(START, PASS, END)), planned());
        assertEquals(Arrays.asList("start", "result 0"), events);
        assertTrue(results.get(0).getRoutes().isEmpty());
        // The first attempt carries no retry header, which the check after the retry contrasts
        // with.
        assertFalse(AsyncNetUtils.netRequestMap.containsKey("DidiMap-Retry"));

        // no route came: the first retry goes 5 s later, marked as a retry
        awaitRetryScheduled();
        // Moving the paused clock past the delay lets the queued attempt run; runUntil then waits
        // for its answer from the network thread.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        runUntil(() -> results.size() == 2);
        // The retry is a second request actually sent to the backend.
        assertEquals(2, planned().size());
        assertEquals("1", AsyncNetUtils.netRequestMap.get("DidiMap-Retry"));

        // cancelling ends it with 90000 and no further attempt
        awaitRetryScheduled();
        planner.cancel();
        planner = null;
        // Sixty seconds is far past retryDelay(2) of 10000 ms, so a retry that survived
        // cancellation would have run and added a third planned route.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("result 90000", events.get(events.size() - 1));
        assertEquals(2, planned().size());
    }

    @Test
    public void rerouteAsksFromTheCarToTheDestinationAndReportsTheAnswerAsOffRoute() throws Exception {
        // The off-route callbacks are recorded as strings; each answer entry records the code, the
        // route count and whether a session id came back.
        final List<String> offRoute = new ArrayList<>();
        NaviParams params = route(END);
        planner = PlannerFactory.createRerouteRequesterPlanner(driver(), params,
                new NavigationController.OffRouteCallback() {
                    @Override
                    public void onOffRouteRequest(int distance) {
                        offRoute.add("request " + distance);
                    }

                    @Override
                    public void onOffRouteFail(ArrayList<RouteDetails> routes, String errorCode, String sessionId) {
                        offRoute.add("answer " + errorCode + " " + routes.size() + " " + !sessionId.isEmpty());
                    }

                    @Override
                    public void onOffRouteEnd() {
                        offRoute.add("end");
                    }
                });
        planner.execute();
        // The wait ends once two entries exist: the request notice and the answer.
        runUntil(() -> offRoute.size() == 2);

        // The request reports distance -1, and the answer arrives with code 0, no parsed routes
        // and a non-empty session id.
        assertEquals(Arrays.asList("request -1", "answer 0 0 true"), offRoute);
        // The reroute planner writes event type 1 into the params it was given, so the test reads
        // it back from the same object.
        assertEquals(1, params.getEventType());
        // The reroute asks straight from START to END, with no pass points.
        assertEquals(Arrays.asList(points(START, END)), planned());
    }

    @Test
    public void changedDestinationAndMultiRouteAskForTheNewEnd() throws Exception {
        LatLng newEnd = new LatLng(39.9300, 116.4200);
        NaviParams changed = route(newEnd);
        // createExecPlanner builds the changed-destination planner; its answer has no routes, so a
        // retry is queued, and cancelling it yields the "result 90000" entry.
        planner = PlannerFactory.createExecPlanner(driver(), changed, searchCallback);
        planner.execute();
        runUntil(() -> results.size() == 1);
        awaitRetryScheduled();
        planner.cancel();

        NaviParams multi = route(newEnd);
        planner = PlannerFactory.createMultiPlanner(driver(), multi, searchCallback);
        planner.execute();
        // Three results are awaited because the count includes the first planner's answer and its
        // cancel result, plus this planner's answer.
        runUntil(() -> results.size() == 3);

        // Each planner writes its own event type into its own params object, so the two values are
        // read separately.
        assertEquals(12, changed.getEventType());
        assertEquals(5, multi.getEventType());
        assertEquals(Arrays.asList(points(START, newEnd), points(START, newEnd)), planned());
        // change of destination: start, its answer, its cancel; multi-route: start and its answer
        assertEquals(Arrays.asList("start", "result 0", "result 90000", "start", "result 0"), events);
    }

    @Test
    public void aFailedAnswerEndsAMultiRouteRequestWith90001() throws Exception {
        // The self-drive URL is pointed at a path the backend does not serve, so the multi-route
        // request fails; setUp and tearDown put the URLs back.
        NavUrls.DidiSelfDriveUrl = backend.getBaseUrl() + "/map/unserved/";
        planner = PlannerFactory.createMultiPlanner(driver(), route(END), searchCallback);
        planner.execute();
        runUntil(() -> !results.isEmpty());

        assertEquals(Arrays.asList("start", "result 90001"), events);
        // No route was planned, since the request never reached the planning endpoint.
        assertTrue(planned().isEmpty());
    }

    @Test
    public void finalServerCodesAreNotRetriedAndRetriesBackOff() {
        // The requester is built without execute(), so isRetryableCode and retryDelay are
        // exercised directly, with no network involved.
        FirstRouteRequester first = new FirstRouteRequester(driver(), route(END), searchCallback);
        assertFalse(first.isRetryableCode(30007));
        assertFalse(first.isRetryableCode(25000));
        assertFalse(first.isRetryableCode(40000));
        assertTrue(first.isRetryableCode(40001));
        // For the first route, the delay is 5000 ms after attempt 1 and 10000 ms after attempt 2.
        assertEquals(5000, first.retryDelay(1));
        assertEquals(10000, first.retryDelay(2));

        MultiRouteRequester multi = new MultiRouteRequester(driver(), route(END), searchCallback);
        // The multi-route requester retries on 10000 but not on 35000, and its first delay is 2000
        // ms.
        assertTrue(multi.isRetryableCode(10000));
        assertFalse(multi.isRetryableCode(35000));
        assertEquals(2000, multi.retryDelay(1));

        // a changed destination that the server refuses for good ends as an empty route
        ChangeDestRouteRequester changed = new ChangeDestRouteRequester(driver(), route(END), searchCallback);
        // onResult is fed directly with no routes, code 30009 and an empty session id.
        changed.onResult(new RouteRequester.RouteRequestResult(new ArrayList<>(), "30009", ""));
        assertEquals(Arrays.asList("result 30009", "empty"), events);
    }

    @Test
    public void aChangedDestinationAnsweredWithARouteButNoAlternativesIsNotEmpty() {
        // This result holds one route with code 40000, so only the result callback fires and
        // onRouteEmpty does not.
        ChangeDestRouteRequester changed = new ChangeDestRouteRequester(driver(), route(END), searchCallback);
        ArrayList<RouteDetails> routes = new ArrayList<>();
        routes.add(new RoutePlanDescriptor(new Route(0, 0)));
        changed.onResult(new RouteRequester.RouteRequestResult(routes, "40000", ""));
        assertEquals(Arrays.asList("result 40000"), events);
    }

    @Test
    public void aRouteWithMorePassingPointsThanAskedForGetsTheAskedOnesFilledIn() {
        // The route is requested with a single pass point named "pass".
        FirstRouteRequester first = new FirstRouteRequester(driver(), route(END, poi("pass", PASS)), searchCallback);
        Route parsed = new Route(0, 0);
        // The parsed route has two pass points, one more than requested, yet fillPassPoints still
        // copies the requested point's name into the first.
        parsed.passPoints.add(new RoutePointInfo());
        parsed.passPoints.add(new RoutePointInfo());
        first.fillPassPoints(parsed);
        assertEquals("pass", parsed.passPoints.get(0).name);
    }
}
