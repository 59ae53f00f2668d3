/*
 * Logs each call to a Navigation and then hands it to another Navigation held as a delegate. Most
 * methods write one HWLog.i line under the tag "hw", holding the class name, the method name and
 * the arguments joined by commas in parentheses, and then pass the same arguments on unchanged.
 * Return values come from the delegate and are not logged. getInstance keeps one shared wrapper in
 * a volatile static field, created once with double-checked locking. The only state is that field
 * and the final delegate reference.
 */
package wrapper;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapElement;
import com.didi.navi.outer.json.PassengerRoute;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;

import annotations.MethodMatcher;
import matching.MatchedRouteInfo;
import navigation.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import navigation.Navigation;
import ca.OverSpeedListener;
import ca.RouteDetails;
import navigation.TtsListener;
import f7.NaviRequest;
import traver.TraverParams;

import java.util.List;
import java.util.Map;

/**
 *
 * 单例包装类：每次调用先记录日志，再转发给被包装的Navigation
 *
 */

@MethodMatcher(methodModifiers = 1, methodReg = "\\w*")
public class NavigationWrapperV3Single implements Navigation {

    /**
     * Target of every forwarding call, fixed in the constructor and never reassigned. The wrapper
     * adds no locking around delegate calls, so each call runs on the caller's thread.
     */
    @NonNull
    public final Navigation delegate;
    /**
     * Shared wrapper returned by getInstance. It is volatile so that a thread passing the unlocked
     * null check sees a fully built object, not one whose delegate field is still being written.
     */
    public volatile static NavigationWrapperV3Single instance;

    /**
     * Returns the shared wrapper, building it on the first call with that call's delegate. Later
     * calls return the same wrapper whatever delegate they pass. For example, getInstance(a)
     * followed by getInstance(b) forwards to a both times, and b only shows up in the log line.
     */
    public static NavigationWrapperV3Single getInstance(Navigation delegate) {
        // Written before the null check, so every call is logged, including calls that return an
        // existing wrapper and whose argument is then unused.
        HWLog.i("hw", "NavigationWrapperV3Single: getInstance (" + delegate + ")");
        // Unlocked fast path: once the field is set, callers return without taking the class lock.
        if (instance == null) {
            synchronized (NavigationWrapperV3Single.class) {
                // Checked again under the lock, because two threads can both see null at the first
                // check. Without this check, the second thread would replace the wrapper the first
                // one built.
                if (instance == null) {
                    instance = new NavigationWrapperV3Single(delegate);
                }
            }
        }
        // Reads the volatile field after construction. The result is never null, because the
        // constructor either returns an object or throws.
        return instance;
    }

    /**
     * Public, so code can build wrappers apart from the shared one, and each of them forwards to
     * its own delegate. The argument is stored as given, with no null check here.
     */
    public NavigationWrapperV3Single(Navigation delegate) {
        this.delegate = delegate;
    }

    /**
     * Logs before forwarding, so the log line is written even when the delegate call then throws.
     * For example, FullScreen2D(1) logs "NavigationWrapperV3Single: FullScreen2D (1)".
     */
    @Override
    public void FullScreen2D(int type) {
        HWLog.i("hw", "NavigationWrapperV3Single: FullScreen2D (" + type + ")");
        delegate.FullScreen2D(type);
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.i("hw", "NavigationWrapperV3Single: IsMandatoryLocalNav ()");
        return delegate.IsMandatoryLocalNav();
    }

    /**
     * Two ints are joined with a comma and no space. For example, SwitchToRoadType(2, 5) logs
     * "NavigationWrapperV3Single: SwitchToRoadType (2,5)" and then passes 2 and 5 on in the same
     * order.
     */
    @Override
    public void SwitchToRoadType(int roadType, int subType) {
        HWLog.i("hw", "NavigationWrapperV3Single: SwitchToRoadType (" + roadType + "," + subType + ")");
        delegate.SwitchToRoadType(roadType, subType);
    }

    @Override
    public void animateToCarPosition() {
        HWLog.i("hw", "NavigationWrapperV3Single: animateToCarPosition ()");
        delegate.animateToCarPosition();
    }

    @Override
    public void animateToCarPositionAndLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3Single: animateToCarPositionAndLevel (" + level + ")");
        delegate.animateToCarPositionAndLevel(level);
    }

    /**
     * The boolean returned is whatever the delegate returns. The route object appears in the log
     * through its toString, and a null argument logs as "null" by Java string concatenation.
     */
    @Override
    public boolean calculatePassengerRoute(PassengerRoute passengerRoute) {
        HWLog.i("hw", "NavigationWrapperV3Single: calculatePassengerRoute (" + passengerRoute + ")");
        return delegate.calculatePassengerRoute(passengerRoute);
    }

    /**
     * The one-argument overload of calculateRoute. The no-argument form later in the class
     * forwards to the delegate's own no-argument method, so the wrapper never supplies a default
     * type.
     */
    @Override
    public boolean calculateRoute(int type) {
        HWLog.i("hw", "NavigationWrapperV3Single: calculateRoute (" + type + ")");
        return delegate.calculateRoute(type);
    }

    @Override
    public void chooseNewRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: chooseNewRoute ()");
        delegate.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: chooseOldRoute ()");
        delegate.chooseOldRoute();
    }

    @Override
    public void dynamicRouteChoose() {
        HWLog.i("hw", "NavigationWrapperV3Single: dynamicRouteChoose ()");
        delegate.dynamicRouteChoose();
    }

    @Override
    public void forcePassNext() {
        HWLog.i("hw", "NavigationWrapperV3Single: forcePassNext ()");
        delegate.forcePassNext();
    }

    /**
     * Every read is logged, so callers that poll the car position add one log line per call. The
     * returned LatLng is not logged.
     */
    @Override
    public LatLng getCarPosition() {
        HWLog.i("hw", "NavigationWrapperV3Single: getCarPosition ()");
        return delegate.getCarPosition();
    }

    /**
     * Returns the delegate's object itself, with no copy or wrapping made by this class.
     */
    @Override
    public RouteDetails getCurrentRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: getCurrentRoute ()");
        return delegate.getCurrentRoute();
    }

    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        HWLog.i("hw", "NavigationWrapperV3Single: getMatchedRouteInfo ()");
        return delegate.getMatchedRouteInfo();
    }

    @Override
    public String getNGVoiceContent(int type) {
        HWLog.i("hw", "NavigationWrapperV3Single: getNGVoiceContent (" + type + ")");
        return delegate.getNGVoiceContent(type);
    }

    @Override
    public int getNaviBarHight() {
        HWLog.i("hw", "NavigationWrapperV3Single: getNaviBarHight ()");
        return delegate.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.i("hw", "NavigationWrapperV3Single: getNaviDestinationId ()");
        return delegate.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        HWLog.i("hw", "NavigationWrapperV3Single: getNaviTime ()");
        return delegate.getNaviTime();
    }

    @Override
    public int getRecentlyPassedIndex() {
        HWLog.i("hw", "NavigationWrapperV3Single: getRecentlyPassedIndex ()");
        return delegate.getRecentlyPassedIndex();
    }

    @Override
    public int getRemainTime() {
        HWLog.i("hw", "NavigationWrapperV3Single: getRemainTime ()");
        return delegate.getRemainTime();
    }

    /**
     * The index is logged and passed as is, with no range check here. For example,
     * getRemainingDistance(3) logs "(3)" and returns the delegate's int.
     */
    @Override
    public int getRemainingDistance(int index) {
        HWLog.i("hw", "NavigationWrapperV3Single: getRemainingDistance (" + index + ")");
        return delegate.getRemainingDistance(index);
    }

    @Override
    public int getRemainingTime(int index) {
        HWLog.i("hw", "NavigationWrapperV3Single: getRemainingTime (" + index + ")");
        return delegate.getRemainingTime(index);
    }

    @Override
    public int getRouteABTest() {
        HWLog.i("hw", "NavigationWrapperV3Single: getRouteABTest ()");
        return delegate.getRouteABTest();
    }

    /**
     * The list is logged through its toString. For the JDK's list classes this prints every
     * element in brackets, so long point lists make long log lines, and an empty list logs as
     * "[]".
     */
    @Override
    public LatLngBounds getRouteBounds(List<LatLng> list) {
        HWLog.i("hw", "NavigationWrapperV3Single: getRouteBounds (" + list + ")");
        return delegate.getRouteBounds(list);
    }

    @Override
    public RouteDownloader getRouteDownloader() {
        HWLog.i("hw", "NavigationWrapperV3Single: getRouteDownloader ()");
        return delegate.getRouteDownloader();
    }

    @Override
    public float getTurnDistancePercent() {
        HWLog.i("hw", "NavigationWrapperV3Single: getTurnDistancePercent ()");
        return delegate.getTurnDistancePercent();
    }

    @Override
    public String getVersion() {
        HWLog.i("hw", "NavigationWrapperV3Single: getVersion ()");
        return delegate.getVersion();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        HWLog.i("hw", "NavigationWrapperV3Single: hideCarMarkerInfoWindow ()");
        delegate.hideCarMarkerInfoWindow();
    }

    @Override
    public boolean isNight() {
        HWLog.i("hw", "NavigationWrapperV3Single: isNight ()");
        return delegate.isNight();
    }

    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.i("hw", "NavigationWrapperV3Single: naviMissionDialogDisMiss ()");
        delegate.naviMissionDialogDisMiss();
    }

    @Override
    public void naviMissionDialogShow(long missionId) {
        HWLog.i("hw", "NavigationWrapperV3Single: naviMissionDialogShow (" + missionId + ")");
        delegate.naviMissionDialogShow(missionId);
    }

    /**
     * Floats print through Java's float-to-string conversion. For example, notifyBigShow(true,
     * 1.5f) logs "(true,1.5)".
     */
    @Override
    public void notifyBigShow(boolean show, float scale) {
        HWLog.i("hw", "NavigationWrapperV3Single: notifyBigShow (" + show + "," + scale + ")");
        delegate.notifyBigShow(show, scale);
    }

    /**
     * Forwards teardown to the delegate but leaves the static instance set. Later getInstance
     * calls therefore keep returning this wrapper and its delegate.
     */
    @Override
    public void onDestroy() {
        HWLog.i("hw", "NavigationWrapperV3Single: onDestroy ()");
        delegate.onDestroy();
    }

    /**
     * All three arguments are logged before forwarding. For example, a null reason with errorCode
     * 0 gives "(<location>,0,null)", where <location> is the LocationInfo2's toString.
     */
    @Override
    public void onLocationChanged(LocationInfo2 locationInfo2, int errorCode, String reason) {
        HWLog.i("hw", "NavigationWrapperV3Single: onLocationChanged (" + locationInfo2 + "," + errorCode + "," + reason + ")");
        delegate.onLocationChanged(locationInfo2, errorCode, reason);
    }

    /**
     * The name, the int status and the description are logged in declaration order and passed on
     * unchanged.
     */
    @Override
    public void onStatusUpdate(String name, int status, String description) {
        HWLog.i("hw", "NavigationWrapperV3Single: onStatusUpdate (" + name + "," + status + "," + description + ")");
        delegate.onStatusUpdate(name, status, description);
    }

    @Override
    public boolean playMannalVoice() {
        HWLog.i("hw", "NavigationWrapperV3Single: playMannalVoice ()");
        return delegate.playMannalVoice();
    }

    @Override
    public void removeNavigationOverlay() {
        HWLog.i("hw", "NavigationWrapperV3Single: removeNavigationOverlay ()");
        delegate.removeNavigationOverlay();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        HWLog.i("hw", "NavigationWrapperV3Single: resumeCalcuteRouteTaskStatus ()");
        delegate.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void sendActionToNG(int action) {
        HWLog.i("hw", "NavigationWrapperV3Single: sendActionToNG (" + action + ")");
        delegate.sendActionToNG(action);
    }

    @Override
    public void set3D(boolean is3D) {
        HWLog.i("hw", "NavigationWrapperV3Single: set3D (" + is3D + ")");
        delegate.set3D(is3D);
    }

    @Override
    public void setAccidentDialogState(long id, boolean show) {
        HWLog.i("hw", "NavigationWrapperV3Single: setAccidentDialogState (" + id + "," + show + ")");
        delegate.setAccidentDialogState(id, show);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setAutoChooseNaviRoute (" + enable + ")");
        delegate.setAutoChooseNaviRoute(enable);
    }

    @Override
    public void setAutoSetNaviMode(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setAutoSetNaviMode (" + enable + ")");
        delegate.setAutoSetNaviMode(enable);
    }

    @Override
    public void setAvoidHighway(boolean avoid) {
        HWLog.i("hw", "NavigationWrapperV3Single: setAvoidHighway (" + avoid + ")");
        delegate.setAvoidHighway(avoid);
    }

    @Override
    public void setAvoidToll(boolean avoid) {
        HWLog.i("hw", "NavigationWrapperV3Single: setAvoidToll (" + avoid + ")");
        delegate.setAvoidToll(avoid);
    }

    @Override
    public void setBusUserPoints(List<LatLng> list) {
        HWLog.i("hw", "NavigationWrapperV3Single: setBusUserPoints (" + list + ")");
        delegate.setBusUserPoints(list);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        HWLog.i("hw", "NavigationWrapperV3Single: setCarMarkerBitmap (" + bitmap + ")");
        delegate.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        HWLog.i("hw", "NavigationWrapperV3Single: setCarMarkerZIndex (" + zIndex + ")");
        delegate.setCarMarkerZIndex(zIndex);
    }

    /**
     * The config object is logged through its toString and passed by reference, so later changes
     * to it are seen by whatever the delegate keeps.
     */
    @Override
    public void setConfig(NavigationConfig config) {
        HWLog.i("hw", "NavigationWrapperV3Single: setConfig (" + config + ")");
        delegate.setConfig(config);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setCrossingEnlargePictureEnable (" + enable + ")");
        delegate.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        HWLog.i("hw", "NavigationWrapperV3Single: setCurRouteNameViewSpaceY (" + spaceY + ")");
        delegate.setCurRouteNameViewSpaceY(spaceY);
    }

    @Override
    public void setDayNight(boolean night) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDayNight (" + night + ")");
    }

    @Override
    public void setDebug(boolean debug) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDebug (" + debug + ")");
        delegate.setDebug(debug);
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloader routeDownloader) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDefaultRouteDownloader (" + routeDownloader + ")");
        delegate.setDefaultRouteDownloader(routeDownloader);
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDestinationPosition (" + latLng + ")");
        delegate.setDestinationPosition(latLng);
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDidiDriverPhoneNumber (" + phoneNumber + ")");
        delegate.setDidiDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void setDidiOrder(DidiOrder didiOrder) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDidiOrder (" + didiOrder + ")");
        delegate.setDidiOrder(didiOrder);
    }

    /**
     * Listener setters log the listener's toString. For a class that does not override it, this is
     * the class name and a hash code, which lets two log lines be matched to the same listener
     * object.
     */
    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDynamicRouteListener (" + dynamicRouteListener + ")");
        delegate.setDynamicRouteListener(dynamicRouteListener);
    }

    @Override
    public void setDynamicRouteState(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setDynamicRouteState (" + enable + ")");
        delegate.setDynamicRouteState(enable);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setElectriEyesPictureEnable (" + enable + ")");
        delegate.setElectriEyesPictureEnable(enable);
    }

    /**
     * Of the map, only its toString reaches the log.
     */
    @Override
    public void setElementsInDestBestView(Map<MapElement, Integer> map, boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setElementsInDestBestView (" + map + "," + enable + ")");
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider locationProvider) {
        HWLog.i("hw", "NavigationWrapperV3Single: setGetLatestLocationListener (" + locationProvider + ")");
        delegate.setGetLatestLocationListener(locationProvider);
    }

    @Override
    public void setGuideInfo(NaviPoi naviPoi, String info) {
        HWLog.i("hw", "NavigationWrapperV3Single: setGuideInfo (" + naviPoi + "," + info + ")");
        delegate.setGuideInfo(naviPoi, info);
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        HWLog.i("hw", "NavigationWrapperV3Single: setGuidelineDest (" + latLng + ")");
        delegate.setGuidelineDest(latLng);
    }

    @Override
    public void setKeDaXunFei(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setKeDaXunFei (" + enable + ")");
        delegate.setKeDaXunFei(enable);
    }

    @Override
    public void setLostListener(LostListener lostListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setLostListener (" + lostListener + ")");
        delegate.setLostListener(lostListener);
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.i("hw", "NavigationWrapperV3Single: setMapView (" + mapView + ")");
        delegate.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3Single: setMarkerOvelayVisible (" + visible + ")");
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setMaxNaviLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3Single: setMaxNaviLevel (" + level + ")");
        delegate.setMaxNaviLevel(level);
    }

    @Override
    public void setMinNaviLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3Single: setMinNaviLevel (" + level + ")");
        delegate.setMinNaviLevel(level);
    }

    @Override
    public void setMultipleRoutes(boolean multiple) {
        HWLog.i("hw", "NavigationWrapperV3Single: setMultipleRoutes (" + multiple + ")");
        delegate.setMultipleRoutes(multiple);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavOverlayVisible (" + visible + ")");
        delegate.setNavOverlayVisible(visible);
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviBarHighAndBom (" + high + "," + bottom + ")");
        delegate.setNaviBarHighAndBom(high, bottom);
    }

    @Override
    public void setNaviCallback(NaviCallback naviCallback) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviCallback (" + naviCallback + ")");
        delegate.setNaviCallback(naviCallback);
    }

    /**
     * The two floats are logged as x then y. For example, setNaviFixingProportion(0.5f, 0.75f)
     * logs "(0.5,0.75)".
     */
    @Override
    public void setNaviFixingProportion(float x, float y) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviFixingProportion (" + x + "," + y + ")");
        delegate.setNaviFixingProportion(x, y);
    }

    /**
     * Same log layout as the plain proportion setter, but it forwards to the delegate's 2D method.
     */
    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviFixingProportion2D (" + x + "," + y + ")");
        delegate.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener naviMissionListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviMissionListener (" + naviMissionListener + ")");
        delegate.setNaviMissionListener(naviMissionListener);
    }

    @Override
    public void setNaviRoute(RouteDetails routeDetails) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNaviRoute (" + routeDetails + ")");
        delegate.setNaviRoute(routeDetails);
    }

    /**
     * Four margins are logged in left, top, right, bottom order. For example, (10, 20, 10, 40)
     * logs "(10,20,10,40)", and they are passed on in that same order.
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavigationLineMargin (" + left + "," + top + "," + right + "," + bottom + ")");
        delegate.setNavigationLineMargin(left, top, right, bottom);
    }

    /**
     * Same argument order and log layout as setNavigationLineMargin, but it forwards to the
     * delegate's 3D offset method.
     */
    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavigationLineMargin3DOffset (" + left + "," + top + "," + right + "," + bottom + ")");
        delegate.setNavigationLineMargin3DOffset(left, top, right, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavigationLineWidth (" + width + ")");
        delegate.setNavigationLineWidth(width);
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavigationOverlayEnable (" + enable + ")");
        delegate.setNavigationOverlayEnable(enable);
    }

    @Override
    public void setNavigationRequestStateCallback(RequestStateCallback requestStateCallback) {
        HWLog.i("hw", "NavigationWrapperV3Single: setNavigationRequestStateCallback (" + requestStateCallback + ")");
        delegate.setNavigationRequestStateCallback(requestStateCallback);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setOffRouteEnable (" + enable + ")");
        delegate.setOffRouteEnable(enable);
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setOverSpeedListener (" + overSpeedListener + ")");
        delegate.setOverSpeedListener(overSpeedListener);
    }

    /**
     * The mode is passed as given and the delegate's boolean is returned unchanged.
     */
    @Override
    public boolean setPassPointNavMode(int mode) {
        HWLog.i("hw", "NavigationWrapperV3Single: setPassPointNavMode (" + mode + ")");
        return delegate.setPassPointNavMode(mode);
    }

    @Override
    public void setRealDayNight(boolean night) {
        HWLog.i("hw", "NavigationWrapperV3Single: setRealDayNight (" + night + ")");
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3Single: setRoadNameMarkerVisible (" + visible + ")");
        delegate.setRoadNameMarkerVisible(visible);
    }

    @Override
    public void setRouteDownloader(RouteDownloader routeDownloader) {
        HWLog.i("hw", "NavigationWrapperV3Single: setRouteDownloader (" + routeDownloader + ")");
        delegate.setRouteDownloader(routeDownloader);
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback searchRouteCallback) {
        HWLog.i("hw", "NavigationWrapperV3Single: setSearchRouteCallbck (" + searchRouteCallback + ")");
        delegate.setSearchRouteCallbck(searchRouteCallback);
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean shortestTime) {
        HWLog.i("hw", "NavigationWrapperV3Single: setShortestTimeOrShortestDist (" + shortestTime + ")");
        delegate.setShortestTimeOrShortestDist(shortestTime);
    }

    @Override
    public void setSimTickCountCallBack(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setSimTickCountCallBack (" + enable + ")");
        delegate.setSimTickCountCallBack(enable);
    }

    @Override
    public void setStartPosition(LocationInfo2 startPosition) {
        HWLog.i("hw", "NavigationWrapperV3Single: setStartPosition (" + startPosition + ")");
        delegate.setStartPosition(startPosition);
    }

    /**
     * Concatenating a byte array uses the array's default toString, so the log shows its type and
     * identity hash, not its bytes or length.
     */
    @Override
    public void setTestData(byte[] bytes) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTestData (" + bytes + ")");
        delegate.setTestData(bytes);
    }

    @Override
    public void setTrafficData(TrafficData trafficData) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTrafficData (" + trafficData + ")");
        delegate.setTrafficData(trafficData);
    }

    /**
     * As with setTestData, the log shows only the array's identity, not its contents, and the same
     * array reference is passed on.
     */
    @Override
    public void setTrafficDataForPush(byte[] bytes) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTrafficDataForPush (" + bytes + ")");
        delegate.setTrafficDataForPush(bytes);
    }

    @Override
    public void setTrafficDialogState(long id, boolean show) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTrafficDialogState (" + id + "," + show + ")");
        delegate.setTrafficDialogState(id, show);
    }

    @Override
    public void setTrafficForPushListener(TrafficPushListener trafficPushListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTrafficForPushListener (" + trafficPushListener + ")");
        delegate.setTrafficForPushListener(trafficPushListener);
    }

    /**
     * This overload takes a TraverParams object. The five-argument overload further down takes the
     * ids as separate strings, and each overload forwards to the delegate method with the same
     * signature.
     */
    @Override
    public void setTraverId(boolean enable, TraverParams traverParams, NaviRequest naviRequest) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTraverId (" + enable + "," + traverParams + "," + naviRequest + ")");
        delegate.setTraverId(enable, traverParams, naviRequest);
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTtsListener (" + ttsListener + ")");
        delegate.setTtsListener(ttsListener);
    }

    @Deprecated
    @Override
    public void setUseDefaultRes(boolean useDefault) {
        HWLog.i("hw", "NavigationWrapperV3Single: setUseDefaultRes (" + useDefault + ")");
        delegate.setUseDefaultRes(useDefault);
    }

    @Override
    public void setUserAttachPoints(List<LocationInfo2> list) {
        HWLog.i("hw", "NavigationWrapperV3Single: setUserAttachPoints (" + list + ")");
        delegate.setUserAttachPoints(list);
    }

    @Override
    public void setVehicle(String vehicle) {
        HWLog.i("hw", "NavigationWrapperV3Single: setVehicle (" + vehicle + ")");
        delegate.setVehicle(vehicle);
    }

    @Override
    public void setVoiceAssistantState(int state) {
        HWLog.i("hw", "NavigationWrapperV3Single: setVoiceAssistantState (" + state + ")");
        delegate.setVoiceAssistantState(state);
    }

    @Override
    public void setWayPoints(List<LatLng> list) {
        HWLog.i("hw", "NavigationWrapperV3Single: setWayPoints (" + list + ")");
        delegate.setWayPoints(list);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3Single: setZoomToRouteAnimEnable (" + enable + ")");
        delegate.setZoomToRouteAnimEnable(enable);
    }

    @Override
    public void setmManualFullScreen(boolean manual) {
        HWLog.i("hw", "NavigationWrapperV3Single: setmManualFullScreen (" + manual + ")");
        delegate.setmManualFullScreen(manual);
    }

    /**
     * The info object is logged through its toString and handed on. Hiding goes through
     * hideCarMarkerInfoWindow, which takes no arguments.
     */
    @Override
    public void showCarMarkerInfoWindow(DidiMap.CarMarkerInfo info) {
        HWLog.i("hw", "NavigationWrapperV3Single: showCarMarkerInfoWindow (" + info + ")");
        delegate.showCarMarkerInfoWindow(info);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        HWLog.i("hw", "NavigationWrapperV3Single: showNaviOverlay (" + show + ")");
        delegate.showNaviOverlay(show);
    }

    /**
     * A no-argument call, so each call adds one log line with empty parentheses.
     */
    @Override
    public void simTickCountIncrease() {
        HWLog.i("hw", "NavigationWrapperV3Single: simTickCountIncrease ()");
        delegate.simTickCountIncrease();
    }

    /**
     * The boolean comes from the delegate. It is the wrapper's only contact with simulation, and
     * stopSimulateNavi forwards the matching stop call.
     */
    @Override
    public boolean simulateNavi() {
        HWLog.i("hw", "NavigationWrapperV3Single: simulateNavi ()");
        return delegate.simulateNavi();
    }

    /**
     * The ten-argument overload, whose last argument is timeout. All ten are logged in declaration
     * order and passed on unchanged, and the delegate's boolean is returned.
     */
    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback searchRouteCallback, LatLng startPoint, LatLng endPoint, float direction, boolean useCurrentPos, boolean isHightWayShow, boolean isTrafficShow, boolean bAvoidTrunk, List<LatLng> wayPoints, int timeout) {
        HWLog.i("hw", "NavigationWrapperV3Single: startExtraRoutesearch (" + searchRouteCallback + "," + startPoint + "," + endPoint + "," + direction + "," + useCurrentPos + "," + isHightWayShow + "," + isTrafficShow + "," + bAvoidTrunk + "," + wayPoints + "," + timeout + ")");
        return delegate.startExtraRoutesearch(searchRouteCallback, startPoint, endPoint, direction, useCurrentPos, isHightWayShow, isTrafficShow, bAvoidTrunk, wayPoints, timeout);
    }

    /**
     * The log line is written before the delegate starts, so a log reader sees the request even
     * when the delegate returns false.
     */
    @Override
    public boolean startNavi() {
        HWLog.i("hw", "NavigationWrapperV3Single: startNavi ()");
        return delegate.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        HWLog.i("hw", "NavigationWrapperV3Single: stopCalcuteRouteTask ()");
        delegate.stopCalcuteRouteTask();
    }

    /**
     * Forwards with no change to wrapper state. The same wrapper and delegate stay in place for a
     * later startNavi.
     */
    @Override
    public void stopNavi() {
        HWLog.i("hw", "NavigationWrapperV3Single: stopNavi ()");
        delegate.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.i("hw", "NavigationWrapperV3Single: stopSimulateNavi ()");
        delegate.stopSimulateNavi();
    }

    /**
     * Two-list overload. The point list and the element list are each logged through toString and
     * passed in the same order.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<MapElement> elements) {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomToLeftRoute (" + list + "," + elements + ")");
        delegate.zoomToLeftRoute(list, elements);
    }

    @Override
    public void zoomToLeftRoute2D() {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomToLeftRoute2D ()");
        delegate.zoomToLeftRoute2D();
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomToNaviRoute ()");
        delegate.zoomToNaviRoute();
    }

    @Override
    public void zoomtoLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomtoLevel (" + level + ")");
        delegate.zoomtoLevel(level);
    }

    /**
     * The no-argument overload. It logs empty parentheses, which is how a reader tells it apart
     * from calculateRoute(int).
     */
    @Override
    public boolean calculateRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: calculateRoute ()");
        return delegate.calculateRoute();
    }

    /**
     * The deprecated string-id overload. It logs all five arguments, including the three id
     * strings, and forwards to the delegate's matching method.
     */
    @Deprecated
    @Override
    public void setTraverId(boolean enable, String id, String orderId, String userId, NaviRequest naviRequest) {
        HWLog.i("hw", "NavigationWrapperV3Single: setTraverId (" + enable + "," + id + "," + orderId + "," + userId + "," + naviRequest + ")");
        delegate.setTraverId(enable, id, orderId, userId, naviRequest);
    }

    /**
     * The nine-argument overload, without timeout. It forwards to the delegate's nine-argument
     * method rather than to the ten-argument one, so the wrapper never picks a timeout value.
     */
    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback searchRouteCallback, LatLng startPoint, LatLng endPoint, float direction, boolean useCurrentPos, boolean isHightWayShow, boolean isTrafficShow, boolean bAvoidTrunk, List<LatLng> wayPoints) {
        HWLog.i("hw", "NavigationWrapperV3Single: startExtraRoutesearch (" + searchRouteCallback + "," + startPoint + "," + endPoint + "," + direction + "," + useCurrentPos + "," + isHightWayShow + "," + isTrafficShow + "," + bAvoidTrunk + "," + wayPoints + ")");
        return delegate.startExtraRoutesearch(searchRouteCallback, startPoint, endPoint, direction, useCurrentPos, isHightWayShow, isTrafficShow, bAvoidTrunk, wayPoints);
    }

    /**
     * Three-argument overload. For example, an offset of 20 appears as the last logged value,
     * after the two lists' toString output.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<MapElement> elements, int offset) {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomToLeftRoute (" + list + "," + elements + "," + offset + ")");
        delegate.zoomToLeftRoute(list, elements, offset);
    }

    /**
     * The no-argument overload. The log shows "()", and the delegate decides what route and
     * elements to fit.
     */
    @Override
    public void zoomToLeftRoute() {
        HWLog.i("hw", "NavigationWrapperV3Single: zoomToLeftRoute ()");
        delegate.zoomToLeftRoute();
    }
}
