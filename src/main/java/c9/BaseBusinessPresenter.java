package c9;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.driver.utils.RouteRequestUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.RouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import com.didichuxing.map.maprouter.sdk.base.RoutePoi;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;

import ca.RouteDetails;
import ca.RouteGuideResult;

import h9.PassengerPoller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import y8.MapVisibleEvent;

/**
 * A map scene of an order's business stage (pick-up, car-pool wait): on its map it draws the
 * order's markers with the route it plans through the scene's requester, keeps the car's last
 * fix and fits the camera to the points the scene asks for inside the page's margins.
 */
public abstract class BaseBusinessPresenter extends BaseMapPresenter {
    public static final String TAG_BUSINESS = "BaseBusinessPresenter";

    public final String orderId;
    /** The order's id, under the name the car-pool wait reads it. */
    public final String businessId2;
    public final int orderType;
    /** The page, when it gives the order's passengers to the passenger guide (else null). */
    public final Object passengerInfoProvider;
    /** The same page, under the name the car-pool wait reads it. */
    public final Object passengerInfo;
    /** The car's last fix. */
    public DIDILocation location;
    /** The car's last fix, under the name the car-pool wait reads it (it fills it when it finds none). */
    public DIDILocation currentLocation;
    /** The drawn route's id, under the name the car-pool wait reads it. */
    public String routeId2 = "";
    /** The order's pass points. */
    public List<LatLng> wayPoints;
    /** The drawn route. */
    public Polyline polyline;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public boolean mapVisible = true;
    /** Plans the scene's routes (the scene's {@link #getRequester()} once the map is ready). */
    public BusinessContract.Requester requester;
    /** The route request session of this start. */
    public RouteRequestUtils.OrderRouteRequest routeRequester;
    /** The location report session of this start (the car-pool wait's). */
    public RouteRequestUtils.OrderRouteRequest locationReporter;
    public String extraInfo = "";

    public BaseBusinessPresenter(BusinessContract.Presenter presenter, String orderId, int orderType) {
        super(presenter, "", orderType);
        this.orderId = orderId;
        this.businessId2 = orderId;
        this.orderType = orderType;
        this.passengerInfoProvider = presenter instanceof PassengerPoller.PassengerInfoProvider ? presenter : null;
        this.passengerInfo = presenter;
        // A page that draws the scene's line (the car-pool wait's) tells this scene of its buttons and margins.
        if (presenter instanceof drawline.BaseDrawLinePresenter && this instanceof drawline.DrawLineContract.View) {
            ((drawline.BaseDrawLinePresenter<?>) presenter).setViewCallback((drawline.DrawLineContract.View) this);
        }
    }

    /** The page's cards over the map changed height (a page that draws the scene's line tells it). */
    public void onTopMarginChanged(int topMargin) {
        setTopMargin(topMargin);
    }

    public void onBottomMarginChanged(int bottomMargin) {
        setBottomMargin(bottomMargin);
    }

    @Override
    public abstract BusinessContract.Requester getRequester();

    public int getOrderType() {
        return orderType;
    }

    public boolean isBusinessStopped() {
        return state != STATE_STARTED;
    }

    /** Starts a scene of a typed business route through {@link #onStart(RouteBase)}. */
    @Override
    public void onStart(RouteParam param) {
        if (param instanceof RouteBase) {
            onStart((RouteBase) param);
        } else {
            super.onStart(param);
        }
    }

    public void onStart(RouteBase route) {
        onStart((RouteInfo) route);
    }

    @Override
    public void onStart(RouteInfo info) {
        wayPoints = new ArrayList<>();
        if (info != null && info.getWayPoints() != null) {
            for (WayPoint wayPoint : info.getWayPoints()) {
                if (wayPoint.pointLatLng != null) {
                    wayPoints.add(convertLatLng(wayPoint.pointLatLng));
                }
            }
        }
        super.onStart(info);
    }

    /** Plans the route with the scene's requester, once it has one. */
    @Override
    public void refreshRoute() {
        if (requester != null) {
            super.routeRequester = requester;
        }
        super.refreshRoute();
    }

    /** The route is drawn: its id is known, the scene's markers are drawn with it. */
    @Override
    public void onRouteReady(RouteDetails routeDetails) {
        polyline = routeLine;
        if (route != null && route.getRouteId() != null) {
            routeId = route.getRouteId();
        }
        routeId2 = routeId;
        onRouteIdReady(routeId);
        RouteGuideResult result = new RouteGuideResult();
        result.routeId = routeId;
        onSingleRouteDrawn(result);
        setEndLatLng(getEndLatLng());
    }

    public void onRouteIdReady(String routeId) {
    }

    public void onSingleRouteDrawn(RouteGuideResult result) {
    }

    public void onMapVisibleEvent(MapVisibleEvent event) {
        mapVisible = event != null && event.isVisible();
    }

    @Override
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        super.onLocationChanged(location);
        this.location = location;
        currentLocation = location;
        lastLocation = location;
    }

    /**
     * Moves the camera to show the points (nulls left out); each side keeps its margin plus the
     * default margin clear.
     */
    public void fitRouteInView(List<LatLng> points) {
        if (map == null || points == null) {
            return;
        }
        List<LatLng> shown = new ArrayList<>(points);
        shown.removeAll(Collections.singleton(null));
        if (shown.isEmpty()) {
            return;
        }
        CameraPosition position = map.calculateZoomToSpanLevel(null, shown, leftMargin + MARGIN_DEFAULT,
                topMargin + MARGIN_DEFAULT, rightMargin + MARGIN_DEFAULT, bottomMargin + MARGIN_DEFAULT);
        if (position != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    public LatLng toLatLng(RoutePoi point) {
        return point == null ? null : convertLatLng(point.position);
    }

    /** The route request's place for an order place (null for null). */
    public NaviPoi toNaviPoi(RoutePoi point) {
        if (point == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = convertLatLng(point.position);
        poi.name = point.poiName;
        return poi;
    }
}
