/*
 * Runs the driver's navigation on the map. applyRoute draws a planned route's points as a
 * polyline, places the car marker and registers this object for location fixes. Each fix moves the
 * marker and then either reports arrival once or, when the car strays from the line, plans a new
 * route through the adapter and applies it. Planning is asynchronous: planGeneration lets
 * finishNavi and release drop results that come back later, and rerouting stops the fix handler
 * from starting a second plan while one is pending. Most other members only store settings and
 * callbacks that the page and the traffic popups set and read.
 */
package drivernav;

import android.content.Context;
import android.view.ViewGroup;

import ca.NavigationController;
import ca.PlannedRoute;
import ca.RouteDetails;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapProjection;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import d8.VoiceMessage;
import j4.GeoUtils;
import n8.MapRouterLog;
import n8.RouteMarkerManager;
import p3.Route;
import push.PushDispatcher;
import voice.VoicePlayer;
import voice.assist.AssistantSession;

/**
 * The driver's navigation on the map (self-driving navigation): takes a planned route and draws it,
 * follows the car's positions on it, tells the page when the car arrives, plans a new route from
 * the car when it leaves the route (reroute) or when asked (refresh, new destination), and keeps
 * the guidance view's and page's settings (view mode, voice, night, card, insets).
 */
public class DriverNaviController implements DIDILocationListener, DiDiNavigationContract.NavigationHost {

    public static final String TAG = "DriverNaviController ";

    /** The car counts as arrived this close to the destination (metres). */
    public static final double ARRIVE_DISTANCE = 30;
    /** The car counts as off the route this far from its line (metres). */
    public static final double OFF_ROUTE_DISTANCE = 50;

    public final Context context;
    public final DidiMap map;
    public final naviparams.NaviParams params;
    public final RouteMarkerManager markerManager;
    /**
     * Built in the constructor from the same context, map and params. It plans every route here
     * and is destroyed in release.
     */
    public final NavigationAdapter adapter;

    public String tripId = "";
    /**
     * Set only by applyRoute. finishNavi removes the drawn line but leaves this field, so the
     * route id stays readable after the guidance ends.
     */
    public RouteDetails route;
    public Polyline routeLine;
    /**
     * Both points are filled from the route's ends only while still null, so reroutes keep the
     * first start, and changeDestination can set the destination beforehand.
     */
    public NaviPoi startPoi;
    public NaviPoi destPoi;
    public LatLng guidelineDest;
    /**
     * The last location fix. Before any fix arrives, it is the route's first point.
     */
    public LatLng carPosition;
    public boolean navigating;
    public boolean fullScreen;
    /**
     * Makes onArrived act once per route; applyRoute clears it so that a new route can arrive
     * again.
     */
    public boolean arrived;
    public boolean finished;
    /**
     * True from the moment planAndApply asks for a route until either of its callbacks runs.
     * refreshRoute can also start a plan while this is true.
     */
    public boolean rerouting;
    public int rerouteCount;
    /**
     * Captured when a plan is requested and compared when its result comes back. For example, a
     * plan starts at 0, finishNavi raises the value to 1, and the late result is dropped because 0
     * differs from 1.
     */
    private int planGeneration;
    public boolean released;
    /**
     * Set when a plan fails: a code of -1 is stored as 2, and any other code is stored as it is.
     */
    public int errorState;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.FULL_3D;
    public boolean gestureActive;
    public boolean nightMode;
    public boolean voiceEnabled = true;
    public int voicePlayMode;
    public boolean routeGuideOpen;
    public int cardState;
    public int screenMode;
    public int naviType;
    public int passPointNavMode;
    public boolean dynamicEnabled;
    public boolean dynamicRouteState;
    public boolean keepTrafficEvent;
    public boolean allowOverspeedAnim = true;
    public int actionToEngine;
    public byte[] trafficData;
    public NavigationController.TrafficInfo trafficInfo;
    public MapProjection projection;
    /**
     * Held in left, top, right, bottom order, not in updatePadding's argument order.
     */
    public final int[] padding = new int[4];
    /**
     * Held as card height, bottom, top, left, in setCardInsets' argument order.
     */
    public final int[] cardInsets = new int[4];
    /**
     * Held as left, top, right, bottom, width, height.
     */
    public final int[] fullViewBounds = new int[6];
    public List<DidiMap.ViewBounds> viewBounds = new ArrayList<>();
    public ViewGroup naviContainer;
    public ViewGroup dynamicContainer;
    public DiDiNavigationContract.NavigationPanel view;

    public DiDiNavigationContract.Callbacks.ArrivalCallback navCloseCallback;
    public DiDiNavigationContract.Callbacks.NaviEventCallback naviEventListener;
    public android.view.View.OnClickListener reportClickCallback;
    public android.view.View.OnClickListener quickSettingClickCallback;
    public DiDiNavigationContract.Callbacks.QuickSettingWindowState quickSettingWindow;
    public DiDiNavigationContract.ReportCallbacks.ReportStateProvider navigationInfoListener;
    public NaviMissionListener missionListener;
    public DiDiNavigationContract.Callbacks.ZoomParamsGetter destinationProvider;
    public DiDiNavigationContract.ReportCallbacks.TrafficEventCallback localNavigationListener;
    public DiDiNavigationContract.Callbacks.SettingResultListener offRouteListener;
    public DiDiNavigationContract.Callbacks.VoiceSwitchListener voiceToggleCallback;
    public PushDispatcher.Listener trafficForPushListener;

    public DriverNaviController(Context context, DidiMap map, naviparams.NaviParams params, RouteMarkerManager markerManager) {
        this.context = context;
        this.map = map;
        this.params = params;
        this.markerManager = markerManager;
        this.adapter = new NavigationAdapter(context, map, params);
    }

    // ---- the route ----

    /**
     * Draws the route and starts following the car on it; false (nothing drawn) for a route with
     * fewer than two points or after release.
     */
    public boolean applyRoute(RouteDetails routeDetails) {
        // A route needs at least two points to form a line and to give distinct start and end
        // points.
        if (released || routeDetails == null || routeDetails.getRoutePoints() == null
                || routeDetails.getRoutePoints().size() < 2) {
            return false;
        }
        // The old line is removed first so that a reroute replaces it instead of stacking a second
        // line on the map.
        clearRouteLine();
        route = routeDetails;
        List<LatLng> points = routeDetails.getRoutePoints();
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        routeLine = map.addPolyline(options);
        if (startPoi == null) {
            startPoi = poiOf(points.get(0));
        }
        if (destPoi == null) {
            destPoi = poiOf(points.get(points.size() - 1));
        }
        arrived = false;
        finished = false;
        navigating = true;
        // Before any fix arrives, the marker sits at the route's start.
        if (carPosition == null) {
            carPosition = points.get(0);
        }
        if (markerManager != null) {
            markerManager.showCarMarker(carPosition, 0f, 80);
        }
        // This object is registered again on every applied route, including reroutes, and is
        // removed only in finishNavi.
        DIDILocationManager.getInstance(context).requestLocationUpdates(this,
                DIDILocationManager.getInstance(context).newUpdateOption());
        return true;
    }

    /** Plans the route again from the car to the destination and drives it (reason: why, logged). */
    public void refreshRoute(int reason) {
        MapRouterLog.logInfo(TAG, "refreshRoute reason:" + reason);
        if (destPoi == null || released) {
            return;
        }
        // The start is the location manager's last fix, or else the stored car position. It is
        // null only when neither exists, and then nothing is planned.
        NaviPoi from = poiOf(currentPosition());
        if (from == null) {
            return;
        }
        planAndApply(from, destPoi);
    }

    /** A new destination: plans from the given start through the pass points; the callback gets the route. */
    public void changeDestination(NaviPoi start, NaviPoi dest, List<DriverRouteParamReq.RouteParamItem> passes,
                                  final RouteSearcher.Callback callback) {
        // Stored before the search, so later refreshes and reroutes aim at the new destination
        // even though the route found here goes to the callback and is not applied.
        destPoi = dest;
        adapter.searchRoute(start, dest, passes, new NavigationAdapter.RouteCallback() {
            @Override
            public void onRouteResult(Route result) {
                callback.onSuccess(new PlannedRoute(result), "");
            }

            @Override
            public void onRouteFail(int errorCode) {
                // The numeric error code reaches the callback as a string.
                callback.onFail(String.valueOf(errorCode));
            }
        });
    }

    /** A better route is one the server may offer; none is offered without a dynamic route. */
    public boolean changeBetterRoute() {
        return false;
    }

    /**
     * Plans from one point to another and, if the result is still current, applies it as the
     * driven route. Failures only record an error state.
     */
    private void planAndApply(NaviPoi from, NaviPoi to) {
        rerouting = true;
        final int generation = planGeneration;
        adapter.searchRoute(from, to, null, new NavigationAdapter.RouteCallback() {
            @Override
            public void onRouteResult(Route result) {
                rerouting = false;
                // A result that comes back after finishNavi or release carries an outdated
                // generation and is ignored, although rerouting is still cleared.
                if (generation != planGeneration) {
                    return;
                }
                // Reuses applyRoute, which redraws the line, resets the arrival flags and
                // registers for fixes again.
                applyRoute(new PlannedRoute(result));
            }

            @Override
            public void onRouteFail(int errorCode) {
                rerouting = false;
                setErrorState(errorCode == -1 ? 2 : errorCode);
            }
        });
    }

    private LatLng currentPosition() {
        // A fresh fix from the location manager wins over the position stored from this listener's
        // own updates.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return carPosition;
    }

    /**
     * Returns null for a null point; only the coordinate is filled.
     */
    private static NaviPoi poiOf(LatLng point) {
        if (point == null) {
            return null;
        }
        NaviPoi poi = new NaviPoi();
        poi.point = point;
        return poi;
    }

    private void clearRouteLine() {
        // Nulling the field after removal makes a second call do nothing.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    // ---- following the car ----

    /**
     * The car moved: its marker follows; within {@link #ARRIVE_DISTANCE} of the destination the
     * navigation arrives (the page's close callback hears it once); further than
     * {@link #OFF_ROUTE_DISTANCE} from the route line a new route is planned from the car.
     */
    @Override
    public void onLocationChanged(DIDILocation location) {
        // Fixes are ignored while not navigating, which covers a paused navigation, a finished one
        // and one that has already arrived.
        if (location == null || !navigating || route == null) {
            return;
        }
        carPosition = new LatLng(location.getLatitude(), location.getLongitude());
        if (markerManager != null) {
            markerManager.showCarMarker(carPosition, location.getBearing(), 80);
        }
        List<LatLng> points = route.getRoutePoints();
        // Arrival is measured against the route's last point, not against destPoi.
        LatLng end = points.get(points.size() - 1);
        // The arrival check comes first. A car 25 m from the end arrives even if it is off the
        // line, while a car 40 m from the end and 60 m from the line triggers a reroute.
        if (GeoUtils.distanceBetween(carPosition, end) <= ARRIVE_DISTANCE) {
            onArrived(end);
        } else if (!rerouting && distanceToLine(carPosition, points) > OFF_ROUTE_DISTANCE) {
            rerouteCount++;
            MapRouterLog.logInfo(TAG, "off route, reroute #" + rerouteCount);
            planAndApply(poiOf(carPosition), destPoi);
        }
    }

    private void onArrived(LatLng end) {
        // Repeated fixes near the end do nothing after the first one, and clearing navigating
        // makes onLocationChanged skip further fixes.
        if (arrived) {
            return;
        }
        arrived = true;
        navigating = false;
        if (navCloseCallback != null) {
            NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
            info.routeId = getRouteId();
            // Both the original point and the matched point are the raw car position.
            info.originalPoint = carPosition;
            info.matchedPoint = carPosition;
            info.destPoint = end;
            navCloseCallback.onCloseByArrived(info, false);
        }
    }

    /** Metres from a point to the nearest point of a line, matched as the navigation engine matches a fix onto its route. */
    static double distanceToLine(LatLng p, List<LatLng> line) {
        if (line.size() < 2) {
            // A line of fewer than two points reports infinite distance, so the car counts as off
            // it.
            return Double.MAX_VALUE;
        }
        return GeoUtils.distanceBetween(p, j3.NavigationManager.matchOnRoute(line, p, 0).attached);
    }

    /**
     * Location errors are ignored, and the last car position stays in use.
     */
    @Override
    public void onLocationError(int errorCode, ErrInfo errInfo) {
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
    }

    /** Ends the guidance (arrived: the car reached the destination): the route goes, the car is no longer followed. */
    public void finishNavi(boolean arrivedAtEnd) {
        // Raising the generation makes any plan still in flight get dropped when its result comes
        // back.
        planGeneration++;
        finished = true;
        navigating = false;
        // An arrival already seen stays recorded even if the caller passes false.
        arrived = arrived || arrivedAtEnd;
        clearRouteLine();
        DIDILocationManager.getInstance(context).removeLocationUpdates(this);
    }

    public void pauseNavigation() {
        // Fixes keep coming but are ignored until setNavigating(true) is called. The location
        // updates are not removed here.
        navigating = false;
    }

    /** Stops everything: the route, the car following, pending plans; keeps the traffic events when asked. */
    public void release() {
        // Set before finishNavi so that applyRoute and refreshRoute refuse any further work from
        // now on.
        released = true;
        finishNavi(false);
        adapter.destroy();
        if (!keepTrafficEvent) {
            // The map's real-time traffic icons are cleared unless the page asked to keep the
            // traffic events.
            map.clearRealTrafficIcon();
        }
        view = null;
    }

    // ---- what the page and its views read ----

    public String getRouteId() {
        // Returns an empty string while no route has been applied.
        return route != null ? route.getRouteId() : "";
    }

    public NaviPoi getStartPoi() {
        return startPoi;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Metres left to the destination along the route from the car. */
    public int getRemainingDistance() {
        // Finds the route point nearest the car by a linear scan. The result is the distance from
        // the car to that point plus the lengths of all segments after it. For points A, B, C with
        // AB 100 m and BC 200 m, and a car nearest B at 10 m, the result is 10 + 200 = 210.
        if (route == null) {
            return 0;
        }
        List<LatLng> points = route.getRoutePoints();
        LatLng from = carPosition != null ? carPosition : points.get(0);
        int nearest = 0;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = GeoUtils.distanceBetween(from, points.get(i));
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = i;
            }
        }
        double left = nearestDistance;
        for (int i = nearest; i + 1 < points.size(); i++) {
            left += GeoUtils.distanceBetween(points.get(i), points.get(i + 1));
        }
        return (int) Math.round(left);
    }

    /** Seconds left: the route's time in proportion to the distance left. */
    public int getRemainingTime() {
        if (route == null || route.getDistance() <= 0) {
            return 0;
        }
        // For a route of 600 s and 3000 m with 1500 m left, the result is 300. The guard above
        // avoids dividing by a zero distance.
        return (int) Math.round((double) route.getTime() * getRemainingDistance() / route.getDistance());
    }

    /** The distance left, as shown: metres under a kilometre, else kilometres with one decimal. */
    public String getEDAText() {
        int metres = getRemainingDistance();
        // For example, 999 gives "999 m" and 1234 gives "1.2 km". The US locale keeps a dot as the
        // decimal mark.
        return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    /** The time left in minutes (at least 1 while driving). */
    public String getETAText() {
        int seconds = getRemainingTime();
        // Seconds are rounded up to whole minutes, so 61 s gives 2. Zero seconds still show 1 min.
        return Math.max(1, (seconds + 59) / 60) + " min";
    }

    /** The time of arrival (HH:mm). */
    public String getFormatETAText() {
        // Now plus the remaining time, printed in 24-hour form in the device's time zone.
        long at = System.currentTimeMillis() + getRemainingTime() * 1000L;
        return android.text.format.DateFormat.format("HH:mm", at).toString();
    }

    public NavigationController.TrafficInfo getTrafficInfo() {
        return trafficInfo;
    }

    /** The index of the route segment the car is on (the nearest route point before it). */
    public int getSegmentIndex() {
        // Returns the index of the route point nearest the car, whether that point is behind the
        // car or ahead of it. Without a route or a position, the result is 0.
        if (route == null || carPosition == null) {
            return 0;
        }
        List<LatLng> points = route.getRoutePoints();
        int nearest = 0;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = GeoUtils.distanceBetween(carPosition, points.get(i));
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = i;
            }
        }
        return nearest;
    }

    public String getSessionId() {
        return params.sessionId;
    }

    public String getTraceId() {
        return params.driverTraceId;
    }

    @Override
    public String getOrderId() {
        return tripId;
    }

    public String getNaviInfo() {
        // Joins the two texts, for example "210 m 1 min".
        return getEDAText() + " " + getETAText();
    }

    public boolean isBigViewEnabled() {
        return params.newVecEnlargeMapEnable;
    }

    public DiDiNavigationContract.NavigationPanel getView() {
        return view;
    }

    // ---- settings from the page ----

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setGuidelineDest(LatLng dest) {
        guidelineDest = dest;
    }

    public void setErrorState(int state) {
        errorState = state;
    }

    public void applyViewMode(NavigationAdapter.ViewMode mode) {
        setViewMode(mode);
    }

    public void setViewMode(NavigationAdapter.ViewMode mode) {
        viewMode = mode;
    }

    public void changeToFullNav(NavigationAdapter.ViewMode mode) {
        fullScreen = true;
        setViewMode(mode);
    }

    public void setGestureActive(boolean active) {
        gestureActive = active;
    }

    /** What the app tells the guidance engine (1: screen on in the background, 2: screen off). */
    public void sendActionToNG(int action) {
        // The action is only stored here.
        actionToEngine = action;
    }

    public void handleSafeMessage(String message) {
        // handleSafeMessage passes false for force, so the message stays silent while the voice is
        // off.
        speak(message, true, null, null, false);
    }

    public void setTrafficDataForPush(byte[] data) {
        trafficData = data;
    }

    /** Speaks a prompt when the voice is on. */
    public void speak(String tts, boolean highPriority, AssistantSession session, Object extra, boolean force) {
        // Only voiceEnabled and force decide; the prompt is played when either is true.
        if (voiceEnabled || force) {
            VoicePlayer.play(new VoiceMessage(tts));
        }
    }

    public void setNightMode(boolean on) {
        nightMode = on;
        // The flag is also written straight onto the map.
        map.night = on;
    }

    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    public boolean isFeatureActive(int feature) {
        return false;
    }

    public boolean isCardExpanded() {
        // A state of 2 counts as expanded, and closeCard sets 1.
        return cardState == 2;
    }

    public int getCardState() {
        return cardState;
    }

    public void setCardState(int state) {
        cardState = state;
    }

    public void closeCard() {
        cardState = 1;
    }

    public void setNGVoicePlayMode(int mode) {
        voicePlayMode = mode;
    }

    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    public void setNavVoiceOpen(boolean open) {
        setVoiceEnabled(open);
    }

    public void setRouteGuideOpen(boolean open) {
        routeGuideOpen = open;
    }

    public void setKeepTrafficEvent(boolean keep) {
        keepTrafficEvent = keep;
    }

    /** The route keeps clear of the card (top), the bottom margin and the sides. */
    public void updatePadding(int top, int bottom, int left, int right) {
        // The four values are stored in left, top, right, bottom order and then applied to the map
        // at once.
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        map.setPadding(left, top, right, bottom);
    }

    public void updateViewBounds(List<DidiMap.ViewBounds> bounds, int left, int top, int right, int topMargin,
                                 int corner) {
        viewBounds = bounds;
    }

    public void setCardInsets(int cardHeight, int bottom, int top, int left) {
        cardInsets[0] = cardHeight;
        cardInsets[1] = bottom;
        cardInsets[2] = top;
        cardInsets[3] = left;
    }

    public void initFullScreenViewBounds(int left, int top, int right, int bottom, int width, int height) {
        fullViewBounds[0] = left;
        fullViewBounds[1] = top;
        fullViewBounds[2] = right;
        fullViewBounds[3] = bottom;
        fullViewBounds[4] = width;
        fullViewBounds[5] = height;
    }

    public void setDynamicContainer(ViewGroup container) {
        dynamicContainer = container;
    }

    /** The guidance view goes into the page's navigation container. */
    public void bindContainer(ViewGroup container, DiDiNavigationContract.NavigationPanel navigationView) {
        naviContainer = container;
        view = navigationView;
    }

    public void setProject(MapProjection projection) {
        this.projection = projection;
    }

    public void setScreenMode(int mode) {
        screenMode = mode;
    }

    public void setNaviType(int type) {
        naviType = type;
    }

    public void setPassPointNavMode(int mode) {
        passPointNavMode = mode;
    }

    public void setDynamicEnabled(boolean enabled) {
        dynamicEnabled = enabled;
    }

    public void setDynamicRouteState(boolean state) {
        dynamicRouteState = state;
    }

    public void setIsAllowNaviOverspeedAnim(boolean allow) {
        allowOverspeedAnim = allow;
    }

    /** The route planner of this navigation (its route server adapter). */
    public NavigationAdapter getNavigationState() {
        return adapter;
    }

    public void naviMissionDialogShow(long missionId) {
    }

    public void naviMissionDialogDisMiss() {
    }

    // ---- the page's listeners ----

    public void setNavCloseCallback(DiDiNavigationContract.Callbacks.ArrivalCallback callback) {
        navCloseCallback = callback;
    }

    public void setNaviEventListener(DiDiNavigationContract.Callbacks.NaviEventCallback listener) {
        naviEventListener = listener;
    }

    public void setNavReportClickCallback(android.view.View.OnClickListener listener) {
        reportClickCallback = listener;
    }

    public void setNavQuickSettingClickCallback(android.view.View.OnClickListener listener) {
        quickSettingClickCallback = listener;
    }

    public void setQuickSettingWindow(DiDiNavigationContract.Callbacks.QuickSettingWindowState window) {
        quickSettingWindow = window;
    }

    public void setNavigationInfoListener(DiDiNavigationContract.ReportCallbacks.ReportStateProvider listener) {
        navigationInfoListener = listener;
    }

    public void setNavMissionListener(NaviMissionListener listener) {
        missionListener = listener;
    }

    public void setDestinationProvider(DiDiNavigationContract.Callbacks.ZoomParamsGetter provider) {
        destinationProvider = provider;
    }

    public void setLocalNavigationListener(DiDiNavigationContract.ReportCallbacks.TrafficEventCallback listener) {
        localNavigationListener = listener;
    }

    public void setOffRouteListener(DiDiNavigationContract.Callbacks.SettingResultListener listener) {
        offRouteListener = listener;
    }

    public void setVoiceToggleCallback(DiDiNavigationContract.Callbacks.VoiceSwitchListener callback) {
        voiceToggleCallback = callback;
    }

    /** The listener hears the traffic pushed for the route from now on (the page removes it when it stops). */
    public void setTrafficForPushListener(PushDispatcher.Listener listener) {
        // The previous listener is removed before the new one is added, so setting a listener
        // again doesn't leave two registered.
        PushDispatcher.getInstance().removeNotifyListener(trafficForPushListener);
        trafficForPushListener = listener;
        PushDispatcher.getInstance().addNotifyListener(listener);
    }

    // ---- the page as the traffic report popups see it (NavigationHost) ----

    public int topLineMargin;
    public boolean curRoadNameVisible = true;
    public boolean autoSetNaviMode = true;
    public int fullScreenMode;
    /**
     * Holds the event ids of the traffic popups that are showing; isTrafficDialogShown is true
     * while any id is in the set. Adding the same id twice keeps one entry, so a single hide
     * removes it.
     */
    public final java.util.Set<Long> trafficDialogs = new java.util.HashSet<>();
    public final java.util.Set<Long> accidentDialogs = new java.util.HashSet<>();

    @Override
    public boolean isInFullNav() {
        // Reads the flag set by setFullScreen(boolean) and changeToFullNav, not the mode stored by
        // setFullScreen(int).
        return fullScreen;
    }

    @Override
    public void setTopLineMargin(int margin) {
        topLineMargin = margin;
    }

    @Override
    public void setCurRoadNameVisible(boolean visible) {
        curRoadNameVisible = visible;
    }

    @Override
    public void setAutoSetNaviMode(boolean auto) {
        autoSetNaviMode = auto;
    }

    @Override
    public boolean isSwitchingRoute() {
        // True while any plan is pending, whether it came from a reroute or from a refresh.
        return rerouting;
    }

    @Override
    public boolean isPassPointEnabled() {
        // Any non-zero pass-point mode counts as enabled.
        return passPointNavMode != 0;
    }

    @Override
    public boolean isBigViewReady() {
        return false;
    }

    @Override
    public void setTrafficDialogState(long eventId, boolean showing) {
        if (showing) {
            trafficDialogs.add(eventId);
        } else {
            trafficDialogs.remove(eventId);
        }
    }

    @Override
    public void setFullScreen(int mode) {
        // This int overload only stores a mode; the boolean overload sets the flag that
        // isInFullNav reads.
        fullScreenMode = mode;
    }

    @Override
    public void setAccidentDialogState(long eventId, boolean showing) {
        if (showing) {
            accidentDialogs.add(eventId);
        } else {
            accidentDialogs.remove(eventId);
        }
    }

    @Override
    public void notifyTrafficDialogShow(long eventId, boolean showing) {
        setTrafficDialogState(eventId, showing);
    }

    @Override
    public boolean isTrafficDialogShown() {
        return !trafficDialogs.isEmpty();
    }

    @Override
    public String getGuideText() {
        // The guide text is the remaining-distance text.
        return getEDAText();
    }
}
