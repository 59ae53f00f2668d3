package com.didi.nav.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.sdk.business.api.HostResolver;

import java.util.ArrayList;
import java.util.List;

import i3.DriverRouteParser;
import i3.RoutePlanRequest;
import i3.RouteUrlBuilder;
import p3.PoiItem;
import p3.Route;
import r3.RouteResponse;
import routepass.PassNode;

/**
 * The navigation SDK's adapter on one map: plans a route between an order's points at the route
 * server (its host from the app's host settings, the driver order-route endpoint) with the app's
 * route request builders and parser, and draws routes on the map.
 */
public class NavigationAdapter {

    /** Path of the driver order-route endpoint under the server base. */
    public static final String ORDER_ROUTE_PATH = "/navi/v1/driver/dOrderRoute";

    /** How full-screen guidance shows the map. */
    public enum ViewMode {
        FULL_3D,
        FULL_3D_NORTH,
        FULL_2D,
        FULL_2D_NORTH,
        LIGHT
    }

    /** Told of a planned route, or of the failure (server code, or -1 for no answer). */
    public interface RouteCallback {
        void onRouteResult(Route route);

        void onRouteFail(int errorCode);
    }

    public final Context context;
    public final DidiMap map;
    public final f8.NaviParams params;
    public final List<Polyline> routeLines = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object pending;
    private boolean destroyed;

    public NavigationAdapter(Context context, DidiMap map, f8.NaviParams params) {
        this.context = context;
        this.map = map;
        this.params = params;
    }

    /**
     * Plans a route from start to end through the pass points; the callback runs on the main
     * thread, not at all once the adapter is destroyed. A missing start or end fails at once.
     */
    public void searchRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                            final RouteCallback callback) {
        if (start == null || start.point == null || end == null || end.point == null) {
            callback.onRouteFail(-1);
            return;
        }
        List<PassNode> passNodes = new ArrayList<>();
        if (passes != null) {
            for (DriverRouteParamReq.RouteParamItem item : passes) {
                PassNode node = new PassNode();
                node.pass = toPoi(item.point, item.Name, item.UID);
                passNodes.add(node);
            }
        }
        final RoutePlanRequest plan = new RoutePlanRequest(toPoi(start.point, start.name, start.uid),
                toPoi(end.point, end.name, end.uid), 0, false, false, 0, "", 0f, "", "", 0, false, passNodes);
        StringBuffer query = new StringBuffer();
        RouteUrlBuilder.appendStart(query, plan.from, 0);
        RouteUrlBuilder.appendDest(query, plan.to, 0);
        RouteUrlBuilder.appendPasses(query, plan.passes, 0);
        String url = HostResolver.getInstance().getServerBase() + ORDER_ROUTE_PATH + "?"
                + (query.length() > 0 ? query.substring(1) : "");
        pending = AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] data) {
                final RouteResponse response = DriverRouteParser.parseRouteResponse(data, plan, 0, null,
                        System.currentTimeMillis());
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.ret_code == 0 && !response.routes.isEmpty()) {
                            callback.onRouteResult(response.routes.get(0));
                        } else {
                            callback.onRouteFail(response == null ? -1 : response.ret_code);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errCode, Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRouteFail(-1);
                    }
                });
            }
        });
    }

    /** Draws a route's line with the given options (its points are added to them). */
    public Polyline drawRoute(Route route, PolylineOptions options) {
        options.addAll(route.points);
        Polyline line = map.addPolyline(options);
        routeLines.add(line);
        return line;
    }

    /** Removes the drawn routes. */
    public void clearRoutes() {
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
    }

    public void destroy() {
        destroyed = true;
        if (pending != null) {
            AsyncNetUtils.cancel(pending);
            pending = null;
        }
        clearRoutes();
    }

    private void deliver(Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    task.run();
                }
            }
        });
    }

    private static PoiItem toPoi(LatLng point, String name, String uid) {
        PoiItem item = new PoiItem();
        item.point = point;
        item.name = name == null ? "" : name;
        item.uid = uid == null ? "" : uid;
        return item;
    }
}
