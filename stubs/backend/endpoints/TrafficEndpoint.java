/*
 * Part of the backend stand-in (stands in for the map server's traffic service): "traffic"
 * (/navi/v1/traffic/), the traffic of a route the route endpoint planned. The request is the
 * protobuf TrafficStatusReq (route id; with is_navi 2 the car's state, whose coorStart is the route
 * point the car is at); the answer the protobuf TrafficStatusRes: ret 0, one clear stretch from the
 * car's point (0 when not navigating) to the route's end, and the travel time of each leg of the
 * route's shape from there at 30 km/h. A request that can't be read or names a route not planned
 * gets ret 1 and no traffic.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.map.sdk.proto.passenger.NaviTraffic;
import com.didi.map.sdk.proto.passenger.NaviTrafficSegment;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficStatusReq;
import com.didi.map.sdk.proto.passenger.TrafficStatusRes;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrafficEndpoint implements EndpointHandler {
    public static final String NAME = "traffic";
    static final int CLEAR = 1;
    static final int SHAPE_LINE = 1;
    static final int IS_NAVI = 2;

    private final RouteEndpoint routes;

    public TrafficEndpoint(RouteEndpoint routes) {
        this.routes = routes;
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        TrafficStatusReq req;
        try {
            req = new Wire().parseFrom(request.body, TrafficStatusReq.class);
        } catch (IOException | RuntimeException e) {
            req = null;
        }
        List<double[]> shape = req == null || req.routeId == null ? null : routes.shapes.get(req.routeId);
        if (shape == null) {
            return new TrafficStatusRes.Builder().ret(1).build().toByteArray();
        }
        int from = 0;
        if (req.is_navi != null && req.is_navi == IS_NAVI && req.status != null && req.status.coorStart != null) {
            from = Math.max(0, Math.min(req.status.coorStart, shape.size() - 1));
        }
        int last = shape.size() - 1;
        NaviTraffic clear = new NaviTraffic.Builder().event_type(CLEAR).inform_type(0).shape_type(SHAPE_LINE)
                .speed((int) Math.round(RouteEndpoint.SPEED * 3.6)).build();
        TrafficItem item = new TrafficItem.Builder().navi_traffic(clear).startIndex(from).endIndex(last)
                .startPoint(point(shape.get(from))).endPoint(point(shape.get(last))).build();
        List<NaviTrafficSegment> segments = new ArrayList<>();
        for (int i = from; i < last; i++) {
            double leg = RouteEndpoint.distance(new RouteEndpoint.Point(shape.get(i)[0], shape.get(i)[1], ""),
                    new RouteEndpoint.Point(shape.get(i + 1)[0], shape.get(i + 1)[1], ""));
            segments.add(new NaviTrafficSegment.Builder().segidx(i).time_s((int) Math.round(leg / RouteEndpoint.SPEED)).build());
        }
        return new TrafficStatusRes.Builder().ret(0).traffic(Collections.singletonList(item))
                .traffic_segments(segments).build().toByteArray();
    }

    private static DoublePoint point(double[] lngLat) {
        return new DoublePoint.Builder().lat((float) lngLat[1]).lng((float) lngLat[0]).build();
    }
}
