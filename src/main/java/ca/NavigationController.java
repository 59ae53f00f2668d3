/*
 * Declares what a navigation component offers its host: route calculation, refresh and selection,
 * starting and stopping guidance, map and camera layout, day/night and voice settings, and traffic
 * and dialog hooks. Input arrives through setters such as setDidiMap, setOption,
 * setRouteDownloader and the position setters. Output leaves through listeners registered with the
 * set...Callback and set...Listener methods, chiefly NaviCallback, SearchRouteCallback,
 * SearchOffRouteCallback and CalculateRouteCallback. Most methods carry @MainThread, a lint check
 * that callers must use the Android main thread. NaviOption holds tunable settings with
 * constructor defaults, and the adapter classes give empty bodies so a listener overrides only the
 * events it needs.
 */
package ca;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.DestinationAoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteParam;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import o4.MapTrafficIcon;
import ba.RemainTrafficInfo;
import y9.MatchedRouteInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interface fields are implicitly public static final, so every constant below is a compile-time
 * int that implementers and callers share without an instance.
 */
public interface NavigationController {

    /**
     * The three scene codes are -1, 0 and 1. setNaviScene takes a plain int with no IntDef, so
     * nothing at compile time limits it to these values.
     */
    int DRIVER_NAVSCENE = -1;
    int COMMON_NAVSCENE = 0;
    int RAPID_NAVSCENE = 1;

    /**
     * Plain int codes whose only shown meaning is their name; they take part in no annotation
     * check here.
     */
    int TOAST_KIND_DOLPHIN = -1;
    int TOAST_STYLE_SIGH = 1;

    /**
     * 开始算路的 type
     */
    int CALC_TYPE_DRAW_NAV = 0;
    /**
     * The calculation types are 0, 1 and 3, with 2 unused. CalcTypeDef lists only DRAW_NAV and
     * DRAW_LINE, so lint accepts just 0 and 1 for calculateRoute, while SYNC_PASSENGER (3) falls
     * outside that check.
     */
    int CALC_TYPE_DRAW_LINE = 1;
    int CALC_TYPE_SYNC_PASSENGER = 3;

    /**
     * Grouped by RemainFundamentalTypeDef at the end of the interface. The values are 1, 2 and 0,
     * so zero selects TRAFFICTIME, not a missing type.
     */
    int DISTANCE2DES = 1;
    int TRAFFICLIGHTCNT = 2;
    int TRAFFICTIME = 0;


    @MainThread
    void onDestroy();


    @MainThread
    boolean playMannalVoice();

    @MainThread
    String getNGVoiceContent(int id);

    /**
     * Overload of refreshRoute(int) that also takes optional event icon data. Passing null is
     * allowed by the annotation and gives the same call shape as the single-argument form.
     */
    void refreshRoute(int calculateType, @Nullable EventIconInfo eventIconInfo);

    /**
     * The name keeps its capital leading letter, so callers must spell it exactly that way.
     */
    @MainThread
    boolean IsMandatoryLocalNav();

    /**
     * 算路策略
     *
     * @param isAvoidJam
     * @param isAvoidHighWay
     * @param isAvoidTool
     * @param isAvoidFerry
     * @param isSendData
     * @param isRecommend
     */
    void setRouteStrategy(boolean isAvoidJam, boolean isAvoidHighWay, boolean isAvoidTool, boolean isAvoidFerry, boolean isSendData, boolean isRecommend);

    /**
     * Takes the guidance POI together with a stop identifier given as a String.
     */
    @MainThread
    void setGuideInfo(NaviPoi naviPoi, String stopId);

    /**
     * 设置算路是否提高语音播报优先级
     *
     * @param need
     */
    void setNeedIncreasePlayPriority(boolean need);

    /**
     * 设置导航场景
     */
    void setNaviScene(int naviScene);

    @MainThread
    void setTtsListener(TtsListener ttsListener);

    LatLng getMatchedPoint();

    void setAutoSetNaviMode(boolean autoSetNaviMode);

    /**
     * Toggles the MJO feature; closeCurrentMJO further down acts on it.
     */
    void setMJOEnable(boolean enableMjo);

    /**
     * 算路请求接口
     */
    interface SearchRouteCallback {
        /**
         * Exactly one of the three methods is meant to end a search: success carries the wrapped
         * routes, while fail and cancel carry nothing.
         */
        void onSearchSuccess(SearchRouteResultWrapper routes);

        void onSearchFail();

        void onSearchCancel();
    }


    /**
     * Empty implementation of SearchOffRouteCallback, so a listener can subclass it and override
     * only the reroute stages it cares about. It can be passed to setSearchOffRouteCallback as is.
     */
    class SearchOffRouteCallbackAdapter implements SearchOffRouteCallback {

        @Override
        public void onOffRouteStart() {

        }

        @Override
        public void onOffRouteSuccess(ArrayList<RouteDetails> routes, String routeSearchID) {

        }

        @Override
        public void onOffRouteUpdate(ArrayList<RouteDetails> routes, String routeSearchID) {

        }

        @Override
        public void onOffRouteFail() {

        }

        @Override
        public void onOffRouteCancel() {

        }

        @Override
        public void onOffRouteEnd() {

        }

        @Override
        public void onOffRouteDistance(int distance) {

        }

        /**
         * The last parameter is named isSilent here but reqsync in the interface. Java matches
         * overrides by position and type, so both names refer to the same boolean.
         */
        @Override
        public void onOffRouteResult(ArrayList<RouteDetails> route, String result, boolean isSilent) {

        }
    }

    /**
     * listener for updating route
     */
    interface SearchOffRouteCallback {
        /**
         * Declared after its adapter, which Java permits for member types inside one interface.
         */
        void onOffRouteStart();
        /**
         * Success and update both deliver a route list with the search ID, so a listener can tell
         * which request the routes belong to.
         */
        void onOffRouteSuccess(ArrayList<RouteDetails> routes, String routeSearchID);
        void onOffRouteUpdate(ArrayList<RouteDetails> routes, String routeSearchID);
        void onOffRouteFail();
        void onOffRouteCancel();
        void onOffRouteEnd();
        /**
         * Reports a distance as a bare int with no unit in the signature.
         */
        void onOffRouteDistance(int distance);
        void onOffRouteResult(ArrayList<RouteDetails> route, String result, boolean reqsync);
    }


    /**
     * Runs a route search apart from the main guidance route. Results go to the
     * SearchRouteCallback passed here, not to the one set by setSearchRouteCallbck. The avoid
     * flags mirror setRouteStrategy but apply only to this request. The start and end points,
     * angle, waypoints and the downloader are all supplied by the caller.
     */
    @MainThread
    void startExtraRouteSearch(String routeSearchID, SearchRouteCallback searchRouteCallback, RouteDownloader routeDownloader, LatLng from, LatLng to, float angle, boolean isAvoidJam, boolean isAvoidHighWay, boolean is_avoid_toll, boolean recommed, List<LatLng> poiLatLngs, int order, int carType, float pkgForce, String lightOrderCityIds, int calculatePriority, int sdiForceThr);


    boolean changeBetterRoute();

    @MainThread
    void setWayPoints(List<LatLng> wayPoints);

    /**
     * Identifies the route by a long ID, the same ID type used by selectMapLine and
     * highLightAvoidJamMapLine.
     */
    @MainThread
    void clickRouteInPanel(long routeId);

    /**
     * The name is spelled Callbck without the a, and callers must use that spelling.
     */
    @MainThread
    void setSearchRouteCallbck(SearchRouteCallback searchRouteCallback);

    @MainThread
    void setDidiMap(DidiMap didiMap);

    /**
     * Deprecated in favour of setDidiMap, which takes the map object directly.
     */
    @Deprecated
    @MainThread
    void setMapView(MapView mapView);

    void setMapVisibility(boolean visible);

    /**
     * The option is a mutable NaviOption whose fields are public, so fields changed after this
     * call are still reachable through whatever reference the caller keeps.
     */
    @MainThread
    void setOption(NaviOption naviOption);

    @MainThread
    NaviOption getOption();


    @MainThread
    void removeFromMap();

    @MainThread
    void arriveDestination();

    /**
     * 设置车标
     */
    @MainThread
    void setCarMarkerBitmap(BitmapDescriptor2 resId, BitmapDescriptor2 carMarkerForNight);

    /**
     * 获取车标
     */
    @MainThread
    CarMarker getCarMarker();

    /**
     * 强制改变白天黑夜模式
     */
    @MainThread
    void setRealDayNight(boolean isNight);

    /**
     * Counterpart of setRealDayNight; both take the same flag, and isNight reads the resulting
     * state.
     */
    @MainThread
    void setDayNight(boolean isNight);

    @MainThread
    boolean isNight();

    /**
     * Starts guidance on the given route; stopNavi ends it, and NaviCallback reports onNaviStarted
     * and onNaviStopped.
     */
    @MainThread
    void startNavi(RouteDetails route);

    @MainThread
    void stopNavi();

    @MainThread
    void switchToRoadType(int toggle);

    @MainThread
    void setSpecialLightMode(boolean isNight);

    @MainThread
    void updateDefaultPosition(LatLng position, float rotateAngle);

    /**
     * Takes a LocationInfo2, while updateDefaultPosition takes a raw LatLng plus a rotation angle.
     */
    @MainThread
    void setStartPosition(LocationInfo2 locationInfo2);

    /**
     * 更新目的地
     */
    @MainThread
    void setDestinationPosition(LatLng point);

    void setDestinationAOI(DestinationAoi destinationAoi);

    @MainThread
    void setGuidelineDest(LatLng dest);

    /**
     * Single-argument form of refreshRoute. The other overload adds optional event icon data.
     */
    void refreshRoute(int calcType);

    void rejectChargeRoute();

    @MainThread
    void set3D(boolean is3D);

    @MainThread
    void setVoiceAssistantState(int state);


    @MainThread
    boolean forcePassNext();

    /**
     * Returns whether the mode was applied, and takes the mode as a bare int.
     */
    @MainThread
    boolean setPassPointNavMode(int mode);

    @MainThread
    void syncPassengerRoute(long orderId, long serviceProviderId, String followInfo);

    /**
     * Returns a boolean outcome. The parameters travel in one PassengerRouteParam object rather
     * than in separate arguments.
     */
    @MainThread
    boolean calculatePassengerRoute(PassengerRouteParam param);

    /**
     * SOURCE retention keeps this only for lint and compile-time tools. At run time calculateRoute
     * still receives any int.
     */
    @IntDef({
            CALC_TYPE_DRAW_NAV, CALC_TYPE_DRAW_LINE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CalcTypeDef {
    }

    /**
     * Mutable holder for refreshRoute. The index starts at -1, so a caller can tell an unset index
     * from index 0, and the id starts as null.
     */
    class EventIconInfo {
        public int eventIconIndex = -1;
        public String eventIconId;
    }

    @MainThread
    boolean calculateRoute(@CalcTypeDef int calclateType);


    @MainThread
    void setLandScapeView(boolean isLandScape);

    /**
     * 设置 line padding 顺序 左上右下
     */
    @MainThread
    void setNavigationLineMargin(int left, int top, int right, int bottom);

    @MainThread
    void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    /**
     * Plain data holder returned by getTrafficInfo, with every field public and writable.
     */
    class TrafficInfo {
        public boolean inJamSection;
        public int type;
        public String roadName;
        public int distance;
        public int time;

        @Override
        public String toString() {
            // A null roadName prints as 'null' between quotes. An example result is
            // TrafficInfo{inJamSection=true, type=2, roadName='Main', distance=500, time=60}.
            return "TrafficInfo{" +
                    "inJamSection=" + inJamSection +
                    ", type=" + type +
                    ", roadName='" + roadName + '\'' +
                    ", distance=" + distance +
                    ", time=" + time +
                    '}';
        }
    }

    TrafficInfo getTrafficInfo();

    //路线规划结果
    class RouteResult {
        /**
         * Delivered to CalculateRouteCallback.onRouteCalculated. routes and errMessage start as
         * null, so a listener must check them before use.
         */
        public int refreshType;
        public int calculateType;
        public ArrayList<RouteDetails> routes;
        public String errMessage;
    }

    /**
     * 路线计算回调
     */
    interface CalculateRouteCallback {
        void onRouteCalculated(RouteResult routeInfo);
    }

    /**
     * Registers the receiver of RouteResult objects; CalculateRouteCallbackAdapter can serve as an
     * empty base.
     */
    void setCalculateRouteCallback(CalculateRouteCallback callback);

    @MainThread
    void setQueryMultiRouteLightOrderNav(boolean lightOrderEnabled);

    /**
     * Options for navigation
     */
    class NaviOption
    {

        /**
         * Every field is public and mutable, and the getters and setters below read and write
         * those same fields without synchronization. Direct field access and setter calls
         * therefore change the same state.
         */
        public NaviRouteCallbacks.RouteCallback routeCallback;
        public boolean voiceMuted = false;
        public boolean hasTraffic = false;
        /**
         * These three defaults are set at declaration, and the rest in the constructor. A new
         * option starts with maxDistance 5000, farDistance 8000 and refreshLimit 10.
         */
        public int maxDistance = 5000;
        public int farDistance = 8000;
        public int refreshLimit = 10;
        /**
         * final and set to false in the constructor. setLegacyMode has an empty body, so this flag
         * stays false on every instance.
         */
        public final boolean legacyUi;
        public int sampleInterval;
        public boolean showTraffic;
        public boolean autoRecalc;
        public boolean showRoadName;
        public String voicePackageDir;
        public boolean autoZoom;
        public boolean showCameras;
        public boolean allowRerouteBetter;
        public boolean keepScreenOn;
        public int viewMode;
        public boolean simulating;
        public boolean darkMode;

        /**
         * Fixes the defaults: sample interval 10, road name, auto zoom, cameras, better-route
         * switching and keep-screen-on all true, traffic, auto recalculation, simulation and dark
         * mode all false, and view mode 1.
         */
        public NaviOption()
        {
            legacyUi = false;
            sampleInterval = 10;
            showTraffic = false;
            autoRecalc = false;
            showRoadName = true;
            // Starts as an empty string rather than null, so getVoicePackageDir returns a non-null
            // value unless a caller sets null.
            voicePackageDir = "";
            autoZoom = true;
            showCameras = true;
            allowRerouteBetter = true;
            keepScreenOn = true;
            viewMode = 1;
            simulating = false;
            darkMode = false;
        }

        public void setShowCameras(boolean showCameras) {
            this.showCameras = showCameras;
        }

        public void setAllowRerouteBetter(boolean allowRerouteBetter) {
            this.allowRerouteBetter = allowRerouteBetter;
        }

        public boolean isKeepScreenOn() {
            return keepScreenOn;
        }

        public void setShowRoadName(boolean show) {
            showRoadName = show;
        }

        public void setFarDistance(int farDistance) {
            this.farDistance = farDistance;
        }

        public boolean getHasTraffic() {
            return hasTraffic;
        }

        public boolean isAllowRerouteBetter() {
            return allowRerouteBetter;
        }

        public boolean isShowCameras() {
            return showCameras;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public void setRouteCallback(NaviRouteCallbacks.RouteCallback callback) {
            routeCallback = callback;
        }

        public void setSimulating(boolean simulating) {
            this.simulating = simulating;
        }

        public int getFarDistance() {
            return farDistance;
        }

        public int getRefreshLimit() {
            return refreshLimit;
        }

        public void setRefreshLimit(int refreshLimit) {
            this.refreshLimit = refreshLimit;
        }

        public NaviRouteCallbacks.RouteCallback getRouteCallback() {
            return routeCallback;
        }

        public String getVoicePackageDir() {
            return voicePackageDir;
        }

        /**
         * Deprecated, and its body does nothing, so calling it changes no field.
         */
        @Deprecated
        public void setLegacyMode(boolean legacyMode) {
        }

        public void setMaxDistance(int distance) {
            maxDistance = distance;
        }

        public boolean isShowTraffic() {
            return showTraffic;
        }

        public void setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
        }

        public int getSampleInterval() {
            return sampleInterval;
        }

        public void setAutoRecalc(boolean autoRecalc) {
            this.autoRecalc = autoRecalc;
        }

        public boolean isDarkMode() {
            return darkMode;
        }

        public void setHasTraffic(boolean hasTraffic) {
            this.hasTraffic = hasTraffic;
        }

        public void setVoicePackageDir(String voicePackageDir) {
            this.voicePackageDir = voicePackageDir;
        }

        public boolean getAutoZoom() {
            return autoZoom;
        }

        public boolean getShowRoadName() {
            return showRoadName;
        }

        public boolean isSimulating() {
            return simulating;
        }

        public void setVoiceMuted(boolean voiceMuted) {
            this.voiceMuted = voiceMuted;
        }

        public boolean getAutoRecalc() {
            return autoRecalc;
        }

        public void setAutoZoom(boolean autoZoom) {
            this.autoZoom = autoZoom;
        }

        public void setSampleInterval(int sampleInterval) {
            this.sampleInterval = sampleInterval;
        }

        public void setShowTraffic(boolean show)
        {
            showTraffic = show;
        }

        /**
         * Returns false in every case and reads no field, so it does not follow darkMode or any
         * other setting.
         */
        public boolean getLightMode()
        {
            return false;
        }

        /**
         * Returns 1 on a fresh option, from the constructor default.
         */
        public int getViewMode() {
            return viewMode;
        }

        public void setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
        }

        public boolean isVoiceMuted() {
            return voiceMuted;
        }

        public int getMaxDistance() {
            return maxDistance;
        }
    }

    /**
     * Steps of a route search (first route, change destination, multi-route...): every answer,
     * failed ones included, goes to onSearchSuccess; onRouteEmpty when no route will come.
     */
    interface SearchCallback {
        void onSearchStart();

        void onSearchSuccess(SearchRouteResultWrapper result);

        void onRouteEmpty();
    }

    /**
     * Steps of a reroute after the car left its route: the request, each answer (with or without
     * routes) and the end of the off-route state.
     */
    interface OffRouteCallback {
        /**
         * Named as a request with a distance; the failure and end stages follow as separate calls.
         */
        void onOffRouteRequest(int distance);

        void onOffRouteFail(ArrayList<RouteDetails> routes, String errorCode, String sessionId);

        void onOffRouteEnd();
    }

    /**
     * Four stages of one request, each given a non-null NavigationStateWrapper. Start and end
     * bracket the request, and success or fail reports its outcome between them.
     */
    interface NavigationRequestStateCallback {
        void onRequestStart(@NonNull NavigationStateWrapper wrap);

        void onRequestSuccess(@NonNull NavigationStateWrapper wrap);

        void onRequestFail(@NonNull NavigationStateWrapper wrap);

        void onRequestEnd(@NonNull NavigationStateWrapper wrap);
    }


    @MainThread
    void setNavigationRequestStateCallback(NavigationRequestStateCallback stateCallback);

    /**
     * Reads one property, chosen by an int type, for one route ID, and returns it as a long.
     */
    @MainThread
    long getNavRouteProperty(long routeId, int type);

    @MainThread
	void setRouteDownloader(RouteDownloader downloader);

    @MainThread
    RouteDownloader getRouteDownloader();

    HashMap<Long, Long> getOptionalNavRouteProperty(int type);

    List<Long> getOptionalNavRouteIds();

    /**
     * Empty bodies for all three search outcomes, so a caller overrides only the ones it needs.
     */
    class SearchRouteCallbackAdapter implements SearchRouteCallback {

        @Override
        public void onSearchSuccess(SearchRouteResultWrapper routes) {
        }

        @Override
        public void onSearchFail() {

        }

        @Override
        public void onSearchCancel() {

        }
    }

    /**
     * Empty implementation, useful when a caller needs a non-null CalculateRouteCallback that
     * ignores results.
     */
    class CalculateRouteCallbackAdapter implements CalculateRouteCallback {
        @Override
        public void onRouteCalculated(RouteResult routeInfo) {

        }
    }

    @MainThread
    void setTestData(byte[] data);

    @MainThread
    LatLng getCarPosition();

    @MainThread
    RouteDetails getCurrentRoute();

    /**
     * Returns the navigation context as a String, with no thread annotation.
     */
    String getNaviContext();

    /**
     * Returns a float, with no thread annotation.
     */
    float getTurnDistancePercent();

    @MainThread
    boolean isArrivedDestination();


    @MainThread
    List<LatLng> getWayPoints();

    @MainThread
    void setKeepTrafficEvent(boolean isKeep);

    @MainThread
    void setElements4FullScreen(List<MapElement> elements);

    /**
     * 高亮所选路线的塞车线路
     * @param routeId
     */
    @MainThread
    void highLightAvoidJamMapLine(long routeId);

    @MainThread
    void hideAvoidJamSelectRouteScene();

    /**
     * Takes a push type code and its data as a String.
     */
    @MainThread
    void briraLiaData(int pushType, String pushDataStr);

    @MainThread
    void setNaviCallback(NaviCallback callback);

    @MainThread
    void setNaviMissionListener(NaviMissionListener listener);

    @MainThread
    void setDynamicRouteListener(DynamicRouteListener listener);

    @MainThread
    void naviMissionDialogDisMiss();

    /**
     * The float sets how much width to keep when the flag is true.
     */
    @MainThread
    void notifyBigShow(boolean show, float keepWidth);

    @MainThread
    long getNaviDestinationId();

    /**
     * Lets a caller check validity before relying on the distance getters such as
     * getRemainingDistance.
     */
    boolean isDriverDistanceInfoValid();

    void setMp3PkgDirName(String dirName);

    @MainThread
    void setOnOrderTravel(boolean onOrderTravel);


    /**
     * Callback for navigation
     */
    @SuppressLint("NewApi")
    interface NaviCallback
    {

        default void onRoutesUpdated(List<MapTrafficIcon> list) {
        }

        default void onNextTurnIndex(int idx) {
        }

        default void onRoutesReceived(String routeSearchID, List<RouteDetails> routes, int calcType) {
        }

        default void onRouteChanged(MapTrafficIcon evt) {
        }

        default void onSpeedChanged(int speed) {
        }

        default void onRouteItemsChanged(List<MapTrafficIcon> evt) {
        }

        /**
         * The default style is 0 unless an implementer overrides it.
         */
        default int getNaviStyle()
        {
            return 0;
        }

        default void onRequestStyle(String style) {
        }

        default void onParallelRoadChanged(ParallelRoadInfo info) {
        }

        default void onRouteTip(long routeId, String tip) {
        }

        default void onRecalcStatus(boolean recalculating) {
        }

        default void onDriverYaw(DriverYawReason reason) {
        }

        default void onNaviStarted() {
        }

        default void onTrafficEventChanged(MapTrafficIcon evt, boolean show) {
        }

        default void onOverviewChanged(boolean overview) {
        }

        default void onNaviStopped() {
        }

        default void onCity4TTS(String cityName) {
        }

        default void onTrafficCause(TrafficCauseInfo info) {
        }

        default void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param) {
        }

        default void onDestStreetView(StreetViewOfDest streetViewOfDest) {
        }

        default void onRouteOptionChanged(int routeIndex, RouteOption option) {
        }

        default void onTipText(String text) {
        }

        /**
         * From here on the methods have no default body, so every class implementing NaviCallback
         * directly must provide them.
         */
        void onParallelRoadInfo(ParallelRoadInfo info);

        void onCarNameChanged(String carName);

        void onRouteEvent(long routeId, int type, int value);

        void onNaviModeChanged(int mode);

        /**
         * Gives the match as a segment index, an offset of type double within it, and a heading.
         */
        void onMatchedPosition(int segmentIndex, double offset, float direction);

        void onReset();

        void onPlaySound(String simple, String regex);

        void onPlaybackChanged(boolean active);

        @Deprecated
        void onIconUpdate(int id, int assetId);

        void onRoutePoints(String routeId, List<LatLng> points);

        @Deprecated
        void onRequestRefresh();

        /**
         * Reports remaining distance and time as ints, tied to a route ID so a listener can ignore
         * updates for routes it does not show.
         */
        void onRemainInfoChanged(int distance, int time, long routeId);

        void onArrivedDestination(NavArrivedEventBackInfo info);

        void onRouteOption(String routeId, RouteOption option);

        @Deprecated
        void onFinishRefresh();

        void onOffRoute();

        void onCameraEvent(String routeId, ArrayList<CameraDescriptor> cameras);

        void onShowGuideIcon(String text, Drawable icon, int type);

        void onGpsStateChanged(boolean valid);

        void onVoiceText(String text);

        void onHideEnlargeMap();

        void onRouteStart();

        void onArriveWayPoint();

        void onTipTextShow(String tip);

        @Deprecated
        void onNightMode(boolean active);

        void onRecalcStart();

        void onTunnelStateChanged(boolean inTunnel);

        void onDistanceUpdated(int remainDistance, String unit);

        void onRecalcEnd();

        void onRoadTypeChanged(int roadType);

        void onGpsLost();

        void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> facilities);

        @Deprecated
        void onShowLane(boolean show);

        @Deprecated
        void onHideLane();

        void onHideServiceArea();

        void onUrlChanged(String url);

        void onGpsRecovered();

        void onDestinationNear();

        void onSpeedInfo(NavSpeedInfo speedInfo);

        void onDayNightChanged(boolean night);

        void onShowGuideImage(String text, Drawable image);

        @Deprecated
        void onHideGuideImage();

        void onCameraVisibilityChanged(boolean visible);

        @Deprecated
        void onShowTraffic(boolean show);

        void onVoiceMuteChanged(boolean muted);

        void onOverSpeed(boolean overSpeed);

        void onRouteFinished();

        void onRoadNameChanged(String roadName);

        void onHideGuideIcon();

        void onSatelliteCount(int count);

        void onNextRoadName(String roadName);

        void onUpdateGuideImage(@Nullable String text, @Nullable Drawable image);

        void onLostVoices(NavLostVoicesInfo info);

        void onArrivedEvent(String routeId, NavArrivedEventBackInfo info);

        void onHideCamera();

        void onServiceAreaUpdate(ArrayList<NavHighwayFacility> facilities);

        @Deprecated
        void onCloseEnlargeMap();

        @Deprecated
        void onHideTrafficLight();

        /**
         * Delivers a mode together with a raw long array of route IDs.
         */
        void onRouteIds(int mode, long[] sequence);

        @Deprecated
        void onPositionChanged(LatLng loc);

        @Deprecated
        void onNaviStatus(NaviStatusInfo info);

        void onTrafficResult(NavigationTrafficResult event);

        /**
         * Bundles a log string with the calculation result and a location object in one call.
         */
        void onCalcOutcome(String logInfo, CalcResult calcResult, TraverPoint locationStuff);

        void onExploreCameraEvent(ArrayList<CameraDescriptor> cameraEvents);

        void onSetDistanceToNextEvent(int distance);

        void onSetTrafficEvent(List<Long> events);

        void onRouteIndexChanged(int index);

        void onPointsChanged(ArrayList<Integer> points, ArrayList<LatLng> coords);

        void onCurrentRoute(RouteDetails route);

        void onShowTrafficLight();

        void onFirstLocation();

        /**
         * The only abstract method that returns a value, so every implementer must decide it;
         * NaviCallbackAdapter answers false.
         */
        boolean isAutoPlay();

        void onVoicePlayStart();

        void onVoicePlayEnd();
    }

    /**
     * Concrete class, so the compiler guarantees it implements every abstract NaviCallback method.
     * It also re-overrides several default methods with the same empty behaviour, so extending it
     * or implementing the interface gives identical behaviour for those.
     */
    class NaviCallbackAdapter implements NaviCallback {

        @Override
        public void onRoutesUpdated(List<MapTrafficIcon> list) {
        }

        @Override
        public void onParallelRoadInfo(ParallelRoadInfo info) {
        }

        @Override
        public void onCarNameChanged(String carName) {
        }

        @Override
        public void onRouteEvent(long routeId, int type, int value) {
        }

        @Override
        public void onRouteChanged(MapTrafficIcon evt) {
        }

        @Override
        public void onNaviModeChanged(int mode) {
        }

        @Override
        public void onSpeedChanged(int speed) {
        }

        @Override
        public void onMatchedPosition(int segmentIndex, double offset, float direction) {
        }

        /**
         * Matches the interface default of 0.
         */
        @Override
        public int getNaviStyle() {
            return 0;
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onPlaySound(String simple, String regex) {
        }

        @Override
        public void onRouteTip(long routeId, String tip) {
        }

        @Override
        public void onPlaybackChanged(boolean active) {
        }

        @Override
        public void onIconUpdate(int id, int assetId) {
        }

        @Override
        public void onRoutePoints(String routeId, List<LatLng> points) {
        }

        @Override
        public void onRequestRefresh() {
        }

        @Override
        public void onRemainInfoChanged(int distance, int time, long routeId) {
        }

        @Override
        public void onArrivedDestination(NavArrivedEventBackInfo info) {
        }

        @Override
        public void onRouteOption(String routeId, RouteOption option) {
        }

        @Override
        public void onFinishRefresh() {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onCameraEvent(String routeId, ArrayList<CameraDescriptor> cameras) {
        }

        @Override
        public void onShowGuideIcon(String text, Drawable icon, int type) {
        }

        @Override
        public void onGpsStateChanged(boolean valid) {
        }

        @Override
        public void onTrafficEventChanged(MapTrafficIcon evt, boolean show) {
        }

        @Override
        public void onVoiceText(String text) {
        }

        @Override
        public void onHideEnlargeMap() {
        }

        @Override
        public void onRouteStart() {
        }

        @Override
        public void onArriveWayPoint() {
        }

        @Override
        public void onTipTextShow(String tip) {
        }

        @Override
        public void onNightMode(boolean active) {
        }

        @Override
        public void onRecalcStart() {
        }

        @Override
        public void onTunnelStateChanged(boolean inTunnel) {
        }

        @Override
        public void onDistanceUpdated(int remainDistance, String unit) {
        }

        @Override
        public void onRecalcEnd() {
        }

        @Override
        public void onRoadTypeChanged(int roadType) {
        }

        @Override
        public void onGpsLost() {
        }

        @Override
        public void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> facilities) {
        }

        @Override
        public void onShowLane(boolean show) {
        }

        @Override
        public void onHideLane() {
        }

        @Override
        public void onHideServiceArea() {
        }

        @Override
        public void onUrlChanged(String url) {
        }

        @Override
        public void onGpsRecovered() {
        }

        @Override
        public void onDestinationNear() {
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo speedInfo) {
        }

        @Override
        public void onDayNightChanged(boolean night) {
        }

        @Override
        public void onCity4TTS(String cityName) {
        }

        @Override
        public void onShowGuideImage(String text, Drawable image) {
        }

        @Override
        public void onHideGuideImage() {
        }

        @Override
        public void onCameraVisibilityChanged(boolean visible) {
        }

        @Override
        public void onShowTraffic(boolean show) {
        }

        @Override
        public void onVoiceMuteChanged(boolean muted) {
        }

        @Override
        public void onOverSpeed(boolean overSpeed) {
        }

        @Override
        public void onRouteFinished() {
        }

        @Override
        public void onRoadNameChanged(String roadName) {
        }

        @Override
        public void onHideGuideIcon() {
        }

        @Override
        public void onSatelliteCount(int count) {
        }

        @Override
        public void onNextRoadName(String roadName) {
        }

        @Override
        public void onUpdateGuideImage(@Nullable String text, @Nullable Drawable image) {
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo info) {
        }

        @Override
        public void onArrivedEvent(String routeId, NavArrivedEventBackInfo info) {
        }

        @Override
        public void onHideCamera() {
        }

        @Override
        public void onServiceAreaUpdate(ArrayList<NavHighwayFacility> facilities) {
        }

        @Override
        public void onCloseEnlargeMap() {
        }

        @Override
        public void onHideTrafficLight() {
        }

        @Override
        public void onRouteIds(int mode, long[] sequence) {
        }

        @Override
        public void onPositionChanged(LatLng loc) {
        }

        @Override
        public void onNaviStatus(NaviStatusInfo info) {
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult event) {
        }

        @Override
        public void onCalcOutcome(String logInfo, CalcResult calcResult, TraverPoint locationStuff) {
        }

        @Override
        public void onExploreCameraEvent(ArrayList<CameraDescriptor> cameraEvents) {
        }

        @Override
        public void onSetDistanceToNextEvent(int distance) {
        }

        @Override
        public void onSetTrafficEvent(List<Long> events) {
        }

        @Override
        public void onRouteIndexChanged(int index) {
        }

        @Override
        public void onPointsChanged(ArrayList<Integer> points, ArrayList<LatLng> coords) {
        }

        @Override
        public void onCurrentRoute(RouteDetails route) {
        }

        @Override
        public void onShowTrafficLight() {
        }

        @Override
        public void onFirstLocation() {
        }

        /**
         * False unless a subclass overrides it.
         */
        @Override
        public boolean isAutoPlay() {
            return false;
        }

        /**
         * Overrides an interface default; both versions do nothing.
         */
        @Override
        public void onTipText(String text) {
        }

        @Override
        public void onVoicePlayStart() {
        }

        @Override
        public void onVoicePlayEnd() {
        }
    }

    /**
     * Sends an int action code with no result returned.
     */
    @MainThread
    void sendActionToNG(int function);

    @MainThread
    void naviMissionDialogShow(long missionType);

    @MainThread
    void selectMapLine(long routeId);

    @MainThread
    void setTrafficDataForPush(byte[] trafficData);

    /**
     * These three calls change dialog visibility by ID: a plan ID for the traffic dialog, and
     * event IDs for the traffic and accident dialog states.
     */
    void notifyTrafficDialogShow(long planID, boolean show);
    void setTrafficDialogState(long eventID, boolean isVisible);
    void setAccidentDialogState(long eventID, boolean isVisible);

    @MainThread
    void setTrafficForPushListener(TrafficPushListener listener);

    /**
     * The remaining-info getters each take a city ID. isDriverDistanceInfoValid can be checked
     * first.
     */
    @MainThread
    int getRemainingDistance(int cityID);

    @MainThread
    int getRemainingTime(int cityID);

    @MainThread
    int getRecentlyPassedIndex();

    @MainThread
    int getRemainingTrafficLightCnt(int cityID);

    /**
     * Nullable, so callers must handle a null result.
     */
    @MainThread
    @Nullable RemainTrafficInfo getRemainTrafficInfo(int cityID);

    /**
     * Registers the reroute listener. SearchOffRouteCallbackAdapter can be passed to receive no
     * events.
     */
    @MainThread
    void setSearchOffRouteCallback(SearchOffRouteCallback indexCityList);

    @MainThread
    void fullScreen2D(int mode);

    void setNGVoicePlayMode(int playingMode);

    void showNewVecEnlargeMap(boolean isEnableDragToShowHawkeyeMap);

    /**
     * Two flags control whether the enlarged map is hidden and whether the route is cleared; they
     * are passed independently.
     */
    void hideNewVecEnlargeMap(boolean isHideEnlarge, boolean isClearRoute);

    void setCurRoadNameVisible(boolean isRoadVisible);

    void doPassPointChangedRequest(List<NavigationNodeDescriptor> list);

    void setTrafficGuideIconState(boolean iconState);

    /**
     * Takes a traffic percentage, two screen points and a line width as doubles and PointF values.
     */
    void setTrafficGuideBarn(double trafficPercent, PointF fromPoint, PointF toPoint, double lineWidth);

    void closeCurrentMJO();

    /**
     * Takes a route ID, a maximum weight and a flag for whether a road event is valid.
     */
    void updatePriteTiaIconState(long routeID, int maxWeight, boolean isRoadEventValid);

    @MainThread
    MatchedRouteInfo getMatchedRouteInfo();
    /**
     * Returns a list of Integer parameters, with no thread annotation.
     */
    List<Integer> getAvoidCircleParams();

    /*
    返回驾驶里程
     */
    @MainThread
    float getDrivedDistance();

    /**
     * chooseOldRoute and chooseNewRoute take no argument, so the choice acts on whatever old and
     * new routes the implementation currently holds.
     */
    @MainThread
    void chooseOldRoute();
    @MainThread
    void chooseNewRoute();

    void changeDestination(NaviPoi naviPoi,  SearchRouteCallback callback);
    @MainThread
    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int topExtend);

    /**
     * Extended zoomToLeftRoute that adds outdoor view bounds, an extend flag and left, right and
     * bottom padding to the points, elements and top extension of the short form.
     */
    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int topExtend, List<DidiMap.ViewBounds> outdoorTailList, int needExtend, int left, int right, int bottom);

    /**
     * Paddings come in left, top, right, bottom order, the same order setNavigationLineMargin
     * documents.
     */
    void zoomAndOverview(List<MapElement> elements, int padLeft, int padTop, int padRight, int padBottom);
    void setFullScreenViewBounds(List<DidiMap.ViewBounds> bounds, int padLeft, int padTop, int padRight, int padBottom);
    /**
     * Maps each element to an Integer. The save flag tells whether to keep this best-view setting.
     */
    @MainThread
    void setElementsInDestBestView(Map<MapElement, Integer> mapElementIntegerMap, boolean save);

    /**
     * SOURCE retention, so the check exists only for lint. The grouped values are 1, 2 and 0.
     */
    @IntDef(value = {DISTANCE2DES, TRAFFICLIGHTCNT, TRAFFICTIME})
    @Retention(RetentionPolicy.SOURCE)
    @interface RemainFundamentalTypeDef {
    }

    /** Told how a change of destination ended (the contract's changeDestination). */
    interface DestinationChangeCallback {
    }

    /** Told how a route refresh ended (the contract's refreshRoute). */
    interface RerouteCallback {
    }

    /** The route settings a guidance session runs with (the route type chosen by the page). */
    class Settings {
        /**
         * Starts at 0, the int default, until the page sets it.
         */
        public int routeType;
    }
}
