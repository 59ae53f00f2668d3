/*
 * Checks RouteJsonParser on two kinds of input. The first is route bytes fetched from the local
 * BackendServer, compared with what DriverRouteParser reads from the same bytes. The second is
 * hand-written traffic JSON wrapped in a TrafficResponse. One parser instance keeps traffics,
 * times and trafficsRouteId across calls. Each test therefore checks both what a call produces and
 * what stays after a rejected input.
 */
package i3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.BackendServer;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.TrafficResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import p3.PoiItem;
import r3.RouteResponse;

/**
 * RouteJsonParser: the route service's answer (the backend stand-in's route endpoint) read for its
 * first route's guidance data and traffic, and the traffic server's JSON answer checked before it
 * replaces the traffic kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJsonParserTest {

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

    /**
     * Builds the query from the plan, drops its first character, and sends it to the route
     * endpoint. The latch is released by either callback, and the result is null bytes on failure
     * or fails after ten seconds.
     */
    private static byte[] routeAnswer(NavigationPlanRequest plan) throws Exception {
        AtomicReference<byte[]> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        String query = plan.buildRequestString(false, 0, null);
        AsyncNetUtils.doGet(BackendServer.get().getBaseUrl() + "/navi/v1/driver/dOrderRoute?" + query.substring(1),
                new AsyncNetUtils.Callback() {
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
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer.get();
    }

    @Test
    public void routeAnswerGivesFirstRoutesGuidanceDataAndKeepsItsTraffic() throws Exception {
        NavigationPlanRequest plan = new NavigationPlanRequest(poi("s", "起点", new LatLng(39.9087, 116.3975)),
                poi("e", "终点", new LatLng(39.9230, 116.4100)), 0, false, false, 0, "1", 0f, "", "", 0, false,
                Collections.emptyList());
        byte[] answer = routeAnswer(plan);
        RouteJsonParser parser = new RouteJsonParser(null);

        byte[] guidance = parser.parseRoute(answer);

        // DriverRouteParser reads the same bytes on its own and is the reference for the first
        // route's guidance data and route id.
        RouteResponse expected = DriverRouteParser.parseRouteResponse(answer, null, -1, null, -1L);
        assertNotNull(guidance);
        assertArrayEquals(expected.routes.get(0).rgdata, guidance);
        assertEquals(expected.routes.get(0).getRouteId(), parser.trafficsRouteId);
        // The kept traffic is one stretch covering the whole polyline, from index 0 to the last
        // point.
        assertEquals(1, parser.traffics.size());
        assertEquals(0, parser.traffics.get(0).coorStart);
        assertEquals(expected.routes.get(0).points.size() - 1, parser.traffics.get(0).coorEnd);
        // an answer that is no route leaves the traffic kept
        assertNull(parser.parseRoute(new byte[]{1, 2, 3}));
        assertEquals(1, parser.traffics.size());
    }

    /**
     * Wraps the text as UTF-8 bytes in data, the only field the parser is fed here.
     */
    private static TrafficResponse json(String text) {
        TrafficResponse response = new TrafficResponse();
        response.data = text.getBytes(StandardCharsets.UTF_8);
        return response;
    }

    @Test
    public void trafficAnswerReplacesTrafficOnlyWhenItsStretchesAreInOrder() throws Exception {
        RouteJsonParser parser = new RouteJsonParser(null);
        // The stretches 0–10 and 10–20 meet at index 10 without overlapping, so they are accepted.
        // The two empty trafficTimes entries make times hold two items.
        parser.parseTrafficResponse(json("{\"routeEvents\":[{\"eventID\":7,\"eventType\":2,\"informType\":1,"
                + "\"shapeType\":1,\"speed\":12,\"coordinateStart\":0,\"coordinateEnd\":10,\"x\":116.4,\"y\":39.9,"
                + "\"endX\":116.5,\"endY\":39.95},{\"shapeType\":1,\"coordinateStart\":10,\"coordinateEnd\":20}],"
                + "\"trafficTimes\":[{},{}]}"));
        assertEquals(2, parser.traffics.size());
        assertEquals(7, parser.traffics.get(0).eventId);
        assertEquals(12, parser.traffics.get(0).speed);
        // y and x give latitude and longitude: y 39.9 becomes the start latitude, and endX 116.5
        // becomes the end longitude.
        assertEquals(39.9, parser.traffics.get(0).startPoint.latitude, 1e-9);
        assertEquals(116.5, parser.traffics.get(0).endPoint.longitude, 1e-9);
        assertEquals(2, parser.times.size());

        // Each answer here must throw IOException. The cases are an empty event list, a stretch
        // ending before it starts (5 to 4), a stretch starting before the one before it (3 after
        // 5), and a shape-1 stretch overlapping the previous one (5–12 against 0–10).
        String[] rejected = {
                "{\"routeEvents\":[]}",
                "{\"routeEvents\":[{\"coordinateStart\":5,\"coordinateEnd\":4}]}",
                "{\"routeEvents\":[{\"coordinateStart\":5,\"coordinateEnd\":9},{\"coordinateStart\":3,\"coordinateEnd\":9}]}",
                "{\"routeEvents\":[{\"coordinateStart\":0,\"coordinateEnd\":10},"
                        + "{\"shapeType\":1,\"coordinateStart\":5,\"coordinateEnd\":12}]}"};
        for (String answer : rejected) {
            try {
                parser.parseTrafficResponse(json(answer));
                fail(answer);
            } catch (IOException expected) {
                // After each rejection the two stretches from the first answer are still there, so
                // a failed parse leaves the kept traffic in place.
                assertEquals(2, parser.traffics.size());
            }
        }
        // an overlap is allowed for a stretch of another shape
        parser.parseTrafficResponse(json("{\"routeEvents\":[{\"coordinateStart\":0,\"coordinateEnd\":10},"
                + "{\"shapeType\":2,\"coordinateStart\":5,\"coordinateEnd\":12}]}"));
        // The shape-2 stretch is accepted and keeps its start of 5 even though it lies inside
        // 0–10.
        assertEquals(5, parser.traffics.get(1).coorStart);
    }
}
