/*
 * Declares the contract a navigation engine implements: route data looked up by long route id,
 * guidance and voice settings, GPS, sensor and location feeds, and listener registration. The
 * interface holds no state and fixes no call order, so each implementation decides both. Several
 * queries hand results back through caller-owned int arrays instead of return values, so callers
 * must size those arrays themselves. A few names are overloaded with different return types, such
 * as getRouteStatus, isRouteAvailable and getRouteSections, and the compiler picks among them only
 * by argument list.
 */
package j3;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.core.enlarge.EnlargeManager;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteAlertConfig;
import java.util.List;
import b3.RouteGuidanceJniWrapper;
import ba.RemainTrafficInfo;
import ca.NavigationController;
import p3.RouteEntry;
import y9.RouteMatchInfo;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.core.engine.car.CarEngineCallback;
import com.didi.hawiinav.core.enlarge.EnlargePictureManager;
import com.didi.navi.outer.json.DownloadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteOptions;
import ca.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import ca.OverSpeedListener;
import ca.RouteCallback;
import ca.TtsListener;
import o3.NaviFlag;
import p3.Route;
import app.smoothmove.LocationInput;
import w2.RouteRecord;
import y9.MatchedRouteInfo;
import y9.RouteInfoParam;
import z9.TurnInfo;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 导航引擎
 * Navigation engine operations keyed by route id. Lists and objects come back as the
 * implementation supplies them, and this interface sets no null or threading rules.
 */
public interface NaviEngine {
    // ---- members from NaviEngine.java ----
   boolean setDayNight(boolean isDayNight);

   long getCurrentRouteId();

   List<Long> getAllRouteIds();

   boolean isNavigating();

   long getElapsedTime();

   boolean isRouteLoaded();

   void setSimTickCountCallBack(boolean enabled);

   int getRouteFlags(long routeId);

   /**
    * Overload taking a bare route id; the variant further down takes a Route object plus a
    * boolean, and which one runs depends only on the argument types at the call site.
    */
   boolean isRouteAvailable(long routeId, int type);

   void setAlerts(List<RouteAlertConfig.Alert> alerts);

   void updateRouteState(long routeId, boolean firstFlag, boolean secondFlag);

   void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> points);

   void resetNavigation();

   int getTurnCount(int index);

   void closeCurrentMJO();

   long getRouteStartTime();

   long getRouteRefId(long routeId);

   int getRoutePriority(int index);

   void setVoiceVolume(int volume);

   void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type);

   void setDynamicRouteState(boolean state);

   void playTemporaryVoice(RGTemporaryVoice_t voice);

   List<RoutePlanDescriptor> getRouteModels();

   void setRouteMode(int mode);

   void setNGVoicePlayMode(int mode);

   void setRouteTags(long routeId, List<RouteTagKey> tags);

   void setAutoReroute(boolean enabled);

   int getRouteIndex(long routeId, int value);

   int getRouteCode(long routeId);

   void setTrafficDialogState(long routeId, boolean shown);

   String getNGVoiceContent(int type);

   void briraLiaData(int type, String data);

   RouteMatchInfo getMatchedRouteInfo();

   String getRouteSource(long routeId);

   int getRouteCount();

   void setSimulating(boolean simulating);

   RoutePlanDescriptor getRouteModel(long routeId);

   int getRouteTypeOf(long routeId);

   void sendActionToNG(int action);

   float getTurnDistancePercent();

   void simTickCountIncrease();

   void applyRouteInfo(RouteEntry routeEntry, int type);

   void changeMapType(int mapType);

   String getLastError();

   String getRouteTag(long routeId);

   int getRouteDistance(long routeId);

   String getRouteName(long routeId);

   void setRoutePreference(int preference);

   EnlargeManager.EnlargeInfo getEnlargeInfo(String name, boolean enabled);

   /**
    * Declared void, so whatever it reports can only come back through the caller-owned indexes
    * array or through the implementation's own state.
    */
   void fillRouteIndexes(long routeId, int[] indexes);

   boolean playMannalVoice();

   void clearRouteCache();

   void setGuidanceEnabled(boolean enabled);

   int getRouteTrafficCount(long routeId);

   String getRouteTitle(long routeId);

   List<RouteGuidanceJniWrapper.TrafficItem> getTrafficItems(long routeId);

   String getSessionId();

   /**
    * Takes the start and end of a stretch both as index plus offset and as a coordinate; being
    * void, its outcome can only reach the caller through the result array.
    */
   void feedRerouteInfo(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result);

   RGGPSPoint_t getGpsPoint(long routeId);

   List<LatLng> getRoutePoints();

   void setVoiceAssistantState(int state);

   String getRouteLabel(long routeId);

   /**
    * Same shape of output as feedRerouteInfo: no return value, with the caller's result array as
    * the only direct channel back.
    */
   void requestReroute(LatLng from, LatLng to, int index, double offset, int[] result);

   /**
    * Returns an int while also taking two caller-supplied arrays, so starts and ends can carry
    * per-segment values alongside the returned number; their required length is not fixed by this
    * interface.
    */
   int queryRouteSegment(long routeId, int index, int[] starts, int[] ends);

   NavigationController.TrafficInfo getRouteStatusInfo(long routeId);

   @Nullable
   RemainTrafficInfo getRemainTrafficInfo(int index);

   /**
    * Shares its name with getRouteStatus(long), which returns a plain int; the no-argument form
    * returns an IntersectionInfo, the same type getTrafficLightInfo gives.
    */
   RouteGuidanceJniWrapper.IntersectionInfo getRouteStatus();

   RouteGuidanceJniWrapper.RouteOverview getCurrentOverview();

   /**
    * The byte count is passed apart from the array, which lets a caller hand in a reusable buffer
    * longer than the data it holds.
    */
   void feedGpsData(byte[] data, int length, int type, int flags);

   boolean isRouteValid(long routeId);

   RouteGuidanceJniWrapper.RouteDetail getRouteDetail(long routeId);

   void setMp3PkgDirName(String dirName);

   int getDistanceBetween(LatLng from, LatLng to);

   /**
    * Same parameter and return types as getRouteSectionsById, while the no-argument
    * getRouteSections returns RoutePlanDescriptor objects instead of RouteSection items.
    */
   List<RouteGuidanceJniWrapper.RouteSection> getRouteSections(long routeId);

   RouteGuidanceJniWrapper.RouteOverview getRouteOverview();

   /**
    * Takes four points in the same order of types as getCrossResult and returns the same result
    * type.
    */
   RouteGuidanceJniWrapper.IntersectionCrossResult crossIntersection(LatLng first, LatLng second, LatLng third, LatLng fourth);

   String getEngineVersion();


    // ---- members from NaviEngine.2.java ----
    int getPointIndex(int segIndex, LatLng latLng);

    void setRouteObserver(RouteCallback routeObserver);

    Route getBackupRoute();

    void removeRoute(long routeId);

    void setShowRouteAll(boolean show);

    List<Long> getPassedRouteIds();

    void playVoicePrompt(int type, String content, int orderId);

    void setNaviMode(int naviType);

    void setDownloadList(List<DownloadInfo> downloadInfos);

    void setDownloadInfo(DownloadInfo downloadInfo, long routeId);

    void setEventListener(NaviEventListener eventListener);

    HashMap<Long, RouteRecord> getRouteInfoMap();

    String buildRouteKey(byte[] data, long id);

    Route getPlannedRoute();

    void setLaneInfo(int[] value);

    void SwitchToRoadType(int type, int timerNum);

    void arriveDestination();

    String getRouteErrorMsg(long routeId);

    void setCityCode(String cityCode);

    List<RouteGuidanceJniWrapper.RouteSection> getRouteSectionsById(long id);

    RoutePlanDescriptor getRouteSection(long id);

    int getRouteProgress(long routeId);

    long getNaviId();

    Context getContext();

    Route getCurrentRoute();

    String getNaviContext();

    long getNaviDestinationId();

    NaviFlag getNaviFlag();

    int getRecentlyPassedIndex();

    RouteDownloader getRouteDownloader();

    String getVersion();

    List<RoutePlanDescriptor> getRouteSections();

    void resetRoute();

    /**
     * 这个接口用于一些必要参数的传递
     */
    void putParam(int type, Object object);

    void setCarEngineCallback(CarEngineCallback callback);

    boolean isNaviReady();

    void setRouteTraffic(long id, List<TrafficEventRoutePoint> trafficItems);

    void setRouteFlags(long id, boolean isCurrent, boolean isOff);

    void releaseResources();

    void setAutoZoom(boolean enabled);

    void setLogEnabled(boolean logEnabled);

    void setRetryCount(int retryCount);

    int getRouteSegmentIndex(long routeId, int pointIndex);

    void setRouteOptionList(List<RouteOptions.Option> routeOptionList);

    /**
     * The directory must not be null, while the result may be, so callers need a null check before
     * using the picture.
     */
    @Nullable
    EnlargePictureManager.EnlargePicture getEnlargePicture(@NonNull String dir, boolean isNightMode);

    RouteGuidanceJniWrapper.IntersectionInfo getTrafficLightInfo();

    String getSdkVersion();

    void resetSession();

    /**
     * Counterpart of setRouteObserver, taking the same RouteCallback type.
     */
    void removeRouteObserver(RouteCallback routeObserver);

    void setBroadcastEnabled(boolean enabled);

    /**
     * Void, so anything it reports to the caller directly has to be written into the int array v.
     */
    void computeRoute(final LatLng start, final LatLng end, final int priority, double rgStartAngle, int[] v);

    boolean isNaviRunning();

    int getStraightDistance(LatLng pModifyCarLatLng, LatLng end);

    String getRouteNote(long id);

    void setMute(boolean mute);

    RouteGuidanceJniWrapper.RouteRefInfo getCurrentRouteRef();

    int getRouteOrder(Route route);

    RouteGuidanceJniWrapper.IntersectionCrossResult getCrossResult(LatLng fromLatLng,
                                                                   LatLng fromDriection, LatLng toLatLng, LatLng toDriection);

    void setCurrentRoute(Route route);

    void setRerouteListener(LocationProvider locationProvider);

    String getRouteHash(long id);

    /**
     * Like computeRoute, it returns nothing and gets an int array, here named routeIds, as its
     * only direct output channel.
     */
    void setRouteParams(int hour, double rgStart, LatLng naviEnd, int i, double offsets, LatLng clickPos, int[] routeIds);

    boolean isRouteAvailable(Route route, boolean flag, int type);

    List<LatLng> getPathPoints();

    void setLocale(String locale);

    void refresh();

    void setZoomLevel(int zoomLevel);

    int getRemainTime(long routeId);

    int getLaneStatus(int order);

    void setRouteIndex(Route route, int index);

    long getTrafficTime();

    String getRouteDescription(long id);

    RouteGuidanceJniWrapper.RouteRefInfo getBackupRouteRef();

    int getRouteStatus(long routeId);

    void reset();

    /**
     * Returns an int alongside two caller-owned arrays for segment indexes and statuses, so the
     * arrays must be large enough for whatever the implementation writes.
     */
    int getTrafficSegments(long routeId, int index, int[] segmentIndexes, int[] segmentStatuses);

    boolean isRerouting();

    NavigationController.TrafficInfo getRouteEvent(long id);

    String getNaviState();

    int getSpeedLimit(int order);

    /**
     * Accelerometer data comes as bytes and gyroscope data as an int, each followed by its own int
     * timestamp.
     */
    void feedSensorData(byte[] acce, int accelr_timestamp, int gyro, int gyro_timestamp);

    void onDestroy();

    void onLocationChanged(LocationInfo2 loc, int simMode, String locData);

    int getSegmentCount(long routeId);

    long getRouteTimeCost(long routeId);

    int getRemainDistance(long routeId);

    String getCityCode();

    void setCrossingEnlargePictureEnable(boolean enable);

    void setDebug(boolean debug);

    /**
     * Takes the same RouteDownloader type as setRouteDownloader, and getRouteDownloader returns
     * one.
     */
    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setDidiDriverPhoneNumber(String didiDriverPhoneNumber);

    void setDidiOrder(DidiOrder oder);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean use);

    /**
     * 是否需要提高播报通道的优先级
     */
    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(OverSpeedListener speedListener);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader downloader);

    void setTtsListener(TtsListener listener);

    /**
     * Takes no arguments, so anything the start depends on must already have been supplied through
     * other calls.
     */
    void startNavi();

    void stopNavi();

    RouteRecord getRouteRecord(long id);

    void updateSection(RoutePlanDescriptor routeInfo, boolean hasBackupRoute);

    void setTrafficEvent(List<TrafficEventRoutePoint> points);

    ArrayList<TurnInfo> getTurnInfoList();

    void setRouteInfo(RouteInfoParam routeInfo);

    void setSessionId(String sessionId);

    void setLocationData(LocationInput data);

    // ---- members the driver's route control (v3.DriverController) calls ----

    /** The route controller the engine tells of route changes and of the route the driver selected. */
    void setEngineCallback(com.didi.hawiinav.core.engine.car.CarNaviCallback callback);

    /** The ETAs (seconds) of the way points and the destination, as the traffic server last sent them. */
    void setEtas(int[] etas);

    /** The current route's traffic bytes and the time they were logged. */
    void setTrafficBytes(byte[] trafficBytes, long logTime);

    /** Speaks a text to the driver. */
    void showMessage(y9.TextMessage message);

    /** Counts the next way point not yet passed as passed; false when none is left. */
    boolean forcePassNext();

    /** The destination moved: the next step is reported afresh with the next position. */
    void refreshDestination();
}
