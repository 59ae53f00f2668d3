/*
 * Turns route and traffic server replies into the traffic segment lists this object keeps.
 * parseRoute parses a whole route reply through DriverRouteParser, copies the first route's
 * segments into traffics, records its id and returns its rgdata bytes. parseTrafficResponse reads
 * routeEvents and trafficTimes from the JSON body, or takes the prebuilt trafficStatuses and
 * trafficTimes lists when there is no body. Segment lists from parseTrafficResponse pass
 * validateTraffics before they replace traffics, so a rejected list leaves the previous segments
 * in place.
 */
package i3;

import androidx.annotation.Nullable;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import report.ErrorReporter;
import p3.Route;
import r3.RouteResponse;
import z9.TrafficSegment;

public class RouteJsonParser {


    public static final String SHAPE_TYPE_KEY = "shapeType";
    public static final String Y_KEY = "y";
    public static final String SPEED_KEY = "speed";
    public static final String X_KEY = "x";
    public static final String COORDINATE_START_KEY = "coordinateStart";
    public static final String EVENT_TYPE_KEY = "eventType";
    public static final String INFORM_TYPE_KEY = "informType";
    public static final String COORDINATE_END_KEY = "coordinateEnd";
    public static final String EVENT_ID_KEY = "eventID";
    public static final String END_Y_KEY = "endY";
    public static final String TRAFFIC_TIME_KEY = "trafficTime";
    public static final String END_X_KEY = "endX";

    public static final String ROUTE_EVENTS_KEY = "routeEvents";
    public static final String TRAFFIC_TIMES_KEY = "trafficTimes";

    public static final String ARROW_PIC_URL_KEY = "arrowPicUrl";


    /**
     * Current route segments; each successful parse replaces the whole list rather than appending
     * to it.
     */
    public ArrayList<TrafficSegment> traffics = new ArrayList<TrafficSegment>();

    /**
     * Set only by parseRoute; traffic updates through parseTrafficResponse leave it unchanged.
     */
    public String trafficsRouteId = null;

    public ArrayList<traffic.TrafficSegment> times = new ArrayList<traffic.TrafficSegment>();

    /**
     * May be null; it is only handed on to DriverRouteParser.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    public RouteJsonParser(@Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    synchronized public byte[] parseRoute(byte[] data) {
        RouteResponse response = null;
        try {
            response = DriverRouteParser.parseRouteResponse(data,
                    null, -1, navigationWrapper, -1L);
            // Returns null with traffics untouched when no route came back.
            if (null == response || null == response.routes || response.routes.size() < 1) {
                return null;
            }
            Route route = response.routes.get(0);
            // A first route without segments is also rejected, so traffics is never cleared to
            // empty here.
            if (null == route || null == route.traffics || route.traffics.size() < 1) {
                return null;
            }
            traffics.clear();
            traffics.addAll(route.traffics);
            trafficsRouteId = route.getRouteId();
            return route.rgdata;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }



    public final void parseTrafficResponse(com.didi.navi.outer.json.TrafficResponse response) throws Exception {
        byte[] data = response.data;
        String charset = response.charset;
        if (response.data != null) {
            // Decodes with the response's own charset, which ResponseDecoder.decodeData sets to
            // utf-8 after unzipping.
            String path = new String(data, charset);
            JSONObject jResp = new JSONObject(path);
            String rspkey = ROUTE_EVENTS_KEY;
            if (jResp.has(rspkey)) {
                JSONArray events = com.didi.hawaii.utils.JsonUtil.getJSONArray(jResp, rspkey);
                if (events != null) {
                    ArrayList<TrafficSegment> tempStatus = new ArrayList<>();
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject event = events.getJSONObject(i);
                        // Each event becomes a segment whose fields come straight from the JSON
                        // keys above; both endpoints are built with the y value before the x
                        // value.
                        TrafficSegment traffic = new TrafficSegment();
                        traffic.eventId = com.didi.hawaii.utils.JsonUtil.getInt(event, EVENT_ID_KEY);
                        traffic.eventType = com.didi.hawaii.utils.JsonUtil.getInt(event, EVENT_TYPE_KEY);
                        traffic.informType = com.didi.hawaii.utils.JsonUtil.getInt(event, INFORM_TYPE_KEY);
                        traffic.shapeType = com.didi.hawaii.utils.JsonUtil.getInt(event, SHAPE_TYPE_KEY);
                        traffic.speed = com.didi.hawaii.utils.JsonUtil.getInt(event, SPEED_KEY);
                        traffic.coorStart = com.didi.hawaii.utils.JsonUtil.getInt(event, COORDINATE_START_KEY);
                        traffic.coorEnd = com.didi.hawaii.utils.JsonUtil.getInt(event, COORDINATE_END_KEY);
                        traffic.startPoint = new LatLng(com.didi.hawaii.utils.JsonUtil.getDouble(event, Y_KEY), com.didi.hawaii.utils.JsonUtil.getDouble(event, X_KEY));
                        traffic.endPoint = new LatLng(com.didi.hawaii.utils.JsonUtil.getDouble(event, END_Y_KEY), com.didi.hawaii.utils.JsonUtil.getDouble(event, END_X_KEY));
                        tempStatus.add(traffic);
                    }
                    // Validation runs before clear, so an invalid or empty events array throws
                    // IOException and keeps the earlier segments.
                    validateTraffics(tempStatus);
                    traffics.clear();
                    traffics.addAll(tempStatus);
                }
            }
            String rspkeyTimes = TRAFFIC_TIMES_KEY;
            if (jResp.has(rspkeyTimes)) {
                JSONArray timeArray = com.didi.hawaii.utils.JsonUtil.getJSONArray(jResp, rspkeyTimes);
                if (timeArray != null) {
                    ArrayList<traffic.TrafficSegment> tempTimes = new ArrayList<traffic.TrafficSegment>();
                    for (int i = 0; i < timeArray.length(); i++) {
                        // Each entry must be a JSON object; its fields are not read.
                        timeArray.getJSONObject(i);
                        traffic.TrafficSegment trafficTime = new traffic.TrafficSegment();
                        tempTimes.add(trafficTime);
                    }
                    // Times are swapped only after every entry was read as an object; a non-object
                    // entry throws and leaves times as it was.
                    times.clear();
                    times.addAll(tempTimes);
                }
            }
        } else {
            // Without a body, the already-built lists from the response are used, with the same
            // validation for segments.
            if (response.trafficStatuses != null) {
                validateTraffics(response.trafficStatuses);
                traffics.clear();
                traffics.addAll(response.trafficStatuses);
            }
            if (response.trafficTimes != null) {
                times.clear();
                times.addAll(response.trafficTimes);
            }
        }
    }

    /**
     * Rejects null or empty lists and checks order using a running previous start and end that
     * both begin at 0. Each segment needs end ≥ start and start ≥ the previous start; a segment
     * with shapeType 1 also may not start before the previous end. Example: (0,10) then (5,20)
     * passes unless the second has shapeType 1, when 5 < 10 throws; a first segment with a
     * negative start always throws.
     */
    public final void validateTraffics(List<TrafficSegment> allTraffics) throws IOException {
        if (null == allTraffics || allTraffics.size() == 0) {
            throw new IOException("Traffic exception: empty traffic");
        }
        int oldStart = 0;
        int oldEnd = 0;
        for (TrafficSegment traffic : allTraffics) {
            if (traffic.coorEnd < traffic.coorStart) {
                throw new IOException("Traffic exception: the end is less than the start");
            } else if (traffic.coorStart < oldStart) {
                throw new IOException("Traffic exception: the start is less than the last start");
            } else if (traffic.coorStart < oldEnd && traffic.shapeType == 1) {
                throw new IOException("Traffic exception: the start is less than the last end");
            }
            oldEnd = traffic.coorEnd;
            oldStart = traffic.coorStart;
        }
    }


}
