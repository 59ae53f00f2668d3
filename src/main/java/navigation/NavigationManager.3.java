package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.engine.car.NaviCallback;
import com.didi.hawiinav.core.enlarge.EnlargeProvider;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteJson;
import com.didi.navi.outer.json.RouteJsonCache;

import java.util.ArrayList;
import java.util.List;

import o3.NaviUtils;
import common.NavigationFlag;
import config.NaviConfig;
import core.NaviController;
import display.DisplayInfo;
import b3.RouteGuidanceJniWrapper;
import item.PendingEntry;
import item.PendingItem;
import ca.OverSpeedListener;
import listener.RerouteListener;
import listener.RouteObserver;
import listener.RouteRefs;
import listener.TipListener;
import j3.RouteData;
import report.ErrorReporter;
import route.NaviRoute;
import support.RouteKeyStore;
import traffic.RemainTrafficInfo;

/**
 * Facade over the NaviController and its engine. Almost every query first checks getEngine() and
 * returns a fixed fallback when it is null (null, false, 0 or -1, depending on the method).
 * Callers must treat these values as "no engine", not as real results.
 */
public class NavigationManager implements INavigationManager {
    public static final int MSG_ROUTE_UPDATE = 1049;
    public static final int MSG_ROUTE_ERROR = 1048;
    public static final String TAG = "NavigationManager";
    public boolean routing;
    public long elapsedTime;
    public NaviRoute pendingRoute = null;
    public NaviRoute currentRoute = null;
    public RouteObserver routeCallback = null;
    public RouteData routeData = null;
    public RouteObserver routeObserver = null;
    public NaviEventListener eventDispatcher = null;
    public TipListener tipListener = null;
    public boolean enabled = true;
    public final String instanceName;
    public ArrayList<PendingItem> pendingItems;
    public ArrayList<PendingEntry> pendingEntries;
    public NaviConfig naviConfig;
    public RerouteListener rerouteListener;
    public NaviEventListener stateListener;
    @SuppressLint("HandlerLeak")
    public Handler handler;
    public long routeStartTime;
    public long lastUpdateTime;
    public RouteDownloader defaultDownloader;
    public EngineCallback engineCallback;
    public RouteDownloader routeDownloader;
    public RouteJsonCache jsonRouteCache;
    public OverSpeedListener overSpeedListener;
    public Context context;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final RouteKeyStore routeKeys;
    public final NaviHelper naviHelper;
    @NonNull
    public final NaviController navi;

    /**
     * Pairs a display message with the index of the lane it belongs to.
     */
    public class LaneMessage {
        public DisplayInfo message;
        public int laneIndex;
    }

    @Override
    public NavigationFlag getNaviFlag() {
        // Returns null when the manager was built without a navigation wrapper, since
        // navigationWrapper is @Nullable.
        NavigationWrapper_V2 wrapper = navigationWrapper;
        if (wrapper != null) {
            return wrapper.getNavigationFlag();
        }
        return null;
    }

    @Override
    public int getRecentlyPassedIndex() {
        return navi.getRecentlyPassedIndex();
    }

    @Override
    @Nullable
    public RemainTrafficInfo getRemainTrafficInfo(int segmentIndex) {
        NaviEngine engine = getEngine();
        if (engine == null) {
            return null;
        }
        return engine.getRemainTrafficInfo(segmentIndex);
    }

    @Override
    public RouteDownloader getRouteDownloader() {
        // A downloader set on routeDownloader takes precedence; defaultDownloader is used only
        // while routeDownloader is null.
        RouteDownloader routeDownloader = this.routeDownloader;
        if (routeDownloader != null) {
            return routeDownloader;
        }
        return defaultDownloader;
    }

    @Override
    public float getTurnDistancePercent() {
        // -1.0F means no engine, so a valid percentage is never negative.
        if (getEngine() == null) {
            return -1.0F;
        }
        return getEngine().getTurnDistancePercent();
    }

    @Override
    public String getVersion() {
        return "0.1.8";
    }

    @Override
    public List<RouteSection> getRouteSections() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteModels();
    }

    /**
     * The engine is looked up on every call and not cached. Methods that call getEngine() twice
     * can therefore see it become null between the check and the use; the methods that copy it
     * into a local avoid that.
     */
    public final NaviEngine getEngine() {
        return navi.getEngine();
    }

    @Override
    public void updateDestinationId() {
        // The destination id is the current time from HWSystem, so each call produces a new,
        // increasing value rather than a stable id.
        NaviUtils.DidiDestinationId = HWSystem.currentTime();
    }

    @Override
    public void setOption(int key, Object value) {
        navi.setOption(key, value);
    }

    @Override
    public void setNaviCallback(NaviCallback callback) {
        navi.setNaviCallback(callback);
    }

    @Override
    public void setRouteTags(long routeId, List<RouteTagKey> pids) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setRouteTags(routeId, pids);
    }

    @Override
    public boolean isRerouting() {
        if (getEngine() == null) {
            return false;
        }
        return getEngine().isRerouting();
    }

    @Override
    public void setRouteTraffic(long routeId, List<TrafficEventRoutePoint> eventRoutePoints) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setTrafficEventPoints(routeId, eventRoutePoints);
    }

    @Override
    public void setRouteFlags(long id, boolean traffic, boolean roads) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setRouteFlags(id, traffic, roads);
    }

    @Override
    public void clearRouteState() {
        if (getEngine() == null) {
            return;
        }
        getEngine().clearRouteState();
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        navi.setNightMode(isNightMode);
    }

    @Override
    public void setFollowMode(boolean enabled) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setFollowMode(enabled);
    }

    @Override
    public void setTrafficMode(int mode) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setTrafficMode(mode);
    }

    @Override
    public int getRouteProgress(long routeId, int segIndex) {
        // 0 is returned both for no engine and for progress at the start of the route.
        if (getEngine() == null) {
            return 0;
        }
        return getEngine().getRouteProgress(routeId, segIndex);
    }

    @Override
    public void setRouteSegments(List<RouteJson.Segment> segments) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setRouteSegments(segments);
    }

    @Override
    @Nullable
    public EnlargeProvider.EnlargeInfo getEnlargePicture(@NonNull String path,
            boolean directoryExist) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getEnlargeInfo(path, directoryExist);
    }

    @Override
    public RouteGuidanceJniWrapper.IntersectionInfo getTrafficLightInfo() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteStatus();
    }

    @Override
    public String getNaviState() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getNaviStatus();
    }

    @Override
    public void resetRoute() {
        if (getEngine() == null) {
            return;
        }
        getEngine().clearRouteCache();
    }

    @Override
    public void setRouteObserver(RouteObserver observer) {
        routeObserver = observer;
    }

    @Override
    public void setAutoReroute(boolean enabled) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setAutoReroute(enabled);
    }

    @Override
    public void computeRoute(LatLng start, LatLng end, int action, double angle, int[] result) {
        if (getEngine() == null) {
            // Failure is signalled through result[0] = -1, because the method returns void. The
            // caller must pass an array of length at least 1, or this throws.
            result[0] = -1;
            return;
        }
        getEngine().requestReroute(start, end, action, angle, result);
    }

    @Override
    public boolean isRouteValid() {
        NaviEngine engine = getEngine();
        if (engine != null) {
            return engine.isRouteValid();
        }
        return false;
    }

    @Override
    public int getRouteCount() {
        // -1 distinguishes "no engine" from an engine that holds zero routes.
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteCount();
    }

    @Override
    public int getRouteDistance(LatLng start, LatLng end) {
        // -1 means no engine and is not a distance.
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteDistance(start, end);
    }

    @Override
    public long getLastUpdateTime() {
        // Reports 0 whenever no route is selected, even if lastUpdateTime still holds a value from
        // an earlier route.
        if (currentRoute == null) {
            return 0L;
        }
        return lastUpdateTime;
    }

    @Override
    public String getRouteDescription(long id) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteDescription(id);
    }

    @Override
    public List<RouteGuidanceJniWrapper.RouteSegment> getRouteSegments(long id) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteSegments(id);
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setSimulating(enabled);
    }

    @Override
    public RouteGuidanceJniWrapper.RouteDetails getRouteDetails() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteDetails();
    }

    @Override
    public boolean hasRoute(long id) {
        if (getEngine() == null) {
            return false;
        }
        return getEngine().hasRoute(id);
    }

    /**
     * getRouteOrder, removeRoute, applyRoute and updateRoute synchronize on this manager, so these
     * route mutations and order lookups do not interleave with each other. Other engine calls take
     * no lock.
     */
    @Override
    public synchronized int getRouteOrder(NaviRoute route) {
        return navi.getRouteOrder(route);
    }

    @Override
    public RouteGuidanceJniWrapper.RouteBounds computeRouteBounds(LatLng start, LatLng end,
            LatLng ulPoint, LatLng lrPoint) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().requestRouteBounds(start, end, ulPoint, lrPoint);
    }

    @Override
    public synchronized void removeRoute(NaviRoute route) {
        navi.removeRoute(route);
    }

    @Override
    public void setRerouteListener(RerouteListener rerouteListener) {
        // The listener is stored here and also handed to the controller, so both hold the same
        // reference.
        this.rerouteListener = rerouteListener;
        navi.setRerouteListener(rerouteListener);
    }

    @Override
    public String getRouteTitle(long id) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteTitle(id);
    }

    @Override
    public void requestRouteSegment(int segId1, double rate1, LatLng point1, int segId2, double rate2, LatLng point2, int[] result) {
        if (getEngine() == null) {
            // Same convention as computeRoute: result[0] = -1 means no engine, and result must
            // have at least one element.
            result[0] = -1;
            return;
        }
        getEngine().requestRouteSegment(segId1, rate1, point1, segId2, rate2, point2, result);
    }

    @Override
    public synchronized boolean applyRoute(NaviRoute route, boolean select,
            int action) {
        // navi is declared @NonNull and final, so this check only guards against a null injected
        // despite the annotation.
        NaviController controller = navi;
        if (controller != null) {
            return controller.applyRoute(route, select, action);
        }
        return false;
    }

    @Override
    public List<LatLng> getRouteLatLngs() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteLatLngs();
    }

    @Override
    public void showTip(String tip) {
        TipListener listener = tipListener;
        // Null tips are dropped silently, as is every tip while no TipListener is set.
        if (listener != null && tip != null) {
            listener.showTip(tip);
        }
    }

    @Override
    public void startNavi() {
        // Any Exception from starting navigation is logged and swallowed, so callers get no signal
        // of failure. They should check isNaviReady() instead.
        try {
            navi.startNavi();
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }

    @Override
    public RouteGuidanceJniWrapper.TrafficInfo getRouteEvent(long routeId) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteStatusInfo(routeId);
    }

    @Override
    public String getRouteLabel(long id) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteName(id);
    }

    @Override
    public void setZoomLevel(int level) {
        if (getEngine() == null) {
            return;
        }
        getEngine().setRouteMode(level);
    }

    @Override
    public int getRouteRemainTime(long routeId) {
        // -1 means no engine. The value comes from getRouteTrafficCount on the engine.
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteTrafficCount(routeId);
    }

    @Override
    public int getRouteSpeed(int type) {
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteSpeed(type);
    }

    @Override
    public synchronized void updateRoute(NaviRoute route, int action) {
        // Unlike applyRoute, an update is dropped silently when no engine exists.
        if (getEngine() == null) {
            return;
        }
        getEngine().updateRoute(route, action);
    }

    @Override
    public long getCurrentRouteId() {
        if (currentRoute == null) {
            HWLog.info("hw", "getCurrentRouteId null");
            return 0L;
        }
        // A currentRoute id that cannot be parsed as a long lands in the catch below and yields 0,
        // the same value as having no route.
        try {
            long routeId;
            if (getEngine() != null) {
                routeId = getEngine().getCurrentRouteId();
            } else {
                // -1 forces the fallback below, so without an engine the id parsed from
                // currentRoute is returned.
                routeId = -1L;
            }
            // Fall back to the id carried by the selected route when the engine has none
            return routeId <= 0L ? Long.parseLong(currentRoute.getRouteIdString())
                    : routeId;
        } catch (Exception e) {
            HWLog.info("hw",
                    "getCurrentRouteId exception routeId:" + currentRoute.getRouteIdString());
            return 0L;
        }
    }

    @Override
    public String getRouteHash(long id) {
        NaviEngine engine = getEngine();
        if (engine == null) {
            return null;
        }
        return engine.getRouteSource(id);
    }

    @Override
    public RouteGuidanceJniWrapper.RouteDetails getRouteSummary() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteOverview();
    }

    @Override
    public int getRouteStatus(long id) {
        // 0 is returned both when there is no engine and for whatever route type the engine maps
        // to 0.
        if (getEngine() == null) {
            return 0;
        }
        return getEngine().getRouteTypeOf(id);
    }

    @Override
    public void reset() {
        navi.reset();
    }

    @Override
    public long getSessionTime() {
        // -1 means no engine; otherwise the engine's elapsed time is returned.
        if (getEngine() == null) {
            return -1L;
        }
        return getEngine().getElapsedTime();
    }

    /**
     * Returns null, not an empty list, for both null and empty input. Null elements are dropped,
     * so the result can be shorter than the input; for example, [a, null, b] becomes copies of [a,
     * b]. Each point is copied with new LatLng(pt).
     */
    public final ArrayList<LatLng> copyLatLngList(ArrayList<LatLng> list) {
        if (list == null) {
            return null;
        }
        int len = list.size();
        if (len <= 0) {
            return null;
        }
        ArrayList<LatLng> tmp = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            LatLng pt = list.get(i);
            if (pt != null) {
                tmp.add(new LatLng(pt));
            }
        }
        return tmp;
    }

    @Override
    public int queryRouteRange(long routeId, int size, int[] x, int[] y) {
        // 0 is returned when no engine exists; x and y are then left untouched.
        if (getEngine() == null) {
            return 0;
        }
        return getEngine().queryRouteSegment(routeId, size, x, y);
    }

    public long getRouteStartTime() {
        // Same rule as getLastUpdateTime: the start time is only meaningful while currentRoute is
        // set.
        if (currentRoute == null) {
            return 0L;
        }
        return routeStartTime;
    }

    @Override
    public boolean isNaviReady() {
        return navi.isNavigating();
    }

    public int getSegmentIndex(long routeId) {
        return navi.getIndexByTime(routeId);
    }

    @Override
    public RouteRefs.RouteRef getRouteRef(long id) {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getRouteRef(id);
    }

    public final void dispatchDisplayStatus(DisplayInfo displayInfo, @DisPlayType.StatusType int status) {
        // The status value is logged on every dispatch, even when no routeCallback is registered
        // to receive it.
        HWLog.info("", "STS--SDK-NavigationManager--spaceTime:" + status);
        RouteObserver callback = routeCallback;
        if (callback != null) {
            callback.onDisplayStatus(displayInfo, status);
        }
    }

    @Override
    public String getStatusText() {
        if (getEngine() == null) {
            return null;
        }
        return getEngine().getStatusText();
    }
}
