package j3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.engine.car.CarEngineCallback;
import com.didi.hawiinav.core.enlarge.EnlargePictureManager;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.DownloadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteOptions;

import ba.RemainTrafficInfo;
import b3.RouteGuidanceJniWrapper;
import ca.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import ca.NavigationController;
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
import java.util.List;

/**
 * 导航引擎
 */
public interface NaviEngine {
    /**
     * Maps a position within the given segment to a point index on the route.
     */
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

    /**
     * The returned map is keyed by route id.
     */
    HashMap<Long, RouteRecord> getRouteInfoMap();

    /**
     * Builds a key string from raw route data combined with an id.
     */
    String buildRouteKey(byte[] data, long id);

    Route getPlannedRoute();

    void setLaneInfo(int[] value);

    void SwitchToRoadType(int type, int timerNum);

    RGGPSPoint_t getGpsPoint(long routeId);

    void arriveDestination();

    String getRouteErrorMsg(long routeId);

    void setCityCode(String cityCode);

    void closeCurrentMJO();

    List<RouteGuidanceJniWrapper.RouteSection> getRouteSectionsById(long id);

    RoutePlanDescriptor getRouteSection(long id);

    int getRouteProgress(long routeId);

    long getNaviId();

    List<Long> getAllRouteIds();

    Context getContext();

    Route getCurrentRoute();

    MatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int itemType);

    String getNaviContext();

    long getNaviDestinationId();

    NaviFlag getNaviFlag();

    int getRecentlyPassedIndex();

    /**
     * Returns null when no remaining-traffic info is available for the given type.
     */
    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int type);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    List<RoutePlanDescriptor> getRouteSections();

    void resetRoute();

    /**
     * 这个接口用于一些必要参数的传递
     */
    void putParam(int type, Object object);

    void setCarEngineCallback(CarEngineCallback callback);

    void setRouteTags(long routeId, List<RouteTagKey> tags);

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
     * Returns null when no enlarged crossing picture exists for the directory. The night flag
     * selects the picture variant.
     */
    @Nullable
    EnlargePictureManager.EnlargePicture getEnlargePicture(@NonNull String dir, boolean isNightMode);

    RouteGuidanceJniWrapper.IntersectionInfo getTrafficLightInfo();

    String getSdkVersion();

    void resetSession();

    void removeRouteObserver(RouteCallback routeObserver);

    void setBroadcastEnabled(boolean enabled);

    /**
     * Requests route computation between two points. The priority, start angle and the int array
     * are passed through to the engine.
     */
    void computeRoute(final LatLng start, final LatLng end, final int priority, double rgStartAngle, int[] v);

    boolean isNaviRunning();

    int getRouteCount();

    int getStraightDistance(LatLng pModifyCarLatLng, LatLng end);

    long getCurrentRouteId();

    String getRouteNote(long id);

    List<RouteGuidanceJniWrapper.TrafficItem> getTrafficItems(long id);

    void setMute(boolean mute);

    RouteGuidanceJniWrapper.RouteRefInfo getCurrentRouteRef();

    boolean isRouteValid(long id);

    int getRouteOrder(Route route);

    /**
     * Each end of the crossing query is given as a position plus a second point that indicates its
     * direction.
     */
    RouteGuidanceJniWrapper.IntersectionCrossResult getCrossResult(LatLng fromLatLng,
                                                                   LatLng fromDriection, LatLng toLatLng, LatLng toDriection);

    void setCurrentRoute(Route route);

    void setRerouteListener(LocationProvider locationProvider);

    String getRouteHash(long id);

    /**
     * Route parameters are passed as positional values. Keep the argument order, because several
     * values share types.
     */
    void setRouteParams(int hour, double rgStart, LatLng naviEnd, int i, double offsets, LatLng clickPos, int[] routeIds);

    boolean isRouteAvailable(Route route, boolean flag, int type);

    List<LatLng> getPathPoints();

    void setLocale(String locale);

    void refresh();

    RouteGuidanceJniWrapper.RouteDetail getRouteDetail(long id);

    String getRouteLabel(long id);

    void setZoomLevel(int zoomLevel);

    int getRemainTime(long routeId);

    int getLaneStatus(int order);

    void setRouteIndex(Route route, int index);

    long getTrafficTime();

    String getRouteDescription(long id);

    RouteGuidanceJniWrapper.RouteRefInfo getBackupRouteRef();

    int getRouteStatus(long routeId);

    void reset();

    long getSessionId();

    /**
     * The caller supplies the output arrays, which are filled with segment indexes and their
     * statuses. The int result reports the filled count.
     */
    int getTrafficSegments(long routeId, int index, int[] segmentIndexes, int[] segmentStatuses);

    boolean isRerouting();

    NavigationController.TrafficInfo getRouteEvent(long id);

    String getNaviState();

    int getSpeedLimit(int order);

    void briraLiaData(int type, String data);

    /**
     * Raw accelerometer and gyroscope samples are passed together with their timestamps.
     */
    void feedSensorData(byte[] acce, int accelr_timestamp, int gyro, int gyro_timestamp);

    void onDestroy();

    /**
     * simMode and locData accompany each fix. This is the main input path that drives guidance
     * updates.
     */
    void onLocationChanged(LocationInfo2 loc, int simMode, String locData);

    int getSegmentCount(long routeId);

    boolean playMannalVoice();

    long getRouteTimeCost(long routeId);

    int getRemainDistance(long routeId);

    String getCityCode();

    void sendActionToNG(int value);

    void setCrossingEnlargePictureEnable(boolean enable);

    /**
     * Switches day/night guidance. The boolean result reports the outcome to the caller.
     */
    boolean setDayNight(boolean light);

    void setDebug(boolean debug);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setDidiDriverPhoneNumber(String didiDriverPhoneNumber);

    void setDidiOrder(DidiOrder oder);

    void setDynamicRouteState(boolean b);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean use);

    void setMp3PkgDirName(String pkgDirName);

    void setNGVoicePlayMode(int mode);

    /**
     * 是否需要提高播报通道的优先级
     */
    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(OverSpeedListener speedListener);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader downloader);

    void setSimTickCountCallBack(boolean status);

    void setTrafficDialogState(long id, boolean isTrafficDialogShow);

    void setTtsListener(TtsListener listener);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    void startNavi();

    void stopNavi();

    RouteRecord getRouteRecord(long id);

    /**
     * Replaces the section data of a route. hasBackupRoute tells the engine whether an alternative
     * route is present.
     */
    void updateSection(RoutePlanDescriptor routeInfo, boolean hasBackupRoute);

    void setTrafficEvent(List<TrafficEventRoutePoint> points);

    ArrayList<TurnInfo> getTurnInfoList();

    void setRouteInfo(RouteInfoParam routeInfo);

    void setSessionId(String sessionId);

    void setLocationData(LocationInput data);
}
