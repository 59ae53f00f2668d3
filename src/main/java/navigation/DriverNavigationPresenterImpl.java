/*
 * Keeps the order page's navigation state in public fields that the contract's setters fill, and
 * acts on a few of them. applyRoute replaces the drawn route, places the car and end markers, fits
 * the camera and starts guidance when a NavigationPanel is attached or the engine runs;
 * startGuidance builds the engine once and hands it the PlannedRoute. updateLocation records each
 * fix, moves the car and feeds the running engine, while the guidance callback turns engine
 * reports into panel updates, speed info, arrival and off-route replanning through
 * changePassengerDestination. route, lastLocation, naviDelegate and engine are the shared state;
 * many other contract methods only store a value or do nothing.
 */
package navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import ca.CameraDescriptor;
import ca.LocationInfo2;
import ca.PlannedRoute;
import ca.RouteCallback;
import ca.RouteDetails;
import ca.TrafficPushListener;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.TripParams;
import n8.MapRouterLog;
import n8.RouteMarkerManager;
import route.EtaEdaInfo;
import traffic.TrafficInfo;
import util.MapUtils;
import y9.MatchedRouteInfo;

/**
 * The navigation of a driver's order page on the map: draws the order's route as the route server
 * planned it, the car where the driver is and the end of the route, keeps the light or full view
 * the page chose and fits the camera to the route inside the page's padding. Once the page attaches
 * its guidance panel, the engine wrapper (j3.NavigationManager) follows the route with the driver's
 * fixes and each step it reports goes to the panel.
 */
public class DriverNavigationPresenterImpl implements DiDiNavigationContract.Presenter {
    public static final String TAG = "DriverNavigationPresenterImpl";
    /**
     * Drawing order on the map: the route line lies below the end marker, and the car is above
     * both.
     */
    private static final int ROUTE_Z_INDEX = 10;
    private static final int MARKER_Z_INDEX = 20;
    private static final int CAR_Z_INDEX = 30;

    public final Context context;
    public final DidiMap map;
    public final TripParams tripParams;
    public final RouteMarkerManager markers;

    public RouteDetails route;
    public Polyline routeLine;
    /**
     * Never null: setRouteKey turns null into the empty string.
     */
    public String routeKey = "";
    public int routeLineId = -1;
    public int routeState;
    public int routeLength;
    /**
     * Starts in the light view; isInFullNav, isInNavMode and isLightView all read this one field.
     */
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public int navState;
    public boolean moving;
    public boolean mapVisible = true;
    public boolean mainViewVisible = true;
    public boolean edgeStyle;
    public boolean resendEnabled;
    public boolean voiceModeChanged;
    public boolean increasePlayPriority;
    public boolean allowTrafficCause;
    public boolean tripRouter;
    public boolean carpoolTrip;
    public int voicePlayMode;
    public int mapMode;
    public int navScene;
    public int fullScreenTime;
    public int defaultBottomMargin;
    public int routeErrorCode = -1;
    public String safeNotify;
    public String orderId = "";
    public int orderStage;
    /**
     * Held as left, top, right, bottom, which is not the order in which setMapPadding takes its
     * arguments.
     */
    public final int[] mapPadding = new int[4];
    /**
     * Same left, top, right, bottom order as mapPadding.
     */
    public final int[] overviewPadding = new int[4];
    /**
     * Never null: updateBestViewBounds stores an empty list in place of null.
     */
    public List<DidiMap.ViewBounds> viewBounds = Collections.emptyList();
    /**
     * Padding in pixels for zoomToRoute; all four stay 0 until updateBestViewBounds or
     * zoomToRouteBounds sets them.
     */
    public int bestViewTop;
    public int bestViewBottom;
    public int bestViewLeft;
    public int bestViewRight;
    /**
     * The raw position of the last fix, not a point projected onto the route.
     */
    public LatLng matchedPoint;
    /**
     * The newest non-null fix. The car marker, camera fitting, getMatchedRouteInfo, yaw replanning
     * and the speed callback all read it, and it stays null until the first fix.
     */
    public DIDILocation lastLocation;
    public byte[] trafficDataForPush;
    public ViewGroup container;
    public DiDiNavigationContract.NaviDelegate naviDelegate;
    public ViewGroup dependenciesView;
    public View topView;
    public View navView;
    public View bottomView;

    public BackupRouteListener backupRouteListener;
    public BubbleListener bubbleListener;
    public CameraListener cameraListener;
    public DiDiNavigationContract.NavigationView.NavEventListener eventListener;
    public MapListener mapListener;
    public MapUpdateListener mapUpdateListener;
    public MovingListener movingListener;
    public NavCloseCallback navCloseCallback;
    public View.OnClickListener quickSettingClickCallback;
    public View.OnClickListener reportClickCallback;
    public NaviListener naviListener;
    public DiDiNavigationContract.NavigationView.ClickListener clickListener;
    public NavigationInfoListener navigationInfoListener;
    public OffRouteListener offRouteListener;
    public ProgressListener progressListener;
    public QuickSettingProvider quickSettingProvider;
    public ReportEntryProvider reportEntryProvider;
    public RouteInfoListener routeInfoListener;
    public DiDiNavigationContract.NavigationView.RouteListener routeListener;
    public RoutePointsProvider routePointsProvider;
    public ServerErrorListener serverErrorListener;
    public SpeedInfoListener speedInfoListener;
    public StatusListener statusListener;
    public NavTouchToCloseView.CloseStatusListener touchToCloseListener;
    public TrafficPushListener trafficPushListener;
    public ViewHeightProvider viewHeightProvider;
    public VoiceListener voiceListener;

    public DriverNavigationPresenterImpl(Context context, DidiMap map, TripParams tripParams, RouteMarkerManager markers) {
        this.context = context;
        this.map = map;
        this.tripParams = tripParams;
        this.markers = markers;
        // Without trip params the order id stays empty until setOrderId.
        if (tripParams != null) {
            orderId = tripParams.orderId;
        }
    }

    /** Draws the route (its line and end, the car at its start until a fix moves it) and fits the camera to it. */
    @Override
    public boolean applyRoute(RouteDetails details) {
        // A null route, one with no points, or no map gives false and leaves the previous route,
        // line and markers as they were.
        List<LatLng> points = details == null ? null : details.getRoutePoints();
        if (points == null || points.isEmpty() || map == null) {
            MapRouterLog.logInfo(TAG, "applyRoute without points");
            return false;
        }
        route = details;
        // Removing the previous line first keeps a single route line on the map when a replanned
        // route comes in.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = map.addPolyline(new PolylineOptions().addAll(points).width(12f)
                .color(Color.rgb(0x2F, 0x7D, 0xF6)).zIndex(ROUTE_Z_INDEX));
        if (markers != null) {
            // The car is placed only when no car marker exists, so a new route does not pull an
            // already shown car back. Without a fix it stands at the route's first point until
            // updateLocation moves it.
            if (markers.getCarMarker() == null) {
                markers.showCarMarker(lastLocation != null
                        ? new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()) : points.get(0), 0f, CAR_Z_INDEX);
            }
            // The end marker moves to the new route's last point on each call.
            markers.showEndMarker(points.get(points.size() - 1), MARKER_Z_INDEX);
        }
        // The camera is fitted before the listeners hear of the route, so they see the new
        // framing.
        zoomToRoute();
        if (routeListener != null) {
            routeListener.onRouteUpdated(details);
        }
        if (routeInfoListener != null) {
            routeInfoListener.onRouteInfo(0, details.getRemainingDistance());
        }
        // Guidance starts when a panel is attached, or restarts when the engine already navigates;
        // the second case hands a route replanned by onDriverYaw to the running engine.
        // startGuidance does nothing unless the route is a PlannedRoute.
        if (naviDelegate instanceof DiDiNavigationContract.NavigationPanel || (engine != null && engine.isNavigating())) {
            startGuidance();
        }
        return true;
    }

    /** The camera on the whole route inside the best-view padding. */
    public void zoomToRoute() {
        if (map == null || route == null || route.getRoutePoints() == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The camera frames every route point, plus the last fix so that a car standing off the
        // route stays in view.
        for (LatLng point : route.getRoutePoints()) {
            builder.include(point);
        }
        if (lastLocation != null) {
            builder.include(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
        // The best-view fields are passed as left, top, right, bottom padding around the bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), bestViewLeft, bestViewTop, bestViewRight, bestViewBottom));
    }

    @Override
    public void applyViewMode(NavigationAdapter.ViewMode viewMode) {
        setViewMode(viewMode);
    }

    @Override
    public void attachView(ViewGroup container, DiDiNavigationContract.NaviDelegate naviDelegate) {
        this.container = container;
        this.naviDelegate = naviDelegate;
        // Only a NavigationPanel gets turn-by-turn guidance. Attaching any other delegate stops a
        // running engine, while the engine object stays for startGuidance to reuse.
        if (naviDelegate instanceof DiDiNavigationContract.NavigationPanel) {
            startGuidance();
        } else if (engine != null) {
            engine.stopNavi();
        }
    }

    @Override
    public long getCurrentRouteId() {
        // 0 stands for no route.
        return route == null ? 0 : Long.parseLong(route.getRouteId());
    }

    @Override
    public EtaEdaInfo getEtaEda(String routeId) {
        // Answers only for the current route's id; any other id, including null, gives null.
        if (route == null || routeId == null || !routeId.equals(route.getRouteId())) {
            return null;
        }
        return new EtaEdaInfo(route.getRemainingTime(), route.getRemainingDistance());
    }

    @Override
    public boolean getFenceVisibility() {
        return isInFullNav();
    }

    @Override
    public LatLng getMatchedPoint() {
        return matchedPoint;
    }

    /** The last fix matched to the nearest point of the route, null before a fix or a route. */
    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        // Matches to the nearest route vertex by scanning every point, not to the nearest place on
        // a segment between two vertices.
        if (lastLocation == null || route == null || route.getRoutePoints() == null || route.getRoutePoints().isEmpty()) {
            return null;
        }
        List<LatLng> points = route.getRoutePoints();
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = DIDILocation.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    points.get(i).latitude, points.get(i).longitude);
            // The strict comparison keeps the first of equally near points: distances 30, 12, 12
            // and 40 metres give index 1 and 12 m.
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        // Bearing, accuracy, speed, time and provider come from the fix unchanged, but the point
        // is the route vertex rather than the fix.
        return new MatchedRouteInfo("0", "0", nearest, best, points.get(nearest), lastLocation.getBearing(),
                lastLocation.getAccuracy(), lastLocation.getSpeed(), lastLocation.getTime(),
                lastLocation.getProvider(), route.getRouteId());
    }

    @Override
    public int getNavMapType() {
        return isInFullNav() ? 2 : 1;
    }

    @Override
    public List<Long> getOptionalNavRouteIds() {
        return new ArrayList<>();
    }

    /** Metres left to the way point (or, for -1, to the end). */
    @Override
    public int getRemainingDistance(int wayPointIndex) {
        return route == null ? 0 : route.getRemainingDistance();
    }

    /** Seconds left to the way point (or, for -1, to the end). */
    @Override
    public int getRemainingTime(int wayPointIndex) {
        return route == null ? 0 : route.getRemainingTime();
    }

    @Override
    public RouteDetails getRouteInfo() {
        return route;
    }

    @Override
    public TrafficCauseInfo getTrafficCauseInfo() {
        return null;
    }

    @Override
    public TrafficInfo getTrafficInfo(long routeId) {
        return null;
    }

    @Override
    public String getTrafficRouteKey() {
        return routeKey;
    }

    @Override
    public List<LatLng> getWayPoints() {
        // A new list on each call, holding each way point's target in the route's order; empty,
        // not null, without a route or way points.
        List<LatLng> result = new ArrayList<>();
        if (route != null && route.getWayPoints() != null) {
            for (NavigationNodeDescriptor node : route.getWayPoints()) {
                result.add(node.targetPoint);
            }
        }
        return result;
    }

    @Override
    public String getNavigationInfo() {
        return "orderId=" + orderId + ",routeId=" + (route == null ? "" : route.getRouteId()) + ",viewMode=" + viewMode;
    }

    @Override
    public boolean isDriverDistanceInfoValid() {
        // A route with 0 metres left counts as invalid, as does having no route.
        return route != null && route.getRemainingDistance() > 0;
    }

    @Override
    public boolean isInNavMode() {
        return viewMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public boolean isMandatoryLocal() {
        return false;
    }

    @Override
    public boolean isNavShowing() {
        return isInFullNav() && mapVisible;
    }

    @Override
    public boolean isNavigationActive() {
        // Depends on the view mode and the drawn route, not on whether the engine is running.
        return route != null && isInNavMode();
    }

    @Override
    public boolean isTrafficEnabled() {
        return map != null && map.isTrafficEnabled();
    }

    @Override
    public void onOneKeyReport() {
        if (reportClickCallback != null) {
            // The click gets navView, which is null until setNavViews has been called.
            reportClickCallback.onClick(navView);
        }
    }

    /** Takes the route and the markers off the map and forgets the listeners. */
    @Override
    public void release() {
        // Both the line and the route go, so needShowLoading turns true and route getters fall
        // back to 0 or null.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (markers != null) {
            markers.clearAllMarkers();
        }
        route = null;
        // The engine is stopped and its camera bubbles destroyed, but the engine object stays, so
        // a later startGuidance reuses it with its observer and voice listener.
        if (engine != null) {
            engine.stopNavi();
            if (engine.cameraView != null) {
                engine.cameraView.onDestroy();
            }
        }
        // Only these three listeners are cleared; the others keep their references.
        navCloseCallback = null;
        bubbleListener = null;
        offRouteListener = null;
    }

    @Override
    public void sendActionToNG(int action) {
        MapRouterLog.logInfo(TAG, "sendActionToNG " + action);
    }

    @Override
    public void setBackupRouteListener(BackupRouteListener listener) {
        backupRouteListener = listener;
    }

    @Override
    public void setBubbleListener(BubbleListener listener) {
        bubbleListener = listener;
    }

    @Override
    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    @Override
    public void setDefaultBottomMargin(int bottomMargin) {
        defaultBottomMargin = bottomMargin;
    }

    @Override
    public void setDependenciesView(ViewGroup dependenciesView) {
        this.dependenciesView = dependenciesView;
    }

    @Override
    public void setEdgeStyle(boolean edge) {
        edgeStyle = edge;
    }

    @Override
    public void setEventListener(DiDiNavigationContract.NavigationView.NavEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setFullScreenTime(int millis) {
        fullScreenTime = millis;
    }

    @Override
    public void setIsAllowTrafficCause(boolean allow) {
        allowTrafficCause = allow;
    }

    @Override
    public void setMainViewVisible(boolean visible) {
        mainViewVisible = visible;
    }

    @Override
    public void setMapListener(MapListener listener) {
        mapListener = listener;
    }

    @Override
    public void setMapMode(int mapMode) {
        this.mapMode = mapMode;
    }

    @Override
    public void setMapPadding(int top, int bottom, int left, int right) {
        // The array takes left, top, right, bottom, while the method's arguments come in as top,
        // bottom, left, right.
        mapPadding[0] = left;
        mapPadding[1] = top;
        mapPadding[2] = right;
        mapPadding[3] = bottom;
        if (map != null) {
            // The map's padding is applied at once; without a map only the array changes.
            map.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setMapUpdateListener(MapUpdateListener listener) {
        mapUpdateListener = listener;
    }

    @Override
    public void setMapVisible(boolean visible) {
        mapVisible = visible;
    }

    @Override
    public void setMovingListener(MovingListener listener) {
        movingListener = listener;
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        voicePlayMode = mode;
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback callback) {
        navCloseCallback = callback;
    }

    /** The driver is moving the map (true) or let it go. */
    @Override
    public void setNavMode(boolean moving) {
        this.moving = moving;
        // The listener hears every call, even one that repeats the current value.
        if (movingListener != null) {
            movingListener.onMovingChanged(moving);
        }
    }

    @Override
    public void setNavQuickSettingClickCallback(View.OnClickListener listener) {
        quickSettingClickCallback = listener;
    }

    @Override
    public void setNavReportClickCallback(View.OnClickListener listener) {
        reportClickCallback = listener;
    }

    @Override
    public void setNavScene(int scene) {
        navScene = scene;
    }

    @Override
    public void setNavState(int state) {
        navState = state;
        // The status listener hears each call, including one with the same state.
        if (statusListener != null) {
            statusListener.onStatusChanged(state);
        }
    }

    @Override
    public void setNavViews(View navView, View bottomView) {
        this.navView = navView;
        this.bottomView = bottomView;
    }

    @Override
    public void setNaviListener(NaviListener listener) {
        naviListener = listener;
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setNavigationInfoListener(NavigationInfoListener listener) {
        navigationInfoListener = listener;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean increase) {
        increasePlayPriority = increase;
    }

    @Override
    public void setOffRouteListener(OffRouteListener listener) {
        offRouteListener = listener;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    @Override
    public void setOverviewPadding(int top, int bottom, int left, int right) {
        overviewPadding[0] = left;
        overviewPadding[1] = top;
        overviewPadding[2] = right;
        overviewPadding[3] = bottom;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setQuickSettingProvider(QuickSettingProvider provider) {
        quickSettingProvider = provider;
    }

    @Override
    public void setReportEntryProvider(ReportEntryProvider provider) {
        reportEntryProvider = provider;
    }

    @Override
    public void setResendEnabled(boolean resend) {
        resendEnabled = resend;
    }

    @Override
    public void setRouteInfoListener(RouteInfoListener listener) {
        routeInfoListener = listener;
    }

    @Override
    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey == null ? "" : routeKey;
    }

    @Override
    public void setRouteLength(int routeLength) {
        this.routeLength = routeLength;
    }

    @Override
    public void setRouteLineId(int lineId) {
        routeLineId = lineId;
    }

    @Override
    public void setRouteListener(DiDiNavigationContract.NavigationView.RouteListener listener) {
        routeListener = listener;
    }

    @Override
    public void setRoutePointsProvider(RoutePointsProvider provider) {
        routePointsProvider = provider;
    }

    @Override
    public void setRouteState(int routeState) {
        this.routeState = routeState;
    }

    @Override
    public void setServerErrorListener(ServerErrorListener listener) {
        serverErrorListener = listener;
    }

    @Override
    public void setSpeedInfoListener(SpeedInfoListener listener) {
        speedInfoListener = listener;
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public void setTouchToCloseListener(NavTouchToCloseView.CloseStatusListener listener) {
        touchToCloseListener = listener;
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        trafficDataForPush = data;
    }

    @Override
    public void setTrafficForPushListener(TrafficPushListener listener) {
        trafficPushListener = listener;
    }

    @Override
    public void setViewHeightProvider(ViewHeightProvider provider) {
        viewHeightProvider = provider;
    }

    @Override
    public void setViewMode(NavigationAdapter.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
    }

    @Override
    public void setVoiceModeChanged(boolean changed) {
        voiceModeChanged = changed;
    }

    @Override
    public void showRouteError(int errorCode) {
        routeErrorCode = errorCode;
    }

    @Override
    public void showSafeNotify(String message) {
        safeNotify = message;
    }

    /** The page's controls' areas and paddings the best view keeps free; the camera refits the route. */
    @Override
    public void updateBestViewBounds(List<DidiMap.ViewBounds> viewBounds, int left, int top, int right, int contentHeight, int bottom) {
        // The bounds are only stored; the camera fit below uses the four paddings.
        this.viewBounds = viewBounds == null ? Collections.<DidiMap.ViewBounds>emptyList() : viewBounds;
        bestViewLeft = left;
        bestViewTop = top;
        bestViewRight = right;
        // The content height is added to the bottom padding: contentHeight 300 and bottom 40 leave
        // 340 px free at the bottom.
        bestViewBottom = contentHeight + bottom;
        // The camera refits at once with the new paddings; without a route or map nothing moves.
        zoomToRoute();
    }

    @Override
    public void updateCarpoolTrip(boolean carpool) {
        carpoolTrip = carpool;
    }

    /** The car follows the driver's fixes. */
    @Override
    public void updateLocation(DIDILocation location) {
        // A null fix changes nothing, which lets startGuidance pass lastLocation before any fix
        // has come.
        if (location == null) {
            return;
        }
        lastLocation = location;
        matchedPoint = new LatLng(location.getLatitude(), location.getLongitude());
        if (markers != null) {
            // Each fix moves the car and turns it to the fix's bearing.
            markers.showCarMarker(matchedPoint, location.getBearing(), CAR_Z_INDEX);
        }
        // Fixes reach the engine only while it reports navigating; before that only the marker
        // moves.
        if (engine != null && engine.isNavigating()) {
            // The fix is copied field by field into the engine's location type; its accuracy is
            // not carried over.
            LocationInfo2 fix = new LocationInfo2();
            fix.latitude = location.getLatitude();
            fix.longitude = location.getLongitude();
            fix.direction = location.getBearing();
            fix.velocity = location.getSpeed();
            fix.time = location.getTime();
            fix.provider = location.getProvider();
            engine.onLocationChanged(fix, 0, "");
        }
    }

    @Override
    public void updateTripRouter(boolean trip) {
        tripRouter = trip;
    }

    // The navigation page as the traffic report popups drive it.

    @Override
    public boolean isInFullNav() {
        // Three view modes count as full; LIGHT and any other mode do not.
        return viewMode == NavigationAdapter.ViewMode.FULL_3D || viewMode == NavigationAdapter.ViewMode.FULL_3D_NORTH
                || viewMode == NavigationAdapter.ViewMode.FULL_2D_NORTH;
    }

    @Override
    public void setTopLineMargin(int margin) {
    }

    @Override
    public void setCurRoadNameVisible(boolean visible) {
    }

    @Override
    public void setAutoSetNaviMode(boolean auto) {
    }

    @Override
    public boolean isSwitchingRoute() {
        return false;
    }

    @Override
    public boolean isPassPointEnabled() {
        return route != null && route.getWayPoints() != null && !route.getWayPoints().isEmpty();
    }

    @Override
    public boolean isBigViewReady() {
        return false;
    }

    @Override
    public void setTrafficDialogState(long eventId, boolean showing) {
    }

    @Override
    public void setFullScreen(int mode) {
        // Writes the same field as setNavState but without telling the status listener.
        navState = mode;
    }

    @Override
    public void setAccidentDialogState(long eventId, boolean showing) {
    }

    @Override
    public void notifyTrafficDialogShow(long eventId, boolean showing) {
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public boolean isTrafficDialogShown() {
        return false;
    }

    @Override
    public String getGuideText() {
        return "";
    }

    // What the full guidance view asks of the navigation.

    /** The route the driver picked on the multi-route card (its id). */
    public String selectedRouteId;
    public long highlightedAvoidJamRouteId;
    public boolean attachedToView;
    public boolean useNewQuickBtn;
    public NavigationAdapter.ViewMode lastViewModeBeforeClose;

    @Override
    public void onCardClick() {
        if (clickListener != null) {
            // A card click is passed on as a resume click.
            clickListener.onResumeClick();
        }
    }

    @Override
    public void onIllegalClick() {
    }

    /** The driver asks for the route again after it failed. */
    @Override
    public void onRetry() {
        if (navCloseCallback != null) {
            // A retry goes to the close callback as a request to recalculate; without that
            // callback it does nothing.
            navCloseCallback.onRecalculate();
        }
    }

    @Override
    public void onBigViewClick(boolean isClick, String reason) {
        if (bubbleListener != null) {
            // Only isClick reaches the bubble listener, as the big view's new status.
            bubbleListener.onBigViewStatusChanged(isClick);
        }
    }

    /** The driver ends the full navigation. */
    @Override
    public void onNavEndClick(boolean isClick, String reason) {
        if (navCloseCallback != null) {
            navCloseCallback.onExit();
        }
    }

    @Override
    public void onCloseStatus(DiDiNavigationContract.TouchToCloseStatus status) {
        // Only the execute-on-release status closes the navigation; other touch states do nothing
        // here.
        if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE && navCloseCallback != null) {
            navCloseCallback.onExit();
        }
    }

    @Override
    public void onCloseCard() {
    }

    @Override
    public void onConfirm(String way) {
    }

    @Override
    public void onCancel(String way) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void highLightAvoidJamMapLine(long routeId) {
        highlightedAvoidJamRouteId = routeId;
    }

    @Override
    public int getRouteOptions() {
        return 0;
    }

    @Override
    public NavigationAdapter.ViewMode getViewMode() {
        return viewMode;
    }

    /** Metres driven along the route (the route's length less what is left). */
    @Override
    public float getDrivedDistance() {
        if (route == null) {
            return 0f;
        }
        // The route's length less what is left, never below 0: a 5000 m route with 1200 m left
        // gives 3800, and 900 m with 1000 m left gives 0.
        return Math.max(0f, route.getDistance() - route.getRemainingDistance());
    }

    @Override
    public boolean needShowLoading() {
        // True until a route is applied, and true again after release or resetRoute.
        return route == null;
    }

    @Override
    public void onAttached(boolean attached) {
        attachedToView = attached;
    }

    @Override
    public void setUseNewQuickBtn(boolean useNewQuickBtn) {
        this.useNewQuickBtn = useNewQuickBtn;
    }

    @Override
    public void onYawEnd() {
    }

    @Override
    public void onYawResult(boolean isSure) {
    }

    @Override
    public void clearRouteSelection() {
        selectedRouteId = null;
    }

    @Override
    public void setRouteSelection(String routeId) {
        selectedRouteId = routeId;
    }

    /** Day unless the map is at night. */
    @Override
    public boolean isDay() {
        // With no map the answer is day.
        return map == null || !map.isNight();
    }

    @Override
    public boolean handleOperationHidden(String reason) {
        return false;
    }

    @Override
    public boolean handleOperationDismissed(String reason) {
        return false;
    }

    // The pick-up's navigation calls.

    public DiDiNavigationContract.Navigator.NavigationCallback navigationCallback;
    public DiDiNavigationContract.Navigator.ModeCallback modeCallback;
    public com.didi.nav.sdk.common.navigation.RouteSearcher.Callback routeCallback;
    public int passPointNavMode;
    public boolean nodesVisible;
    public boolean dynamicRouteState;
    public boolean autoZoom = true;
    public int cameraZoomLevel = -1;
    public LatLng guidelineDest;
    public com.didi.hawiinav.v2.request.params.NaviPoi guideTarget;
    public String guideLabel;
    public java.util.Map<com.didi.map.outer.model.MapElement, Integer> destBestViewElements = new java.util.HashMap<>();
    public final int[] routeMargins = new int[4];

    /** Fits the camera to the route and the given elements and points. */
    @Override
    public void zoomToLeftRoute(List<com.didi.map.outer.model.MapElement> elements, List<LatLng> points, int passPointIndex) {
        if (map == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Counts whether anything was added, so the camera only moves when there is at least one
        // point to fit.
        boolean any = false;
        if (route != null && route.getRoutePoints() != null) {
            for (LatLng point : route.getRoutePoints()) {
                builder.include(point);
                any = true;
            }
        }
        if (elements != null) {
            for (com.didi.map.outer.model.MapElement element : elements) {
                // Only Marker elements with a position count; other element kinds are passed over.
                if (element instanceof com.didi.map.outer.model.Marker
                        && ((com.didi.map.outer.model.Marker) element).getPosition() != null) {
                    builder.include(((com.didi.map.outer.model.Marker) element).getPosition());
                    any = true;
                }
            }
        }
        if (points != null) {
            for (LatLng point : points) {
                if (point != null) {
                    builder.include(point);
                    any = true;
                }
            }
        }
        if (any) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), routeMargins[0], routeMargins[2],
                    routeMargins[0], routeMargins[3]));
        }
    }

    @Override
    public boolean isFullNav() {
        return isInFullNav();
    }

    @Override
    public boolean isLightView() {
        return viewMode == NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public com.didi.map.outer.map.MapView getMapView() {
        // Null when the presenter was built without a map.
        return map == null ? null : map.getMapView();
    }

    @Override
    public String getLinkId() {
        MatchedRouteInfo info = getMatchedRouteInfo();
        return info == null ? "" : info.getLinkId();
    }

    @Override
    public void setPassPointNavMode(int mode) {
        passPointNavMode = mode;
    }

    @Override
    public void setNodesVisible(boolean visible) {
        nodesVisible = visible;
    }

    @Override
    public void setNavigationCallback(DiDiNavigationContract.Navigator.NavigationCallback callback) {
        navigationCallback = callback;
    }

    @Override
    public void setModeCallback(DiDiNavigationContract.Navigator.ModeCallback callback) {
        modeCallback = callback;
    }

    @Override
    public void setGuidelineDest(LatLng dest) {
        guidelineDest = dest;
    }

    @Override
    public void setGuideInfo(com.didi.hawiinav.v2.request.params.NaviPoi target, String label) {
        guideTarget = target;
        guideLabel = label;
    }

    @Override
    public void setElementsInDestBestView(java.util.Map<com.didi.map.outer.model.MapElement, Integer> elements, boolean animate) {
        // A null map is replaced by a new empty one, so the field is never null; the animate flag
        // is not kept.
        destBestViewElements = elements == null ? new java.util.HashMap<com.didi.map.outer.model.MapElement, Integer>() : elements;
    }

    @Override
    public void setDynamicRouteState(boolean dynamic) {
        dynamicRouteState = dynamic;
    }

    /** The car stands at the fix until a route comes. */
    @Override
    public void setDefaultPosition(DIDILocation location) {
        // A null fix is ignored; with the engine navigating the fix also goes to the engine.
        updateLocation(location);
    }

    @Override
    public void setCameraZoomLevel(int level) {
        cameraZoomLevel = level;
    }

    @Override
    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    @Override
    public void registerRouteCallback(com.didi.nav.sdk.common.navigation.RouteSearcher.Callback callback) {
        routeCallback = callback;
    }

    @Override
    public void setRouteMargins(int zoomLevel, int pitch, int top, int bottom) {
        routeMargins[0] = zoomLevel;
        routeMargins[1] = pitch;
        routeMargins[2] = top;
        routeMargins[3] = bottom;
    }

    @Override
    public void selectRoute(String routeId) {
        setRouteSelection(routeId);
    }

    /** Plans the order's route to the new place through the route server and draws it. */
    @Override
    public void changePassengerDestination(com.didi.hawiinav.v2.request.params.NaviPoi from,
            com.didi.hawiinav.v2.request.params.NaviPoi to, List<com.didi.navi.outer.json.DriverRouteParamReq.RouteParamItem> passes,
            int scene, final com.didi.nav.sdk.common.navigation.RouteSearcher.Callback callback) {
        // Without a map there is no search and the callback is never called.
        if (map == null) {
            return;
        }
        // A new search and adapter are built for each call. The result reaches only the given
        // callback, so the route is drawn only if the callback does it, as the one in onDriverYaw
        // does.
        new com.didi.nav.sdk.driver.order.trip.RouteSearchImpl(new NavigationAdapter(context, map, null))
                .searchRoute(from, to, passes, callback);
    }

    // The way-point navigation's calls.

    public boolean guideEnabled;
    public int passPointIndex = -1;
    public boolean passPointVisible;
    public DiDiNavigationContract.Listeners.NavigationCallback passPointListener;

    @Override
    public DiDiNavigationContract.NaviDelegate getNavigationView() {
        return naviDelegate;
    }

    @Override
    public void zoomToRouteBounds(int lightZoomLevel, int fullZoomLevel, int top, int bottom) {
        // Only the top and bottom paddings change; left and right keep their earlier values and
        // the camera refits at once.
        bestViewTop = top;
        bestViewBottom = bottom;
        zoomToRoute();
    }

    @Override
    public void startRouteToPoi(com.didi.hawiinav.v2.request.params.NaviPoi start, com.didi.hawiinav.v2.request.params.NaviPoi end,
            List<com.didi.navi.outer.json.DriverRouteParamReq.RouteParamItem> passes,
            com.didi.nav.sdk.common.navigation.RouteSearcher.Callback callback) {
        // Searches with scene 0 through the same path as a destination change.
        changePassengerDestination(start, end, passes, 0, callback);
    }

    /** The next way point counts as passed (the index moves on; none left gives -1). */
    @Override
    public void forcePassNext() {
        List<LatLng> wayPoints = getWayPoints();
        // Moves to the next way point, or to -1 when none is left: with 3 way points, -1 becomes 0
        // and 2 becomes -1. From -1 the next call starts over at 0, and with no way points the
        // result is -1.
        passPointIndex = passPointIndex + 1 < wayPoints.size() ? passPointIndex + 1 : -1;
    }

    @Override
    public void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    @Override
    public void setPassPointIndex(int index) {
        passPointIndex = index;
    }

    @Override
    public void setPassPointVisible(boolean visible) {
        passPointVisible = visible;
    }

    @Override
    public void setPassPointListener(DiDiNavigationContract.Listeners.NavigationCallback callback) {
        passPointListener = callback;
    }

    @Override
    public boolean isCarpoolMode() {
        return carpoolTrip;
    }

    // The car-pool trip's calls.

    public DiDiNavigationContract.NavigationPresenter.NavigationCallback carpoolCallback;
    public DiDiNavigationContract.NavigationPresenter.NavigationStateListener stateListener;
    public int nextPassPoint = -1;
    public List<com.didi.navi.outer.json.DriverRouteParamReq.RouteParamItem> routeParams;
    public boolean dynamicRoute;
    public boolean autoRoute;

    @Override
    public void setNavigationCallback(DiDiNavigationContract.NavigationPresenter.NavigationCallback callback) {
        carpoolCallback = callback;
    }

    @Override
    public void setStateListener(DiDiNavigationContract.NavigationPresenter.NavigationStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setNextPassPoint(int index) {
        nextPassPoint = index;
    }

    @Override
    public void setZoomMargins(int lightZoomLevel, int fullZoomLevel, int top, int bottom) {
        // Goes through setRouteMargins, so the two zoom levels take the first two slots of
        // routeMargins.
        setRouteMargins(lightZoomLevel, fullZoomLevel, top, bottom);
    }

    @Override
    public boolean isTripMode() {
        return tripRouter;
    }

    @Override
    public boolean isFullNavMode() {
        return isInFullNav();
    }

    @Override
    public DiDiNavigationContract.NaviDelegate getGuide() {
        return naviDelegate;
    }

    @Override
    public void setRouteParams(List<com.didi.navi.outer.json.DriverRouteParamReq.RouteParamItem> params) {
        routeParams = params;
    }

    @Override
    public void setDynamicRoute(boolean dynamic) {
        dynamicRoute = dynamic;
    }

    @Override
    public void setAutoRoute(boolean autoRoute) {
        this.autoRoute = autoRoute;
    }

    /** The route's line comes off the map; the markers stay. */
    @Override
    public void resetRoute() {
        // After this, getters that need a route return their fallbacks and needShowLoading is
        // true; the car keeps its place because its marker stays.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        route = null;
    }

    // Guidance along the route through the engine wrapper.

    public j3.NavigationManager engine;
    /**
     * The engine's latest turn, road and step distance, kept so onProgressText can show them
     * together; they hold earlier values until the engine reports new ones.
     */
    public int guideTurn;
    public String guideRoad = "";
    public int guideDistance;

    /** The engine's steps: the turn, the road after it and the distance to it go to the guidance panel with what is left. */
    public final RouteCallback guidance = new RouteCallback() {
        @Override
        public void onTimingsUpdated(String routeId, int turnIcon, long[] sections) {
            guideTurn = turnIcon;
        }

        @Override
        public void onHintShown(String routeId, int distanceToNextStep) {
            guideDistance = distanceToNextStep;
        }

        @Override
        public void onProgressText(String routeId, int leftDistance) {
            // The panel updates only while a NavigationPanel is attached and a route is drawn.
            if (naviDelegate instanceof DiDiNavigationContract.NavigationPanel && route != null) {
                // The remaining time is scaled by the share of distance left: 600 s remaining with
                // 2000 m left of a 5000 m route gives 240 s. The cast to long keeps the product
                // from overflowing an int, and a route length of 0 or less gives 0.
                long leftTime = route.getDistance() <= 0 ? 0 : route.getRemainingTime() * (long) leftDistance / route.getDistance();
                ((DiDiNavigationContract.NavigationPanel) naviDelegate).showRouteGuidePanel(container, null, false, guideTurn,
                        MapUtils.formatDistance(guideDistance) + MapUtils.getDistanceUnit(guideDistance), guideRoad,
                        String.valueOf(leftDistance), leftTime, true, 0);
            }
        }

        @Override
        public void onNameUpdated(String routeId, String roadName) {
            guideRoad = roadName;
        }

        /** The engine arrived at the route's end: the page's close callback hears it (in the background while its map is hidden). */
        @Override
        public void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo info) {
            if (navCloseCallback != null) {
                // The second argument is true while the page's map is hidden, telling the callback
                // the arrival happens in the background.
                navCloseCallback.onArrived(info, !mapVisible);
            }
        }

        @Override
        public void onPointIndexChanged(int pointIndex) {
        }

        /** The engine's speed report (message 1039 of its message switch): the car's speed and the limit go to the page. */
        @Override
        public void onSpeedChanged(NavSpeedInfo speedInfo) {
            if (speedInfoListener != null) {
                speedInfoListener.onSpeedInfo(speedInfo);
            }
        }

        /** The camera ahead: its limit with the car's speed goes to the page and to the guidance panel. */
        @Override
        public void onSpeedInfoUpdate(boolean overSpeed, int alertDistance, List<CameraDescriptor> cameras) {
            NavSpeedInfo speedInfo = new NavSpeedInfo();
            // The limit is the first reported camera's speed; with no cameras it is 0.
            speedInfo.limitSpeed = cameras == null || cameras.isEmpty() ? 0 : cameras.get(0).speed;
            // Without a fix, gpsSpeed keeps its default.
            if (lastLocation != null) {
                // the fix's speed is in m/s, the info's in km/h
                speedInfo.gpsSpeed = Math.round(lastLocation.getSpeed() * 3.6f);
            }
            if (speedInfoListener != null) {
                speedInfoListener.onSpeedInfo(speedInfo);
            }
            // The panel gets the limit first, then the over-speed flag with the same info.
            if (naviDelegate instanceof DiDiNavigationContract.NavigationPanel) {
                DiDiNavigationContract.NavigationPanel panel = (DiDiNavigationContract.NavigationPanel) naviDelegate;
                panel.setSpeedLimit(speedInfo.limitSpeed);
                panel.updateSpeedInfo(overSpeed, speedInfo);
            }
        }

        @Override
        public void onExploreCameraEvent(List<CameraDescriptor> cameras) {
            if (naviDelegate instanceof DiDiNavigationContract.NavigationPanel) {
                ((DiDiNavigationContract.NavigationPanel) naviDelegate).onExploreCameraEvent(cameras);
            }
        }

        /**
         * The car left the route: the route is planned again from the car to the route's end and
         * drawn; the page's off-route listener hears the new route or the failure.
         */
        @Override
        public void onDriverYaw(final DriverYawReason reason) {
            // Replanning needs the car's fix, the route's end and the map; without any of them the
            // yaw is ignored and the off-route listener hears nothing.
            if (lastLocation == null || route == null || route.getRoutePoints() == null || map == null) {
                return;
            }
            List<LatLng> points = route.getRoutePoints();
            com.didi.hawiinav.v2.request.params.NaviPoi from = new com.didi.hawiinav.v2.request.params.NaviPoi();
            from.point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            com.didi.hawiinav.v2.request.params.NaviPoi to = new com.didi.hawiinav.v2.request.params.NaviPoi();
            // The new plan goes from the car to the old route's last point and is asked for with
            // no pass points.
            to.point = points.get(points.size() - 1);
            changePassengerDestination(from, to, null, 0, new com.didi.nav.sdk.common.navigation.RouteSearcher.Callback() {
                @Override
                public void onSuccess(RouteDetails details, String recommendInfo) {
                    // A plan that comes after the guidance ended (arrived, released) is dropped.
                    if (engine == null || !engine.isNavigating()) {
                        return;
                    }
                    // applyRoute finds the engine navigating and calls startGuidance, which hands
                    // the new route to the engine.
                    applyRoute(details);
                    if (offRouteListener != null) {
                        // The listener gets the new route with the yaw reason's toast text, or
                        // null when there is no reason.
                        offRouteListener.onOffRouteSuccess(details, reason == null ? null : reason.getToastText());
                    }
                }

                @Override
                public void onFail(String message) {
                    if (offRouteListener != null) {
                        offRouteListener.onOffRouteFail(message);
                    }
                }

                @Override
                public void onRetryFail() {
                    // A failed retry is reported as an ordinary failure with an empty message.
                    onFail("");
                }
            });
        }
    };

    /** The engine takes the drawn route and navigates it from the car's last fix; its camera bubbles go on the page's map. */
    public void startGuidance() {
        // Routes of other types, and a null route, start no guidance.
        if (!(route instanceof PlannedRoute)) {
            return;
        }
        // The engine, its observer, camera view and voice listener are set up once; later calls
        // only change the route and restart.
        if (engine == null) {
            engine = new j3.NavigationManager(context, null);
            engine.setRouteObserver(guidance);
            // The cameras ahead that the engine reports stand on the map as camera bubbles.
            engine.setCameraView(new j3.CameraBubbleManager(() -> map));
            // The engine's voice prompts go to the page's navigation callback, which speaks them,
            // unless the driver turned the navigation's voice off in the quick settings.
            engine.voiceListener = voice -> {
                // With the voice switched off, a prompt is dropped before either listener hears
                // it.
                if (quickSettingProvider != null && !quickSettingProvider.isVoiceOn()) {
                    return;
                }
                // The prompt's fields are copied in order into the page's voice message; only the
                // voice id changes type, becoming a string.
                d8.VoiceMessage message = new d8.VoiceMessage(voice.type, voice.text, voice.assetPath, voice.eventId,
                        voice.voiceType, voice.subType, voice.mp3Data, voice.modifyMode, voice.voiceDataOff,
                        voice.voiceDataLen, voice.isIncreasePriority, String.valueOf(voice.voiceId));
                // The navigation callback and the pass-point listener both get the same message
                // object.
                if (navigationCallback != null) {
                    navigationCallback.onVoiceMessage(message);
                }
                if (passPointListener != null) {
                    passPointListener.onVoiceMessage(message);
                }
            };
        }
        // The route is set before startNavi, so navigation starts on the route just drawn rather
        // than an earlier one.
        engine.setCurrentRoute(((PlannedRoute) route).route);
        engine.startNavi();
        // Gives the engine the last known fix at once instead of waiting for the next one; with no
        // fix yet this does nothing.
        updateLocation(lastLocation);
    }
}
