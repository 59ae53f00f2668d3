/*
 * Builds route-planning, rerouting and traffic-refresh requests for a navigation session, sends
 * them over the network and turns the replies into route lists or traffic data. A plan starts in
 * planRoute, or in planRouteWithRetry and planRouteOnce for a reroute, and passes through
 * searchRoute, which assembles a query string and hands it to requestRouteData. requestRouteData
 * either sends a GET or packs that string into a protobuf order-route request and posts it, then
 * gives the raw bytes to the active RouteDownloader. searchRoute then parses the routes and posts
 * extend data, traffic events, distance info and reason icons to the navigation wrapper on the
 * main thread. The calls share navState, the user point lists, the downloader pair, the cancelled
 * flag polled by the retry loop, and two timestamps that throttle one request type; traffic
 * refresh takes its own path through buildTrafficRequest, queryTraffic and parseTrafficData.
 */
package i3;

import android.content.Context;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import ca.LocationInfo2;
import core.NavContext;
import ca.RouteDetails;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.HWNetWorkUtils;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.EasyCost;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.IdUtils;
import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.common.utils.NaviSwitches;
import com.didi.hawiinav.common.utils.RouteStats;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.TrafficFrom;
import com.didi.map.MapApolloHawaii;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteNetResponse;
import com.didi.navi.outer.json.RouteParseData;
import com.didi.navi.outer.json.RouteSourceUtil;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.GsonBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;

import common.ByteConverter;
import common.RequestSession;
import config.UrlConfig;
import crash.ExceptionReporter;
import geo.GeoPoint;
import b3.RouteGuidanceJniWrapper;
import model.RouteItem;
import model.RoutePoint;
import model.RouteWayPoint;
import optionalroute.OptionalRouteInfo;
import parser.ParsedRouteData;
import parser.RouteDataParser;
import r3.RouteResponse;
import plan.DriverSession;
import j3.RoutePlanDescriptor;
import plan.RoutePlanResult;
import routequery.RouteQueryParams;
import routesearch.RouteSearchQuery;
import searchresult.SearchResult;
import searchresult.SearchResultData;
import state.NaviState;
import state.PassengerRouteSelection;
import trace.SearchEventReporter;
import waypoint.PassPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Planning calls run on the caller's thread, while every update to the navigation wrapper is
 * posted to mainHandler. Of the methods, only the four downloader accessors are synchronized, and
 * planRouteWithRetry waits on the same monitor.
 */
public class NavigationPlannerJson {

    /**
     * Picks the event type for requests that are not type 2 or 3 and that no later override in
     * requestRouteData replaces: true gives event type 0 and false gives 2. It is changed through
     * setNormalMode.
     */
    public boolean normalMode = true;

    /**
     * Taken from the wrapper when one is given, so planning reads the same positions, yaw state
     * and source as the live navigation. Without a wrapper it is a standalone NaviState built from
     * navStarted.
     */
    public final NaviState navState;
    public final int retryLimit;

    /**
     * When this is null, searchRoute skips all main-thread wrapper updates, getCurrentRouteId
     * returns 0 and getOptionalRouteIdsParam returns an empty string.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    /**
     * routeFlagA, multiRouteFlag, searchMode and extraInfo are recorded by createSearchRequest and
     * reused by planRouteOnce. A reroute therefore carries the flags of the most recent fresh
     * plan.
     */
    public boolean routeFlagA;
    public boolean multiRouteFlag;
    /**
     * Set to 2 for a search that is not normal and to 0 otherwise, each time createSearchRequest
     * runs.
     */
    public int searchMode;
    public String extraInfo;
    /**
     * getActiveDownloader prefers this one and getFallbackFirstDownloader prefers
     * fallbackDownloader. Its doParamGet supplies the driver and order parameters for every
     * request, and onRouteData receives each non-empty route reply.
     */
    public RouteDownloader downloader;
    public RouteDownloader fallbackDownloader;
    /**
     * Copied entry by entry into every new search and reroute request. It stays null until
     * setUserPoints first receives a non-empty list.
     */
    public List<LatLng> userPoints = null;
    /**
     * Handed to new search requests by reference, not copied.
     */
    public List<LocationInfo2> userAttachPoints = null;
    /**
     * Polled by planRouteWithRetry after each attempt. Setting it ends the waiting loop at the
     * next check.
     */
    public boolean cancelled = false;
    /**
     * Stamped on every request that is not a GET. The time since lastRequestTime throttles type-5
     * requests in requestRouteData.
     */
    public long currentRequestTime = 0L;
    /**
     * Updated only after a type-6 request returns a non-empty body. While it is still 0 the
     * elapsed time is very large, so the first type-5 request is never throttled.
     */
    public long lastRequestTime = 0L;
    /**
     * Worker thread started by notifyArriveDest. Each new call interrupts the previous thread and
     * replaces it.
     */
    public Thread arriveDestThread;
    /**
     * Bound to the main looper, so the wrapper setters posted from searchRoute always run on the
     * UI thread, whatever thread did the search.
     */
    public Handler mainHandler;


    /**
     * Fixes retryLimit and the main-thread handler, then takes navState from the wrapper when
     * there is one, so both share a single state object.
     */
    public NavigationPlannerJson(@Nullable NavigationWrapper_V2 navigationWrapper, boolean navStarted) {
        retryLimit = 4;
        mainHandler = new Handler(Looper.getMainLooper());
        this.navigationWrapper = navigationWrapper;
        if (null != navigationWrapper) {
            this.navState = navigationWrapper.getNavigationFlag();
        } else {
            this.navState = new NaviState(navStarted);
        }
    }

    /**
     * Builds the request for a fresh plan and records its flags and extraInfo on the planner for
     * later reroutes. Null pass points are skipped. A null or empty passPoints list gives null
     * passes instead of an empty list. The two empty strings and the trailing 0 fill the slots
     * where planRouteOnce passes the two route ids and passedIndex to ReRouteSearchRequest.
     */
    public RouteSearchRequest createSearchRequest(LatLng from, LatLng to, float angle,
                                                  boolean routeFlagA, boolean multiRouteFlag, boolean normalSearch,
                                                  boolean passFlag, List<LatLng> passPoints,
                                                  int accuracy, float velocity, String extraInfo) {
        this.routeFlagA = routeFlagA;
        this.multiRouteFlag = multiRouteFlag;
        this.extraInfo = extraInfo;
        RoutePoint fromPoint = new RoutePoint();
        fromPoint.point = new LatLng(from);
        RoutePoint toPoint = new RoutePoint();
        toPoint.point = new LatLng(to);
        // For example, normalSearch false gives searchMode 2; the value is also stored on the
        // field for planRouteOnce to reuse.
        searchMode = !normalSearch ? 2 : 0;
        int size;
        List<PassPoint> passes;
        // size is assigned inside the condition, so the loop bound is read only once the list is
        // known to be non-null.
        if (passPoints != null && (size = passPoints.size()) > 0) {
            passes = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                LatLng passLatLng = passPoints.get(i);
                if (passLatLng != null) {
                    RoutePoint passPoint = new RoutePoint();
                    passPoint.point = new LatLng(passLatLng);
                    passes.add(new PassPoint(passPoint));
                }
            }
        } else {
            passes = null;
        }
        RouteSearchRequest param = new RouteSearchRequest(fromPoint, toPoint, searchMode, this.routeFlagA,
                this.multiRouteFlag, 0, "", angle, "", "", 0, passFlag, passes, this.extraInfo);
        param.setAccuracy(accuracy);
        param.setVelocity(velocity);
        // Cleared first, so the request holds exactly the planner's current userPoints, each
        // wrapped in a new LatLng.
        param.userPoints.clear();
        if (userPoints != null) {
            int count = userPoints.size();
            for (int i = 0; i < count; i++) {
                param.userPoints.add(new LatLng(userPoints.get(i)));
            }
        }
        // Assigned, not copied: a later setUserAttachPoints call clears this same list object,
        // including inside requests that were already built.
        if (userAttachPoints != null) {
            param.userAttachPoints = userAttachPoints;
        }
        return param;
    }

    public static void log(String s) {
        HWLog.log("NavigationPlannerJson", s);
    }

    /**
     * Runs one full route search and maps the SearchResult to a RoutePlanResult. A null result
     * reports a failure with the network state and returns null. A reply of type 7 returns
     * recommendInfo with an empty list. A reply of type 2 returns one RoutePlanDescriptor for each
     * non-null route. Any other type returns only msg, error_code and navigationData. Exceptions
     * during mapping are thrown again only when msg is empty; otherwise they are reported and the
     * partial result is returned.
     */
    public RoutePlanResult planRoute(Context context, LatLng from, LatLng to, float angle, boolean routeFlagA,
                                     boolean multiRouteFlag, boolean normalSearch, boolean passFlag,
                                     List<LatLng> passPoints, int accuracy, float velocity, String extraInfo,
                                     int searchType, int passFork, String routeScene, long lastRouteId,
                                     boolean preferFallback, int retryCount, String rankerJson,
                                     boolean needBestJamRoute) throws Exception {
        RouteSearchRequest request = createSearchRequest(from, to, angle, routeFlagA, multiRouteFlag, normalSearch,
                passFlag, passPoints, accuracy, velocity, extraInfo);
        String sessionId;
        String seq;
        // With sessions disabled both values are null, so the session tag sent to the tracker
        // reads "null-null".
        if (RequestSession.isEnabled()) {
            sessionId = RequestSession.getSessionId();
            seq = RequestSession.getSeq();
        } else {
            sessionId = null;
            seq = null;
        }
        String session = sessionId + "-" + seq;
        SearchResult searchResult = searchRoute(4, request, false, searchType, passFork, routeScene, lastRouteId,
                preferFallback, retryCount, rankerJson, needBestJamRoute, sessionId, seq);
        // Sources 5 to 8, the same set as isHotSource, are tagged "heat" for the request tracker;
        // every other source, and a missing downloader or parameter, gives a null scene.
        RouteDownloader routeDownloader = getActiveDownloader();
        String scene;
        if (routeDownloader != null) {
            DriverRouteParamReq searchParam = routeDownloader.doParamGet();
            if (searchParam != null) {
                int source = searchParam.source;
                if (source == 5 || source == 6 || source == 7 || source == 8) {
                    scene = "heat";
                } else {
                    scene = null;
                }
            } else {
                scene = null;
            }
        } else {
            scene = null;
        }
        if (searchResult == null) {
            // Tracking is skipped for searchType 5 and -5, since Math.abs covers both, and
            // whenever the tracking switch is off.
            if (NaviSwitches.isMapNaviRouteRequestCX && Math.abs(searchType) != 5) {
                NavContext.RouteRequestTracker.onRequestFail(scene, getNetStateParam(), searchType, session);
            }
            return null;
        }
        RouteResponse routeResponse = (RouteResponse) searchResult.result;
        RoutePlanResult planResult = new RoutePlanResult();
        planResult.navigationData = searchResult.navigationData;
        planResult.msg = searchResult.msg;
        planResult.error_code = searchResult.resultCode;
        // Result code 0 counts as success. Any other code is reported as a failure with the code
        // as text, even though the result still goes on to be mapped.
        if (Math.abs(searchType) != 5 && NaviSwitches.isMapNaviRouteRequestCX) {
            int resultCode = searchResult.resultCode;
            if (resultCode == 0) {
                NavContext.RouteRequestTracker.onRequestSuccess(String.valueOf(resultCode), scene, searchType,
                        session);
            } else {
                NavContext.RouteRequestTracker.onRequestFail(scene, String.valueOf(resultCode), searchType,
                        session);
            }
        }
        if (routeResponse == null) {
            return planResult;
        }
        try {
            int type = routeResponse.type;
            if (type == 7) {
                planResult.recommendInfo = routeResponse.recommendInfo;
                planResult.lists = new ArrayList<>(0);
                return planResult;
            }
            // searchRoute always sets type 2 on the responses it parses, so a different type can
            // only come from elsewhere and leaves lists unset.
            if (type != 2) {
                return planResult;
            }
            ArrayList<RouteItem> routes = routeResponse.routes;
            if (routes == null) {
                return planResult;
            }
            int size = routes.size();
            if (size == 0) {
                return planResult;
            }
            ArrayList<RoutePlanDescriptor> descriptors = new ArrayList<>(size);
            // Null route items are dropped, so lists can be shorter than routes.size().
            for (int i = 0; i < size; i++) {
                RouteItem routeItem = routeResponse.routes.get(i);
                if (routeItem != null) {
                    descriptors.add(new RoutePlanDescriptor(routeItem));
                }
            }
            planResult.lists = descriptors;
            planResult.recommendInfo = routeResponse.recommendInfo;
        } catch (Exception e) {
            if (TextUtils.isEmpty(planResult.msg)) {
                throw e;
            }
            ExceptionReporter.report(e);
        }
        return planResult;
    }

    /**
     * Reroutes from the last location toward selfRoute's end point. It keeps only those way points
     * of currentRoute that lie past passedIndex, tracks the outcome, and maps special codes. Code
     * 30009 with no routes, and code 31005, return a result holding only the error code. Unlike
     * planRoute, a reply type other than 2, 6 or 7, a null route list, or any mapping exception
     * returns null. Exceptions from the search itself are reported and treated as a null result.
     */
    public RoutePlanResult planRouteOnce(RouteItem currentRoute, RouteItem selfRoute, int searchType,
                                         long lastRouteId, int retryCount, LocationInfo2 lastLocation,
                                         int passedIndex) {
        LatLng locationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        // Search types 6 and 8 start from navState's attached position instead of the raw fix, the
        // same cases in which searchRoute sends that attached position as curpoint and
        // lastbindpos.
        LatLng startLatLng = searchType == 6 || searchType == 8 ? navState.getAttachedPosition() : locationLatLng;
        RoutePoint startPoint = new RoutePoint();
        startPoint.point = startLatLng;
        List<PassPoint> passes = new ArrayList<>();
        // For example, with passedIndex 3 and way points at point indexes 2 and 5, only the one at
        // index 5 becomes a pass point.
        int wayPointCount = currentRoute.getWayPointCount();
        if (wayPointCount > 0) {
            passes = new ArrayList<>();
            for (int i = 0; i < wayPointCount; i++) {
                RouteWayPoint wayPoint = currentRoute.getWayPoint(i);
                // only way points that have not been passed yet
                if (wayPoint != null && wayPoint.pointIndex > passedIndex) {
                    RoutePoint passPoint = new RoutePoint();
                    passPoint.point = wayPoint.point;
                    passPoint.name = wayPoint.name;
                    passes.add(new PassPoint(passPoint));
                }
            }
        }
        // The end point comes from selfRoute, while the ids of both currentRoute and selfRoute are
        // sent. Direction, accuracy and velocity come from lastLocation.
        ReRouteSearchRequest request = new ReRouteSearchRequest(startPoint, selfRoute.getEndPoint(), searchMode,
                routeFlagA, multiRouteFlag, 40, "", lastLocation.direction, currentRoute.getRouteId(),
                selfRoute.getRouteId(), passedIndex, false, passes, extraInfo);
        // Accuracy is cut to an int here; requestRouteData later multiplies it by 100.
        request.setAccuracy((int) lastLocation.accuracy);
        request.setVelocity(lastLocation.velocity);
        request.setArgs(currentRoute.args);
        RouteItem.DynamicInfo dynamicInfo = selfRoute.dynamicInfo;
        // The route type is copied only when selfRoute has dynamic info; otherwise the request
        // keeps its default.
        if (dynamicInfo != null) {
            request.setRouteType(dynamicInfo.route_type);
        }
        request.userPoints.clear();
        if (userPoints != null) {
            int size = userPoints.size();
            for (int i = 0; i < size; i++) {
                request.userPoints.add(new LatLng(userPoints.get(i)));
            }
        }
        String sessionId;
        String seq;
        if (RequestSession.isEnabled()) {
            sessionId = RequestSession.getSessionId();
            seq = RequestSession.getSeq();
        } else {
            seq = null;
            sessionId = null;
        }
        String session = sessionId + "-" + seq;
        SearchResult searchResult;
        try {
            // Type 9 with isYaw true makes searchRoute take its yaw branch, with passFork fixed at
            // 1 and no route scene, fallback preference, ranker JSON or best-jam flag.
            searchResult = searchReRoute(9, request, true, searchType, 1, lastRouteId, retryCount, sessionId, seq);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            searchResult = null;
        }
        if (searchResult == null) {
            // Unlike planRoute, failures are tracked for every searchType, with a null scene.
            if (NaviSwitches.isMapNaviRouteRequestCX) {
                NavContext.RouteRequestTracker.onRequestFail(null, getNetStateParam(), searchType, session);
            }
            return null;
        }
        if (NaviSwitches.isMapNaviRouteRequestCX) {
            int resultCode = searchResult.resultCode;
            if (resultCode == 0) {
                NavContext.RouteRequestTracker.onRequestSuccess(String.valueOf(resultCode), null, searchType,
                        session);
            } else {
                NavContext.RouteRequestTracker.onRequestFail(null, String.valueOf(resultCode), searchType,
                        session);
            }
        }
        SearchResultData data = searchResult.result;
        RouteResponse routeResponse;
        if (data != null && data instanceof RouteResponse) {
            routeResponse = (RouteResponse) data;
        } else {
            routeResponse = null;
        }
        ArrayList<RouteItem> routes;
        // This code-only result, with lists left unset, is the signal planRouteWithRetry waits on
        // before trying again.
        if (searchResult.resultCode == 30009 && (routeResponse == null
                || (routes = routeResponse.routes) == null || routes.size() <= 0)) {
            RoutePlanResult planResult = new RoutePlanResult();
            planResult.error_code = searchResult.resultCode;
            return planResult;
        }
        if (searchResult.resultCode == 31005) {
            RoutePlanResult planResult = new RoutePlanResult();
            planResult.error_code = searchResult.resultCode;
            return planResult;
        }
        RouteResponse response = (RouteResponse) searchResult.result;
        RoutePlanResult planResult = new RoutePlanResult();
        planResult.msg = searchResult.msg;
        planResult.error_code = searchResult.resultCode;
        if (response == null) {
            return planResult;
        }
        try {
            int type = response.type;
            if (type == 7) {
                planResult.recommendInfo = response.recommendInfo;
                planResult.lists = new ArrayList<>(0);
                return planResult;
            }
            // Type 6 is accepted here in addition to type 2, while planRoute accepts only type 2.
            if (type != 2 && type != 6) {
                return null;
            }
            ArrayList<RouteItem> responseRoutes = response.routes;
            if (responseRoutes == null) {
                return null;
            }
            int size = responseRoutes.size();
            if (size == 0) {
                return planResult;
            }
            ArrayList<RoutePlanDescriptor> descriptors = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                RouteItem routeItem = response.routes.get(i);
                if (routeItem != null) {
                    descriptors.add(new RoutePlanDescriptor(routeItem));
                }
            }
            planResult.lists = descriptors;
            planResult.recommendInfo = response.recommendInfo;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
        return planResult;
    }

    /**
     * In mode 0, repeats planRouteOnce while the result is code 30009 with no routes and the
     * planner is not cancelled. Between attempts it waits up to 3 seconds on the planner's
     * monitor, so a notify on this instance starts the next attempt early. Any other mode makes a
     * single attempt. Cancelling during a wait takes effect after at most one more attempt, since
     * the flag is checked only after planRouteOnce returns.
     */
    public RoutePlanResult planRouteWithRetry(int mode, RouteItem currentRoute, RouteItem selfRoute,
                                              int searchType, long lastRouteId, int retryCount,
                                              LocationInfo2 lastLocation, int passedIndex) {

        while (true) {
            RoutePlanResult routePlanResult = planRouteOnce(currentRoute, selfRoute, searchType, lastRouteId,
                    retryCount,
                    lastLocation, passedIndex);
            if (mode != 0) {
                return routePlanResult;
            }

            if (routePlanResult == null || routePlanResult.error_code != 30009) {
                return routePlanResult;
            }

            if ((routePlanResult.lists != null && routePlanResult.lists.size() > 0) || isCancelled()) {
                return routePlanResult;
            }

            // Waiting on this instance releases its monitor, so the synchronized downloader
            // setters can still run while the loop sleeps.
            try {
                synchronized (NavigationPlannerJson.this) {
                    NavigationPlannerJson.this.wait(3000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return routePlanResult;
            }
        }
    }


    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns the value passed in, not the previous state.
     */
    public boolean setCancelled(boolean isCancel) {
        this.cancelled = isCancel;
        return isCancel;
    }

    /**
     * Sends one route request and returns the raw reply with UTF-8 charset after giving it to the
     * active downloader. Request type 20001 sends a GET to the draw-line URL with the parameters
     * in the query string. Every other type except 4 builds a DriverOrderRouteReq protobuf that
     * carries the URL-encoded engine URL inside it, and posts it. The method returns null for a
     * null parameter, source 0, request type 4, a throttled type-5 request, invalid parameters, an
     * empty reply or a missing downloader. A non-numeric driverId makes Long.valueOf throw; the
     * callers shown catch this.
     */
    public final RouteNetResponse requestRouteData(DriverRouteParamReq searchParam, int requestType,
                                                   String url, RouteQueryParams queryParams,
                                                   @Nullable int[] eventTypeOut, int retryCount) throws Exception {
        if (searchParam == null) {
            return null;
        }
        HWLog.log("nv", searchParam.toString() + "       " + url + " RQType:" + requestType);
        // A userid key is always appended, with an empty value when there is no driver id.
        String params = url + (!TextUtils.isEmpty(searchParam.driverId) ? "&userid=" + searchParam.driverId
                : "&userid=");
        // The source is recorded on navState before the source-0 check, so even a rejected request
        // updates it.
        navState.setSource(searchParam.source);
        int source = searchParam.source;
        if (source == 0) {
            return null;
        }
        // When bizType is 0, the key "&biztype=" is still appended, with an empty value.
        String bizTypeKey = "&biztype=";
        String empty = "";
        NetUtil.NetResponse response;
        if (requestType == 20001) {
            if (NaviSwitches.isFishboneOn()) {
                params = params + "&fishbone=" + NaviSwitches.getFishboneParam();
            }
            String baseUrl = UrlConfig.DiDiDrawLineRequesturl;
            // The order id goes into the URL only when requestExtendData is set.
            String withOrder = searchParam.requestExtendData ? params + "&oid=" + searchParam.orderId : params;
            String withScene = withOrder + (searchParam.bizType != 0 ? "&biztype=" + searchParam.bizType : bizTypeKey)
                    + "&scene=" + getSourceScene(searchParam.source);
            String dispatchid = searchParam.dispatchid;
            String withDispatchId = withScene + "&dispatchid=" + (dispatchid == null ? "" : dispatchid);
            String dispatchtype = searchParam.dispatchtype;
            String withDispatchType = withDispatchId + "&dispatchtype=" + (dispatchtype != null ? dispatchtype : empty);
            response = NetUtil.doGet(baseUrl + withDispatchType + "&req_type="
                    + (NaviSwitches.isReqTypeOn() ? "1" : "0"));
            if (response == null) {
                HWLog.log("nv", "get route return null");
                return null;
            }
            // The non-empty check here returns early. The shared tail below checks the body again
            // and hands it to the downloader.
            byte[] body = response.bytResponse;
            if (body == null || body.length == 0) {
                HWLog.log("nv", "get route return null");
                return null;
            }
        } else {
            if (requestType == 4) {
                return null;
            }
            if ((source == 3 || source == 4) && requestType == 5) {
                HWLog.log("nv", "CARPOOL source multiRequest");
            }
            // Elapsed time is whole seconds from long division, then widened to float. For
            // example, a gap of 12,500 ms gives 12, so a type-5 request is dropped. A gap of 500
            // ms gives 0, which fails the greater-than-zero test, so the request goes through.
            float elapsedSeconds = ((currentRequestTime = HWSystem.currentTime()) - lastRequestTime) / 1000L;
            if (requestType == 5 && elapsedSeconds > 0.0F && elapsedSeconds <= 30.0F) {
                return null;
            }
            // The order and driver ids are published to NavContext, navState and DriverSession
            // before validation, so they change even when the request later returns null.
            NavContext.setOrderId(searchParam.orderId);
            navState.setOrderId(searchParam.orderId);
            DriverSession.setDriverId(searchParam.driverId);
            // forNumber takes the ordinal of sourceType, so the Java enum order must match the
            // proto numbering.
            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setReqFrom(UrlConfig.isHuaXiaoZhu ? 1 : 2)
                    .setSourceType(OrderRouteApi.SourceType.forNumber(searchParam.sourceType.ordinal()));
            if (!TextUtils.isEmpty(searchParam.hhSfcType)) {
                builder = builder.setHhSfcType(searchParam.hhSfcType);
            }
            String orderId = searchParam.orderId;
            builder = builder.setOrderId(orderId == null ? "" : orderId)
                    .setOrderStage(searchParam.orderStage).setBizType(searchParam.bizType);
            // When the search passes query params, the start comes from the live position in them.
            // Otherwise it comes from searchParam.from, which must pass isValid first. Accuracy is
            // scaled by 100 before truncation; for example, 12 becomes 1200 and 3.75 becomes 375.
            if (queryParams != null) {
                LatLng fromPoint = queryParams.fromPoint;
                float fromAngle = queryParams.fromAngle;
                float fromVelocity = queryParams.dromVelocity;
                int fromAccuracy = queryParams.fromAccuracy;
                Basic.DoublePoint.Builder startBuilder = Basic.DoublePoint.newBuilder();
                startBuilder.setLat((float) fromPoint.latitude);
                startBuilder.setLng((float) fromPoint.longitude);
                builder = builder.setStartPoint(startBuilder.build()).setStartPointSpeed((int) fromVelocity)
                        .setStartPointDirection((int) fromAngle).setStartPointAccuracy((int) (fromAccuracy * 100.0));
            } else {
                if (!searchParam.isValid()) {
                    HWLog.log("nv", "null param ++ " + searchParam.toString());
                    return null;
                }
                Basic.DoublePoint.Builder startBuilder = Basic.DoublePoint.newBuilder();
                startBuilder.setLat((float) searchParam.from.latitude);
                startBuilder.setLng((float) searchParam.from.longitude);
                builder = builder.setStartPoint(startBuilder.build())
                        .setStartPointSpeed((int) searchParam.from.velocity)
                        .setStartPointDirection((int) searchParam.from.direction)
                        .setStartPointAccuracy((int) (searchParam.from.accuracy * 100.0));
            }
            // Checked again so that the query-params path also has a valid parameter before
            // searchParam.to is read.
            if (!searchParam.isValid()) {
                return null;
            }
            Basic.DoublePoint.Builder endBuilder = Basic.DoublePoint.newBuilder();
            endBuilder.setLat((float) searchParam.to.latitude);
            endBuilder.setLng((float) searchParam.to.longitude);
            endBuilder.setName(searchParam.toName);
            endBuilder.setUID(searchParam.toUID);
            endBuilder.setChooseFlag(searchParam.toChooseFlag);
            builder = builder.setEndPoint(endBuilder.build());
            // The base event type is 4 for request type 3, 1 for type 2, and otherwise 0 or 2
            // depending on normalMode. The chain below then overrides it: 9 gives 3, 5 gives 5, 7
            // gives 7, 6 gives 6, 8 gives 8, and 11 and 13 keep their own value. For example,
            // request type 1 with normalMode false gives 2; the -5 from searchRoute arrives as 5
            // and gives 5.
            int eventType;
            if (requestType != 3) {
                if (requestType == 2) {
                    eventType = 1;
                } else if (normalMode) {
                    eventType = 0;
                } else {
                    eventType = 2;
                }
            } else {
                eventType = 4;
            }
            if (requestType == 9) {
                eventType = 3;
            } else if (requestType == 5) {
                eventType = 5;
            } else if (requestType == 7) {
                String multiRouteTraceId = searchParam.multiRouteTraceId;
                builder.setPsgMultiRouteTraceId(multiRouteTraceId == null ? "" : multiRouteTraceId);
                boolean passengerSwitchEnabled = navState.isPassengerSwitchEnabled();
                PassengerRouteSelection selection = navState.getPassengerSelection();
                // The passenger's switch answer is attached only when the feature is enabled and a
                // selection with a real route id, not -1, exists. ret is 0 when the route was
                // selected and 1 otherwise.
                if (passengerSwitchEnabled && selection != null && selection.getRouteId() != -1L) {
                    OrderRouteApi.DriverSwitchRes.Builder switchBuilder = OrderRouteApi.DriverSwitchRes.newBuilder();
                    switchBuilder.setRet(!selection.isSelected() ? 1 : 0);
                    switchBuilder.setRouteId(selection.getRouteId());
                    switchBuilder.setReason(OrderRouteApi.SwitchReason.PsgSelect);
                    switchBuilder.setSelectTime(selection.getSelectTime());
                    builder.setSwitchRes(switchBuilder.build());
                }
                eventType = 7;
            } else if (requestType == 6) {
                eventType = 6;
            } else if (requestType == 8) {
                eventType = 8;
            } else if (11 == requestType || 13 == requestType) {
                eventType = requestType;
            }
            // Navi type 0 is sent as light navigation 1, and any other navi type as 0.
            builder = (navState.getNaviType() == 0 ? builder.setLightNavi(1) : builder.setLightNavi(0))
                    .setEventType(eventType);
            HWLog.log("navsdk", "calculate event type=" + eventType);
            if (eventTypeOut != null) {
                eventTypeOut[0] = eventType;
            }
            // The last route id is set only for request type 2 with query params, and curRouteid
            // must parse as a long. The IMEI and phone number fields are always sent empty.
            builder = (requestType == 2 && queryParams != null
                    ? builder.setLastDiDiRouteId(Long.valueOf(queryParams.curRouteid).longValue())
                    : builder).setTimestamp(HWSystem.currentTime()).setImei("").setPhoneNum("");
            if (NaviSwitches.isFishboneOn()) {
                params = params + "&fishbone=" + NaviSwitches.getFishboneParam();
            }
            // Hot sources (5 to 8) add dispatch, phone, biz type, scene, source type and the JSON
            // trajectory to the embedded engine URL. Order navigation sends the trajectory only as
            // the protobuf trajs field below.
            if (isHotSource(searchParam.source)) {
                String dispatchid = searchParam.dispatchid;
                String withDispatchId = params + "&dispatchid=" + (dispatchid == null ? "" : dispatchid);
                String dispatchtype = searchParam.dispatchtype;
                String withDispatchType = withDispatchId + "&dispatchtype="
                        + (dispatchtype == null ? "" : dispatchtype);
                String withPhone = withDispatchType + (!TextUtils.isEmpty(searchParam.phoneNum)
                        ? "&phone=" + searchParam.phoneNum : "&phone=");
                String withScene = withPhone + (searchParam.bizType != 0 ? "&biztype=" + searchParam.bizType
                        : bizTypeKey) + "&scene=" + getSourceScene(searchParam.source);
                String withSourceType = withScene + "&source_type=" + searchParam.sourceType.ordinal();
                params = withSourceType + buildTrajsParam();
            }
            // The city id and the other route ids are appended to every embedded URL, with empty
            // values when they are absent.
            String cityId = searchParam.cityId;
            String withCity = params + "&city_id=" + (cityId == null ? "" : cityId);
            String optionalRouteIds = getOptionalRouteIdsParam();
            String engineParams = withCity + optionalRouteIds;
            HWLog.log("navsdk", "RouteEngineReqPack=" + optionalRouteIds + " main:" + getCurrentRouteId());
            // The whole engine URL, the route base URL plus all parameters, is URL-encoded and
            // stored as UTF-8 bytes in the protobuf instead of being sent as a query string. Hot
            // sources are marked HOT_NAVI and all others ORDER_NAVI.
            builder = builder.setNaviType(isHotSource(searchParam.source)
                    ? Basic.NaviType.HOT_NAVI : Basic.NaviType.ORDER_NAVI)
                    .setRouteEngineReqPack(ByteString.copyFromUtf8(URLEncoder.encode(UrlConfig.DidiRouteUrl
                            + engineParams, "utf-8")));
            // Sources 3 and 4 use version "6" and add their traverId; every other source uses
            // version "5".
            int requestSource = searchParam.source;
            if (requestSource != 4 && requestSource != 3) {
                builder = builder.setVersion("5");
            } else {
                builder = builder.setVersion("6");
                String traverId = searchParam.traverId;
                builder = builder.setTraverId(traverId == null ? "" : traverId);
            }
            // For each way point, -1 in orderId, orderType or pointType means unset, and the field
            // is left out. Name, UID and choose flag are sent only when non-empty. Null way points
            // are skipped.
            if (searchParam.wayPoints != null) {
                List<Basic.OdPoint> odPoints = new ArrayList<>();
                for (DriverRouteParamReq.WayPoint wayPoint : searchParam.wayPoints) {
                    if (wayPoint != null) {
                        Basic.OdPoint.Builder odBuilder = Basic.OdPoint.newBuilder();
                        Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
                        pointBuilder.setLat((float) wayPoint.point.latitude);
                        pointBuilder.setLng((float) wayPoint.point.longitude);
                        if (!TextUtils.isEmpty(wayPoint.Name)) {
                            pointBuilder.setName(wayPoint.Name);
                        }
                        if (!TextUtils.isEmpty(wayPoint.UID)) {
                            pointBuilder.setUID(wayPoint.UID);
                        }
                        if (!TextUtils.isEmpty(wayPoint.ChooseFlag)) {
                            pointBuilder.setChooseFlag(wayPoint.ChooseFlag);
                        }
                        odBuilder.setPoint(pointBuilder.build());
                        long wayPointOrderId = wayPoint.orderId;
                        if (wayPointOrderId != -1L) {
                            odBuilder.setOrderId(wayPointOrderId);
                        }
                        int orderType = wayPoint.orderType;
                        if (orderType != -1) {
                            odBuilder.setOdType(orderType);
                        }
                        int pointType = wayPoint.pointType;
                        if (pointType != -1) {
                            odBuilder.setPointType(pointType);
                        }
                        odPoints.add(odBuilder.build());
                    }
                }
                builder = builder.addAllOdPoints(odPoints);
            }
            String ticket = searchParam.ticket;
            builder = builder.setTicket(ticket == null ? "" : ticket).setSdkmaptype("didi");
            String clientVersion = searchParam.clientVersion;
            // passengerId goes through IdUtils, while driverId must be a plain decimal long.
            builder = builder.setDidiVersion(clientVersion != null ? clientVersion : empty)
                    .setDriverId(Long.valueOf(searchParam.driverId))
                    .setPassengerId(IdUtils.toLongId(searchParam.passengerId))
                    .setNoAutoArrive(searchParam.noAutoArrive);
            OrderRouteApi.DriverConfig.Builder configBuilder = OrderRouteApi.DriverConfig.newBuilder();
            configBuilder.setAutoStartNavi(searchParam.autoNav);
            String naviEngine = searchParam.naviEngine;
            // A null naviEngine falls back to a fixed default engine name.
            if (naviEngine == null) {
                configBuilder.setDefaultNaviEngine("didi-native");
            } else {
                configBuilder.setDefaultNaviEngine(naviEngine);
            }
            builder = builder.setConfig(configBuilder.build());
            // Multi-route support is advertised unless the hide-multi-route switch is set.
            if (!NaviSwitches.isOffHideMultiRoute) {
                builder.setIsSupportMultiRoute(true);
            }
            // Uses the location helper's recent fixes (requested with 20) when it has any, and
            // otherwise the locations cached in NavContext. buildTrajsParam uses the same choice
            // for the URL form.
            List<DIDILocation> recentLocations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
            List<LocationInfo2> history;
            if (recentLocations != null && recentLocations.size() != 0) {
                history = convertLocations(recentLocations);
            } else {
                history = NavContext.getCachedLocations();
            }
            if (history != null && history.size() > 0) {
                HWLog.log("hw", "histroyPoint = " + history.toString());
                Basic.HisTraj traj = buildHisTraj(history);
                if (traj != null) {
                    builder.setTrajs(traj);
                }
            }
            AbstractMessageLite request = builder.build();
            HWLog.log("navsdk", "Request orderRoute doPost " + requestType);
            Map<String, String> headers = new HashMap<>();
            // The retry header is sent only from the second retry onward, so a retryCount of 0 or
            // 1 sends none.
            if (retryCount > 1) {
                headers.put("DidiMap-Retry", String.valueOf(1));
            }
            long startTime = System.currentTimeMillis();
            response = NetUtil.doPost(NavContext.resolveUrl(UrlConfig.DidiDriverRouteRequestUrl),
                    request.toByteArray(), headers);
            // Round-trip cost is reported only for event types 0, 1, 6 and 8, and is measured
            // whether or not the post succeeded.
            if (eventType == 0 || eventType == 1 || eventType == 6 || eventType == 8) {
                long cost = System.currentTimeMillis() - startTime;
                HWLog.log("navsdk", "req cost time = " + cost + ", type = " + eventType);
                RouteStats.reportRequestCost(cost, "order", eventType);
            }
            if (response == null) {
                return null;
            }
            byte[] body = response.bytResponse;
            if (body == null || body.length == 0) {
                return null;
            }
            // Recording the time here starts the 30-second window in which a type-5 request is
            // dropped.
            if (requestType == 6) {
                lastRequestTime = HWSystem.currentTime();
            }
        }
        // Shared by both branches. The downloader sees the raw bytes before the caller does, and a
        // missing downloader at this point discards a reply that did arrive.
        byte[] body = response.bytResponse;
        if (body != null && body.length != 0) {
            RouteDownloader routeDownloader = getActiveDownloader();
            if (routeDownloader == null) {
                return null;
            }
            routeDownloader.onRouteData(response.bytResponse);
            RouteNetResponse netResponse = new RouteNetResponse();
            netResponse.data = response.bytResponse;
            netResponse.charset = "utf-8";
            return netResponse;
        }
        return null;
    }

    /**
     * Runs one search. It picks a downloader, builds the URL with request.buildUrl, maps
     * searchType to a request type, and appends the parameters for each case. It then calls
     * requestRouteData with the absolute request type, extracts extend data, parses the routes
     * with RouteDataParser, and posts the wrapper updates. It returns null when the request or
     * downloader is missing, the URL or query cannot be built, or no data comes back. A reply
     * without data gives a code-only SearchResult.
     */
    public final SearchResult searchRoute(int type, RouteSearchRequest request, boolean isYaw, int searchType,
                                          int passFork, String routeScene, long lastRouteId, boolean preferFallback,
                                          int retryCount, String rankerJson, boolean needBestJamRoute,
                                          String sessionId, String seq) throws Exception {
        RouteDownloader routeDownloader = getActiveDownloader();
        // preferFallback only changes the order of preference; if the fallback is null, the
        // primary downloader is still used.
        if (preferFallback) {
            routeDownloader = getFallbackFirstDownloader();
        }
        if (request != null && routeDownloader != null) {
            String url = request.buildUrl(isYaw, searchType, routeDownloader.doParamGet());
            if (IdUtils.isEmpty(url)) {
                SearchEventReporter.reportError(null, "search", "url== null");
                return null;
            }
            // Request type mapping. A normal search starts as 1 and a yaw search as 2. searchType
            // 20001 gives 20001, 7 gives 7, and 3 gives 9. The branches below set 5 and -5 for
            // search types 5 and -5, keep 11 and 13 as they are, and use the search type itself
            // for yaw types 6 and 8. For example, a yaw search with searchType 4 stays 2.
            int requestType = isYaw ? 2 : 1;
            RouteSearchQuery query = buildRouteQuery(request);
            if (20001 == searchType) {
                requestType = 20001;
            } else if (searchType != 0) {
                if (7 == searchType) {
                    requestType = 7;
                } else if (3 == searchType) {
                    requestType = 9;
                }
            }
            // A null query means the request had no from point, so nothing is sent.
            if (query == null) {
                return null;
            }
            String queryUrl = query.appendToUrl(url);
            LatLng currentPosition = navState.getCurrentPosition();
            String params;
            if (!isYaw) {
                // searchType 0 always sends lastrouteid 0, whatever lastRouteId holds.
                params = queryUrl + "&lastrouteid=" + (searchType == 0 ? 0L : lastRouteId);
                if (searchType == 0) {
                    String withCurPoint = params + "&curpoint=0,0,0";
                    params = withCurPoint + "&passfork=" + passFork;
                } else if (searchType == 5) {
                    // curpoint is the projected x and y of the current position plus navState's
                    // coorStart, for example "&curpoint=120,340,7". It is left out entirely when
                    // the position is unknown.
                    if (currentPosition != null) {
                        Point point = GeoConverter.toPoint(currentPosition);
                        params = params + "&curpoint=" + point.x + "," + point.y + ","
                                + navState.getCoorStart();
                    }
                    params = params + "&passfork=" + passFork;
                    if (routeScene != null) {
                        params = params + "&routescene=" + routeScene;
                    }
                    requestType = 5;
                } else if (searchType == -5) {
                    if (currentPosition != null) {
                        Point point = GeoConverter.toPoint(currentPosition);
                        params = params + "&curpoint=" + point.x + "," + point.y + ","
                                + navState.getCoorStart();
                    }
                    String withPassFork = params + "&passfork=" + passFork;
                    if (routeScene != null) {
                        withPassFork = withPassFork + "&routescene=" + routeScene;
                        // The candidate-route flag is a one-shot: it is sent only with a route
                        // scene and is then reset, so only the next -5 search carries it.
                        if (DriverSession.yawToCandidaRoute == 1) {
                            withPassFork = withPassFork + "&yaw_to_candida_route=" + DriverSession.yawToCandidaRoute;
                            DriverSession.yawToCandidaRoute = 0;
                        }
                    }
                    // need_bestjam_route is sent only for -5 searches, as 1 or 0.
                    if (needBestJamRoute) {
                        params = withPassFork + "&need_bestjam_route=1";
                    } else {
                        params = withPassFork + "&need_bestjam_route=0";
                    }
                    requestType = -5;
                } else if (searchType == 11 || searchType == 13) {
                    requestType = searchType;
                }
            } else {
                // Yaw searches always send the real lastRouteId. Types other than 6 and 8 describe
                // the last bind point: position, coorStart, time and angle. Types 6 and 8 instead
                // send the attached position as both curpoint and lastbindpos.
                String yawParams = queryUrl + "&lastrouteid=" + lastRouteId;
                if (searchType != 6 && searchType != 8) {
                    if (navState.getLastBindPosition() != null) {
                        Point point = GeoConverter.toPoint(navState.getLastBindPosition());
                        yawParams = yawParams + "&lastbindpos=" + point.x + "," + point.y + ","
                                + navState.getLastBindCoorStart() + ","
                                + navState.getLastBindTime() + ","
                                + navState.getLastBindAngle();
                    }
                    yawParams = yawParams + "&yawtype=" + navState.getYawType();
                    // is_first_yaw=1 requires all four: a yaw type other than 1, no first yaw
                    // reported yet, navi mode 4, and the voice switch on.
                    if (navState.getYawType() != 1
                            && !navState.isFirstYawReported()
                            && navState.getNaviMode() == 4
                            && NaviSwitches.isYawFirstVoiceEnable) {
                        yawParams = yawParams + "&is_first_yaw=1";
                    }
                } else {
                    if (navState.getAttachedPosition() != null) {
                        Point point = GeoConverter.toPoint(navState.getAttachedPosition());
                        String withCurPoint = yawParams + "&curpoint=" + point.x + "," + point.y + ","
                                + navState.getCoorStart();
                        yawParams = withCurPoint + "&lastbindpos=" + point.x + "," + point.y + ","
                                + navState.getCoorStart() + ","
                                + navState.getLocationTime() + ","
                                + navState.getAttachedAngle();
                    }
                    requestType = searchType;
                }
                // yaw_v is 2 only when both the switch and navState support it, otherwise 1. The
                // trace id and dia_upgrade parameters follow on every yaw request.
                String withPassFork = yawParams + "&yaw_v="
                        + (NaviSwitches.isYawV2On() && navState.isYawV2Supported() ? "2" : "1")
                        + "&passfork=" + passFork;
                String withTraceId = withPassFork + "&traceid=" + NavContext.getTraceId();
                params = withTraceId + "&dia_upgrade=" + NaviSwitches.getDiaUpgrade();
            }
            // The ranker JSON is appended only for search types 5 and -5.
            if (rankerJson != null && Math.abs(searchType) == 5) {
                params = params + "&to_ranker_json=" + rankerJson;
            }
            HWLog.log("park_v", "NavigationPlannerJson--search--type:" + type + " searchType:" + searchType);
            // The time parameter is the location time, the current time in whole seconds, and the
            // navi start time. For example, a clock of 12,345,678 ms contributes 12345.
            String timedParams = (NaviSwitches.isTrafficEventOn() ? params + "&trfcevent=1" : params)
                    + "&time=" + navState.getLocationTime() + "," + HWSystem.currentTime() / 1000L
                    + "," + navState.getNaviStartTime();
            // The route count is sent only when the wrapper has a current route.
            if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
                timedParams = timedParams + "&routecnt=" + navigationWrapper.getAllRouteCount();
            }
            String fullParams = MapApolloHawaii.isOpenFbRoadName() ? timedParams + "&fb_roadname=1"
                    : timedParams + "&fb_roadname=0";
            DriverRouteParamReq searchParam = routeDownloader.doParamGet();
            String scene;
            if (searchParam != null) {
                int source = searchParam.source;
                if (source == 5 || source == 6 || source == 7 || source == 8) {
                    scene = "heat";
                } else {
                    scene = null;
                }
            } else {
                scene = null;
            }
            // Start tracking uses the same scene rule and the same 5/-5 exclusion as planRoute's
            // completion tracking, so start and finish events pair up.
            if (Math.abs(searchType) != 5 && NaviSwitches.isMapNaviRouteRequestCX) {
                NavContext.RouteRequestTracker.onRequestStart(scene, searchType, sessionId + "-" + seq);
            }
            RouteNetResponse netResponse;
            // With sessions enabled, the session id and seq are appended and the event type is
            // captured through a one-element array for the retry-failure report. Otherwise the
            // parameter is read again and no event type is captured. In both paths an exception is
            // reported and treated as no response.
            if (RequestSession.isEnabled()) {
                String sessionParams = fullParams + ("&sessionId=" + sessionId + "&seq=" + seq);
                HWLog.log("hw", "doRouteGet:" + sessionParams);
                int[] eventType = new int[1];
                try {
                    netResponse = requestRouteData(searchParam, Math.abs(requestType), sessionParams,
                            query, eventType, retryCount);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                    netResponse = null;
                }
                if (netResponse == null) {
                    return null;
                }
                if (netResponse.ret_code == 40000) {
                    RouteStats.reportRetryFailure(eventType[0],
                            new GsonBuilder().disableHtmlEscaping().create().toJson(AsyncNetUtils.netRequestMap));
                }
            } else {
                DriverRouteParamReq currentParam = routeDownloader.doParamGet();
                try {
                    netResponse = requestRouteData(currentParam, Math.abs(requestType), fullParams,
                            query, null, retryCount);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                    netResponse = null;
                }
            }
            if (netResponse != null) {
                byte[] data = netResponse.data;
                if (data != null) {
                    try {
                        // The reply is decoded as a DriverOrderRouteRes only to pull out extend
                        // data. A decode failure is printed and ignored, so route parsing below
                        // still runs on the same bytes.
                        OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
                        if (this.navigationWrapper != null && res != null && res.getExtendData() != null) {
                            final byte[] extendData = res.getExtendData().toByteArray();
                            HWLog.log("mjo", "outway in order setExtendData in seq");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getNavigationWrapper(NavigationPlannerJson.this).setExtendEventData(extendData);
                                }
                            });
                        } else {
                            HWLog.log("mjo", "outway in order setExtendData is null in seq");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Code 30011 on a yaw request is reported as 30012. The same mapping is applied again
            // after parsing, for every request type.
            if (requestType == 2 && netResponse != null && netResponse.ret_code == 30011) {
                netResponse.ret_code = 30012;
            }
            if (netResponse != null && netResponse.data == null) {
                HWLog.log("HAWAII-HTTP", "search result ret code : " + netResponse.ret_code);
                return new SearchResult(netResponse.ret_code, null);
            }
            if (netResponse != null) {
                byte[] data = netResponse.data;
                if (data != null && data.length != 0) {
                    // One timestamp is written both to the byte log and to pblogTimeStamp, so a
                    // saved log record can be matched to its response.
                    long currentTime = HWSystem.currentTime();
                    HWLog.log("pblog", "pblog2 save time:" + currentTime);
                    logRouteBytes(netResponse.data, requestType, currentTime);
                    netResponse.pblogTimeStamp = currentTime;
                    EasyCost cost = new EasyCost();
                    // RouteDataParser receives the search type and the request's end points. The
                    // type is forced to 2 so that planRoute and planRouteOnce take their
                    // route-list path.
                    ParsedRouteData parsed = new RouteDataParser(netResponse.data)
                            .parse(searchType, request.from, request.to);
                    HWLog.log("req", "parseDone, parseCost=" + cost.cost());
                    RouteResponse routeResponse = new RouteResponse();
                    routeResponse.routes = parsed.routes;
                    routeResponse.recommendInfo = parsed.recommendInfo;
                    routeResponse.type = 2;
                    // The parser's code replaces whatever code the network response carried, and
                    // becomes the result code.
                    int retCode = netResponse.ret_code = parsed.retCode;
                    netResponse.mandatory = parsed.mandatory;
                    SearchResult searchResult = new SearchResult(retCode, routeResponse);
                    if (searchResult.resultCode == 0) {
                        searchResult.resultCode = netResponse.ret_code;
                    }
                    if (searchResult.resultCode == 30011) {
                        searchResult.resultCode = 30012;
                    }
                    HWLog.log("nv", "search result ret code : " + searchResult.resultCode);
                    searchResult.navigationData = netResponse;
                    RouteResponse result = (RouteResponse) searchResult.result;
                    ArrayList<RouteItem> routes = result.routes;
                    if (routes != null && routes.size() > 0) {
                        final RouteItem firstRoute = result.routes.get(0);
                        // Traffic events go to the wrapper for the first route only, and never for
                        // search types 5 or -5.
                        if (this.navigationWrapper != null && firstRoute != null && 5 != Math.abs(searchType)) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    NavigationWrapper_V2 wrapper = getNavigationWrapper(NavigationPlannerJson.this);
                                    wrapper.setTrafficEventData(firstRoute.event, firstRoute.getRouteId());
                                }
                            });
                        }
                        // reason icons keyed by "lng,lat" of their location
                        final HashMap reasonIcons = new HashMap<>();
                        for (RouteItem routeItem : result.routes) {
                            ArrayList<ReasonForUnreasonableRouteIconParam> reasonInfos = routeItem.reasonInfos;
                            if (reasonInfos != null) {
                                for (ReasonForUnreasonableRouteIconParam reasonParam : reasonInfos) {
                                    GeoPoint geoPoint = new GeoPoint();
                                    GeoConverter.toGeoPoint(reasonParam.actualLocation, geoPoint);
                                    reasonIcons.put((int) geoPoint.longitude + "," + (int) geoPoint.latitude,
                                            reasonParam);
                                }
                            }
                        }
                        ArrayList<RouteItem> resultRoutes = result.routes;
                        if (resultRoutes != null && resultRoutes.size() > 0) {
                            RouteItem mainRoute = result.routes.get(0);
                            if (mainRoute != null) {
                                // Distance info from the first route is logged, then posted to the
                                // wrapper as a final reference that the runnable reads later on
                                // the main thread.
                                final DriverDistanceInfo distanceInfo = mainRoute.driverDistanceInfo;
                                HWLog.log("setDriverDistanceInfo",
                                        "driverDistanceInfo:" + distanceInfo.ret
                                        + ",currentToOrderStartWalkingDistance:"
                                        + distanceInfo.currentToOrderStartWalkingDistance
                                        + ",currentToDestinationDistanceMinusEstimate:"
                                        + distanceInfo.currentToDestinationDistanceMinusEstimate);
                                if (this.navigationWrapper != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getNavigationWrapper(NavigationPlannerJson.this)
                                                    .setDriverDistanceInfo(distanceInfo);
                                        }
                                    });
                                }
                            }
                        }
                        // The icon map is posted whenever routes exist, even when it is empty, so
                        // the wrapper's earlier icons are replaced.
                        if (this.navigationWrapper != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getNavigationWrapper(NavigationPlannerJson.this)
                                            .setReasonForUnreasonableRouteIcon(reasonIcons);
                                }
                            });
                        }
                    }
                    return searchResult;
                }
            }
            return null;
        }
        SearchEventReporter.reportError(null, "search", "param == null || mDownloader == null");
        return null;
    }

    /**
     * Reroute form of searchRoute. It has no route scene, no preference for the fallback
     * downloader, no ranker JSON and no best-jam flag.
     */
    public final SearchResult searchReRoute(int type, RouteSearchRequest request, boolean isYaw, int searchType,
                                            int passFork, long lastRouteId, int retryCount, String sessionId,
                                            String seq) throws Exception {
        return searchRoute(type, request, isYaw, searchType, passFork, null, lastRouteId, false, retryCount, null,
                false, sessionId, seq);
    }

    /**
     * Turns a search request into the query that requestRouteData uses for the protobuf start
     * point and last route id. It returns null when the request or its from point is missing. Pass
     * points without a point are dropped, and passedPoint stays unset when there are no passes.
     * Once a from point exists, param.to must be non-null, because its point is read.
     */
    public final RouteSearchQuery buildRouteQuery(RouteSearchRequest param) {
        RoutePoint from;
        RouteSearchQuery query;
        if (param != null && (from = param.from) != null && from.point != null) {
            LatLng fromPoint = new LatLng(param.from.point);
            float angle = param.angle;
            float velocity = param.getVelocity();
            int accuracy = param.getAccuracy();
            String currentRouteId = param.currentRouteId;
            query = new RouteSearchQuery();
            query.fromPoint = fromPoint;
            query.fromAngle = angle;
            query.dromVelocity = velocity;
            query.fromAccuracy = accuracy;
            query.curRouteid = currentRouteId;
            List<PassPoint> passes = param.passes;
            if (passes != null && !passes.isEmpty()) {
                query.passedPoint = new ArrayList<>();
                for (PassPoint passPoint : param.passes) {
                    if (passPoint != null) {
                        RoutePoint pass = passPoint.pass;
                        if (pass != null && pass.point != null) {
                            query.passedPoint.add(new LatLng(passPoint.pass.point));
                        }
                    }
                }
            }
        } else {
            query = null;
        }
        // Only AttachedSearchRequest carries an attached point, which becomes lastAttached on the
        // query.
        if (param != null && param instanceof AttachedSearchRequest && query != null) {
            query.lastAttached = ((AttachedSearchRequest) param).attachedPoint;
        }
        if (query != null) {
            if (param != null) {
                query.toPoint = param.to.point;
            }
            query.param = param;
        }
        return query;
    }


    /**
     * Fetches traffic for route_id and returns the parsed response, or null when the request
     * cannot be built, there is no downloader or parameter, the reply is empty, or posting or
     * parsing throws. Source 10000 uses one traffic URL, driver sources use another, and every
     * other source uses the passenger URL. route_id must parse as a long: buildTrafficRequest runs
     * outside the try, so its NumberFormatException reaches the caller.
     */
    public RouteNetResponse queryTraffic(TrafficFrom from, String route_id,
                                         boolean isNeedTraffic, boolean needMjo,
                                         HashMap<Long, OptionalRouteInfo> optionRouteInfoMap, boolean isRefreshOptionalRoute) {
        byte[] request = buildTrafficRequest(from, route_id, isNeedTraffic, needMjo, optionRouteInfoMap, isRefreshOptionalRoute);
        if (request == null || request.length == 0 || getActiveDownloader() == null
                || getActiveDownloader().doParamGet() == null) {
            return null;
        }

        String url = UrlConfig.DidiPassengerTrafficUrl;
        if (getActiveDownloader().doParamGet().source == 10000) {
            url = UrlConfig.DidiDolphinTrafficUrl;
        } else if (RouteSourceUtil.isDriverSource(getActiveDownloader().doParamGet().source)) {
            url = UrlConfig.Didi_Driver_DolphinTrafficUrl;
        }
        try {
            NetUtil.NetResponse response = NetUtil.doPost(NavContext.resolveUrl(url), request);
            if (response == null || response.bytResponse == null
                    || response.bytResponse.length == 0) {
                log("doSearchTrafficData-response=null");
                return null;
            } else {
                RouteNetResponse data = parseTrafficData(route_id, response.bytResponse);
                if (data != null) {
                    // hasExtendData mirrors whether traffic was requested, not whether the reply
                    // held extend data.
                    data.hasExtendData = isNeedTraffic;
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Serializes a TrafficStatusReq for one route plus any optional routes. It returns null for an
     * empty route id, a missing downloader, no ticket from either the parameter or NavContext, or
     * a null parameter. Positions are multiplied by 100000 and stored as floats; for example,
     * latitude 30.5 becomes 3,050,000. navState's current position must be non-null, since it is
     * read directly.
     */
    public byte[] buildTrafficRequest(TrafficFrom trafficFrom, String route_id,
                                      boolean isNeedTraffic, boolean needMjo, HashMap<Long, OptionalRouteInfo> optionRouteInfoMap,
                                      boolean isRefreshAll) {
        RouteDownloader routeDownloader = getActiveDownloader();
        if (TextUtils.isEmpty(route_id) || routeDownloader == null) {
            return null;
        }

        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
        DriverRouteParamReq searchParam = routeDownloader.doParamGet();
        // The ticket from the parameter wins. An empty or missing one falls back to the driver
        // ticket held by NavContext.
        if (searchParam == null || searchParam.ticket == null || searchParam.ticket.equals("")) {
            String driverTicket = NavContext.getDriverTicket();
            if (driverTicket == null || driverTicket.equals("")) {
                RouteStats.logWarn("driverTicket is null,server return 20002");
                HWLog.log("nv", "token get failed");
                return null;
            }
            builder = builder.setTicket(driverTicket);
        } else {
            builder = builder.setTicket(searchParam.ticket);
        }

        DriverRouteParamReq searchTrafficParam = routeDownloader.doParamGet();
        if (searchTrafficParam == null) {
            return null;
        }
        builder = builder.setBizType(searchTrafficParam.bizType);
        // The mission flag is sent only for biz type 1000.
        if (searchTrafficParam.bizType == 1000) {
            builder = builder.setNeedMission(NaviSwitches.isNeedMission);
        }
        builder = builder.setNgVersion(RouteGuidanceJniWrapper.RG_PB_VERSION).
                setRouteId(Long.valueOf(route_id)).
                setSdkmaptype("didi").
                setVersion("6").
                setRouteEngineType("didi");
        // Each key is listed as an optional route id. Only entries with a value also get a status
        // carrying that route's attached position, accuracy, angle, coorStart and speed.
        if (optionRouteInfoMap != null && optionRouteInfoMap.size() > 0) {
            for (Map.Entry<Long, OptionalRouteInfo> entry : optionRouteInfoMap.entrySet()) {
                if (entry.getKey() != null) {
                    builder.addOptionalRouteIds(entry.getKey());
                }
                OptionalRouteInfo optionalRouteInfo = entry.getValue();
                if (optionalRouteInfo != null) {
                    Basic.OptionalRouteReq.Builder opReqBuilder = Basic.OptionalRouteReq.newBuilder();
                    opReqBuilder.setRouteId(entry.getKey());
                    opReqBuilder.setStatus(Basic.NaviStatus.newBuilder()
                            .setPosition(Basic.DoublePoint.newBuilder().setLat((float) (optionalRouteInfo.attached.latitude * 100000.0)).
                                    setLng((float) (optionalRouteInfo.attached.longitude * 100000.0)).build())
                            .setAccuracy(optionalRouteInfo.locationAccuracy)
                            .setAngle(optionalRouteInfo.locationDirection)
                            .setCoorStart(optionalRouteInfo.prePointIndex)
                            .setSpeed(optionalRouteInfo.velocity)
                            .build());
                    builder.addOpRoutes(opReqBuilder.build());
                }
            }
        }
        // noNeedRainbow is the inverse of isNeedTraffic, so asking for no traffic tells the server
        // to leave the rainbow out.
        builder.setIsNavi(2).
                setNoNeedRainbow(!isNeedTraffic).
                setShowEvent(true);

        LatLng currentPosition = navState.getCurrentPosition();

        builder.setStatus(Basic.NaviStatus.newBuilder().setCoorStart(navState.getCoorStart())
                .setPosition(Basic.DoublePoint.newBuilder().setLat((float) (currentPosition.latitude * 100000.0)).
                        setLng((float) (currentPosition.longitude * 100000.0)).build())
                .build());
        builder.setNeedMjo(needMjo);

        int parkVersion = getParkVersion(searchTrafficParam.bizType, searchTrafficParam.orderId);
        builder.setParkVersion(parkVersion).
                setDidiVersion(navState.getDidiVersion() == null ? "" : navState.getDidiVersion()).
                setOS(Basic.enumOSType.Android).
                setRole(1);
        String info = "";
        // A non-numeric driverId is swallowed here. The driver and passenger ids are then both
        // left unset, and the log's id info stays empty, because the exception is thrown before
        // anything is appended.
        try {
            builder = builder.setDriverId(Long.valueOf(searchTrafficParam.driverId));
            info += "did:" + searchTrafficParam.driverId + " pid:" + searchTrafficParam.passengerId;
            if (!TextUtils.isEmpty(searchTrafficParam.passengerId)) {
                builder = builder.setPassengerId(IdUtils.toLongId(searchTrafficParam.passengerId));
            }
        } catch (NumberFormatException e) {
        }
        if (!TextUtils.isEmpty(searchTrafficParam.orderId)) {
            builder = builder.setOrderId(searchTrafficParam.orderId);
            info += " oid:" + searchTrafficParam.orderId;
        }
        // The refresh mode is sent only when the switch is on; otherwise the field keeps its
        // default, which the log line below prints.
        if (NaviSwitches.isRefreshOptionalRouteTraffic)
          builder = builder.setRefreshMode(isRefreshAll ? 1 : 0);

        OrderRouteApi.TrafficStatusReq searchTrafficReq = builder.build();
        log("NaviRouteTrafficReq:" + trafficFrom + " "
                + searchTrafficParam.bizType + " source:" + searchTrafficParam.source + " park:" + parkVersion
                + " ids:" + info + " isNeedTraffic:" + isNeedTraffic + " needAll:" + isRefreshAll
                + " refreshMode:" + searchTrafficReq.getRefreshMode() + " role:true");
        return searchTrafficReq.toByteArray();
    }


    /**
     * get current netstatus
     */
    public final String getNetStateParam() {
        // Network states -2 and -3 are passed through as text, and every other state is reported
        // as "-1".
        int netState = HWNetWorkUtils.getNetState();
        log("getNetState:" + netState);
        if (-2 == netState || -3 == netState) {
            return String.valueOf(netState);
        }
        return "-1";
    }

    /**
     * Prefers the primary downloader, falls back to fallbackDownloader, and returns null when
     * neither is set.
     */
    public synchronized RouteDownloader getActiveDownloader() {
        if (downloader != null) {
            return downloader;
        } else if (fallbackDownloader != null) {
            return fallbackDownloader;
        } else {
            return null;
        }
    }

    /**
     * Same pair as getActiveDownloader, in the opposite order of preference.
     */
    public synchronized RouteDownloader getFallbackFirstDownloader() {
        if (fallbackDownloader != null) {
            return fallbackDownloader;
        } else if (downloader != null) {
            return downloader;
        } else {
            return null;
        }
    }

    public synchronized void setFallbackDownloader(RouteDownloader downloader) {
        fallbackDownloader = downloader;
    }

    public synchronized void setDownloader(RouteDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * get the source scene
     */
    public final String getSourceScene(int source) {
        // Maps sources 5 to 8 to their scene names and every other source to an empty string. The
        // scene sent in URLs therefore differs from the "heat" tag used for tracking, which covers
        // all four sources.
        if (5 == source) {
            return "heat";
        } else if (6 == source) {
            return "h5";
        } else if (7 == source) {
            return "other";
        } else if (8 == source) {
            return "ordercard";
        } else {
            return "";
        }
    }

    /**
     * Clears the previous list object before replacing it, so requests that still hold it see it
     * emptied. Passing in the list that is already held clears it and keeps it, leaving it empty.
     */
    public void setUserAttachPoints(List<LocationInfo2> attachPoints) {
        if (userAttachPoints != null) {
            userAttachPoints.clear();
        }
        userAttachPoints = attachPoints;
    }

    /**
     * Copies into the planner's own list. Null or empty input leaves an existing list empty, not
     * null. Passing the planner's own list clears it before the size check, so it ends up empty.
     */
    public void setUserPoints(List<LatLng> userPoints) {
        if (this.userPoints != null) {
            this.userPoints.clear();
        }
        if (userPoints == null || userPoints.size() == 0) {
            return;
        }
        if (this.userPoints == null) {
            this.userPoints = new ArrayList<>();
        }
        this.userPoints.addAll(userPoints);
    }

    /**
     * Sources 5, 6, 7 and 8 count as hot. Hot sources get the extra URL parameters and HOT_NAVI in
     * requestRouteData.
     */
    public final boolean isHotSource(int source) {
        return 5 == source || 6 == source || 7 == source || 8 == source;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    /**
     * Decodes a TrafficStatusRes and returns null unless it decodes and its ret is 0. On success
     * it copies expiry, server time, ETAs, per-route ETAs, event bytes and extend data. It logs
     * the navi-event bytes and re-parses them into routes: the route whose id equals old_routeId
     * fills parseData, and every other route goes to optionRouteParseDatas. A failed decode logs
     * -1 as the code.
     */
    public RouteNetResponse parseTrafficData(String old_routeId, byte[] data) {
        log("parseTrafficData:" + CollectionsUtils.size(data));
        OrderRouteApi.TrafficStatusRes res = null;
        RouteNetResponse response = new RouteNetResponse();
        try {
            res = OrderRouteApi.TrafficStatusRes.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            log("parseTrafficData-exception:" + Log.getStackTraceString(e));
        }

        if (res != null && res.getRet() == 0) {
            response.expireTime = res.getRainbowExpireTimeMS();
            response.serverTimestamp = res.getServerTimestampNS();
            if (res.getEtasList() != null) {
                response.etas = res.getEtasList();
            }
            // One TrafficEta is added for each optional route result, holding its route id and ETA
            // seconds.
            if (res.getOpRouteResCount() > 0) {
                response.trafficEtas = new ArrayList<>(2);
                for (Basic.OptionalRouteRes optionalRouteRes : res.getOpRouteResList()) {
                    RouteNetResponse.TrafficEta trafficEta = new RouteNetResponse.TrafficEta();
                    trafficEta.routeId = optionalRouteRes.getRouteId();
                    trafficEta.etaSeconds = optionalRouteRes.getEtaSecList();
                    response.trafficEtas.add(trafficEta);
                }
            }

            if (res.getEvent() != null) {
                HWLog.log("hw", "setTrafficEventData size=" + res.getEvent().size());
                response.trafficEvent = res.getEvent().toByteArray();
            }

            if (res.getExtendData() != null) {
                HWLog.log("navsdk", "extendData=" + res.getExtendData().size());
                response.extendData = res.getExtendData().toByteArray();
            }


            // The navi-event bytes become response.data, which feeds the byte log and the route
            // re-parse below.
            if (res.getNaviEvents() != null) {
                response.data = res.getNaviEvents().toByteArray();
                HWLog.log("hw", "Get TrafficData FromServer " + response.data.length);
                long timestamp = HWSystem.currentTime();
                HWLog.log("pblog", "pblog3 save time:" + HWSystem.currentTime());
                logTrafficBytes(response.data, timestamp);
                response.pblogTimeStamp = timestamp;
            }
            response.hasParse = true;
            RouteResponse responseBoolean = DestinationSorter.parseResponse(response.data, null, -1, null, -1L);
            // optionRouteParseDatas is created only when the re-parse yields routes, so it stays
            // null for an empty reply.
            if (responseBoolean != null && responseBoolean.routes != null && responseBoolean.routes.size() > 0) {
                response.optionRouteParseDatas = new ArrayList<>();
                for (int i = 0; i < responseBoolean.routes.size(); i++) {
                    RouteItem routeItem = responseBoolean.routes.get(i);
                    if (routeItem.getRouteId().equals(old_routeId)) {
                        response.parseData = new RouteParseData();
                        response.parseData.rgdata = routeItem.rgdata;
                        response.parseData.traffics = routeItem.traffics;
                        response.parseData.trafficsRouteId = routeItem.getRouteId();
                    } else {
                        RouteParseData routeParseData = new RouteParseData();
                        routeParseData.rgdata = routeItem.rgdata;
                        routeParseData.traffics = routeItem.traffics;
                        routeParseData.trafficsRouteId = routeItem.getRouteId();
                        response.optionRouteParseDatas.add(routeParseData);
                    }
                }
            }
            return response;
        }
        log("parseTrafficData-failed:" + (res == null ? -1 : res.getRet()));
        return null;
    }


    /**
     * Reports arrival on a new named thread, so the network call stays off the caller's thread.
     * The request goes through requestRouteData with request type 3, which becomes event type 4.
     * The URL holds the current route id, or an empty id without a wrapper or route. The
     * downloader is captured when the call is made, but its parameter is read inside the thread.
     * Exceptions in the thread are printed, and failures while creating it are reported.
     */
    public void notifyArriveDest() {
        final RouteDownloader downloader = getActiveDownloader();
        if (downloader == null) {
            return;
        }
        try {
            // Interrupting the previous worker signals it to stop before a new one replaces it.
            if (arriveDestThread != null) {
                arriveDestThread.interrupt();
                arriveDestThread = null;
            }
            arriveDestThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavigationWrapper_V2 wrapper = getNavigationWrapper(NavigationPlannerJson.this);
                        String other = "?rt=4&lastrouteid="
                                + (wrapper != null && wrapper.getCurrentRoute() != null
                                ? wrapper.getCurrentRoute().getRouteId() : "");
                        DriverRouteParamReq searchParam = downloader.doParamGet();
                        delegateRouteRequest(NavigationPlannerJson.this, searchParam, 3, other, null, null, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "HAWAII ARRIVE DEST");

            arriveDestThread.start();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor for the runnables in this file, which read the wrapper when they run.
     */
    public static NavigationWrapper_V2 getNavigationWrapper(NavigationPlannerJson navigationPlannerJson) {
        return navigationPlannerJson.navigationWrapper;
    }

    /**
     * Static entry point to requestRouteData, used by the arrival thread.
     */
    public static RouteNetResponse delegateRouteRequest(NavigationPlannerJson navigationPlannerJson, DriverRouteParamReq searchParam, int requestType, String url, RouteQueryParams queryParams, int[] eventTypeOut, int retryCount) throws Exception {
        return navigationPlannerJson.requestRouteData(searchParam, requestType, url, queryParams, eventTypeOut, retryCount);
    }

    /**
     * Writes a route reply to the byte log under tag 1 when route logging is on. The first 4 bytes
     * hold the request type and the route bytes follow; for example, 100 bytes of data produce a
     * 104-byte record.
     */
    public static void logRouteBytes(byte[] routeData, int requestType, long timestamp) {
        if (NaviSwitches.isRouteLogOn() && routeData != null) {
            // prefix the route data with the 4-byte request type
            byte[] outer = new byte[routeData.length + 4];
            System.arraycopy(ByteConverter.intToBytes(requestType), 0, outer, 0, 4);
            System.arraycopy(routeData, 0, outer, 4, routeData.length);
            HWLog.writeBytes((byte) 1, outer, timestamp);
        }
    }

    /**
     * Traffic bytes are logged under tag 3 without any prefix.
     */
    public static void logTrafficBytes(byte[] data, long timestamp) {
        if (NaviSwitches.isTrafficLogOn()) {
            HWLog.writeBytes((byte) 3, data, timestamp);
        }
    }

    /**
     * The same 100000.0 factor is written out as a literal in buildTrafficRequest and
     * buildHisTraj.
     */
    public static final double COORD_SCALE = 100000.0;

    /**
     * Returns the current route's id as a long, or 0 when there is no wrapper or no current route.
     */
    public final long getCurrentRouteId() {
        long routeId = 0L;
        if (navigationWrapper == null) {
            return 0L;
        }

        RouteDetails currentRoute = navigationWrapper.getCurrentRoute();
        if (currentRoute != null) {
            routeId = IdUtils.toLongId(currentRoute.getRouteId());
        }
        return routeId;
    }

    /**
     * Lists every route id except the current one, comma-separated. For example, ids 11, 22 and 33
     * with current route 22 give "&optional_route_ids=11,33". If every id equals the current one,
     * the key is sent with an empty value; with no ids at all the result is an empty string.
     */
    public final String getOptionalRouteIdsParam() {

        if (navigationWrapper == null) {
            return "";
        }

        String ids = "";
        List<Long> allRouteIds = navigationWrapper.getAllRouteIds();
        if (allRouteIds != null && allRouteIds.size() > 0) {
            long currentRouteId = getCurrentRouteId();
            for (Long id : allRouteIds) {
                if (id == null || currentRouteId == id) {
                    continue;
                }
                ids += (TextUtils.isEmpty(ids) ? id.toString() : ("," + id.toString()));
            }
            return "&optional_route_ids=" + ids;
        }
        return "";
    }

    /**
     * Encodes the same history trajectory that requestRouteData puts in the protobuf, this time as
     * JSON text for the URL. The key is always present, with an empty value when there is no
     * history or the JSON is blank.
     */
    public final String buildTrajsParam() {
        List<DIDILocation> recentLocations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
        List<LocationInfo2> history;
        if (recentLocations != null && recentLocations.size() != 0) {
            history = convertLocations(recentLocations);
        } else {
            history = NavContext.getCachedLocations();
        }
        String trajs = "&trajs=";
        if (history != null && history.size() > 0) {
            Basic.HisTraj traj = buildHisTraj(history);
            if (traj != null) {
                String json = JsonFormat.printToString(traj).trim();
                if (!TextUtils.isEmpty(json)) {
                    trajs = "&trajs=" + json;
                }
            }
        }
        return trajs;
    }

    /**
     * Classifies a provider string case-insensitively by substring, and the order of checks
     * matters. For example, "vdr_gps" matches "gps" first and gives GPS, "wifi" gives Network, and
     * anything without these markers gives Unknown. provider must be non-null.
     */
    public final Basic.LocationSource getLocationSource(String provider) {
        String lowerProvider = provider.toLowerCase();
        if (lowerProvider.contains("gps")) {
            return Basic.LocationSource.GPS;
        }
        if (lowerProvider.contains("vdr")) {
            return Basic.LocationSource.VDR;
        }
        if (!lowerProvider.contains("wifi") && !lowerProvider.contains("cell")) {
            return Basic.LocationSource.Unknown;
        }
        return Basic.LocationSource.Network;
    }

    /**
     * Converts location fixes into LocationInfo2 entries, skipping nulls and keeping their order,
     * then logs them all. It returns null only for a null input list. The satellite count defaults
     * to -1 when the extra is absent.
     */
    public final List<LocationInfo2> convertLocations(List<DIDILocation> locations) {
        if (locations == null) {
            return null;
        }
        List<LocationInfo2> result = new ArrayList<>();
        for (DIDILocation location : locations) {
            if (location == null) {
                continue;
            }
            LocationInfo2 info = new LocationInfo2();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.time = location.getTime();
            info.direction = location.getBearing();
            info.accuracy = location.getAccuracy();
            info.velocity = location.getSpeed();
            info.altitude = location.getAltitude();
            info.provider = location.getProvider();
            info.localTime = location.getLocalTime();
            info.source = location.getSource();
            BaseBundle extras = location.getExtra();
            if (extras != null) {
                // The raw strategy string is stored first, so it remains in place if URL encoding
                // throws.
                info.flpPoint = extras.getString("EXTRA_KEY_FLP_STRATEGY", "");
                try {
                    info.flpPoint = URLEncoder.encode(extras.getString("EXTRA_KEY_FLP_STRATEGY", ""), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                info.satellitesNum = extras.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
            }
            result.add(info);
        }
        StringBuilder builder = new StringBuilder();
        for (LocationInfo2 info : result) {
            builder.append(info.toString());
            builder.append(", " + info.flpPoint);
            builder.append(", " + info.satellitesNum);
            builder.append(",");
        }
        HWLog.log("navsdk", "20 gps points vdrsdk cache : " + builder.toString());
        return result;
    }

    /**
     * Packs a history trajectory. The first fix, multiplied by 100000, is the base point, as
     * floats and as doubles. Every non-null fix adds time, direction, speed, accuracy, extension,
     * satellite and source entries. Returns null for a null or empty list or a null first fix.
     */
    public final Basic.HisTraj buildHisTraj(List<LocationInfo2> locations) {
        if (locations != null && locations.size() > 0) {
            LocationInfo2 first = locations.get(0);
            if (first == null) {
                return null;
            }
            Basic.DoublePoint.Builder builder = Basic.DoublePoint.newBuilder();
            if (builder == null) {
                return null;
            }
            Basic.DoublePoint.Builder baseBuilder = builder.setLat((float) (first.getLatitude() * 100000.0))
                    .setLng((float) (first.getLongitude() * 100000.0))
                    .setDlng(first.getLongitude() * 100000.0)
                    .setDlat(first.getLatitude() * 100000.0);
            List<Long> timestamps = new ArrayList<>();
            List<Integer> directions = new ArrayList<>();
            List<Integer> speeds = new ArrayList<>();
            List<Float> accuracies = new ArrayList<>();
            List<String> flpExts = new ArrayList<>();
            List<Integer> satellites = new ArrayList<>();
            List<Basic.LocationSource> sources = new ArrayList<>();
            List<Integer> dLats = new ArrayList<>();
            List<Integer> dLngs = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                LocationInfo2 location = locations.get(i);
                if (location != null) {
                    timestamps.add(Long.valueOf(location.getTimestamp()));
                    directions.add(Integer.valueOf((int) location.direction));
                    speeds.add(Integer.valueOf((int) location.getSpeed()));
                    accuracies.add(Float.valueOf(location.getAccuracy()));
                    flpExts.add(location.flpPoint);
                    satellites.add(Integer.valueOf(location.satellitesNum));
                    sources.add(getLocationSource(location.getProvider()));
                    // offsets to the previous point, in 1e-7 degrees
                    if (i > 0 && locations.get(i) != null) {
                        int previous = i - 1;
                        if (locations.get(previous) != null) {
                            double dLng = (locations.get(i).getLongitude() - locations.get(previous).getLongitude())
                                    * 100000.0 * 100.0;
                            dLats.add(Integer.valueOf((int) ((locations.get(i).getLatitude()
                                    - locations.get(previous).getLatitude()) * 100000.0 * 100.0)));
                            dLngs.add(Integer.valueOf((int) dLng));
                        }
                    }
                }
            }
            Basic.DiffGeoPoints.Builder diffBuilder = Basic.DiffGeoPoints.newBuilder();
            diffBuilder.setBase(baseBuilder.build());
            diffBuilder.addAllDlats(dLats);
            diffBuilder.addAllDlngs(dLngs);
            Basic.HisTraj.Builder trajBuilder = Basic.HisTraj.newBuilder();
            trajBuilder.setHistoryTraj(diffBuilder.build());
            trajBuilder.addAllHisTimestamp(timestamps);
            trajBuilder.addAllHisDirection(directions);
            trajBuilder.addAllHisSpeed(speeds);
            trajBuilder.addAllHisAccuracy(accuracies);
            trajBuilder.addAllFlpExt(flpExts);
            trajBuilder.addAllSatellitesNum(satellites);
            trajBuilder.addAllHisLocationSource(sources);
            return trajBuilder.build();
        }
        return null;
    }

    /**
     * Biz type 30023 always gives park version 1. Otherwise a non-empty order id gives 1 unless
     * the biz type is 259. For example, biz type 259 with an order id gives 0, and any biz type
     * without an order id gives 0.
     */
    public final int getParkVersion(int bizType, String orderId) {
        if (30023 == bizType) {
            return 1;
        } else if (!TextUtils.isEmpty(orderId) && 259 != bizType) {
            return 1;
        }
        return 0;
    }

}
