/*
 * Turns navigation-engine callbacks into Android Handler messages and holds the shared navigation
 * state those callbacks read. The inner EngineCallback implements CarEngine; almost every callback
 * obtains a Message from the handler returned by getUiHandler, sets its what code and payload
 * (arg1 and/or obj), and sends it, so what each code means is decided by the receiver. The GPS
 * callback is the one with real logic: it checks the reported route id against the outer class's
 * currentRoute, caches the match and offset only when they agree, copies them into a new
 * RouteState and posts that. writeRouteBytes is the only callback that returns a value, and it
 * calls the object from getRgCallback directly instead of posting a message. The outer class holds
 * the session id, route manager, optional navigation wrapper, current and pending routes,
 * observers, dispatchers and helpers.
 */
package j3;
import android.graphics.drawable.Drawable;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ca.DestinationMarker;
import ca.LocationProvider;
import ca.MatchInfo;
import ca.RouteObserver;
import ca.TraverPoint;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavErrorReporter;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteParser;
import a4.RouteManager;
import e3.PoiQuery;
import o4.TrafficEvent;
import p3.Route;
import s3.EtaCalculator;
import w2.MapMatchResult;
import w2.RouteOffset;
import y9.TipEvent;
import y9.TipInfo;
import z9.LaneInfo;

import java.util.ArrayList;

/**
 * Navigation orchestrator; callbacks from the engine are posted to the UI handler as messages.
 */
public class NavigationEngine implements RouteEngine {

    // =========================================================================
    // Message types
    // =========================================================================

    public class LaneMessage {
        /**
         * Payload that pairs a tip event with an integer category.
         */
        public TipEvent tipEvent;
        public int category;
    }

    // =========================================================================
    // Data classes
    // =========================================================================

    /**
     * RouteData - Holds route bytes, a timestamp and the route.
     */
    public static class RouteData {
        /**
         * All three fields are public and set directly by callers; nothing here checks that bytes
         * and route describe the same route.
         */
        public byte[] bytes;
        public long timestamp;
        public Route route;

        /**
         * Leaves every field at its default: bytes and route are null and timestamp is 0, so a
         * reader must null-check before use.
         */
        public RouteData() {}
    }

    /**
     * Receives engine callbacks and forwards each one to the UI handler.
     */
    public class EngineCallback implements CarEngine {
        /**
         * Route id of the last GPS update accepted for currentRoute; written only in the accepted
         * branch of notifyGpsState.
         */
        public String pendingRouteId;
        /**
         * Match from the last accepted GPS update; its preProcessTime is also rewritten on every
         * later update that carries a match, even a rejected one.
         */
        public MapMatchResult currentMatch;
        /**
         * Route offset from the last accepted GPS update; null if the engine passed none.
         */
        public RouteOffset locationInfo;
        /**
         * Last match with isValidAttach set; a rejected update clears it, while an accepted update
         * whose match is null or not validly attached keeps the previous value.
         */
        public MapMatchResult lastValidMatch;

        @Override
        public void onRouteResultOrParkSearch(TrafficEvent event, boolean isRouteInit) {
            // Every callback below follows one pattern: obtain a Message from the UI handler, fill
            // in what, arg1 and obj, then send it. Nothing is handled on the engine's thread. For
            // this message arg1 is 1 when isRouteInit is true and 0 otherwise.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.arg1 = isRouteInit ? 1 : 0;
            msg.obj = event;
            msg.what = 6015;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        /**
         * isStart is autoboxed into obj, so the receiver reads a Boolean from obj, not from arg1.
         */
        @Override
        public void notifyNavEnd(boolean isStart) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.obj = isStart;
            msg.what = 6019;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusText(String statusText) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.obj = statusText;
            msg.what = 1037;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyGpsState(String routeId, MapMatchResult match, RouteOffset offset, boolean isForwardCar) {
            // Local copy used only to build the logged id; the checks below read the field
            // directly.
            Route currentRoute = NavigationEngine.this.currentRoute;

            // Keeps the cached match's preProcessTime moving: if the engine repeats the same
            // preProcessTime, the clock time is stored instead, so a stale repeat still differs
            // from the next one. A null match leaves the cached time unchanged.
            if (this.currentMatch != null && match != null) {
                long cachedTime = this.currentMatch.preProcessTime;
                long newTime = match.preProcessTime;

                if (cachedTime == newTime) {
                    // Example: cached 500 and incoming 500 stores the current clock time, while
                    // incoming 620 stores 620. In the accepted branch currentMatch is replaced by
                    // match right afterwards, so the write lasts on this field only for rejected
                    // updates; it still changes the old object wherever else it is held, such as
                    // lastValidMatch.
                    this.currentMatch.preProcessTime = HWSystem.currentTime();
                } else {
                    this.currentMatch.preProcessTime = newTime;
                }
            }

            // Rejects the update when the id is empty, no route is current, or the id differs;
            // every rejection clears lastValidMatch and posts nothing.
            if (StringUtil.isEmpty(routeId) || NavigationEngine.this.currentRoute == null || !routeId.equals(NavigationEngine.this.currentRoute.getRouteId())) {
                if (NavigationEngine.this.currentRoute != null) {
                    // Only a non-empty id that differs from a present route is reported as an
                    // error; an empty id or a missing current route is just logged.
                    if (!StringUtil.isEmpty(routeId) && !routeId.equals(NavigationEngine.this.currentRoute.getRouteId())) {
                        NavErrorReporter.report("NavigationManager onUpdateMapView routeId != currentRouteId");
                    }
                }

                // Logs -1 as the current id when no route is set.
                Object currentRouteId = currentRoute == null ? Integer.valueOf(-1) : currentRoute.getRouteId();
                HWLog.info("navsdk", "checkroute-----onUpdateMapView: routeId=" + routeId + "----currentRouteId=" + currentRouteId);

                this.lastValidMatch = null;
            } else {
                // Stores id, match and offset even when match or offset is null, so an accepted
                // update with null data overwrites the cached values with null.
                this.pendingRouteId = routeId;
                this.currentMatch = match;
                this.locationInfo = offset;

                if (match != null && match.isValidAttach) {
                    this.lastValidMatch = match;
                }

                // A new RouteState per update, so each posted message carries its own object that
                // later updates do not touch.
                RouteState routeState = new RouteState();

                if (match != null) {
                    // Builds a MatchInfo from the match, creating new LatLng instances for
                    // attached, originPoint and location; orignalPrePointIndex gets the same
                    // prePointIndex value as prePointIndex.
                    MatchInfo matchInfo = new MatchInfo();
                    matchInfo.preProcessTime = match.preProcessTime;
                    matchInfo.localTime = match.localTime;
                    matchInfo.attached = new LatLng(match.attached);
                    matchInfo.originPoint = new LatLng(match.originPoint);
                    matchInfo.direction = match.roadDirection;
                    matchInfo.isValidAttach = match.isValidAttach;
                    matchInfo.location = new LatLng(match.location);
                    matchInfo.prePointIndex = match.prePointIndex;
                    matchInfo.velocity = match.velocity;
                    matchInfo.orignalPrePointIndex = match.prePointIndex;
                    matchInfo.shapeOffset = match.shapeOffset;
                    routeState.matchInfo = matchInfo;
                    matchInfo.timeStamp = match.timeStamp;
                    matchInfo.locationAccuracy = match.locationAccuracy;
                }

                if (offset != null) {
                    // Copies the offset field by field into a TraverPoint; with a null offset,
                    // routeState.traverPoint is left unset.
                    TraverPoint traverPoint = new TraverPoint();
                    traverPoint.actionLength = offset.actionLength;
                    traverPoint.intersection = offset.intersection;
                    traverPoint.pointIndex = offset.pointIndex;
                    traverPoint.shapeOffset = offset.shapeOffset;
                    traverPoint.offsetRate = offset.offsetRate;
                    traverPoint.segmentIndex = offset.segmentIndex;
                    traverPoint.type = offset.type;
                    routeState.traverPoint = traverPoint;
                }

                // isForwardCar becomes the matched flag whether or not match or offset was
                // present.
                routeState.matched = isForwardCar;

                // pendingRouteId was just set to routeId, so this repeats the earlier test against
                // the current value of currentRoute; if that field changed or became null since,
                // the state is only logged and not posted.
                if (StringUtil.isEmpty(this.pendingRouteId) || NavigationEngine.this.currentRoute == null || !this.pendingRouteId.equals(NavigationEngine.this.currentRoute.getRouteId())) {
                    HWLog.info("navsdk", "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())");
                } else {
                    Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
                    msg.obj = routeState;
                    msg.what = 1001;
                    getUiHandler(NavigationEngine.this).sendMessage(msg);
                }
            }
        }

        @Override
        public void notifyRouteCleared() {
            // The only callback that uses sendEmptyMessage, so the receiver gets the what code
            // with no arg1 or obj.
            getUiHandler(NavigationEngine.this).sendEmptyMessage(5005);
        }

        @Override
        public void notifyProgress(int progress) {
            // obtainMessage(5003) sets what up front; the progress value travels in arg1.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(5003);
            msg.arg1 = progress;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyInfoText(String msgText) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.obj = msgText;
            msg.what = 1038;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6009;
            msg.obj = trafficEventRoutePoint;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteComplete() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6007;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficSegments(@Nullable NavTrafficSectionSegments segments) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6022;
            msg.obj = segments;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusCodeText(int statusCode, String message) {
            // Carries two values: the status code in arg1 and the text in obj.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 5006;
            msg.arg1 = statusCode;
            msg.obj = message;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyNavArrived(boolean isNavigating) {
            // isNavigating is autoboxed into obj as a Boolean.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6004;
            msg.obj = isNavigating;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyOffTrackUpdate(boolean isOfftrack, String tipText) {
            // Tip text and off-track flag are wrapped in one TipInfo, passed as obj in the
            // obtainMessage call.
            Message message = getUiHandler(NavigationEngine.this).obtainMessage(6017, new TipInfo(tipText, isOfftrack));
            getUiHandler(NavigationEngine.this).sendMessage(message);
        }

        @Override
        public void notifyTrafficUpdate() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6008;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyStatusCode(int statusCode) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(5001);
            msg.arg1 = statusCode;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteFlag(boolean isMultiTimes, TrafficEvent trafficInfo) {
            // trafficInfo goes into obj through obtainMessage; isMultiTimes is encoded in arg1 as
            // 1 for true and 0 for false.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(6023, trafficInfo);
            msg.arg1 = isMultiTimes ? 1 : 0;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyWarning(int warning) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(5002);
            msg.arg1 = warning;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> linkInfos) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6005;
            // The engine's list object itself is placed in obj, so any later change to that list
            // is visible to the handler when it reads the message.
            msg.obj = linkInfos;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyMessage(String message) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 5004;
            msg.obj = message;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyTrafficRefresh() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(6031);
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyRouteReady() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 1036;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyParkLine() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6035;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifySpeedInfo(NavSpeedInfo navSpeedInfo) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.obj = navSpeedInfo;
            msg.what = 1039;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyStateToggle(boolean enabled) {
            // Only posts the flag as a Boolean in obj; the outer class's enabled field is not
            // changed here.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 1043;
            msg.obj = enabled;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyArrived(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            // routeId is not put in the message; only the arrival info reaches the handler.
            msg.what = 1020;
            msg.obj = navArrivedEventBackInfo;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyDrawable(String routeId, Drawable drawable) {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            // As in notifyArrived, routeId is dropped and only the drawable is posted.
            msg.obj = drawable;
            msg.what = 1018;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyRefreshRequest() {
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(5012);
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public boolean writeRouteBytes(String routeId, byte[] bytes, int type, boolean isFinish) {
            // Runs on the caller's thread instead of posting, and returns false when getRgCallback
            // yields null; getRgCallback is evaluated twice, once for the check and once for the
            // call.
            return getRgCallback(NavigationEngine.this) != null ? getRgCallback(NavigationEngine.this).writeRouteBytes(routeId, bytes, type, isFinish) : false;
        }

        @Override
        public void notifyRouteWarning(int status, PoiQuery poiQuery) {
            // Three values in one message: what 6032, the status in arg1 and the POI query in obj.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage();
            msg.what = 6032;
            msg.obj = poiQuery;
            msg.arg1 = status;
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }

        @Override
        public void notifyStreetView(boolean isShow, Drawable drawable) {
            // Drawable and visibility flag are wrapped in one StreetViewOfDest, passed as obj in
            // the obtainMessage call.
            Message msg = getUiHandler(NavigationEngine.this).obtainMessage(6026, new StreetViewOfDest(drawable, isShow));
            getUiHandler(NavigationEngine.this).sendMessage(msg);
        }
    }

    // =========================================================================
    // Fields
    // =========================================================================

    public final String sessionId;

    /**
     * Message code constant; it is not one of the what codes the callbacks in this class send.
     */
    public static final int MSG_ROUTE_CODE = 1049;

    /**
     * Final and marked non-null, so it is set once at construction and never reassigned.
     */
    @NonNull
    public final RouteManager configStore;

    /**
     * Final but nullable, so any use must check for null first.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    public final LaneBitmapBuilder dataSource;

    public LocationProvider mapState;

    /**
     * Starts null; the GPS callback reads currentRoute, not this field.
     */
    public Route pendingRoute = null;

    /**
     * The route notifyGpsState compares incoming route ids against; while it is null every GPS
     * update is rejected and lastValidMatch is cleared.
     */
    public Route currentRoute = null;

    public RouteObserver routeObserver = null;

    public RouteObserver pendingObserver = null;

    /**
     * Receives the engine callbacks above; its cached match, offset and route id persist across
     * updates until the next accepted or rejected GPS callback changes them.
     */
    public EngineCallback engineCallback;

    public EventDispatcher eventDispatcher = null;

    public EventDispatcher secondaryDispatcher;

    public DestinationMarker destMarker = null;

    /**
     * Starts true; notifyStateToggle posts its flag but does not write this field.
     */
    public boolean enabled = true;

    public long startTime;

    public long elapsedTime;

    public ArrayList<LaneInfo> laneInfos;

    public RouteDownloader downloader;

    public RouteParser routeParser;

    public EtaCalculator etaCalculator;

}
