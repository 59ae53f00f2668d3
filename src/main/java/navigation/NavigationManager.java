/*
 * Connects a route-guidance engine to the app's listeners and offers a navigation API on top of
 * it. The constructor first builds a Handler on the calling thread's Looper and then an
 * EngineCallback. It registers that callback and an off-route listener with a config store, which
 * wraps either the V3 or the V2 engine adapter as NavConfig chooses. The engine's events reach
 * EngineCallback, which packs each into a Message with a numeric what code and posts it to that
 * Handler; handleMessage then passes it to etaCallback, progressCallback, overlayCallback,
 * statusListener or the wrapper, skipping any that are null. GPS and inserted-point results count
 * only when their route id matches currentRoute, the state most paths share. The API methods
 * delegate to the NaviController or its engine and return a fixed fallback such as null, -1, 0 or
 * false when there is no engine.
 */
package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import java.util.ArrayList;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Message;
import android.util.Pair;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.engine.car.CarEngineEvents;
import com.didi.hawiinav.core.engine.car.EngineV3Adapter;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.RequestParams;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import engine.EngineDataProvider;
import engine.EngineParams;
import engine.EngineV2Adapter;
import engine.NavEngine;
import env.NavEnvironment;
import eta.EtaCalculator;
import event.NoParkEventInfo;
import com.didi.map.outer.model.LatLng;
import mission.MissionEventInfo;
import navapi.AttachResult;
import ca.CameraDescriptor;
import navapi.NavRouteInfo;
import navapi.NavigationCallback;
import navapi.NavigationConfig;
import navapi.NavigationStatusListener;
import ca.OverSpeedListener;
import navdata.NavItem;
import navdata.NavItemGroup;
import overlay.OverlayCallback;
import path.PathETA;
import plugin.EnginePlugin;
import e3.PoiQuery;
import route.NavRoute;
import y9.TipInfo;
import routing.GuidanceInfo;
import routing.RouteIndex;
import routing.RouteParams;
import settings.NavSettings;
import stat.NavStatInfo;
import java.util.HashMap;
import java.util.List;
import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawiinav.core.engine.car.NaviCallback;
import com.didi.hawiinav.core.enlarge.EnlargeProvider;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteJson;
import com.didi.navi.outer.json.RouteJsonCache;
import o3.NaviUtils;
import common.NavigationFlag;
import config.NaviConfig;
import core.NaviController;
import display.DisplayInfo;
import b3.RouteGuidanceJniWrapper;
import item.PendingEntry;
import item.PendingItem;
import listener.RerouteListener;
import listener.RouteObserver;
import listener.RouteRefs;
import listener.TipListener;
import report.ErrorReporter;
import route.NaviRoute;
import support.RouteKeyStore;
import ba.RemainTrafficInfo;
import b3.RouteGuidanceJniWrapper.RouteSection;
import ca.NaviEventListener;
import j3.LaneBitmapBuilder;
import java.util.UUID;
import ca.TraverPoint;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavErrorReporter;
import com.didi.map.outer.map.DidiMapExt;
import w2.MatchedPoint;
import w2.RouteOffset;

/**
 * The anonymous Handler, the off-route listener and EngineCallback reach the listener and state
 * fields through the public static getters near the end of the class. Each getter is a plain field
 * read, so a listener set or cleared between two messages takes effect from the next message.
 */
public class NavigationManager implements NavigationApi, INavigationManager {
    // ---- members from NavigationManager.java ----

    public static final String TAG = "NavigationManager";

    /**
     * Kept as passed in. The lane data source and the network setup in the constructor take its
     * application context instead of this one.
     */
    public Context context;

    public routing.NavRoute route = null;

    public routing.NavRoute pendingRoute = null;

    /**
     * Both lists stay null until postInit runs as the last step of the constructor, which replaces
     * them with empty lists.
     */
    public ArrayList<j3.NavigationManager.RouteData> routeDataList;
    public ArrayList<routedata.LaneInfo> laneList;

    public long startTime;
    public long elapsedTime;

    /**
     * A random UUID string made once per instance in the constructor, so two managers built in one
     * process get different ids.
     */
    public final String sessionId;

    public boolean started;

    /**
     * Assigned exactly once in the constructor: an EngineV3Adapter when
     * NavConfig.useNaviSDKV3ForEngine() is true, otherwise an EngineV2Adapter. Either way it then
     * receives the navigation flag, engineCallback and internalOffRouteListener, in that order.
     */
    @NonNull
    public final config.ConfigStore configStore;

    /**
     * Built from navigationWrapper, which may be null, so the settings object must cope with
     * having no wrapper.
     */
    public final settings.NavigationSettings settings;
    /**
     * The third receiver of off-route events. Unlike the two callbacks, which get only the event's
     * type, it gets the whole OffRouteEvent.
     */
    public navcore.NavListener navListener = null;

    public engine.EngineAdapter engineAdapter = null;

    public navcore.NavListener secondaryListener = null;

    /**
     * A LaneBitmapBuilder created from the application context when the manager is constructed.
     */
    public final DataSource dataSource;

    /**
     * Preferred by getRouteDownloader while it is non-null. The constructor sets it to null, so
     * defaultDownloader is returned until something assigns this field.
     */
    public com.didi.navi.outer.json.RouteDownloader routeDownloader;
    public com.didi.navi.outer.json.RouteDownloader fallbackDownloader;

    public EventDispatcher eventDispatcher = null;
    public navcore.MarkerState markerState = null;

    /**
     * getLastUpdateTime returns this only while currentRoute is set, and 0 otherwise.
     * currentTimestamp returns it unconditionally, and message 1034 reads a current speed only
     * when that value is above 0.
     */
    public long lastUpdateTime;

    public boolean autoZoomEnabled = true;

    /**
     * Shares the value 1049 with MSG_APPLY_ROUTE_OPTION and MSG_ROUTE_UPDATE. The handler treats
     * the obj of any 1049 message as a LaneMessage, whichever of these constants was used to send
     * it.
     */
    public static final int MSG_UPDATE_ROUTE = 1049;
    /**
     * Shares the value 1048 with MSG_ROUTE_OPTION_CHANGED and MSG_ROUTE_ERROR. The handler casts
     * the obj of any 1048 message to RouteOptionChange, so a message sent with this constant must
     * carry that type.
     */
    public static final int MSG_ROUTE_RETRY = 1048;

    /**
     * Created in the constructor before the config store is wired. It is the object passed to
     * setEngineCallback and the one the V3 provider's getCarEngine returns, and its insertedPoints
     * list is what applyEtas fills.
     */
    public EngineCallback engineCallback;
    /**
     * May be null. Without it getNaviFlag returns null, the navigation flag handed to the config
     * store is null, and message 1046 saves route data but adds no unreasonable-route icons.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    @SuppressLint("HandlerLeak")
    public Handler handler;

    public navcore.CacheInfo cacheInfo;

    public com.didi.navi.outer.json.RouteResponse responseData;

    public EventDispatcher laneMessageCache;

    public eta.EtaCalculator etaCalculator;

    public ca.LocationProvider mapState;


    // ---- members from NavigationManager.2.java ----
    public static final int MSG_APPLY_ROUTE_OPTION = 1049;
    /**
     * applyRouteOption sends its RouteOptionChange under this code, so the handler sees it as case
     * 1048.
     */
    public static final int MSG_ROUTE_OPTION_CHANGED = 1048;
    public boolean active;
    /**
     * The route every route-scoped result is checked against. notifyGpsState drops updates for any
     * other route id, message 1025 applies inserted points only when ids match, and
     * getCurrentRouteId, getLastUpdateTime and getRouteStartTime all return 0 while it is null.
     */
    public NavRoute currentRoute = null;
    /**
     * In most handler cases this callback is called first and progressCallback second, each behind
     * its own null check. Some cases, such as 6017, 6022 and 6023, reach only this one.
     */
    public NavigationCallback etaCallback = null;
    /**
     * Returned by getRgCallback. It receives attach results, guide events, MJO show and hide,
     * overlay show and hide, and route-state changes. EngineCallback.writeRouteBytes answers false
     * whenever it is null.
     */
    public OverlayCallback overlayCallback = null;
    /**
     * The receiver with the widest coverage: it appears in almost every handler case, and several
     * cases (1016, 1039, 1040, 1041 to 1045, 5004 to 5006, 6007, 6008, 6035, 7001, 7002) go only
     * to it.
     */
    public NavigationCallback progressCallback = null;
    /**
     * The only receiver of message 1034; when it is null, 1034 builds no OverSpeedInfo at all.
     */
    public NavigationStatusListener statusListener = null;
    /**
     * The V3 engine provider's isEnabled reads this field on each call, so a later change is seen
     * by the engine without re-registering.
     */
    public boolean enabled = true;
    /**
     * Message 1026 replaces this list with the message's obj, a null obj included; the reference
     * is stored directly with no copy.
     */
    public ArrayList<NavItem> navItems = null;
    public ArrayList<NavItemGroup> navItemGroups = null;
    public NavigationConfig navigationConfig = null;

    /**
     * Registered with the config store in the constructor. Because it is a field initializer, it
     * already exists when the constructor body runs. Unlike EngineCallback, it calls the receivers
     * directly on whatever thread invokes it instead of posting to the Handler.
     */
    public OffRouteListener internalOffRouteListener = new OffRouteListener() {
        @Override
        public void onOffRoute(CarEngineEvents.OffRouteEvent offRouteEvent) {
            HWLog.info("hw", "onOffRoute");

            // Receivers are called in a fixed order: etaCallback, then progressCallback, then
            // navListener. Each one is skipped when null.
            if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                NavigationManager.getEtaCallback(NavigationManager.this).onOffRoute(offRouteEvent.type);
            }

            if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                NavigationManager.getProgressCallback(NavigationManager.this).onOffRoute(offRouteEvent.type);
            }
            if (NavigationManager.getNaviListener(NavigationManager.this) != null) {
                NavigationManager.getNaviListener(NavigationManager.this).onOffRoute(offRouteEvent);
            }
        }
    };

    /**
     * Created first in the constructor with the no-argument Handler constructor, which binds it to
     * the Looper of the constructing thread. On Android that constructor throws if the thread has
     * no Looper, so the manager must be built on a thread that has one.
     */
    @SuppressLint("HandlerLeak")
    public Handler mainHandler;
    public RouteDownloader extraRouteDownloader;
    public RequestParams requestParams;
    public OverSpeedListener overSpeedListener;

    /**
     * The payload of message 1046. The handler passes route's id, data and timestamp to the
     * controller's saveBinaryData, so route must not be null when this is sent.
     */
    public static class RouteData {
        public long timestamp;
        public byte[] data;
        public NavRoute route;

        public RouteData() {}
    }

    /**
     * Receives engine callbacks and forwards each one to the UI handler.
     */
    public class EngineCallback implements CarEngine {
        /** The points the engine inserted into the route; a new insert result clears them (message 1025). */
        public final ArrayList insertedPoints = new ArrayList();

        /**
         * Set only when an incoming GPS update's route id equals currentRoute's id. It is compared
         * against currentRoute again just before the 1001 message is sent.
         */
        public String pendingRouteId;
        /**
         * The last match accepted for the current route. The next notifyGpsState call adjusts this
         * object's preProcessTime before replacing it.
         */
        public MatchedPoint currentMatch;
        public RouteOffset locationInfo;
        /**
         * Moves forward only on a valid attach for the current route. Any update for an empty or
         * different route id, or one that arrives while currentRoute is null, clears it to null.
         */
        public MatchedPoint lastValidMatch;

        @Override
        public void onRouteResultOrParkSearch(PathETA event, boolean isRouteInit) {
            // Every callback below follows one pattern: obtain a Message from the UI handler, fill
            // in what, arg1 and obj, then send it. Nothing is handled on the engine's thread. For
            // this message arg1 is 1 when isRouteInit is true and 0 otherwise.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.arg1 = isRouteInit ? 1 : 0;
            msg.obj = event;
            // Case 6015 turns arg1 back into the flag (1 means true) and passes the PathETA to
            // onRouteSwitched on both etaCallback and progressCallback.
            msg.what = 6015;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyNavEnd(boolean isStart) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            // The primitive is boxed into obj and unboxed again in case 6019, which calls
            // onStartStateChanged on progressCallback only.
            msg.obj = isStart;
            msg.what = 6019;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusText(String statusText) {
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = statusText;
            // Case 1037 passes the text to onMessageReceived on both etaCallback and
            // progressCallback.
            msg.what = 1037;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyGpsState(String routeId, MatchedPoint match, RouteOffset offset, boolean isForwardCar) {
            NavRoute currentRoute = NavigationManager.this.currentRoute;

            // Keeps the cached match's preProcessTime moving: if the engine repeats the same
            // preProcessTime, the clock time is stored instead, so a stale repeat still differs
            // from the next one. A null match leaves the cached time unchanged.
            if (this.currentMatch != null && match != null) {
                long cachedTime = this.currentMatch.preProcessTime;
                long newTime = match.preProcessTime;

                // Worked example: if the cached match holds 500 and the incoming one also holds
                // 500, the cached object's time becomes the clock time; if the incoming one holds
                // 600, the cached time becomes 600. Only after this does the incoming match become
                // the cached one, and only on the matching-route branch.
                if (cachedTime == newTime) {
                    this.currentMatch.preProcessTime = HWSystem.currentTime();
                } else {
                    this.currentMatch.preProcessTime = newTime;
                }
            }

            // This branch is taken when routeId is empty, when there is no current route, or when
            // the ids differ. In all three cases the update is dropped and no 1001 message is
            // sent.
            if (StringUtil.isEmpty(routeId) || NavigationManager.this.currentRoute == null || !routeId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                if (NavigationManager.this.currentRoute != null) {
                    // An error is reported only for a real mismatch: a non-empty routeId while a
                    // current route exists. For example, routeId "A" against current "B" is
                    // reported and logged, while an empty routeId or a missing current route is
                    // only logged.
                    if (!StringUtil.isEmpty(routeId) && !routeId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                        NavErrorReporter.report("NavigationManager onUpdateMapView routeId != currentRouteId");
                    }
                }

                // Boxes -1 in place of an id so the log line still prints when there is no current
                // route.
                Object currentRouteId = currentRoute == null ? Integer.valueOf(-1) : currentRoute.getRouteId();
                HWLog.info("navsdk", "checkroute-----onUpdateMapView: routeId=" + routeId + "----currentRouteId=" + currentRouteId);

                // Clearing this means a stale valid match from another route never outlives a
                // route change.
                this.lastValidMatch = null;
            } else {
                // From here on the update belongs to the current route, so the raw match and
                // offset are cached before the RouteState is built.
                this.pendingRouteId = routeId;
                this.currentMatch = match;
                this.locationInfo = offset;

                // An invalid match still replaces currentMatch but leaves lastValidMatch on the
                // previous valid one.
                if (match != null && match.isValidAttach) {
                    this.lastValidMatch = match;
                }

                // With a null match, attachResult stays null, and with a null offset, matchResult
                // stays null. Case 1001 still forwards whichever is null to the overlay and
                // progress callbacks.
                RouteState routeState = new RouteState();

                if (match != null) {
                    AttachResult matchInfo = new AttachResult();
                    matchInfo.preProcessTime = match.preProcessTime;
                    matchInfo.localTime = match.localTime;
                    matchInfo.attached = new LatLng(match.attached);
                    matchInfo.originPoint = new LatLng(match.originPoint);
                    matchInfo.direction = match.roadDirection;
                    matchInfo.isValidAttach = match.isValidAttach;
                    matchInfo.location = new LatLng(match.location);
                    matchInfo.prePointIndex = match.prePointIndex;
                    matchInfo.velocity = match.velocity;
                    // Both orignalPrePointIndex and prePointIndex receive the same prePointIndex
                    // value here.
                    matchInfo.orignalPrePointIndex = match.prePointIndex;
                    matchInfo.shapeOffset = match.shapeOffset;
                    routeState.attachResult = matchInfo;
                    matchInfo.timeStamp = match.timeStamp;
                    matchInfo.locationAccuracy = match.locationAccuracy;
                }

                if (offset != null) {
                    TraverPoint traverPoint = new TraverPoint();
                    traverPoint.actionLength = offset.actionLength;
                    traverPoint.intersection = offset.intersection;
                    traverPoint.pointIndex = offset.pointIndex;
                    traverPoint.shapeOffset = offset.shapeOffset;
                    traverPoint.offsetRate = offset.offsetRate;
                    traverPoint.segmentIndex = offset.segmentIndex;
                    traverPoint.type = offset.type;
                    routeState.matchResult = traverPoint;
                }

                // The engine's isForwardCar flag travels as RouteState.matched and reaches
                // onAttachResult as its third argument.
                routeState.matched = isForwardCar;

                // Re-reads currentRoute rather than using the snapshot taken at the top. The 1001
                // message is sent only if pendingRouteId still equals the current route's id at
                // this point; otherwise the update is logged and dropped.
                if (StringUtil.isEmpty(this.pendingRouteId) || NavigationManager.this.currentRoute == null || !this.pendingRouteId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                    HWLog.info("navsdk", "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())");
                } else {
                    Message msg = getUiHandler(NavigationManager.this).obtainMessage();
                    msg.obj = routeState;
                    msg.what = 1001;
                    getUiHandler(NavigationManager.this).sendMessage(msg);
                }
            }
        }

        @Override
        public void notifyRouteCleared() {
            // Arrives as 5005, which the handler delivers as onTipHidden to progressCallback only.
            getUiHandler(NavigationManager.this).sendEmptyMessage(5005);
        }

        @Override
        public void notifyProgress(int progress) {
            // Uses the obtainMessage overload that sets what directly. Case 5003 passes arg1 to
            // onGuideFinished on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(5003);
            msg.arg1 = progress;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyInfoText(String msgText) {
            // Case 1038 passes the text to onExtraData on both etaCallback and progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = msgText;
            msg.what = 1038;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint) {
            // Case 6009 hands the point to onTrafficEventPoint on overlayCallback only.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6009;
            msg.obj = trafficEventRoutePoint;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteComplete() {
            // Case 6007 calls onNavigationEnded on progressCallback only. The message carries no
            // payload.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6007;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficSegments(@Nullable NavTrafficSectionSegments segments) {
            // A null segments object is allowed through: case 6022 leaves it null and passes it to
            // onTrafficSegmentsUpdated on etaCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6022;
            msg.obj = segments;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusCodeText(int statusCode, String message) {
            // The code rides in arg1 and the text in obj. Case 5006 hands both to onTipUpdated on
            // progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 5006;
            msg.arg1 = statusCode;
            msg.obj = message;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyNavArrived(boolean isNavigating) {
            // Case 6004 unboxes the flag and calls showMjo when it is true and hideMjo when it is
            // false on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6004;
            msg.obj = isNavigating;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyOffTrackUpdate(boolean isOfftrack, String tipText) {
            // Both values are wrapped in a TipInfo built with the text first. Case 6017 passes it
            // to onCameraAlert on etaCallback.
            Message message = getUiHandler(NavigationManager.this).obtainMessage(6017, new TipInfo(tipText, isOfftrack));
            getUiHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void notifyTrafficUpdate() {
            // Case 6008 calls onStateReset on progressCallback only.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6008;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusCode(int statusCode) {
            // Case 5001 passes arg1 to onGuideEvent on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(5001);
            msg.arg1 = statusCode;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteFlag(boolean isMultiTimes, PathETA trafficInfo) {
            // The flag rides in arg1 as 1 or 0 and the PathETA in obj. Case 6023 turns arg1 back
            // into a boolean for onDriverDeviated on etaCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6023, trafficInfo);
            msg.arg1 = isMultiTimes ? 1 : 0;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyWarning(int warning) {
            // Case 5002 passes arg1 to onGuideProgress on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(5002);
            msg.arg1 = warning;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> linkInfos) {
            // Case 6005 logs and passes the list to onMjoLinkInfo on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6005;
            msg.obj = linkInfos;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyMessage(String message) {
            // Case 5004 passes the text to onTipShown on progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 5004;
            msg.obj = message;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficRefresh() {
            // Case 6031 calls onStreetViewDismissed on both etaCallback and progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6031);
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteReady() {
            // Case 1036 calls onArrivalCleared on both etaCallback and progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 1036;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyParkLine() {
            // Case 6035 calls onFerryEnded on progressCallback only.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6035;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifySpeedInfo(NavSpeedInfo navSpeedInfo) {
            // Case 1039 sends the same NavSpeedInfo to onSpeedChanged on progressCallback and
            // onSpeedInfo on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = navSpeedInfo;
            msg.what = 1039;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyStateToggle(boolean enabled) {
            // Case 1043 unboxes the flag for onEnableChanged on progressCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 1043;
            msg.obj = enabled;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyArrived(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            // The routeId argument is not put into the message. Case 1020 hands only the info
            // object to onArrived on both callbacks.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 1020;
            msg.obj = navArrivedEventBackInfo;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyDrawable(String routeId, Drawable drawable) {
            // As with arrival, routeId is not sent. Case 1018 passes the drawable to onImageShown
            // on both callbacks.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.obj = drawable;
            msg.what = 1018;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyRefreshRequest() {
            // Case 5012 calls onOverlayShown on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(5012);
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public boolean writeRouteBytes(String routeId, byte[] bytes, int type, boolean isFinish) {
            return getRgCallback(NavigationManager.this) != null ? getRgCallback(NavigationManager.this).writeRouteBytes(routeId, bytes, type, isFinish) : false;
        }

        @Override
        public void notifyRouteWarning(int status, PoiQuery poiQuery) {
            // The status rides in arg1 and the query in obj. Case 6032 passes both to
            // onNaviRecommend on overlayCallback.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage();
            msg.what = 6032;
            msg.obj = poiQuery;
            msg.arg1 = status;
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void notifyStreetView(boolean isShow, Drawable drawable) {
            // Wrapped in a StreetViewOfDest. Case 6026 checks the obj's type before forwarding it
            // to onStreetViewShown on both callbacks.
            Message msg = getUiHandler(NavigationManager.this).obtainMessage(6026, new StreetViewOfDest(drawable, isShow));
            getUiHandler(NavigationManager.this).sendMessage(msg);
        }

        public void clearInsertedPoints() {
            // Called by case 1025 before the new points are appended, so the list then holds only
            // the latest insert result for the current route.
            insertedPoints.clear();
        }
    }

    /**
     * The obj of message 1049. The handler reads routeParams and option and passes them to
     * applyRouteOption.
     */
    public class LaneMessage {
        public RouteParams routeParams;
        public int option;
        public DisplayInfo message;
        public int laneIndex;
    }

    /**
     * The obj of message 1048. An option of 0 or 1 also toggles the overlay's route state: 0 gives
     * onRouteStateChanged(true) and 1 gives false. Any other option reaches only etaCallback and
     * progressCallback.
     */
    public class RouteOptionChange {
        public NavRouteInfo routeInfo;
        public int option;
    }

    /**
     * The order of steps matters. The Handler exists before EngineCallback is created,
     * EngineCallback exists before the config store is wired to it, and postInit runs last so the
     * lists are present once construction ends.
     */
    public NavigationManager(@NonNull Context context, @Nullable NavigationWrapper_V2 navigationWrapper) {
        // Dispatches engine messages to the registered callbacks.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Guards against a null message before switching on its what code. Codes with no
                // case fall through silently.
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    // Position update from notifyGpsState. It checks for a GPS processing delay,
                    // then hands the attach and match results to the overlay and progress
                    // callbacks.
                    case 1001: {
                        RouteState routeState = (RouteState) msg.obj;
                        AttachResult attachResult = routeState.attachResult;

                        // The delay check runs only for a valid attach with an attached point, so
                        // null or invalid matches are never counted as blocks.
                        if (attachResult != null && attachResult.isValidAttach
                                && attachResult.attached != null) {
                            // Worked example: if the clock reads 12,500 and preProcessTime is
                            // 10,000, spentTime is 2,500. It is logged and reported as a type 2
                            // block only if it exceeds NavConfig.getGpsBlockThreshold().
                            long spentTime = HWSystem.currentTime() -
                                    routeState.attachResult.preProcessTime;

                            if (spentTime > NavConfig.getGpsBlockThreshold()) {
                                HWLog.info("GPSBlock", "Spend more than " + spentTime);
                                NavigationManager.this.reportGpsBlock(2, spentTime);
                            }
                        }

                        // A missing overlay callback is logged instead of being skipped silently,
                        // because attach results are the main output of this message.
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onAttachResult(routeState.attachResult, routeState.matchResult, routeState.matched);
                        } else {
                            HWLog.info("navsdk", "checkroute-----mInternalOverlayCallback==null");
                        }

                        // Progress listeners get an empty string as the route id here, as in most
                        // cases below.
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteProgressUpdated("", routeState.attachResult, routeState.matchResult);
                        }
                        break;
                    }
                    // Reads from the message's data Bundle. Android's getData creates an empty
                    // Bundle when none was set, in which case index reads 0 and roadName reads
                    // null.
                    case 1003: {
                        BaseBundle data = msg.getData();
                        long index = data.getLong("index");
                        String text = data.getString("roadName");
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onVoiceEvent(index, text);
                        }
                        break;
                    }
                    // The arg1 value and the "sections" long array from the data Bundle go
                    // unchanged to onTimingsUpdated on both callbacks, with an empty route id.
                    case 1004:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onTimingsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTimingsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        break;
                    case 1005:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onNameUpdated("", (String) msg.obj);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onNameUpdated("", (String) msg.obj);
                        }
                        break;
                    case 1006:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onHintShown("", msg.arg1);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onHintShown("", msg.arg1);
                        }
                        break;
                    case 1007:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onProgressText("", msg.arg1);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onProgressText("", msg.arg1);
                        }
                        break;
                    case 1008:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onGuidanceUpdated();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onGuidanceUpdated();
                        }
                        break;
                    case 1009:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onLaneChanged();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onLaneChanged();
                        }
                        break;
                    // The icon rides in obj and a sign value in arg1; both callbacks receive them
                    // with an empty route id.
                    case 1010: {
                        Drawable icon = (Drawable) msg.obj;
                        int sign = msg.arg1;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onIconUpdated("", icon, sign);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onIconUpdated("", icon, sign);
                        }
                        break;
                    }
                    case 1011:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onIconHidden();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onIconHidden();
                        }
                        break;
                    // Route data arriving ends with the overlay told onRouteStateChanged(true),
                    // while case 1013 below sends false after route info.
                    case 1012: {
                        NavRouteInfo routeData = (NavRouteInfo) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteDataUpdated("", routeData);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteDataUpdated("", routeData);
                        }
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onRouteStateChanged(true);
                        }
                        break;
                    }
                    case 1013: {
                        NavRouteInfo routeInfo = (NavRouteInfo) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteInfoReceived(routeInfo);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteInfoReceived(routeInfo);
                        }
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onRouteStateChanged(false);
                        }
                        break;
                    }
                    // A null obj stays null, so receivers of onTrafficItemsUpdated must accept a
                    // null list.
                    case 1014: {
                        ArrayList trafficObjects = null;
                        if (msg.obj != null) {
                            trafficObjects = (ArrayList) msg.obj;
                        }

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onTrafficItemsUpdated("", trafficObjects);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTrafficItemsUpdated("", trafficObjects);
                        }
                        break;
                    }
                    // Each callback gets onRouteSelected and then onRouteSelectionDone, in that
                    // order, before the other callback is called.
                    case 1015: {
                        CameraDescriptor cameraDescriptor = null;
                        if (msg.obj != null) {
                            cameraDescriptor = (CameraDescriptor) msg.obj;
                        }

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteSelected(cameraDescriptor);
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteSelectionDone();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteSelected(cameraDescriptor);
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteSelectionDone();
                        }
                        break;
                    }
                    // Only progressCallback receives explore-camera events, and a null obj reaches
                    // it as a null list.
                    case 1016: {
                        ArrayList cameraArrays = null;
                        if (msg.obj != null) {
                            cameraArrays = (ArrayList) msg.obj;
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onExploreCameraEvent(cameraArrays);
                        }
                        break;
                    }
                    case 1018: {
                        Drawable image = (Drawable) msg.obj;

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onImageShown("", image);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onImageShown("", image);
                        }
                        break;
                    }
                    case 1019:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onSatelliteChanged();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onSatelliteChanged();
                        }
                        break;
                    case 1020: {
                        NavArrivedEventBackInfo arrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onArrived(arrivedEventBackInfo);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onArrived(arrivedEventBackInfo);
                        }
                        break;
                    }
                    case 1024: {
                        RouteIndex routeIndex = (RouteIndex) msg.obj;

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).computeRouteScore(routeIndex);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).computeRouteScore(routeIndex);
                        }
                        break;
                    }
                    // Inserted points for a route. They are applied only when the result's routeId
                    // equals the current route's id; results for any other route are dropped
                    // without logging.
                    case 1025: {
                        EtaCalculator.InsertResult result = (EtaCalculator.InsertResult) msg.obj;
                        if (result != null) {
                            NavRoute activeRoute = NavigationManager.this.currentRoute;
                            if (activeRoute != null && activeRoute.getRouteId() != null
                                    && NavigationManager.this.currentRoute.getRouteId().equals(result.routeId)) {

                                // The cached points are cleared only when the new result carries
                                // points. A result with null points keeps the old cache, and
                                // applyEtas then returns an empty list.
                                if (result.insertedPoints != null) {
                                    NavigationManager.getRouteDetailField(NavigationManager.this).clearInsertedPoints();
                                }

                                // Worked example: for inserted points [eta A, marker B], the cache
                                // becomes [A, B] and pathETAS is [A]. etaCallback gets traffic and
                                // ratio, while progressCallback gets traffic and only the PathETA
                                // entries.
                                ArrayList pathETAS = NavigationManager.applyEtas(NavigationManager.this, result.insertedPoints);

                                if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                                    NavigationManager.getEtaCallback(NavigationManager.this).onRouteIndexesUpdated(result.insertedTraffics, result.insertedRatio);
                                }

                                if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                                    NavigationManager.getProgressCallback(NavigationManager.this).onPathUpdated(result.insertedTraffics, pathETAS);
                                }
                            }
                        }

                        break;
                    }
                    // Replaces navItems with the message's list through the static setter.
                    case 1026:
                        NavigationManager.setTrafficItems(NavigationManager.this, (ArrayList) msg.obj);
                        break;
                    case 1033: {
                        String navigationData = (String) msg.obj;

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onWarningShown(navigationData);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onWarningShown(navigationData);
                        }
                        break;
                    }
                    // Over-speed state. OverSpeedInfo.type is 0 when shown and 1 when hidden, and
                    // it is built only while a status listener is registered.
                    case 1034: {
                        boolean isShown = (Boolean) msg.obj;
                        if (NavigationManager.getRouteStateCallback(NavigationManager.this) != null) {
                            OverSpeedListener.OverSpeedInfo buInfo = new OverSpeedListener.OverSpeedInfo();

                            buInfo.type = isShown ? 0 : 1;

                            long currentTime = NavigationManager.this.currentTimestamp();
                            // A timestamp of 0 means no guidance update has happened yet, so no
                            // GPS point is requested and currentSpeed keeps its default.
                            if (currentTime > 0) {
                                RGGPSPoint_t gpsPoint = NavigationManager.this.getGpsPoint(currentTime);

                                if (gpsPoint != null) {
                                    buInfo.currentSpeed = gpsPoint.getVelocity();
                                }
                            }

                            NavigationManager.getRouteStateCallback(NavigationManager.this).onOverSpeed(buInfo);
                        }
                        break;
                    }
                    case 1035: {
                        NavArrivedEventBackInfo arrivedInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onArrivedAtRoute(arrivedInfo.getRouteId(), arrivedInfo);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onArrivedAtRoute(arrivedInfo.getRouteId(), arrivedInfo);
                        }
                        break;
                    }
                    case 1036:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onArrivalCleared();
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onArrivalCleared();
                        }
                        break;
                    case 1037: {
                        String message = (String) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onMessageReceived(message);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onMessageReceived(message);
                        }
                        break;
                    }
                    case 1038: {
                        String extraDataFromJava = (String) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onExtraData(extraDataFromJava);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onExtraData(extraDataFromJava);
                        }
                        break;
                    }
                    // Each callback casts obj itself. progressCallback receives onSpeedChanged and
                    // overlayCallback receives onSpeedInfo, with the same object.
                    case 1039:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavSpeedInfo navSpeedInfo = (NavSpeedInfo) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onSpeedChanged(navSpeedInfo);
                        }
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavSpeedInfo navSpeedInfo = (NavSpeedInfo) msg.obj;
                            NavigationManager.getRgCallback(NavigationManager.this).onSpeedInfo(navSpeedInfo);
                        }
                        break;
                    case 1040:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onLowFuelAlert();
                        }
                        break;
                    case 1043:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            boolean enable = (Boolean) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onEnableChanged(enable);
                        }
                        break;
                    case 1041:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTrafficResult((NavigationTrafficResult) msg.obj);
                        }
                        break;

                    case 1042:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTrafficRefresh((Boolean) msg.obj);
                        }
                        break;

                    case 1044: {
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            ArrayList trafficEventList = (ArrayList) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onSetTrafficEvent(trafficEventList);
                        }
                        break;
                    }

                    case 1045: {
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            int isReal = msg.arg1;
                            String gpsStr = (String) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onPositionUpdated(gpsStr, isReal);
                        }
                        break;
                    }
                    // Route binary data. It is saved through the controller first; then, if a
                    // wrapper is present, the route's unreasonable-route icons are placed on the
                    // map.
                    case 1046: {
                        RouteData routeData = (RouteData) msg.obj;
                        // routeData.route must be non-null, because its id is read for both the
                        // save and the icon lookup.
                        NavigationManager.getNaviDelegate(NavigationManager.this).saveBinaryData(routeData.route.getRouteId(), routeData.data, routeData.timestamp);

                        if (NavigationManager.getNavigationWrapper(NavigationManager.this) != null) {
                            List<ReasonForUnreasonableRouteIconParam> reasonForUnreasonableRouteIconParams = NavigationManager.getNaviDelegate(NavigationManager.this).getUnreasonableIcons(routeData.route.getRouteId());
                            if (reasonForUnreasonableRouteIconParams != null) {
                                HashMap<String, ReasonForUnreasonableRouteIconParam> params = new HashMap<>();
                                for (ReasonForUnreasonableRouteIconParam item : reasonForUnreasonableRouteIconParams) {
                                    LatLng latlng = new LatLng();
                                    CoordUtil.toLatLng(item.actualLocation, latlng);
                                    // Keys truncate each coordinate to whole degrees, longitude
                                    // first. For example, 116.39 and 39.91 give "116,39". Two
                                    // icons in the same whole-degree cell share a key, and
                                    // HashMap.put keeps only the later one.
                                    params.put((int) latlng.longitude + "," + (int) latlng.latitude, item);
                                }

                                NavigationManager.getNavigationWrapper(NavigationManager.this).addReasonForUnreasonableRouteIcon(params);
                            }
                        }

                        break;
                    }
                    // A batch of insert results. Unlike case 1025, there is no route id check and
                    // the cache is not cleared first, so each result's points are appended to
                    // engineCallback.insertedPoints.
                    case 1047: {
                        List<EtaCalculator.InsertResult> insertResult = (List<EtaCalculator.InsertResult>) msg.obj;
                        if (insertResult != null && insertResult.size() > 0) {

                            for (EtaCalculator.InsertResult item : insertResult) {
                                NavigationManager.applyEtas(NavigationManager.this, item.insertedPoints);

                                if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                                    NavigationManager.getEtaCallback(NavigationManager.this).onLaneInfoUpdated(item.routeId, item.insertedTraffics, item.insertedRatio);
                                }
                            }

                            // Sent once after the whole batch, and only when the batch is
                            // non-empty; a null or empty list produces no callbacks.
                            if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                                NavigationManager.getEtaCallback(NavigationManager.this).onNavigationPaused();
                            }
                        }
                        break;
                    }
                    // Route option change, usually posted by applyRouteOption. routeInfo may be
                    // null on that path, since applyRouteOption never sets it.
                    case 1048: {
                        RouteOptionChange routeOptionChange = (RouteOptionChange) msg.obj;
                        NavRouteInfo routeInfo = routeOptionChange.routeInfo;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteOptionChanged(routeOptionChange.option, routeInfo);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteOptionChanged(routeOptionChange.option, routeInfo);
                        }
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            int option = routeOptionChange.option;
                            // Only options 0 and 1 change the overlay's route state: 0 gives
                            // isForbidden true and 1 gives false.
                            if (option == 0 || 1 == option) {
                                boolean isForbidden = option != 1;
                                NavigationManager.getRgCallback(NavigationManager.this).onRouteStateChanged(isForbidden);
                            }
                        }
                        break;
                    }
                    // Handled by posting a fresh 1048 message through applyRouteOption, so
                    // listeners hear about the option on a later turn of the Looper, not inside
                    // this case.
                    case 1049: {
                        LaneMessage laneMessage = (LaneMessage) msg.obj;
                        if (laneMessage != null) {
                            NavigationManager.applyRouteOption(NavigationManager.this, laneMessage.routeParams, laneMessage.option);
                        }
                        break;
                    }
                    case 2001:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onConnectionChanged((Boolean) msg.obj);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onConnectionChanged((Boolean) msg.obj);
                        }
                        break;
                    case 2002:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onSignalChanged((Boolean) msg.obj);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onSignalChanged((Boolean) msg.obj);
                        }
                        break;
                    case 4001: {
                        AttachResult attachResult = (AttachResult) msg.obj;
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onAttached(attachResult);
                        }
                        break;
                    }
                    case 4002:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onParallelRoad((ParallelRoadInfo) msg.obj);
                        }
                        break;
                    case 4003:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onDriverYaw((DriverYawReason) msg.obj);
                        }
                        break;
                    case 5001:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onGuideEvent(msg.arg1);
                        }
                        break;
                    case 5002:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onGuideProgress(msg.arg1);
                        }
                        break;
                    case 5003:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onGuideFinished(msg.arg1);
                        }
                        break;
                    case 5004:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTipShown((String) msg.obj);
                        }
                        break;
                    case 5005:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTipHidden();
                        }
                        break;
                    case 5006:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTipUpdated(msg.arg1, (String) msg.obj);
                        }
                        break;
                    case 5012:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onOverlayShown();
                        }
                        break;
                    case 5013:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onOverlayHidden();
                        }
                        break;
                    // arg1 carries the real congestion value and arg2 the jam flag, where only 1
                    // counts as true.
                    case 6001:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            ArrayList trafficList = msg.obj != null ? (ArrayList) msg.obj : null;
                            int realCongestion = msg.arg1;
                            boolean isRealTrafficJam = msg.arg2 == 1;
                            NavigationManager.getEtaCallback(NavigationManager.this).onTrafficSectionsUpdated(isRealTrafficJam, realCongestion, trafficList);
                        }

                        break;
                    // arg1 is passed through as-is with the section, which stays null when obj is
                    // null.
                    case 6002:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavTrafficSection section = msg.obj != null ? (NavTrafficSection) msg.obj : null;
                            NavigationManager.getEtaCallback(NavigationManager.this).onTrafficSectionChanged(msg.arg1, section);
                        }
                        break;
                    case 6003:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NoParkEventInfo noParkEventInfo = (NoParkEventInfo) msg.obj;
                            NavigationManager.getRgCallback(NavigationManager.this).onNoParkEvent(noParkEventInfo);
                        }
                        break;
                    // The Boolean is unboxed before the callback check, so a null obj would throw
                    // even when no overlay callback is registered.
                    case 6004: {
                        boolean isShow = (Boolean) msg.obj;
                        HWLog.info("MJO", "jni mjo callback in NavigationManager isShow:" + isShow);
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            if (isShow) {
                                NavigationManager.getRgCallback(NavigationManager.this).showMjo();
                            } else {
                                NavigationManager.getRgCallback(NavigationManager.this).hideMjo();
                            }
                        }
                        break;
                    }
                    case 6005:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            ArrayList mjoLinkInfos = (ArrayList) msg.obj;
                            HWLog.info("MJO", "callback INavigationView mjo getlinkInfo");

                            NavigationManager.getRgCallback(NavigationManager.this).onMjoLinkInfo(mjoLinkInfos);
                        }
                        break;
                    case 6006:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NaviMissionListener.MissionInfo missionInfo = (NaviMissionListener.MissionInfo) msg.obj;
                            HWLog.info("mission", "callback INavigationView mission info");
                            NavigationManager.getRgCallback(NavigationManager.this).onMissionInfo(missionInfo);
                        }
                        break;
                    case 6007:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onNavigationEnded();
                        }
                        break;
                    case 6008:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onStateReset();
                        }
                        break;
                    case 6009:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            TrafficEventRoutePoint trafficEventRoutePoint = (TrafficEventRoutePoint) msg.obj;
                            NavigationManager.getRgCallback(NavigationManager.this).onTrafficEventPoint(trafficEventRoutePoint);
                        }
                        break;
                    case 6010: {
                        ArrayList markers = (ArrayList) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onMarkersUpdated(markers);
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onMarkersUpdated(markers);
                        }
                        break;
                    }
                    case 6011: {
                        ArrayList facilitiesArrays = (ArrayList) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onHighwayFacilitiesUpdated(facilitiesArrays);
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onHighwayFacilitiesUpdated(facilitiesArrays);
                        }
                        break;
                    }
                    case 6012:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onSimulationStarted();
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onSimulationStarted();
                        }
                        break;
                    case 6013:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onTrafficReset();
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTrafficReset();
                        }
                        break;
                    case 6014: {
                        String routeId = (String) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteIdChanged(routeId);
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteIdChanged(routeId);
                        }
                        break;
                    }

                    // arg1 of 1 means the route was initialised, as set by
                    // onRouteResultOrParkSearch; any other value reads as false.
                    case 6015: {
                        PathETA pathETA = (PathETA) msg.obj;
                        boolean isRouteInit = false;
                        if (msg.arg1 == 1) {
                            isRouteInit = true;
                        }
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRouteSwitched(pathETA, isRouteInit);
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRouteSwitched(pathETA, isRouteInit);
                        }
                        break;
                    }
                    case 6016: {
                        List routes = (List) msg.obj;
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRoutesChanged(routes);
                        }
                        break;
                    }
                    case 6017:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            TipInfo cameraAlert = (TipInfo) msg.obj;
                            NavigationManager.getEtaCallback(NavigationManager.this).onCameraAlert(cameraAlert);
                        }
                        break;
                    // The pair's first element is the status text and its second the flag, both
                    // passed to onStatusChanged on progressCallback.
                    case 6018: {
                        Pair<String, Boolean> statusResult = (Pair<String, Boolean>) msg.obj;
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onStatusChanged(statusResult.first, statusResult.second);
                        }
                        break;
                    }
                    case 6019:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            boolean isStart = (Boolean) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onStartStateChanged(isStart);
                        }
                        break;
                    case 6020: {
                        ClickBlockBubbleParam bubbleInfo = (ClickBlockBubbleParam) msg.obj;
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onBubbleClicked(bubbleInfo);
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onBubbleClicked(bubbleInfo);
                        }
                        break;
                    }
                    case 6021: {
                        PathETA redPath = (PathETA) msg.obj;
                        int winningPathIndex = msg.arg1;

                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            NavigationManager.getRgCallback(NavigationManager.this).onRedPath(redPath, winningPathIndex);
                        }
                        break;
                    }
                    case 6022: {
                        NavTrafficSectionSegments pathDividingSegments = null;
                        if (msg.obj != null) {
                            pathDividingSegments = (NavTrafficSectionSegments) msg.obj;
                        }

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onTrafficSegmentsUpdated(pathDividingSegments);
                        }
                        break;
                    }
                    // arg1 of 1 marks the driver as deviated; the PathETA in obj is passed
                    // alongside as the old route.
                    case 6023: {
                        PathETA oldRoute = (PathETA) msg.obj;
                        boolean isDeviated = false;
                        if (msg.arg1 == 1) {
                            isDeviated = true;
                        }
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onDriverDeviated(isDeviated, oldRoute);
                        }
                        break;
                    }
                    case 6024: {
                        NavLostVoicesInfo lostVoicesInfo = (NavLostVoicesInfo) msg.obj;
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onVoiceLost(lostVoicesInfo);
                        }
                        break;
                    }
                    case 6025:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onRerouteFinished();
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRerouteFinished();
                        }
                        break;
                    // Payloads of any other type, null included, are ignored without logging.
                    case 6026: {
                        Object payload = msg.obj;
                        if (payload instanceof StreetViewOfDest) {
                            StreetViewOfDest streetViewOfDest = (StreetViewOfDest) payload;
                            if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                                NavigationManager.getEtaCallback(NavigationManager.this).onStreetViewShown(streetViewOfDest);
                            }

                            if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                                NavigationManager.getProgressCallback(NavigationManager.this).onStreetViewShown(streetViewOfDest);
                            }
                        }
                        break;
                    }
                    case 6027:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            boolean isShown = (Boolean) msg.obj;
                            NavigationManager.getEtaCallback(NavigationManager.this).onStreetViewVisibility(isShown);
                        }
                        break;
                    case 6028: {
                        TrafficCauseInfo trafficCauseInfo = (TrafficCauseInfo) msg.obj;
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onTrafficCauseUpdated(trafficCauseInfo);
                        }
                        break;
                    }

                    case 6029: {
                        GuidanceInfo guidanceInfo = (GuidanceInfo) msg.obj;
                        boolean isValid = false;
                        if (msg.arg1 == 1) {
                            isValid = true;
                        }
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onGuidanceToggled(isValid, guidanceInfo);
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onGuidanceToggled(isValid, guidanceInfo);
                        }
                        break;
                    }
                    // The pair holds the bytes first and the string second, but the callback takes
                    // the string first, so the order is swapped here. arg1 of 1 marks a prerender.
                    case 6033: {
                        Pair<byte[], String> params = (Pair<byte[], String>) msg.obj;
                        boolean isPrerender = false;
                        if (msg.arg1 == 1) {
                            isPrerender = true;
                        }

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onExtraDataReceived(params.second, params.first, isPrerender);
                        }
                        break;
                    }

                    case 6030: {
                        StreetViewOfBoardingPoint streetViewOfBoardingPoint = (StreetViewOfBoardingPoint) msg.obj;
                        // Returns from handleMessage rather than breaking; since nothing follows
                        // the switch, the effect is the same.
                        if (streetViewOfBoardingPoint == null) {
                            return;
                        }

                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onBoardingPointStreetView(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());
                        }
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onBoardingPointStreetView(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());
                        }
                        break;
                    }
                    case 6031:
                        if (NavigationManager.getEtaCallback(NavigationManager.this) != null) {
                            NavigationManager.getEtaCallback(NavigationManager.this).onStreetViewDismissed();
                        }

                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onStreetViewDismissed();
                        }
                        break;

                    case 6032:
                        if (NavigationManager.getRgCallback(NavigationManager.this) != null) {
                            PoiQuery naviRecommendInfo = (PoiQuery) msg.obj;
                            NavigationManager.getRgCallback(NavigationManager.this).onNaviRecommend(msg.arg1, naviRecommendInfo);
                        }
                        break;
                    case 6035:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onFerryEnded();
                        }
                        break;
                    case 7001:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            MissionEventInfo eventInfo = (MissionEventInfo) msg.obj;
                            NavigationManager.getProgressCallback(NavigationManager.this).onEventNotified(eventInfo);
                            HWLog.info("nav", "onMissionShow called in NavigationManager");
                        }
                        break;
                    case 7002:
                        if (NavigationManager.getProgressCallback(NavigationManager.this) != null) {
                            NavigationManager.getProgressCallback(NavigationManager.this).onRerouteStarted();
                        }
                        break;
                }
            }
        };
        // Resets timing, downloaders and listeners, creates the engine callback and a blank
        // RequestParams, and stores the context and wrapper before anything reads them.
        startTime = 0L;
        elapsedTime = 0L;
        routeDownloader = null;
        engineCallback = new EngineCallback();
        extraRouteDownloader = null;
        requestParams = new RequestParams();
        overSpeedListener = null;
        this.context = context;
        this.navigationWrapper = navigationWrapper;
        // Settings are built from the wrapper even when it is null.
        this.settings = new NavSettings(navigationWrapper);

        // Uses the application context so the lane data source does not hold the caller's context.
        dataSource = new LaneBitmapBuilder(context.getApplicationContext());
        // Read once here; the adapter chosen for configStore cannot change later, because the
        // field is final.
        boolean useV3 = NavConfig.useNaviSDKV3ForEngine();
        HWLog.info("nv", "useNaviSDKV3ForEngine = " + useV3);
        if (useV3) {
            EngineParams engineParams = new EngineParams();
            // Supplies the V3 engine's dependencies: no plugin, the live enabled flag and
            // engineCallback as the car engine. The methods read the fields on each call rather
            // than capturing values.
            engineParams.init(new EngineDataProvider() {
                @Override
                public EnginePlugin getPlugin() {
                    return null;
                }

                @Override
                public boolean isEnabled() {
                    return NavigationManager.isEngineEnabled(NavigationManager.this);
                }

                @Override
                public CarEngine getCarEngine() {
                    // Returns the same EngineCallback that setEngineCallback receives below, so
                    // both paths deliver engine events to one object.
                    return NavigationManager.getRouteDetailField(NavigationManager.this);
                }
            }, context);
            configStore = new EngineV3Adapter(engineParams);
        } else {
            configStore = new EngineV2Adapter(context);
        }
        // The flag comes from the wrapper and is null when there is none. The engine callback and
        // the off-route listener are registered only after the adapter exists.
        configStore.setNaviFlag(getNaviFlag());
        configStore.setEngineCallback(engineCallback);
        configStore.setOffRouteListener(internalOffRouteListener);
        NavigationConfig navigationConfig = this.navigationConfig;
        if (navigationConfig != null) {
            configStore.setNavigationConfig(navigationConfig);
        }
        // Process-wide setup: the navigation environment and the network layer, the latter with
        // the application context and the map's user agent.
        NavEnvironment.init(context);
        NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        // These NavStatInfo fields are static, so building another manager resets the destination
        // id to 0 and re-reads the network type and package name for every instance.
        NavStatInfo.DidiDestinationId = 0L;
        NavStatInfo.strNetType = HWSystem.getNetworkType();
        NavStatInfo.strPackageName = HWSystem.getPackageName();
        sessionId = UUID.randomUUID().toString();
        instanceName = TAG;
        routeKeys = new RouteKeyStore();
        naviHelper = new NaviHelper();
        // The controller is assigned here, after the config store is wired. Every API method that
        // calls getEngine goes through this object.
        navi = new NaviController();
        // Creates the four session lists; until this line they are null.
        postInit();
    }


    // ---- members from NavigationManager.3.java ----
    public static final int MSG_ROUTE_UPDATE = 1049;
    public static final int MSG_ROUTE_ERROR = 1048;
    public boolean routing;
    public RouteObserver routeCallback = null;
    public RouteData routeData = null;
    public RouteObserver routeObserver = null;
    public TipListener tipListener = null;
    public final String instanceName;
    public ArrayList<PendingItem> pendingItems;
    public ArrayList<PendingEntry> pendingEntries;
    public NaviConfig naviConfig;
    public RerouteListener rerouteListener;
    public NaviEventListener stateListener;
    public long routeStartTime;
    public RouteDownloader defaultDownloader;
    public RouteJsonCache jsonRouteCache;
    public final RouteKeyStore routeKeys;
    public final NaviHelper naviHelper;
    /**
     * Final and set once in the constructor; the public API delegates route management, options
     * and callbacks to it.
     */
    @NonNull
    public final NaviController navi;

    /**
     * Called from the constructor to seed the config store, so a manager built without a wrapper
     * hands it a null flag.
     */
    @Override
    public NavigationFlag getNaviFlag() {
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
        RouteDownloader routeDownloader = this.routeDownloader;
        if (routeDownloader != null) {
            return routeDownloader;
        }
        return defaultDownloader;
    }

    @Override
    public float getTurnDistancePercent() {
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
     * Asks the controller on each call. The engine-backed methods below check it for null and
     * return their fallback instead of calling it.
     */
    public final NaviEngine getEngine() {
        return navi.getEngine();
    }

    @Override
    public void updateDestinationId() {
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
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteCount();
    }

    @Override
    public int getRouteDistance(LatLng start, LatLng end) {
        if (getEngine() == null) {
            return -1;
        }
        return getEngine().getRouteDistance(start, end);
    }

    @Override
    public long getLastUpdateTime() {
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
     * getRouteOrder, removeRoute, applyRoute and updateRoute are synchronized on this manager, so
     * these four exclude one another. The other delegations are not synchronized.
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
            result[0] = -1;
            return;
        }
        getEngine().requestRouteSegment(segId1, rate1, point1, segId2, rate2, point2, result);
    }

    /**
     * The controller is checked for null before the route is applied; the method answers false
     * instead of throwing when it is missing.
     */
    @Override
    public synchronized boolean applyRoute(NaviRoute route, boolean select,
            int action) {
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
        if (listener != null && tip != null) {
            listener.showTip(tip);
        }
    }

    @Override
    public void startNavi() {
        try {
            navi.startNavi();
        } catch (Exception e) {
            ErrorReporter.report(e);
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
        try {
            long routeId;
            if (getEngine() != null) {
                routeId = getEngine().getCurrentRouteId();
            } else {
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
        if (getEngine() == null) {
            return -1L;
        }
        return getEngine().getElapsedTime();
    }

    /**
     * Returns null, not an empty list, for null or empty input. Null elements are skipped, so [p,
     * null, q] gives two new LatLng objects, and a list of only nulls gives an empty list.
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
        if (getEngine() == null) {
            return 0;
        }
        return getEngine().queryRouteSegment(routeId, size, x, y);
    }

    public long getRouteStartTime() {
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

    /**
     * Logs the status and passes it, with the display info, to routeCallback. setRouteObserver
     * assigns routeObserver, which is a separate field.
     */
    public final void dispatchDisplayStatus(DisplayInfo displayInfo, @DisPlayType.StatusType int status) {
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


    // ---- the handler's access to this manager's callbacks and state ----

    public static NavigationCallback getEtaCallback(NavigationManager manager) {
        // Read on every use in the handler and listeners, so clearing etaCallback stops delivery
        // from the next message onward.
        return manager.etaCallback;
    }

    public static NavigationCallback getProgressCallback(NavigationManager manager) {
        return manager.progressCallback;
    }

    public static OverlayCallback getRgCallback(NavigationManager manager) {
        return manager.overlayCallback;
    }

    public static NavigationStatusListener getRouteStateCallback(NavigationManager manager) {
        return manager.statusListener;
    }

    public static navcore.NavListener getNaviListener(NavigationManager manager) {
        return manager.navListener;
    }

    public static NaviController getNaviDelegate(NavigationManager manager) {
        return manager.navi;
    }

    public static NavigationWrapper_V2 getNavigationWrapper(NavigationManager manager) {
        return manager.navigationWrapper;
    }

    /** The handler the engine callback posts the engine's events to. */
    public static Handler getUiHandler(NavigationManager manager) {
        return manager.mainHandler;
    }

    public static EngineCallback getRouteDetailField(NavigationManager manager) {
        return manager.engineCallback;
    }

    public static boolean isEngineEnabled(NavigationManager manager) {
        return manager.enabled;
    }

    /** Keeps the traffic items the engine reported (message 1026). */
    public static void setTrafficItems(NavigationManager manager, ArrayList items) {
        // Stores the reference directly, so the engine's list and navItems become the same object.
        manager.navItems = items;
    }

    /** Keeps the points the engine inserted into the route; answers the time estimates among them. */
    public static ArrayList applyEtas(NavigationManager manager, ArrayList insertedPoints) {
        // Worked example: for [eta A, marker B], both go into the cache and the answer is [A]. A
        // null input leaves the cache untouched and returns a new empty list, never null.
        ArrayList<PathETA> etas = new ArrayList<>();
        if (insertedPoints == null) {
            return etas;
        }
        manager.engineCallback.insertedPoints.addAll(insertedPoints);
        for (Object point : insertedPoints) {
            if (point instanceof PathETA) {
                etas.add((PathETA) point);
            }
        }
        return etas;
    }

    /** A route option applied: the callbacks hear it changed (message 1048). */
    public static void applyRouteOption(NavigationManager manager, RouteParams routeParams, int option) {
        // Only option is copied. routeParams is not read and routeInfo stays null, so case 1048
        // hands a null NavRouteInfo to both callbacks.
        RouteOptionChange change = manager.new RouteOptionChange();
        change.option = option;
        // Posted rather than handled inline, so the change reaches listeners on a later turn of
        // the Looper, after the current message finishes.
        manager.mainHandler.sendMessage(manager.mainHandler.obtainMessage(MSG_ROUTE_OPTION_CHANGED, change));
    }

    /** A fix took too long to attach: logged with the kind of block. */
    public void reportGpsBlock(int type, long spentTime) {
        // Logs the block type and delay only; case 1001 passes type 2.
        HWLog.info("GPSBlock", "type " + type + " spent " + spentTime);
    }

    /** The time of the last guidance update, 0 before the first. */
    public long currentTimestamp() {
        return lastUpdateTime;
    }

    /** The engine's fix of that time: none without an engine. */
    public RGGPSPoint_t getGpsPoint(long time) {
        return null;
    }

    /** The session's lists start empty. */
    public void postInit() {
        // Called as the last step of the constructor. Calling it again would replace all four
        // lists with new empty ones and drop their contents.
        routeDataList = new ArrayList<>();
        laneList = new ArrayList<>();
        pendingItems = new ArrayList<>();
        pendingEntries = new ArrayList<>();
    }
}
