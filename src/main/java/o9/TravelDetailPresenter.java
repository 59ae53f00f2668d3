/*
 * Shows a planned trip on a map: once started, it waits for the map asynchronously, creates a
 * marker manager and a navigation adapter, and requests one route from the contract's start to its
 * end through its path points. On success the route callback draws a textured polyline plus start,
 * end, driver and waypoint markers, then frames the camera. Camera framing in fitBestView is
 * shared by the route callback, padding events delivered through EventBus, and an auto-zoom timer
 * that user gestures re-arm. onStart must run before any map or route work, and onStop releases
 * everything and bumps a generation counter so late map callbacks are ignored.
 */
package o9;

import a8.BasePresenter;
import a8.RouteConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c9.NavigationContract;

import ca.RouteDetails;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapExtSettings;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerInfoWindowOption;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.NavigationHost;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.NavPoint;
import com.didichuxing.map.maprouter.sdk.base.PathPoint;
import com.didichuxing.map.maprouter.sdk.base.TravelDetailContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import f8.NavigationConfig;

import n8.MapRouterLog;
import n8.MapUtils;
import n8.RouteMarkerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import y8.BestViewChangedEvent;

public class TravelDetailPresenter extends BasePresenter<TravelDetailContract>
        implements NavigationContract.RouteView, BaseView.Listener {

    public static final String TAG = "TravelDetailPresenter";

    /**
     * Texture file names passed to the map polyline; getRouteTextures hands out this same array,
     * so writing into it changes what every caller sees.
     */
    public static final String[] TEXTURE_NAMES = new String[]{
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"
    };

    /**
     * Message code for the auto-zoom timer; the handler only reacts to this value.
     */
    public static final int MSG_AUTO_ZOOM = 101;
    /**
     * Delay between the last counted user gesture and the camera snapping back to the best view: 8
     * * 1000 = 8000 ms.
     */
    public static final int AUTO_ZOOM_DELAY_MS = 8 * 1000;

    public Handler autoZoomHandler;
    /**
     * Set by down, scroll and double-tap gestures and cleared when the auto-zoom message fires.
     */
    public boolean userInteracted = false;

    /**
     * Read from the contract in onStart; these two flags switch the route's first or last segment
     * style, where the start and end markers come from, and whether the first or last waypoint is
     * dropped from the direction markers.
     */
    public boolean includeDriverStartPoi;
    public boolean includeDriverEndPoi;

    public Context context;

    public int scene;
    public String orderId;
    public DidiMap mapView;
    public RouteMarkerManager mapDrawMarker;
    public String mRouteId;
    public NavigationContract.Presenter presenter;
    public NavigationAdapter navigationAdapter;
    public NavigationAdapterWrapper adapterWrapper;
    public NavigationContract.RouteModel routeModel;
    public List<LatLng> routePoints;
    public TravelDetailContract contract;
    public MapExtSettings mapUiSettings;
    /**
     * The drawn route; null until the first successful route, which decides whether a later
     * success adds a new line or only updates points.
     */
    public Polyline routePolyline;

    /**
     * Generation counter: onStart and onStop both increment it, so a map-ready callback whose
     * captured id no longer matches belongs to an older start and is ignored.
     */
    private int startCount;

    /**
     * Camera padding passed to calculateZoomToSpanLevel; it is set from the constructor's rect or
     * a BestViewChangedEvent, truncated to int (12.7 becomes 12).
     */
    public int bestViewBottom;
    public int bestViewLeft;
    public int bestViewRight;
    public int bestViewTop;

    public TravelDetailPresenter(final NavigationContract.Presenter presenter, String orderId, int scene,
                                 RectF bestViewPadding) {
        super(presenter.getContext());
        // Main-looper handler that loops: each MSG_AUTO_ZOOM clears the gesture flag, fits the
        // best view and posts itself again 8 s later, so once armed it repeats until onStop
        // removes its messages.
        this.autoZoomHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null && msg.what == MSG_AUTO_ZOOM) {
                    userInteracted = false;
                    MapRouterLog.logInfo(TAG, "Auto zoom to best view and begin again");
                    fitBestView();
                    autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
                }
            }
        };

        this.orderId = orderId;
        this.scene = scene;
        this.context = presenter.getContext();
        this.presenter = presenter;
        // Registers this object as the route view of the shared navigation presenter before any
        // other state is used.
        presenter.attachView(this);

        // A null padding rect leaves all four padding values at 0.
        if (bestViewPadding != null) {
            bestViewBottom = (int) bestViewPadding.bottom;
            bestViewLeft = (int) bestViewPadding.left;
            bestViewRight = (int) bestViewPadding.right;
            bestViewTop = (int) bestViewPadding.top;
        }
    }

    /**
     * Panel movement does not change the camera or markers here.
     */
    @Override
    public void onPanelStateChanged(int state) {
    }

    @Override
    public void onPanelOffset(int offset) {
    }

    /**
     * Tears down in reverse of setup; the route wrapper is dropped only together with the adapter,
     * and the gesture listener only when a map was obtained.
     */
    @Override
    public void onStop() {
        // Invalidates any getMapAsync callback still pending from onStart, so it cannot reattach
        // the map after teardown.
        startCount++;
        if (routePoints != null) {
            routePoints.clear();
            routePoints = null;
        }
        if (navigationAdapter != null) {
            navigationAdapter.destroy();
            navigationAdapter = null;
            // The wrapper wraps the adapter being destroyed, so it is cleared too; otherwise
            // getNavigationPresenter would keep returning a wrapper bound to the dead adapter.
            adapterWrapper = null;
        }
        MapRouterLog.logDebug(TAG, "onStop(): BaseWait");
        if (mapDrawMarker != null) {
            MapRouterLog.logDebug(TAG, "onStop(): removeAllMarkers");
            mapDrawMarker.clearAllMarkers();
            mapDrawMarker = null;
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline.setData(null);
            routePolyline = null;
        }

        if (mapView != null) {
            mapView.removeMapGestureListener(mapGestureListener);
            mapGestureListener = null;
        }

        // Pairs with the registration in onStart; the check keeps a repeated onStop from
        // unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any pending auto-zoom message; without this the self-rescheduling handler would
        // keep moving a released map every 8 s.
        autoZoomHandler.removeCallbacksAndMessages(null);
        MapRouterLog.logInfo(TAG, "onStop()");
    }

    /**
     * Maps a 1-based waypoint number to its badge drawable; 1 to 4 each have their own, and
     * anything else, including 0 and 5 or more, falls back to the fourth.
     */
    public final int getPswDrawable(int pswNum) {
        switch (pswNum) {
            case 1:
                return R.drawable.map_nav_hh_sfc_travel_psw_one;
            case 2:
                return R.drawable.map_nav_hh_sfc_travel_psw_two;
            case 3:
                return R.drawable.map_nav_hh_sfc_travel_psw_three;
            case 4:
                return R.drawable.map_nav_hh_sfc_travel_psw_four;
            default:
                return R.drawable.map_nav_hh_sfc_travel_psw_four;
        }
    }

    /**
     * Returns null when no contract is attached or its start point has no position.
     */
    private LatLng getStartLatLngFromContract() {
        LatLng latLng = null;
        if (contract != null) {
            latLng = toLatLngOfPoint(contract.getStartPoint());
        }
        return latLng;
    }

    private NaviPoi getStartNaviPoi() {
        NaviPoi poi = null;
        if (contract != null) {
            poi = toNaviPoi(contract.getStartPoint());
        }
        return poi;
    }

    public LatLng getStartLatLng() {
        return getStartLatLngFromContract();
    }

    /**
     * Creates the wrapper lazily and reuses it until onStop clears it, so it stays bound to
     * whichever adapter existed when it was first built.
     */
    public NavigationContract.RouteModel getNavigationPresenter() {
        if (adapterWrapper == null) {
            adapterWrapper = new NavigationAdapterWrapper(navigationAdapter);
        }
        return adapterWrapper;
    }

    /**
     * Called from onMapReady: frames the camera first (route points are still null, so contract
     * points are used), builds a navigation config with traffic, caching and several display
     * features turned off, creates the adapter, then starts the route search.
     */
    public void initNavigation(DidiMap mapView) {
        fitBestView();
        NavigationHost.MainView mainView = presenter.getMainView();
        // With no main view the type is sent as an empty string rather than null.
        String hhSfcType = mainView != null ? mainView.getHHSfcType() : "";
        NavigationConfig conf = new NavigationConfig.Builder()
                .trafficEnabled(false)
                .appName("example-native")
                .orderId(orderId)
                .scene(scene)
                .driverPhone("")
                .dispatchType("")
                .extraParam("")
                .source(NavSource.DRAW.getValue())
                .requestTag(RouteConfig.getDefault().getAppCode())
                .cacheEnabled(false)
                .yawResidentialEnable(false)
                .newAccidentBubbleEnable(false)
                .newVecEnlargeMapEnable(false)
                .hhSfcType(hhSfcType)
                .build();

        navigationAdapter = new NavigationAdapter(mContext, mapView, conf);
        routeModel = getNavigationPresenter();

        startNavigation();
    }

    /**
     * Result handler for the single route search started in startNavigation; the first success
     * draws the line and markers, and later successes only replace its points.
     */
    public RouteSearcher.Callback routeCallback = new RouteSearcher.Callback() {
        @Override
        public void onSuccess(RouteDetails routeDetails, String busiType) {
            if (routeDetails == null) {
                MapRouterLog.logInfo(TAG, "GetSingleRoute, onSuccess, but route is null");
                // A null result skips both drawing and the success statistic.
                return;
            }
            mRouteId = routeDetails.getRouteId();
            // Stored before the null check, so a null point list also clears the cached points
            // that fitBestView would use.
            routePoints = routeDetails.getRoutePoints();
            if (routePoints == null) {
                MapRouterLog.logInfo(TAG, "GetSingleRoute, onSuccess, routeId:" + mRouteId + ", but routePoints is null");
                return;
            }

            MapRouterLog.logInfo(TAG, "GetSingleRoute, onSuccess, routeId:" + mRouteId);
            // An empty point list or a map not yet ready skips drawing and camera work, but the
            // success is still recorded below.
            if (routePoints.size() > 0 && mapView != null) {
                if (routePolyline == null) {
                    List<NavigationNodeDescriptor> wayPoint = routeDetails.getWayPoints();
                    try {
                        // Marker errors are caught and only logged so the polyline is still drawn;
                        // for example, buildStartPoint reads the first waypoint when a driver
                        // start is included, which fails when the route has no waypoints.
                        addMarkers(routePoints, wayPoint);
                    } catch (Exception exception) {
                        MapRouterLog.logDebug(TAG, "addMarker exception for e = " + exception);
                    }

                    // Route and arrow textures are set statically on PolylineOptions before the
                    // options object is built.
                    PolylineOptions.setRouteTexture("color_texture_didi.png");
                    PolylineOptions.setArrowTexture("color_arrow_texture_didi.png");
                    PolylineOptions _8dp = new PolylineOptions();
                    _8dp.points(routePoints);
                    _8dp.width(10.0f);
                    _8dp.colors(routeDetails.getColorFirst(), routeDetails.getColorSecond());
                    _8dp.lineType(0);
                    _8dp.texture(getRouteTextures()[0], "", 1);
                    _8dp.clickable(false);
                    _8dp.zIndex(10.0f);
                    _8dp.visible(true);
                    _8dp.enabled(true);
                    // Adds segment styles on top of the base options, keyed by waypoint coordinate
                    // indexes.
                    applyRouteStyle(routeDetails, _8dp);
                    routePolyline = mapView.addPolyline(_8dp);
                } else {
                    // Reuses the two segment arrays stored on the existing line, passing rows 1
                    // and 0 in that order; with fewer than two rows the points are not updated but
                    // the camera is still refitted.
                    PolylineOptions options = routePolyline.getOptions();
                    int[][] coorIndexs = null;
                    if (options != null) {
                        coorIndexs = options.getSegmentStyles();
                        if (coorIndexs != null && coorIndexs.length >= 2) {
                            routePolyline.updatePoints(routePoints, coorIndexs[1], coorIndexs[0]);
                        }
                    }
                }
                fitBestView();
            }
            // Record the route result statistics.
            NavAnalytics.recordRouteSuccess(orderId, routeDetails.getRouteId());
        }

        @Override
        public void onRetryFail() {
            MapRouterLog.logInfo(TAG, "GetSingleRouteCallback, onRetryFail");
        }

        @Override
        public void onFail(String s) {
            MapRouterLog.logInfo(TAG, "GetSingleRoute, onFail: " + s);
            // Clearing the points makes fitBestView fall back to the contract's start, end and
            // path points.
            routePoints = null;

            // Failed route planning statistics
            NavAnalytics.recordRouteFailure(orderId);
        }
    };

    public static String[] getRouteTextures() {
        return TEXTURE_NAMES;
    }

    @Override
    public void onStart(TravelDetailContract contract) {
        // The contract must be set before the map callback runs, because addMarkers,
        // buildStartPoint and the route request all read it.
        this.contract = contract;
        // Drops points from any earlier route so framing uses contract points until the new route
        // arrives.
        routePoints = null;
        // Captures this start's generation; onMapReady compares it against startCount to detect a
        // newer start or an intervening onStop.
        final int startId = ++startCount;

        if (DrivingParams.getInstance().getOrderInfo() != null) {
            RouteConfig.getSharedInstance().setCityId(
                    DrivingParams.getInstance().getOrderInfo().getCityId());
        }
        presenter.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final DidiMap didiMap) {
                // Skips setup when this start is stale or the host presenter no longer has a map
                // view.
                if (startId != startCount || presenter == null || presenter.getMapView() == null) {
                    return;
                }
                mapView = didiMap;
                mapView.clearRealTrafficIcon();
                mapView.setMapMode(0);

                mapView.addMapGestureListener(getMapGestureListener(TravelDetailPresenter.this));

                mapView.getUiSettings().setZoomControlsEnabled(false);
                mapView.getUiSettings().setCompassEnabled(false);
                mapView.setTrafficEnabled(false);
                BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(
                        com.didi.nav.sdk.common.R.drawable.nav_car_marker_icon_without_compass);
                // The marker manager needs the ready map, so markers and car updates are dropped
                // until this runs.
                mapDrawMarker = new RouteMarkerManager(context, mapView, carIcon);

                DriverReportFunctions.registerOneKeyReportReceiver(getHostContext(TravelDetailPresenter.this));

                // Route search starts only after the marker manager exists, so addMarkers in the
                // route callback has somewhere to draw.
                initNavigation(mapView);
                // Casts the map to its extended interface and turns the extended settings off and
                // hides them when present.
                mapUiSettings = ((DidiMapExt) mapView).getExtSettings();
                if (mapUiSettings != null) {
                    mapUiSettings.setEnabled(false);
                    mapUiSettings.setVisible(false);
                }
            }
        });

        // These flags are read after getMapAsync is registered; the route result that depends on
        // them arrives later through routeCallback.
        includeDriverStartPoi = this.contract.isIncludeDriverStartPoi();
        includeDriverEndPoi = this.contract.isIncludeDriverEndPoi();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MapRouterLog.logInfo(TAG, "onStart() includeDriverStartPoi" + includeDriverStartPoi
                + "includeDriverEndPoi = " + includeDriverEndPoi);
    }

    /**
     * Marks the gesture and restarts the 8-second countdown, so continued interaction keeps
     * pushing the auto-zoom back.
     */
    public void onUserGesture() {
        userInteracted = true;
        scheduleAutoZoom();
    }

    /**
     * Gives every route segment style 6, except that an included driver start sets the first entry
     * to 5 and an included driver end sets the last to 5. Example: coordinate indexes [0, 12, 40]
     * with both flags give styles [5, 6, 5]; with neither flag they give [6, 6, 6].
     */
    public void applyRouteStyle(RouteDetails routeDetails, PolylineOptions polylineOptions) {
        if (includeDriverStartPoi || includeDriverEndPoi) {
            polylineOptions.lineType(0);
            int[] coorIndexes = buildCoorIndexes(routeDetails);
            int[] types = buildStyleIndexes(coorIndexes);

            if (types != null && types.length > 0) {
                if (includeDriverStartPoi) {
                    types[0] = 5;
                }
                if (includeDriverEndPoi) {
                    types[types.length - 1] = 5;
                }
                polylineOptions.segmentStyles(types, coorIndexes);
            }
        } else {
            polylineOptions.lineType(0);
            int[] coorIndexes = buildCoorIndexes(routeDetails);
            int[] types = buildStyleIndexes(coorIndexes);
            if (types != null && types.length > 0) {
                polylineOptions.segmentStyles(types, coorIndexes);
            }
        }
    }

    /**
     * Builds segment start indexes: always 0 first, then each waypoint's coorIndex in order. Two
     * waypoints at 12 and 40 give [0, 12, 40], and no waypoints give [0].
     */
    public static int[] buildCoorIndexes(RouteDetails routeDetails) {
        List<NavigationNodeDescriptor> wayPoint = routeDetails.getWayPoints();
        int len = 1;
        if (!utils.CollectionUtils.isEmpty(wayPoint)) {
            len = len + wayPoint.size();
        }
        int[] coorIndexes = new int[len];
        int index = 0;
        coorIndexes[index] = 0;
        if (!utils.CollectionUtils.isEmpty(wayPoint)) {
            for (int i = 0; i < wayPoint.size(); i++) {
                index++;
                coorIndexes[index] = wayPoint.get(i).coorIndex;
            }
        }
        return coorIndexes;
    }

    /**
     * Returns one style entry per index, all 6, or null for a null or empty input; the result is
     * never empty because buildCoorIndexes always returns at least one entry.
     */
    public static int[] buildStyleIndexes(int[] coorIndexes) {
        if (coorIndexes == null || coorIndexes.length < 1) {
            return null;
        }
        int[] types = new int[coorIndexes.length];
        Arrays.fill(types, 6);
        return types;
    }

    /**
     * Converts a contract point into a route-search endpoint with its position, UID and name; a
     * null point or null position gives null.
     */
    public NaviPoi toNaviPoi(NavPoint point) {
        if (point == null || point.position == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = new LatLng(point.position.latitude, point.position.longitude);
        poi.uid = point.pointUID;
        poi.name = point.poiName;
        return poi;
    }

    public LatLng toSdkLatLng(com.didi.common.map.model.LatLng point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.latitude, point.longitude);
    }

    public LatLng toLatLngOfPoint(NavPoint point) {
        if (point == null || point.position == null) {
            return null;
        }
        return new LatLng(point.position.latitude, point.position.longitude);
    }

    /**
     * Treats an exact (0, 0) position as unset: lat 0 and lng 0 returns null, while lat 0 and lng
     * 116 is kept. Unlike the start getters, it does not null-check the contract.
     */
    public LatLng getEndLatLng() {
        NavPoint endPoint = contract.getEndPoint();
        if (endPoint == null) {
            return null;
        }

        com.didi.common.map.model.LatLng position = endPoint.position;
        if (position != null && (position.latitude != 0 || position.longitude != 0)) {
            return toLatLngOfPoint(contract.getEndPoint());
        }
        return null;
    }

    /**
     * Same (0, 0) rule as getEndLatLng, but produces the search endpoint type.
     */
    public NaviPoi getEndNaviPoi() {
        NavPoint endPoint = contract.getEndPoint();
        if (endPoint == null) {
            return null;
        }

        com.didi.common.map.model.LatLng position = endPoint.position;
        if (position != null && (position.latitude != 0 || position.longitude != 0)) {
            return toNaviPoi(contract.getEndPoint());
        }
        return null;
    }

    /**
     * Converts each contract path point into a route-request item; returns null, not an empty
     * list, when there is no contract or no path points.
     */
    public List<DriverRouteParamReq.RouteParamItem> getDriverRouteParams() {
        List<DriverRouteParamReq.RouteParamItem> result = null;
        if (contract != null) {
            List<PathPoint> pathPoints = contract.getPathPoints();

            if (pathPoints != null && pathPoints.size() > 0) {
                result = new ArrayList<>();
                for (PathPoint pathPoint : pathPoints) {
                    DriverRouteParamReq.RouteParamItem pathItem = new DriverRouteParamReq.RouteParamItem();
                    pathItem.point = toSdkLatLng(pathPoint.pointLatLng);
                    pathItem.UID = pathPoint.pointUID;
                    pathItem.Name = pathPoint.pointName;
                    pathItem.ChooseFlag = pathPoint.pointChooseFlag;
                    result.add(pathItem);
                }
            }
        }
        return result;
    }

    /**
     * Path point coordinates used only for camera framing before a route exists; null when there
     * are none.
     */
    private List<LatLng> getContractLatLngs() {
        List<LatLng> result = null;
        if (contract != null) {
            List<PathPoint> points = contract.getPathPoints();
            if (points != null && points.size() > 0) {
                result = new ArrayList<>();
                for (PathPoint point : points) {
                    result.add(new LatLng(point.pointLatLng.latitude, point.pointLatLng.longitude));
                }
            }
        }
        return result;
    }

    /**
     * One marker per waypoint at its target point, z-index 90, numbered from 1, so the fifth and
     * later waypoints share the fourth badge through getPswDrawable.
     */
    private List<d8.NodeMarker> buildNodeMarkers(List<NavigationNodeDescriptor> nodes) {
        if (contract == null || nodes == null || nodes.size() <= 0) {
            return null;
        }
        List<d8.NodeMarker> markers = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            NavigationNodeDescriptor nodeDescriptor = nodes.get(i);
            d8.NodeMarker nodeMarker = new d8.NodeMarker();
            nodeMarker.position = nodeDescriptor.targetPoint;
            nodeMarker.zIndex = 90;
            nodeMarker.resId = getPswDrawable(i + 1);
            markers.add(nodeMarker);
        }
        return markers;
    }

    /**
     * Searches from the contract start to the contract end through the path points; either
     * endpoint may be null when the contract lacks it, and nothing happens before initNavigation
     * has set routeModel.
     */
    private void startNavigation() {
        if (routeModel != null) {
            routeModel.searchRoute(getStartNaviPoi(), getEndNaviPoi(), getDriverRouteParams(), routeCallback);
        }
    }

    /**
     * Removes any queued zoom first so only one timer is pending, then queues a fresh 8-second
     * one.
     */
    private void scheduleAutoZoom() {
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_AUTO_ZOOM);
            autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
        }
    }

    /**
     * Delivered by EventBus while this object is registered between onStart and onStop; new
     * padding is applied and the camera is refitted at once.
     */
    @Subscribe
    public void onBestViewChangedEvent(BestViewChangedEvent event) {
        if (event != null && event.bestViewRectF != null) {
            RectF padding = event.bestViewRectF;
            bestViewBottom = (int) padding.bottom;
            bestViewLeft = (int) padding.left;
            bestViewRight = (int) padding.right;
            bestViewTop = (int) padding.top;

            fitBestView();
        }
    }

    /**
     * Invalid coordinates and fixes that arrive before the marker manager exists are dropped; the
     * first accepted fix creates the car marker with the fix's bearing, and later fixes move it,
     * always at z-index 99 so it sits above the route markers.
     */
    @Override
    public void onLocationChanged(DIDILocation location) {
        super.onLocationChanged(location);
        if (location == null) {
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (!MapUtils.isNonNullValidLatLng(point)) {
            return;
        }
        if (mapDrawMarker == null) {
            return;
        }
        if (mapDrawMarker.getCarMarker() == null) {
            mapDrawMarker.showCarMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                    location.getBearing(), 99);
            Marker marker = mapDrawMarker.getCarMarker();
            if (marker != null) {
                marker.setZIndex(99f);
            }
        } else {
            mapDrawMarker.updateCarMarker(location, 99);
        }
    }

    /**
     * Draws all route markers in z-order: driver start and end images and guide names at 95, start
     * at 96, end at 97. Each guard returns early with a log line and draws nothing.
     */
    public void addMarkers(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        final int startIcon = R.drawable.nav_start_marker_icon;
        int endIcon = R.drawable.nav_end_marker_icon;
        if (presenter.getMapView() == null) {
            MapRouterLog.logDebug(TAG, "addMarker ret for mapView is NULL");
            return;
        }
        if (contract == null) {
            MapRouterLog.logDebug(TAG, "addMarker ret for contract is NULL");
            return;
        }
        if (mapDrawMarker == null) {
            MapRouterLog.logDebug(TAG, "addMarker ret for mapDrawMarker is NULL");
            return;
        }
        if (routePoints == null || routePoints.size() == 0) {
            MapRouterLog.logDebug(TAG, "addMarker ret for routePoints is NULL");
            return;
        }

        // Works on a copy so removing the driver-start and driver-end waypoints below leaves the
        // route's own list untouched.
        List<NavigationNodeDescriptor> mWayPoints = null;
        if (wayPoints != null && wayPoints.size() > 0) {
            mWayPoints = new ArrayList<>(wayPoints);
        } else {
            mWayPoints = new ArrayList<>();
        }
        List<RouteMarkerManager.MarkerItem> markerList = new ArrayList<>();

        // Starting point
        if (includeDriverStartPoi) {
            // The driver start marker sits on the first route point, drawn from an inflated layout
            // captured as a bitmap.
            LatLng driverStartPoint = routePoints.get(0);
            if (driverStartPoint != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View startPoiView = inflater.inflate(R.layout.map_nav_hh_sfc_travel_driver_start, null);
                Bitmap bitmap = captureViewBitmap(startPoiView);
                if (bitmap != null) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    mapDrawMarker.showDriverStartMarker(bitmapDescriptor, driverStartPoint, 95);
                }
            }
        }
        // Ending point
        if (includeDriverEndPoi) {
            // The driver end marker sits on the last route point.
            LatLng driverEndPoint = routePoints.get(routePoints.size() - 1);
            if (driverEndPoint != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View endPoiView = inflater.inflate(R.layout.map_nav_hh_sfc_travel_driver_end, null);
                Bitmap bitmap = captureViewBitmap(endPoiView);
                if (bitmap != null) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    mapDrawMarker.showDriverEndMarker(bitmapDescriptor, driverEndPoint, 95);
                }
            }
        }

        // The start icon goes at the first route point, or at the first waypoint when a driver
        // start is included.
        NavPoint startPoint = buildStartPoint(routePoints, mWayPoints);
        if (startPoint != null) {
            com.didi.common.map.model.LatLng position = startPoint.position;
            mapDrawMarker.showStartMarker(new LatLng(position.latitude, position.longitude), startIcon, 96);
        }
        NavPoint endPoint = buildEndPoint(routePoints, mWayPoints);
        if (endPoint != null) {
            com.didi.common.map.model.LatLng position = endPoint.position;
            mapDrawMarker.showEndMarker(new LatLng(position.latitude, position.longitude), 97, endIcon);
            // Adds a text label with the end point's name; an empty name yields no label.
            RouteMarkerManager.MarkerItem markerItem = buildPoiNameMarker(new LatLng(endPoint.position.latitude, endPoint.position.longitude),
                    endPoint.poiName);
            if (markerItem != null) {
                markerList.add(markerItem);
            }
        }
        // When driver start or end markers are included, the first or last waypoint is where those
        // are shown, so it is removed before drawing numbered markers. Example: 4 waypoints with
        // both flags leave 2 markers, badged one and two.
        if (mWayPoints.size() > 0) {
            if (includeDriverStartPoi) {
                mWayPoints.remove(0);
            }
            // The size check stops a single waypoint from being removed twice when both flags are
            // set.
            if (includeDriverEndPoi && mWayPoints.size() > 0) {
                mWayPoints.remove(mWayPoints.size() - 1);
            }
            if (mWayPoints.size() > 0) {
                mapDrawMarker.showDirectionMarkers(buildNodeMarkers(mWayPoints), 0.5f, 0.5f);
            }
        }
        // Runs even with an empty list, so the end-name label is the only guide marker this method
        // adds.
        mapDrawMarker.showGuideMarkers(markerList, 95);
        Marker startMarker = mapDrawMarker.getStartMarker();
        // The contract's view is attached to the start marker as its info window and shown at
        // once; the option marks the window with bestViewInclude.
        final View infoView = contract.getInfoWindowView();
        if (startMarker != null && infoView != null) {
            startMarker.setInfoWindowAdapter(new DidiMap.InfoWindowAdapter() {
                @Override
                public View[] getOverturnInfoWindow(Marker marker) {
                    return new View[0];
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                @Override
                public View[] getInfoWindow(Marker marker) {
                    return new View[]{infoView};
                }
            });
            startMarker.showInfoWindow();
            MarkerInfoWindowOption markerInfoWindowOption = new MarkerInfoWindowOption();
            markerInfoWindowOption.bestViewInclude = true;
            startMarker.setInfoWindowOption(markerInfoWindowOption);
        }
    }

    /**
     * Without a driver start, the point uses the first route point plus the contract start's name
     * and UID. With one, it takes the name, UID and coordinates of the first path point, then
     * replaces the coordinates with the first waypoint's target when it has one, so a non-empty
     * waypoint list is required.
     */
    public final NavPoint buildStartPoint(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        NavPoint point = null;
        if (!includeDriverStartPoi) {
            LatLng startPoint = routePoints.get(0);
            if (startPoint != null) {
                NavPoint start = contract.getStartPoint();
                String startName = start != null ? start.poiName : "";
                point = new NavPoint(new com.didi.common.map.model.LatLng(startPoint.latitude, startPoint.longitude), startName, start.pointUID);
            }
        } else {
            List<PathPoint> pathPoints = contract.getPathPoints();
            String startName = "";
            double latitude = 0;
            double longitude = 0;
            String pointUID = "";
            if (pathPoints != null && pathPoints.size() > 0) {
                PathPoint startPoint = pathPoints.get(0);
                startName = startPoint.pointName;
                latitude = startPoint.pointLatLng.latitude;
                longitude = startPoint.pointLatLng.longitude;
                pointUID = startPoint.pointUID;
            }
            NavigationNodeDescriptor startDesc = wayPoints.get(0);
            if (startDesc != null && startDesc.targetPoint != null) {
                latitude = startDesc.targetPoint.latitude;
                longitude = startDesc.targetPoint.longitude;
            }
            point = new NavPoint(new com.didi.common.map.model.LatLng(latitude, longitude), startName, pointUID);
        }
        return point;
    }

    /**
     * Mirror of buildStartPoint for the last route point, last path point and last waypoint; here
     * a missing contract end gives an empty name and UID.
     */
    public final NavPoint buildEndPoint(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        NavPoint point = null;
        if (!includeDriverEndPoi) {
            LatLng endPoint = routePoints.get(routePoints.size() - 1);
            if (endPoint != null) {
                NavPoint end = contract.getEndPoint();
                String endName = end != null ? end.poiName : "";
                point = new NavPoint(new com.didi.common.map.model.LatLng(endPoint.latitude, endPoint.longitude), endName, end != null ? end.pointUID : "");
            }
        } else {
            List<PathPoint> pathPoints = contract.getPathPoints();
            String endName = "";
            double latitude = 0;
            double longitude = 0;
            String pointUID = "";
            if (pathPoints != null && pathPoints.size() > 0) {
                PathPoint endPoint = pathPoints.get(pathPoints.size() - 1);
                endName = endPoint.pointName;
                latitude = endPoint.pointLatLng.latitude;
                longitude = endPoint.pointLatLng.longitude;
                pointUID = endPoint.pointUID;
            }
            NavigationNodeDescriptor endDesc = wayPoints.get(wayPoints.size() - 1);
            if (endDesc != null && endDesc.targetPoint != null) {
                latitude = endDesc.targetPoint.latitude;
                longitude = endDesc.targetPoint.longitude;
            }
            point = new NavPoint(new com.didi.common.map.model.LatLng(latitude, longitude), endName, pointUID);
        }
        return point;
    }

    /**
     * Returns null when the position, name or context is missing. Only the inner text view is
     * captured, not the whole inflated layout.
     */
    public final RouteMarkerManager.MarkerItem buildPoiNameMarker(LatLng latLng, String poiName) {
        RouteMarkerManager.MarkerItem markerItem = null;
        if (latLng != null && !TextUtils.isEmpty(poiName) && context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View poiNameView = inflater.inflate(R.layout.map_nav_hh_sfc_travel_detail_poiname_layout, null);
            TextView nameView = poiNameView.findViewById(R.id.poiname_text);
            nameView.setText(poiName);
            Bitmap bitmap = captureViewBitmap(nameView);
            if (bitmap != null) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                markerItem = new RouteMarkerManager.MarkerItem();
                markerItem.latLng = latLng;
                markerItem.bitmapDescriptor = bitmapDescriptor;
            }
        }
        return markerItem;
    }

    /**
     * Down, scroll and double-tap count as user interaction and re-arm auto-zoom; fling, long
     * press, single tap and up do not. Every callback returns false.
     */
    public MapGestureListener mapGestureListener = new MapGestureListener() {
        @Override
        public boolean onDoubleTap(float x, float y) {
            onUserGesture();
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            onUserGesture();
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
        }

        @Override
        public boolean onScroll(float x, float y) {
            onUserGesture();
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }
    };

    /**
     * Frames the camera on the start, end and guide markers plus a point set: the route points
     * with the contract start when a route exists, otherwise the contract start, end and path
     * points. The padding fields are passed in left, right, top, bottom order, and a null position
     * leaves the camera where it is.
     */
    public void fitBestView() {
        if (mapView == null) {
            return;
        }

        List<MapElement> arrayList = new ArrayList<>();
        if (mapDrawMarker != null) {
            if (mapDrawMarker.getStartMarker() != null) {
                arrayList.add(mapDrawMarker.getStartMarker());
            }
            if (mapDrawMarker.getEndMarker() != null) {
                arrayList.add(mapDrawMarker.getEndMarker());
            }
            if (mapDrawMarker.getGuideMarkers() != null) {
                for (Marker m : mapDrawMarker.getGuideMarkers()) {
                    if (m != null) {
                        arrayList.add(m);
                    }
                }
            }
        }

        List<LatLng> pointsList = new ArrayList<>();
        // The contract start is appended to the route points, so framing still covers it when the
        // route line begins elsewhere.
        if (routePoints != null && routePoints.size() > 0) {
            pointsList.addAll(routePoints);
            pointsList.add(getStartLatLngFromContract());
        } else {
            LatLng startLatLng = getStartLatLng();
            LatLng endLatLng = getEndLatLng();
            pointsList.add(startLatLng);
            pointsList.add(endLatLng);
            List<LatLng> points = getContractLatLngs();
            if (points != null) {
                pointsList.addAll(points);
            }
        }

        CameraPosition cameraPosition = mapView.calculateZoomToSpanLevel(arrayList, pointsList,
                bestViewLeft, bestViewRight, bestViewTop, bestViewBottom);
        if (cameraPosition != null) {
            mapView.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Static accessors that hand a presenter's fields to code holding only the instance.
     */
    public static Handler getAutoZoomHandler(TravelDetailPresenter presenter) {
        return presenter.autoZoomHandler;
    }

    public static MapGestureListener getMapGestureListener(TravelDetailPresenter presenter) {
        return presenter.mapGestureListener;
    }

    public static Context getHostContext(TravelDetailPresenter presenter) {
        return presenter.mContext;
    }

    /**
     * Renders a detached view into a bitmap: it gets wrap-content layout params, is measured with
     * UNSPECIFIED in both directions so it takes its natural size, is laid out at the origin, and
     * then has its drawing cache built. The returned bitmap is the view's own cache, not a copy.
     */
    public final Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        // Views inflated with a null root have no layout params, so this supplies some before
        // measuring.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * Sets the gesture flag on the given presenter and returns the same value it was given.
     */
    public static boolean setUserInteracted(TravelDetailPresenter presenter, boolean userInteracted) {
        presenter.userInteracted = userInteracted;
        return userInteracted;
    }
}
