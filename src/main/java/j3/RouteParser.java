/*
 * Turns a route request into a protobuf RouteReq, posts it asynchronously to the passenger route
 * URL, and parses the RouteRes reply into route details. requestRoute drives the flow: it calls
 * buildRouteRequestBytes, reports onStart only once the bytes exist, and on success parses the
 * reply and passes it through toRouteList to parseRouteResponse. Every failure, whether bad input,
 * a network error or a parse exception, ends in onResult with a null list and a text message. The
 * class keeps no state, and all its methods are static.
 */
package j3;

import android.text.TextUtils;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteRequest;

import java.util.ArrayList;

import ca.RouteDetails;
import ca.RouteSearcher;
import k4.UrlConfig;
import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;
import p3.RouteEntry;
import z9.TrafficEvent;

/**
 * 路线协议处理
 */
public class RouteParser {
    /**
     * Returns null when the response or its geo list is null; otherwise it returns a list of
     * exactly one RoutePlanDescriptor wrapping a RouteEntry built from the reply.
     */
    public static ArrayList<RouteDetails> parseRouteResponse(RouteService.RouteRes response) {
        if (response == null || response.getGeoList() == null) {
            return null;
        }

        RouteEntry routeEntry = new RouteEntry(response.getEta(), response.getDistance());
        // The numeric route id becomes the route name as text, e.g. id 42 gives the name "42".
        routeEntry.setRouteName(String.valueOf(response.getRouteId()));
        routeEntry.ret_code = response.getRet();
        //geo point
        for (int i = 0; i < response.getGeoCount(); i++) {
            Basic.DoublePoint doublePoint = response.getGeo(i);
            LatLng latLng = new LatLng(doublePoint.getLat(), doublePoint.getLng());
            routeEntry.points.add(latLng);
        }

        //traffic
        if (response.getTrafficList() != null && response.getTrafficCount() > 0) {
            for (int i = 0; i < response.getTrafficCount(); i++) {
                Basic.TrafficItem trafficItem = response.getTraffic(i);
                TrafficEvent trafficEvent = new TrafficEvent();
                trafficEvent.eventType = trafficItem.getStatus();
                trafficEvent.startPoint = new LatLng(trafficItem.getStartPoint().getLat(), trafficItem.getStartPoint().getLng());
                trafficEvent.endPoint = new LatLng(trafficItem.getEndPoint().getLat(), trafficItem.getEndPoint().getLng());
                trafficEvent.coorStart = trafficItem.getStartIndex();
                trafficEvent.coorEnd = trafficItem.getEndIndex();
                routeEntry.traffics.add(trafficEvent);

                routeEntry.trafficIndexList.add(trafficEvent.eventType);
                routeEntry.trafficIndexList.add(trafficEvent.coorStart);
                routeEntry.trafficIndexList.add(trafficEvent.coorEnd);
            }
        }
        ArrayList<RouteDetails> routeList = new ArrayList<RouteDetails>();
        routeList.add(new RoutePlanDescriptor(routeEntry));
        return routeList;
    }

    /**
     * Returns null when the request, either endpoint, either endpoint name or the token is missing
     * or empty, which requestRoute reports as an error.
     */
    public static byte[] buildRouteRequestBytes(RouteRequest request) {
        if (request == null
                || request.getStartPoint() == null
                || request.getDestPoint() == null
                || TextUtils.isEmpty(request.getStartPoint().getName())
                || TextUtils.isEmpty(request.getDestPoint().getName())
                || TextUtils.isEmpty(request.getToken())) {
            return null;
        }

        RouteService.RouteReq.Builder routeReqBuilder = RouteService.RouteReq.newBuilder();

        Basic.DoublePoint.Builder startDPBuilder = Basic.DoublePoint.newBuilder();
        startDPBuilder.setLat(request.getStartPoint().getLat());
        startDPBuilder.setLng(request.getStartPoint().getLng());
        startDPBuilder.setName(request.getStartPoint().getName());

        // Optional text fields fall back to an empty string because protobuf-generated setters
        // throw NullPointerException on null.
        if(TextUtils.isEmpty(request.getStartPoint().getUid())){
            startDPBuilder.setUID("");
        } else {
            startDPBuilder.setUID(request.getStartPoint().getUid());
        }

        if(TextUtils.isEmpty(request.getStartPoint().getChooseFlag())){
            startDPBuilder.setChooseFlag("");
        } else {
            startDPBuilder.setChooseFlag(request.getStartPoint().getChooseFlag());
        }

        routeReqBuilder.setStartPoint(startDPBuilder.build());

        Basic.DoublePoint.Builder destDPBuilder = Basic.DoublePoint.newBuilder();
        destDPBuilder.setLat(request.getDestPoint().getLat());
        destDPBuilder.setLng(request.getDestPoint().getLng());
        destDPBuilder.setName(request.getDestPoint().getName());

        if(TextUtils.isEmpty(request.getDestPoint().getUid())){
            destDPBuilder.setUID("");
        } else {
            destDPBuilder.setUID(request.getDestPoint().getUid());
        }

        if(TextUtils.isEmpty(request.getDestPoint().getChooseFlag())){
            destDPBuilder.setChooseFlag("");
        } else {
            destDPBuilder.setChooseFlag(request.getDestPoint().getChooseFlag());
        }

        routeReqBuilder.setDestPoint(destDPBuilder.build());


        if(TextUtils.isEmpty(request.getOrderId())) {
            routeReqBuilder.setOrderId("");
        } else {
            routeReqBuilder.setOrderId(request.getOrderId());
        }

        routeReqBuilder.setDriverId(request.getDriverId());

        routeReqBuilder.setBizType(request.getBizType());
        routeReqBuilder.setOrderStage(request.getOrderStage());

        if(TextUtils.isEmpty(request.getCallerId())) {
            routeReqBuilder.setCallerId("");
        } else {
            routeReqBuilder.setCallerId(request.getCallerId());
        }

        routeReqBuilder.setToken(request.getToken());
        // The timestamp is taken at build time, so two builds of the same request yield different
        // bytes.
        routeReqBuilder.setTimestamp(HWSystem.currentTime());
        routeReqBuilder.setMapType("didi");

        routeReqBuilder.setPassengerId(request.getPassengerId());
        routeReqBuilder.setNeedTraffic(request.getNeedTraffic());
        routeReqBuilder.setPsgPhone(request.getPsgPhone());
        // Only a nonzero expected route id is written; 0 leaves the field at its default.
        if (request.getExpectedRouteId() != 0){
            routeReqBuilder.setExpectedRouteId(request.getExpectedRouteId());
        }


        RouteService.RouteReq routeReq = routeReqBuilder.build();

        return routeReq.toByteArray();
    }

    public static void requestRoute(final RouteRequest request, final RouteSearcher.SearchRouteCallback callback) {
        byte[] reqData = buildRouteRequestBytes(request);

        // A null payload stops here before onStart, so the callback sees onResult without a
        // preceding onStart.
        if (reqData == null) {
            callback.onResult(null, "getReqData return null", null);
            return;
        }
        String url = UrlConfig.DidiPassengerRouteUrl;
        callback.onStart();
        AsyncNetUtils.doPost(url, reqData, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] data) {

                try {
                    // Parsing and conversion share one try block, so a malformed reply and an
                    // exception while building the route list both arrive as onResult with the
                    // exception text.
                    RouteService.RouteRes response = RouteService.RouteRes.parseFrom(data);

                    if (callback != null) callback.onResult(toRouteList(response), "", null);
                } catch (Exception e) {
                    if (callback != null) callback.onResult(null, e.toString(), null);
                }
            }

            @Override
            public void onFailed(int e, Exception fallback) {
                // The failure code is reported as its decimal text, e.g. 500 becomes "500"; the
                // exception argument is not passed on.
                if (callback != null) callback.onResult(null, "" + e, null);
            }
        });
    }

    /**
     * Raw ArrayList wrapper around parseRouteResponse, so callers get null for the same inputs.
     */
    public static ArrayList toRouteList(RouteService.RouteRes response) {
        return parseRouteResponse(response);
    }
}
