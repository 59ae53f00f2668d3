/*
 * Part of the backend stand-in (stands in for the driver route server): "dOrderRoute", a route
 * planned from the request's points. The points come as the app's route-request parameters
 * (i3.RouteUrlBuilder): start / dest ("src" / "dst" for a draw-line request) and pass (entries
 * joined by "||"), each "1;;uid;;x,y;;;;;;name" or "x,y", x and y the longitude and latitude in
 * micro-degrees. The route runs straight from point to point through the passing points, with a
 * shape point at least every 100 m; its time is the distance at 30 km/h. The answer is the
 * protobuf DriverOrderRouteRes (order_route_api_proto.OrderRouteApi) whose engine pack is a
 * RouteGuidanceInfos (navi_guide_apply_service.NaviGuideServiceApply); ret 1 when a start or an
 * end point is missing. The navigation's route requesters (x3) post their request as a protobuf
 * body instead (navi_api_proto.MapNaviReq, its route info's start, pass and end points in degrees);
 * they reach this endpoint under the navigation's URLs (navurl.NavUrls: "navi", "selfdriving",
 * "routeview", "didiroute"). Each planned route's points are kept in the state (plannedRoutes).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.didi.hawiinav.v2.pb.navi_api_proto.MapNaviReq;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteInfo;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.google.protobuf.ByteString;
import com.squareup.wire.Wire;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class RouteEndpoint implements EndpointHandler {

    /** Metres per second at 30 km/h. */
    static final double SPEED = 30 / 3.6;
    static final double MAX_STEP = 100;
    static final double EARTH_RADIUS = 6378137.0;
    static final int EVENT_KIND_DISPLAY = 1;
    static final int DI_KIND_DESTINATION = 1;
    static final int TRAFFIC_SMOOTH = 1;
    static final int SMOOTH_COLOR = 0xFF2ECC71;

    private final AtomicLong nextRouteId = new AtomicLong(1000);
    /** Each planned route's shape points {lng, lat} by route id (the traffic endpoint answers from them). */
    public final java.util.Map<Long, List<double[]>> shapes = new java.util.concurrent.ConcurrentHashMap<>();

    /** A request point: longitude and latitude in degrees, and its name. */
    static final class Point {
        final double lng;
        final double lat;
        final String name;

        Point(double lng, double lat, String name) {
            this.lng = lng;
            this.lat = lat;
            this.name = name;
        }
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Point start;
        Point end;
        List<Point> passes = new ArrayList<>();
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-protobuf")) {
            MapNaviReq req;
            try {
                req = new Wire().parseFrom(request.body, MapNaviReq.class);
            } catch (IOException | RuntimeException e) {
                req = null;
            }
            RouteInfo info = req == null ? null : req.routeInfo;
            start = info == null ? null : point(info.startPoint);
            end = info == null ? null : point(info.endPoint);
            if (info != null && info.passPoint != null) {
                for (DoublePoint p : info.passPoint) {
                    if (point(p) != null) {
                        passes.add(point(p));
                    }
                }
            }
        } else {
            start = parsePoint(first(request.param("start"), request.param("src")));
            end = parsePoint(first(request.param("dest"), request.param("dst")));
            String pass = request.param("pass");
            if (pass != null && !pass.isEmpty()) {
                for (String entry : pass.split("\\|\\|")) {
                    Point p = parsePoint(entry);
                    if (p != null) {
                        passes.add(p);
                    }
                }
            }
        }
        Message res = new Message();
        if (start == null || end == null) {
            res.int32(1, 1);
            return res.bytes();
        }
        List<Point> stops = new ArrayList<>();
        stops.add(start);
        stops.addAll(passes);
        stops.add(end);
        List<String> planned = new ArrayList<>();
        for (Point p : stops) {
            planned.add(p.lat + "," + p.lng);
        }
        state.plannedRoutes.add(planned);
        res.int32(1, 0);
        res.bytes(2, guidance(stops, passes));
        res.fixed64(5, 1.0);
        return res.bytes();
    }

    private byte[] guidance(List<Point> stops, List<Point> passes) {
        List<double[]> shape = new ArrayList<>();
        List<Integer> stopIndex = new ArrayList<>();
        double distance = 0;
        shape.add(new double[]{stops.get(0).lng, stops.get(0).lat});
        stopIndex.add(0);
        for (int i = 1; i < stops.size(); i++) {
            Point a = stops.get(i - 1);
            Point b = stops.get(i);
            double leg = distance(a, b);
            distance += leg;
            int steps = Math.max(1, (int) Math.ceil(leg / MAX_STEP));
            for (int s = 1; s <= steps; s++) {
                double t = (double) s / steps;
                shape.add(new double[]{a.lng + (b.lng - a.lng) * t, a.lat + (b.lat - a.lat) * t});
            }
            stopIndex.add(shape.size() - 1);
        }
        int meters = (int) Math.round(distance);
        int seconds = (int) Math.round(distance / SPEED);

        Message route = new Message();
        long routeId = nextRouteId.getAndIncrement();
        shapes.put(routeId, shape);
        route.uint64(1, routeId);
        route.string(2, "stand-in-1");
        route.int32(3, meters);
        route.int32(4, seconds);
        for (double[] p : shape) {
            route.message(5, geoPoint(p[0], p[1]));
        }
        // one display event per passing point and the destination: destNo in order, at its shape index
        for (int i = 1; i < stops.size(); i++) {
            Message target = routePoint(shape, stopIndex.get(i));
            Message dest = new Message().int32(1, i).message(2, target);
            Message info = new Message().enumValue(1, DI_KIND_DESTINATION).message(2, dest);
            route.message(6, new Message().enumValue(1, EVENT_KIND_DISPLAY).message(2, info));
        }
        route.message(7, new Message().string(1, "routeTraitName").string(2, "推荐"));
        route.message(8, new Message().string(1, "全程" + meters + "米，约" + Math.max(1, seconds / 60) + "分钟"));
        for (int i = 1; i < stops.size(); i++) {
            route.message(9, new Message().string(1, "前往" + stops.get(i).name)
                    .message(2, routePoint(shape, stopIndex.get(i - 1)))
                    .message(3, routePoint(shape, stopIndex.get(i))));
        }
        Message line = new Message().enumValue(1, TRAFFIC_SMOOTH)
                .message(2, routePoint(shape, 0))
                .message(3, routePoint(shape, shape.size() - 1))
                .int32(4, SMOOTH_COLOR);
        route.message(13, new Message().message(1, line));

        Message infos = new Message();
        for (Point p : passes) {
            infos.message(1, new Message().string(1, p.name).message(3, geoPoint(p.lng, p.lat)));
        }
        infos.message(2, route);
        return infos.bytes();
    }

    private static Message geoPoint(double lng, double lat) {
        return new Message().fixed64(1, lng).fixed64(2, lat);
    }

    private static Message routePoint(List<double[]> shape, int index) {
        double[] p = shape.get(index);
        return new Message().message(1, geoPoint(p[0], p[1])).int32(2, index);
    }

    static double distance(Point a, Point b) {
        double rLat1 = Math.toRadians(a.lat);
        double rLat2 = Math.toRadians(b.lat);
        double dLat = rLat2 - rLat1;
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** A request point of the protobuf request (degrees); null without one. */
    private static Point point(DoublePoint p) {
        if (p == null || p.lat == null || p.lng == null || (p.lat == 0f && p.lng == 0f)) {
            return null;
        }
        return new Point(p.lng, p.lat, p.name == null ? "" : p.name);
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    /** "1;;uid;;x,y;;;;;;name" or "x,y" (micro-degrees); null when the entry has no point. */
    static Point parsePoint(String entry) {
        if (entry == null || entry.isEmpty()) {
            return null;
        }
        String[] fields = entry.split(";;", -1);
        String xy;
        String name = "";
        if (fields.length == 1) {
            xy = fields[0];
        } else if ("1".equals(fields[0]) && fields.length >= 3) {
            xy = fields[2];
            name = fields[fields.length - 1];
        } else {
            return null;
        }
        String[] parts = xy.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Point(Long.parseLong(parts[0].trim()) / 1e6, Long.parseLong(parts[1].trim()) / 1e6, name);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A protobuf message being written, field by field. */
    static final class Message {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(buffer);

        Message int32(int number, int value) {
            return write(() -> out.writeInt32(number, value));
        }

        Message enumValue(int number, int value) {
            return write(() -> out.writeEnum(number, value));
        }

        Message uint64(int number, long value) {
            return write(() -> out.writeUInt64(number, value));
        }

        Message fixed64(int number, double value) {
            return write(() -> out.writeDouble(number, value));
        }

        Message string(int number, String value) {
            return write(() -> out.writeString(number, value));
        }

        Message bytes(int number, byte[] value) {
            return write(() -> out.writeBytes(number, ByteString.copyFrom(value)));
        }

        Message message(int number, Message value) {
            return bytes(number, value.bytes());
        }

        byte[] bytes() {
            write(out::flush);
            return buffer.toByteArray();
        }

        private interface Write {
            void run() throws IOException;
        }

        private Message write(Write write) {
            try {
                write.run();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return this;
        }
    }
}
