package c9;

import android.content.Context;

import a8.BasePresenter;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.RouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import ca.PlannedRoute;
import ca.RouteDetails;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import n8.RouteMarkerManager;
import p3.Route;

/**
 * A map scene that shows an order on the host page's map: when the map is ready it draws the
 * scene's markers ({@link #onMapReady2}), plans the route from the scene's start to its end through
 * its pass points with the scene's requester, draws it and fits the camera ({@link #refreshOverlays}).
 */
public abstract class BaseMapPresenter extends BasePresenter<RouteParam> {
    public static final String TAG_BASE = "BaseMapPresenter";

    /** Plans routes with a navigation adapter (see {@link DrawLineRouteSearcher}). */
    public static class DeviceWrapper extends DrawLineRouteSearcher {

        public DeviceWrapper(NavigationAdapter adapter) {
            super(adapter);
        }
    }

    public final MapContract.Presenter view;
    /** The same page, under the name the waiting-order scene reads it. */
    public final MapContract.Presenter mapDelegate;
    public final Context appContext;
    public final String naviViewType;
    public final int navigationSource;
    public DidiMap map;
    /** The same map, under the name the waiting-order scene reads it. */
    public DidiMap didiMap;
    public RouteMarkerManager markerManager;
    public NavigationAdapter navigationAdapter;
    public MapContract.Requester routeRequester;
    public RouteParam routeInfo;
    public Route route;
    public Polyline routeLine;
    public List<LatLng> routePoints;
    public DIDILocation lastLocation;
    public int naviMode;
    public int routeSource;
    public boolean hideDestName;
    public int bottomMargin = MARGIN_DEFAULT;
    public int paddingRight = MARGIN_DEFAULT;
    public int paddingBottom = MARGIN_DEFAULT;
    /** The car's heading and the route id handed to the navigation adapter. */
    public float heading;
    public String routeId = "";

    public BaseMapPresenter(MapContract.Presenter view, String naviViewType, int navigationSource) {
        super(view.getContext());
        this.view = view;
        this.mapDelegate = view;
        this.appContext = view.getContext().getApplicationContext();
        this.naviViewType = naviViewType;
        this.navigationSource = navigationSource;
    }

    /** Draws the scene's start/end markers for the end point given. */
    public abstract void setEndLatLng(LatLng endLatLng);

    public abstract LatLng getEndLatLng();

    public abstract NaviPoi getEndPoi();

    public abstract LatLng getCurrentLatLng();

    public abstract NaviPoi getStartPoi();

    public abstract List<DriverRouteParamReq.RouteParamItem> getWayPointParams();

    public abstract MapContract.Requester getRequester();

    /** The map is ready and the markers may be drawn. */
    public abstract void onMapReady2(DidiMap map);

    /** Fits the camera to the scene's markers and route. */
    public abstract void refreshOverlays();

    /** The map's mode (day 0); a scene may choose night. */
    public int getMapMode() {
        return 0;
    }

    public void setTopMargin(int topMargin) {
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setMapGestureActive(boolean isActive) {
    }

    /** The outside navigation app the driver chose (0: the app's own guidance). */
    public int getThirdPartyNaviType() {
        return 0;
    }

    /** Shows the scene once the host page's map is ready (a waiting order's through {@link #onStart(RouteInfo)}). */
    @Override
    public void onStart(RouteParam param) {
        if (param instanceof RouteInfo) {
            onStart((RouteInfo) param);
        } else {
            showScene(param);
        }
    }

    private void showScene(RouteParam param) {
        routeInfo = param;
        MapView mapView = view.getMapView();
        if (mapView == null) {
            MapRouterLog.logInfo(TAG_BASE, "onStart without a map view");
            return;
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap didiMap) {
                if (state != STATE_STARTED) {
                    return;
                }
                map = didiMap;
                BaseMapPresenter.this.didiMap = didiMap;
                map.setMapMode(getMapMode());
                markerManager = new RouteMarkerManager(didiMap, context);
                onMapReady2(didiMap);
            }
        });
    }

    /** Shows the scene of a waiting order (see {@link #onStart(RouteParam)}). */
    public void onStart(RouteInfo info) {
        showScene(info);
    }

    /** Sets a drawn route's look (width, colour, z-index) before it is drawn. */
    public void customizeRouteOptions(RouteDetails routeDetails, PolylineOptions polylineOptions) {
        polylineOptions.width(12f).color(routeDetails.getRouteColor()).zIndex(5);
    }

    /** The route is drawn and the camera fitted. */
    public void onRouteReady(RouteDetails routeDetails) {
    }

    /** Plans the route of the scene again and draws it when it comes. */
    public void refreshRoute() {
        if (routeRequester == null) {
            return;
        }
        routeRequester.requestRoute(getStartPoi(), getEndPoi(), getWayPointParams(), new NavigationAdapter.RouteCallback() {
            @Override
            public void onRouteResult(Route result) {
                if (state != STATE_STARTED || map == null) {
                    return;
                }
                route = result;
                if (routeLine != null) {
                    routeLine.remove();
                }
                RouteDetails details = new PlannedRoute(result);
                PolylineOptions options = new PolylineOptions();
                customizeRouteOptions(details, options);
                routeLine = navigationAdapter.drawRoute(result, options);
                routePoints = new ArrayList<>(result.points);
                MapRouterLog.logInfo(TAG_BASE, "route " + result.distance + "m, " + result.points.size() + " points");
                refreshOverlays();
                onRouteReady(details);
            }

            @Override
            public void onRouteFail(int errorCode) {
                MapRouterLog.logInfo(TAG_BASE, "route failed: " + errorCode);
            }
        });
    }

    @Override
    public void onStop() {
        if (navigationAdapter != null) {
            navigationAdapter.destroy();
        }
        if (markerManager != null) {
            markerManager.clearAllMarkers();
        }
        routeLine = null;
        routePoints = null;
    }

    /** The app's map point of a common-map point (null for null). */
    public LatLng convertLatLng(com.didi.common.map.model.LatLng point) {
        return point == null ? null : new LatLng(point.latitude, point.longitude);
    }

    public LatLng toLatLng(com.didi.common.map.model.LatLng point) {
        return convertLatLng(point);
    }

    public LatLng toLatLng(RoutePoint point) {
        return point == null ? null : convertLatLng(point.position);
    }

    /** The route request's place for an order point (null for null). */
    public NaviPoi toNaviPoi(RoutePoint point) {
        if (point == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = convertLatLng(point.position);
        poi.name = point.name;
        poi.uid = point.uid;
        poi.address = point.address;
        return poi;
    }
}
