/*
 * Wraps an existing Navigation and implements the same interface by forwarding each call to it,
 * after writing a trace line through HWLog. Almost every method follows one path: it builds a
 * message from the class name, the method name and the String forms of its arguments, logs it
 * under the tag "hw", and then calls the same method on the held navigation with the same
 * arguments in the same order. Any result comes back unchanged. The only state is the final
 * navigation reference set in the constructor, so any rules about call order belong to the wrapped
 * instance. A few methods depart from this pattern: getRemainTime and onLocationChanged forward
 * without logging, IsMandatoryLocalNav also logs under a second tag, and setDayNight,
 * setElementsInDestBestView and setRealDayNight log but do not forward.
 */
package j3;

import androidx.annotation.NonNull;

import annotations.ExposedApi;
import annotations.ExposedClass;
import annotations.ExposedConstructor;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapElement;
import com.didi.navi.outer.json.PassengerRouteParams;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import navi.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import navi.Navigation;
import ca.OverSpeedListener;
import ca.RouteDetails;
import navi.TtsListener;
import f7.NaviRequest;
import request.TraverIdParams;
import route.MatchedRouteInfo;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * The class annotation filters methods by public modifier and by a name pattern. The pattern \\w*
 * matches any run of letters, digits and underscores, including an empty one, so every public
 * method name declared here fits it.
 */
@ExposedClass(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public class NavigationWrapperV3 implements Navigation {

    /**
     * This is the single piece of state: the instance that every forwarded call reaches. It is
     * final, so a wrapper stays bound to one navigation for its whole life and cannot be pointed
     * at another after construction.
     */
    @NonNull
    public final Navigation navigation;

    /**
     * Callers must pass a non-null navigation. It is stored as given without a check, so a null
     * would only show up as a NullPointerException on the first forwarded call.
     */
    @ExposedConstructor
    public NavigationWrapperV3(Navigation navigation) {
        this.navigation = navigation;
        // The message concatenates the wrapped object, so its toString appears in the trace. If
        // the argument is itself a wrapper, that wrapper's toString is what gets logged.
        HWLog.log("hw",
                "NavigationWrapperV3: NavigationWrapperV3 (" + navigation + ")");
    }

    @Override
    public void FullScreen2D(int val) {
        // Every logged message has the same shape: class name, colon, method name, a space, then
        // the arguments in parentheses, separated by commas with no spaces. For example,
        // FullScreen2D(1) writes "NavigationWrapperV3: FullScreen2D (1)".
        HWLog.log("hw", "NavigationWrapperV3: FullScreen2D (" + val + ")");
        navigation.FullScreen2D(val);
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log("hw", "NavigationWrapperV3: IsMandatoryLocalNav ()");
        // This second log line, under the tag "nv", calls IsMandatoryLocalNav on the wrapped
        // instance while building its own message. Each call to this method therefore reaches the
        // wrapped navigation twice.
        HWLog.log("nv", "navigationwrapperv3 nav  parse navi data mandatory ++++ " + navigation.IsMandatoryLocalNav());
        // The value returned comes from a separate, later call, not from the call whose result was
        // just logged.
        return navigation.IsMandatoryLocalNav();
    }

    @Override
    public void SwitchToRoadType(int val, int val2) {
        // Both ints are logged and forwarded in argument order. For example, SwitchToRoadType(2,
        // 0) logs "(2,0)" and passes 2 then 0.
        HWLog.log("hw",
                "NavigationWrapperV3: SwitchToRoadType (" + val + "," + val2 + ")");
        navigation.SwitchToRoadType(val, val2);
    }

    @Override
    public void animateToCarPosition() {
        HWLog.log("hw", "NavigationWrapperV3: animateToCarPosition ()");
        navigation.animateToCarPosition();
    }

    @Override
    public void animateToCarPositionAndLevel(int val) {
        HWLog.log("hw",
                "NavigationWrapperV3: animateToCarPositionAndLevel (" + val + ")");
        navigation.animateToCarPositionAndLevel(val);
    }

    @Override
    public boolean calculatePassengerRoute(PassengerRouteParams passengerRouteParams) {
        // A null params object prints as "null" in the message and is still handed to the wrapped
        // navigation, which decides how to treat it.
        HWLog.log("hw",
                "NavigationWrapperV3: calculatePassengerRoute (" + passengerRouteParams + ")");
        return navigation.calculatePassengerRoute(passengerRouteParams);
    }

    @Override
    public boolean calculateRoute(int type) {
        HWLog.log("hw", "NavigationWrapperV3: calculateRoute (" + type + ")");
        // The boolean from the wrapped calculateRoute is returned as is, with no retry or change.
        // The no-argument overload below logs "calculateRoute ()" instead, so the trace shows
        // which of the two ran.
        return navigation.calculateRoute(type);
    }

    @Override
    public void chooseNewRoute() {
        HWLog.log("hw", "NavigationWrapperV3: chooseNewRoute ()");
        navigation.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        HWLog.log("hw", "NavigationWrapperV3: chooseOldRoute ()");
        navigation.chooseOldRoute();
    }

    @Override
    public void dynamicRouteChoose() {
        HWLog.log("hw", "NavigationWrapperV3: dynamicRouteChoose ()");
        navigation.dynamicRouteChoose();
    }

    @Override
    public void forcePassNext() {
        HWLog.log("hw", "NavigationWrapperV3: forcePassNext ()");
        navigation.forcePassNext();
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.log("hw", "NavigationWrapperV3: getCarPosition ()");
        // Getters reach the wrapped instance on every call and cache nothing here, so each call
        // returns whatever the wrapped navigation reports at that moment.
        return navigation.getCarPosition();
    }

    @Override
    public RouteDetails getCurrentRoute() {
        HWLog.log("hw", "NavigationWrapperV3: getCurrentRoute ()");
        return navigation.getCurrentRoute();
    }

    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        HWLog.log("hw", "NavigationWrapperV3: getMatchedRouteInfo ()");
        return navigation.getMatchedRouteInfo();
    }

    @Override
    public String getNGVoiceContent(int type) {
        HWLog.log("hw", "NavigationWrapperV3: getNGVoiceContent (" + type + ")");
        return navigation.getNGVoiceContent(type);
    }

    @Override
    public int getNaviBarHight() {
        HWLog.log("hw", "NavigationWrapperV3: getNaviBarHight ()");
        return navigation.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.log("hw", "NavigationWrapperV3: getNaviDestinationId ()");
        return navigation.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        HWLog.log("hw", "NavigationWrapperV3: getNaviTime ()");
        return navigation.getNaviTime();
    }

    @Override
    public int getRecentlyPassedIndex() {
        HWLog.log("hw", "NavigationWrapperV3: getRecentlyPassedIndex ()");
        return navigation.getRecentlyPassedIndex();
    }

    @ExposedApi
    @Override
    public int getRemainTime() {
        return navigation.getRemainTime();
    }

    @Override
    public int getRemainingDistance(int index) {
        // The index is passed through untouched. No range check happens here, so any value,
        // negative or past the end, reaches the wrapped navigation as given.
        HWLog.log("hw", "NavigationWrapperV3: getRemainingDistance (" + index + ")");
        return navigation.getRemainingDistance(index);
    }

    @Override
    public int getRemainingTime(int index) {
        HWLog.log("hw", "NavigationWrapperV3: getRemainingTime (" + index + ")");
        return navigation.getRemainingTime(index);
    }

    @Override
    public int getRouteABTest() {
        HWLog.log("hw", "NavigationWrapperV3: getRouteABTest ()");
        return navigation.getRouteABTest();
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> list) {
        // The whole list enters the message through List.toString, so the log line grows with the
        // number of points, one entry per LatLng. A null list prints as "null".
        HWLog.log("hw", "NavigationWrapperV3: getRouteBounds (" + list + ")");
        return navigation.getRouteBounds(list);
    }

    @Override
    public RouteDownloader getRouteDownloader() {
        HWLog.log("hw", "NavigationWrapperV3: getRouteDownloader ()");
        return navigation.getRouteDownloader();
    }

    @Override
    public float getTurnDistancePercent() {
        HWLog.log("hw", "NavigationWrapperV3: getTurnDistancePercent ()");
        return navigation.getTurnDistancePercent();
    }

    @Override
    public String getVersion() {
        // The version string comes from the wrapped navigation, so it describes that instance and
        // not this wrapper.
        HWLog.log("hw", "NavigationWrapperV3: getVersion ()");
        return navigation.getVersion();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        HWLog.log("hw", "NavigationWrapperV3: hideCarMarkerInfoWindow ()");
        navigation.hideCarMarkerInfoWindow();
    }

    @Override
    public boolean isNight() {
        HWLog.log("hw", "NavigationWrapperV3: isNight ()");
        return navigation.isNight();
    }

    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.log("hw", "NavigationWrapperV3: naviMissionDialogDisMiss ()");
        navigation.naviMissionDialogDisMiss();
    }

    @Override
    public void naviMissionDialogShow(long missionId) {
        HWLog.log("hw",
                "NavigationWrapperV3: naviMissionDialogShow (" + missionId + ")");
        navigation.naviMissionDialogShow(missionId);
    }

    @Override
    public void notifyBigShow(boolean show, float value) {
        HWLog.log("hw",
                "NavigationWrapperV3: notifyBigShow (" + show + "," + value + ")");
        navigation.notifyBigShow(show, value);
    }

    /**
     * Teardown is forwarded, but the wrapper keeps its final reference. Any call made on this
     * wrapper afterwards still goes to the same, already destroyed, instance.
     */
    @Override
    public void onDestroy() {
        HWLog.log("hw", "NavigationWrapperV3: onDestroy ()");
        navigation.onDestroy();
    }

    @ExposedApi
    @Override
    public void onLocationChanged(LocationInfo2 location, int status, String desc) {
        navigation.onLocationChanged(location, status, desc);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // The name, status and description are all logged before forwarding, in the same order as
        // the parameters. For example, ("gps", 1, "ok") logs "(gps,1,ok)".
        HWLog.log("hw",
                "NavigationWrapperV3: onStatusUpdate (" + name + "," + status + "," + desc + ")");
        navigation.onStatusUpdate(name, status, desc);
    }

    @Override
    public boolean playMannalVoice() {
        // The wrapped boolean result is returned directly. The log line is written before the
        // call, so it appears even if the wrapped method throws.
        HWLog.log("hw", "NavigationWrapperV3: playMannalVoice ()");
        return navigation.playMannalVoice();
    }

    @Override
    public void removeNavigationOverlay() {
        HWLog.log("hw", "NavigationWrapperV3: removeNavigationOverlay ()");
        navigation.removeNavigationOverlay();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        HWLog.log("hw", "NavigationWrapperV3: resumeCalcuteRouteTaskStatus ()");
        navigation.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void sendActionToNG(int action) {
        HWLog.log("hw", "NavigationWrapperV3: sendActionToNG (" + action + ")");
        // The action code is logged as a plain int and passed on; no values are checked or
        // translated here.
        navigation.sendActionToNG(action);
    }

    @Override
    public void set3D(boolean enable) {
        HWLog.log("hw", "NavigationWrapperV3: set3D (" + enable + ")");
        navigation.set3D(enable);
    }

    @Override
    public void setAccidentDialogState(long id, boolean show) {
        HWLog.log("hw",
                "NavigationWrapperV3: setAccidentDialogState (" + id + "," + show + ")");
        navigation.setAccidentDialogState(id, show);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean auto) {
        HWLog.log("hw",
                "NavigationWrapperV3: setAutoChooseNaviRoute (" + auto + ")");
        navigation.setAutoChooseNaviRoute(auto);
    }

    @Override
    public void setAutoSetNaviMode(boolean auto) {
        HWLog.log("hw",
                "NavigationWrapperV3: setAutoSetNaviMode (" + auto + ")");
        navigation.setAutoSetNaviMode(auto);
    }

    @Override
    public void setAvoidHighway(boolean avoid) {
        HWLog.log("hw",
                "NavigationWrapperV3: setAvoidHighway (" + avoid + ")");
        navigation.setAvoidHighway(avoid);
    }

    @Override
    public void setAvoidToll(boolean avoid) {
        HWLog.log("hw",
                "NavigationWrapperV3: setAvoidToll (" + avoid + ")");
        navigation.setAvoidToll(avoid);
    }

    @Override
    public void setBusUserPoints(List<LatLng> list) {
        // As with other list arguments, the wrapper passes the same list reference it received, so
        // the wrapped navigation sees the caller's list object.
        HWLog.log("hw",
                "NavigationWrapperV3: setBusUserPoints (" + list + ")");
        navigation.setBusUserPoints(list);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        // The descriptor reference is forwarded as received. The log shows only its toString, not
        // the image itself.
        HWLog.log("hw",
                "NavigationWrapperV3: setCarMarkerBitmap (" + bitmapDescriptor + ")");
        navigation.setCarMarkerBitmap(bitmapDescriptor);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        HWLog.log("hw",
                "NavigationWrapperV3: setCarMarkerZIndex (" + zIndex + ")");
        navigation.setCarMarkerZIndex(zIndex);
    }

    @Override
    public void setConfig(Config config) {
        // The config object is logged through its toString and then forwarded unchanged.
        HWLog.log("hw",
                "NavigationWrapperV3: setConfig (" + config + ")");
        navigation.setConfig(config);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setCrossingEnlargePictureEnable (" + enable + ")");
        navigation.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        HWLog.log("hw",
                "NavigationWrapperV3: setCurRouteNameViewSpaceY (" + spaceY + ")");
        navigation.setCurRouteNameViewSpaceY(spaceY);
    }

    // Only logged; not passed on to the wrapped navigation.
    @Override
    public void setDayNight(boolean isNight) {
        // Because the wrapped navigation never receives this call, isNight keeps answering from
        // the wrapped instance's own state.
        HWLog.log("hw", "NavigationWrapperV3: setDayNight (" + isNight + ")");
    }

    @Override
    public void setDebug(boolean debug) {
        HWLog.log("hw", "NavigationWrapperV3: setDebug (" + debug + ")");
        navigation.setDebug(debug);
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloader routeDownloader) {
        HWLog.log("hw",
                "NavigationWrapperV3: setDefaultRouteDownloader (" + routeDownloader + ")");
        navigation.setDefaultRouteDownloader(routeDownloader);
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        HWLog.log("hw",
                "NavigationWrapperV3: setDestinationPosition (" + latLng + ")");
        navigation.setDestinationPosition(latLng);
    }

    @Override
    public void setDidiDriverPhoneNumber(String number) {
        HWLog.log("hw",
                "NavigationWrapperV3: setDidiDriverPhoneNumber (" + number + ")");
        // The number string is logged verbatim and forwarded; a null prints as "null".
        navigation.setDidiDriverPhoneNumber(number);
    }

    @Override
    public void setDidiOrder(DidiOrder didiOrder) {
        HWLog.log("hw",
                "NavigationWrapperV3: setDidiOrder (" + didiOrder + ")");
        navigation.setDidiOrder(didiOrder);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        // Listener setters pass the listener itself, not a logging proxy. Later callbacks
        // therefore go straight from the wrapped navigation to the listener and never pass through
        // this class or its log.
        HWLog.log("hw",
                "NavigationWrapperV3: setDynamicRouteListener (" + dynamicRouteListener + ")");
        navigation.setDynamicRouteListener(dynamicRouteListener);
    }

    @Override
    public void setDynamicRouteState(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setDynamicRouteState (" + enable + ")");
        navigation.setDynamicRouteState(enable);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setElectriEyesPictureEnable (" + enable + ")");
        navigation.setElectriEyesPictureEnable(enable);
    }

    // Only logged; not passed on to the wrapped navigation.
    @Override
    public void setElementsInDestBestView(Map<MapElement, Integer> map, boolean enable) {
        // The map's entries reach the log through Map.toString, but neither the map nor the flag
        // affects the wrapped navigation.
        HWLog.log("hw",
                "NavigationWrapperV3: setElementsInDestBestView (" + map + "," + enable + ")");
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider locationProvider) {
        HWLog.log("hw",
                "NavigationWrapperV3: setGetLatestLocationListener (" + locationProvider + ")");
        // Despite the setter's name, the argument is a LocationProvider; it is forwarded as given,
        // like the listener setters.
        navigation.setGetLatestLocationListener(locationProvider);
    }

    @Override
    public void setGuideInfo(NaviPoi naviPoi, String info) {
        HWLog.log("hw",
                "NavigationWrapperV3: setGuideInfo (" + naviPoi + "," + info + ")");
        navigation.setGuideInfo(naviPoi, info);
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        HWLog.log("hw",
                "NavigationWrapperV3: setGuidelineDest (" + latLng + ")");
        navigation.setGuidelineDest(latLng);
    }

    @Override
    public void setKeDaXunFei(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setKeDaXunFei (" + enable + ")");
        navigation.setKeDaXunFei(enable);
    }

    @Override
    public void setLostListener(LostListener lostListener) {
        HWLog.log("hw",
                "NavigationWrapperV3: setLostListener (" + lostListener + ")");
        navigation.setLostListener(lostListener);
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.log("hw",
                "NavigationWrapperV3: setMapView (" + mapView + ")");
        navigation.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.log("hw",
                "NavigationWrapperV3: setMarkerOvelayVisible (" + visible + ")");
        navigation.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setMaxNaviLevel(int level) {
        // The max and min level setters forward independently and are never compared here. A
        // minimum above the maximum reaches the wrapped navigation unchanged.
        HWLog.log("hw",
                "NavigationWrapperV3: setMaxNaviLevel (" + level + ")");
        navigation.setMaxNaviLevel(level);
    }

    @Override
    public void setMinNaviLevel(int level) {
        HWLog.log("hw",
                "NavigationWrapperV3: setMinNaviLevel (" + level + ")");
        navigation.setMinNaviLevel(level);
    }

    @Override
    public void setMultipleRoutes(boolean multiple) {
        HWLog.log("hw",
                "NavigationWrapperV3: setMultipleRoutes (" + multiple + ")");
        navigation.setMultipleRoutes(multiple);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavOverlayVisible (" + visible + ")");
        navigation.setNavOverlayVisible(visible);
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviBarHighAndBom (" + high + "," + bottom + ")");
        navigation.setNaviBarHighAndBom(high, bottom);
    }

    @Override
    public void setNaviCallback(NaviCallback naviCallback) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviCallback (" + naviCallback + ")");
        navigation.setNaviCallback(naviCallback);
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviFixingProportion (" + x + "," + y + ")");
        // Floats are logged with Java's default float formatting. For example, (0.5f, 0.75f)
        // appears as "(0.5,0.75)".
        navigation.setNaviFixingProportion(x, y);
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviFixingProportion2D (" + x + "," + y + ")");
        // The 2D variant logs its own method name, so traces show which of the two proportion
        // setters ran.
        navigation.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener naviMissionListener) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviMissionListener (" + naviMissionListener + ")");
        navigation.setNaviMissionListener(naviMissionListener);
    }

    @Override
    public void setNaviRoute(RouteDetails routeDetails) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNaviRoute (" + routeDetails + ")");
        navigation.setNaviRoute(routeDetails);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavigationLineMargin (" + left + "," + right + "," + top + "," + bottom + ")");
        // The four margins are logged and forwarded in left, right, top, bottom order. For
        // example, (10, 10, 80, 200) logs "(10,10,80,200)".
        navigation.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavigationLineMargin3DOffset (" + left + "," + right + "," + top + "," + bottom + ")");
        // The 3D offset variant takes the same four ints in the same order but is a separate call
        // on the wrapped instance; it does not replace the plain margin call.
        navigation.setNavigationLineMargin3DOffset(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavigationLineWidth (" + width + ")");
        navigation.setNavigationLineWidth(width);
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavigationOverlayEnable (" + enable + ")");
        navigation.setNavigationOverlayEnable(enable);
    }

    @Override
    public void setNavigationRequestStateCallback(NavigationRequestStateCallback navigationRequestStateCallback) {
        HWLog.log("hw",
                "NavigationWrapperV3: setNavigationRequestStateCallback (" + navigationRequestStateCallback + ")");
        navigation.setNavigationRequestStateCallback(navigationRequestStateCallback);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setOffRouteEnable (" + enable + ")");
        navigation.setOffRouteEnable(enable);
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        HWLog.log("hw",
                "NavigationWrapperV3: setOverSpeedListener (" + overSpeedListener + ")");
        navigation.setOverSpeedListener(overSpeedListener);
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        HWLog.log("hw",
                "NavigationWrapperV3: setPassPointNavMode (" + mode + ")");
        // The mode's success flag comes from the wrapped navigation and is returned without
        // inspection.
        return navigation.setPassPointNavMode(mode);
    }

    // Only logged; not passed on to the wrapped navigation.
    @Override
    public void setRealDayNight(boolean isNight) {
        // Neither day/night setter in this class reaches the wrapped instance, so this wrapper
        // gives these flags no path into it.
        HWLog.log("hw",
                "NavigationWrapperV3: setRealDayNight (" + isNight + ")");
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        HWLog.log("hw",
                "NavigationWrapperV3: setRoadNameMarkerVisible (" + visible + ")");
        navigation.setRoadNameMarkerVisible(visible);
    }

    @Override
    public void setRouteDownloader(RouteDownloader routeDownloader) {
        HWLog.log("hw",
                "NavigationWrapperV3: setRouteDownloader (" + routeDownloader + ")");
        navigation.setRouteDownloader(routeDownloader);
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback searchRouteCallback) {
        HWLog.log("hw",
                "NavigationWrapperV3: setSearchRouteCallbck (" + searchRouteCallback + ")");
        navigation.setSearchRouteCallbck(searchRouteCallback);
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean value) {
        HWLog.log("hw",
                "NavigationWrapperV3: setShortestTimeOrShortestDist (" + value + ")");
        navigation.setShortestTimeOrShortestDist(value);
    }

    @Override
    public void setSimTickCountCallBack(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setSimTickCountCallBack (" + enable + ")");
        navigation.setSimTickCountCallBack(enable);
    }

    @Override
    public void setStartPosition(LocationInfo2 location) {
        HWLog.log("hw",
                "NavigationWrapperV3: setStartPosition (" + location + ")");
        navigation.setStartPosition(location);
    }

    @Override
    public void setTestData(byte[] data) {
        // Concatenating a byte array prints its type and identity hash, not its contents or
        // length. The log therefore cannot show which data was sent, only that the call happened.
        HWLog.log("hw",
                "NavigationWrapperV3: setTestData (" + data + ")");
        navigation.setTestData(data);
    }

    @Override
    public void setTrafficData(TrafficData trafficData) {
        HWLog.log("hw",
                "NavigationWrapperV3: setTrafficData (" + trafficData + ")");
        navigation.setTrafficData(trafficData);
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        HWLog.log("hw",
                "NavigationWrapperV3: setTrafficDataForPush (" + data + ")");
        // This has the same effect as setTestData: the message carries the array's identity text,
        // while the full array reference goes to the wrapped navigation.
        navigation.setTrafficDataForPush(data);
    }

    @Override
    public void setTrafficDialogState(long id, boolean show) {
        HWLog.log("hw",
                "NavigationWrapperV3: setTrafficDialogState (" + id + "," + show + ")");
        navigation.setTrafficDialogState(id, show);
    }

    @Override
    public void setTrafficForPushListener(TrafficForPushListener trafficForPushListener) {
        HWLog.log("hw",
                "NavigationWrapperV3: setTrafficForPushListener (" + trafficForPushListener + ")");
        navigation.setTrafficForPushListener(trafficForPushListener);
    }

    @Override
    public void setTraverId(boolean flag, TraverIdParams traverIdParams, NaviRequest naviRequest) {
        // This overload takes a params object, while the deprecated one below takes three strings.
        // Both log under the name setTraverId, so only the argument list in the message tells them
        // apart.
        HWLog.log("hw",
                "NavigationWrapperV3: setTraverId (" + flag + "," + traverIdParams + "," + naviRequest + ")");
        navigation.setTraverId(flag, traverIdParams, naviRequest);
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        HWLog.log("hw",
                "NavigationWrapperV3: setTtsListener (" + ttsListener + ")");
        navigation.setTtsListener(ttsListener);
    }

    @Override
    @Deprecated
    public void setUseDefaultRes(boolean use) {
        // Although deprecated, this setter still logs and forwards like any other.
        HWLog.log("hw",
                "NavigationWrapperV3: setUseDefaultRes (" + use + ")");
        navigation.setUseDefaultRes(use);
    }

    @Override
    public void setUserAttachPoints(List<LocationInfo2> list) {
        HWLog.log("hw",
                "NavigationWrapperV3: setUserAttachPoints (" + list + ")");
        // The list of LocationInfo2 values is logged element by element through List.toString and
        // passed on as the same list reference.
        navigation.setUserAttachPoints(list);
    }

    @Override
    public void setVehicle(String vehicle) {
        HWLog.log("hw",
                "NavigationWrapperV3: setVehicle (" + vehicle + ")");
        navigation.setVehicle(vehicle);
    }

    @Override
    public void setVoiceAssistantState(int state) {
        HWLog.log("hw",
                "NavigationWrapperV3: setVoiceAssistantState (" + state + ")");
        navigation.setVoiceAssistantState(state);
    }

    @Override
    public void setWayPoints(List<LatLng> list) {
        HWLog.log("hw",
                "NavigationWrapperV3: setWayPoints (" + list + ")");
        navigation.setWayPoints(list);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        HWLog.log("hw",
                "NavigationWrapperV3: setZoomToRouteAnimEnable (" + enable + ")");
        navigation.setZoomToRouteAnimEnable(enable);
    }

    @Override
    public void setmManualFullScreen(boolean manual) {
        HWLog.log("hw",
                "NavigationWrapperV3: setmManualFullScreen (" + manual + ")");
        // The method name's lowercase "m" prefix is repeated in the log text, so searches of the
        // trace must use this exact spelling.
        navigation.setmManualFullScreen(manual);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.CarMarkerInfo carMarkerInfo) {
        HWLog.log("hw",
                "NavigationWrapperV3: showCarMarkerInfoWindow (" + carMarkerInfo + ")");
        // The info object is forwarded unchanged; hiding it later goes through
        // hideCarMarkerInfoWindow, which takes no argument.
        navigation.showCarMarkerInfoWindow(carMarkerInfo);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        HWLog.log("hw",
                "NavigationWrapperV3: showNaviOverlay (" + show + ")");
        navigation.showNaviOverlay(show);
    }

    @Override
    public void simTickCountIncrease() {
        // Each call writes one log line before forwarding, so the trace contains one entry for
        // every increment the wrapped navigation receives.
        HWLog.log("hw", "NavigationWrapperV3: simTickCountIncrease ()");
        navigation.simTickCountIncrease();
    }

    @Override
    public boolean simulateNavi() {
        HWLog.log("hw", "NavigationWrapperV3: simulateNavi ()");
        // The wrapped boolean result is returned directly; stopSimulateNavi below returns nothing.
        return navigation.simulateNavi();
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback searchRouteCallback, LatLng from, LatLng to, float bearing, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, List<LatLng> list, int requestType) {
        // All ten parameters are logged by position. For example, a bearing of 90 with flags true,
        // false, false, true appears as "...,90.0,true,false,false,true,..." with requestType as
        // the last value.
        HWLog.log("hw",
                "NavigationWrapperV3: startExtraRoutesearch (" + searchRouteCallback + "," + from + "," + to + "," + bearing + "," + firstFlag + "," + secondFlag + "," + thirdFlag + "," + fourthFlag + "," + list + "," + requestType + ")");
        // Arguments are forwarded in their declared order. The four booleans share a type, so
        // reordering any two of them would still compile but would change what is passed.
        return navigation.startExtraRoutesearch(searchRouteCallback, from, to, bearing, firstFlag,
                secondFlag, thirdFlag, fourthFlag, list, requestType);
    }

    @Override
    public boolean startNavi() {
        HWLog.log("hw", "NavigationWrapperV3: startNavi ()");
        // startNavi returns the wrapped navigation's boolean unchanged; this class adds no state
        // check before it.
        return navigation.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        HWLog.log("hw", "NavigationWrapperV3: stopCalcuteRouteTask ()");
        navigation.stopCalcuteRouteTask();
    }

    @Override
    public void stopNavi() {
        HWLog.log("hw", "NavigationWrapperV3: stopNavi ()");
        // stopNavi forwards without any log of prior state, so matching a stop to its start in the
        // trace depends on the order of the "hw" lines.
        navigation.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.log("hw", "NavigationWrapperV3: stopSimulateNavi ()");
        navigation.stopSimulateNavi();
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements) {
        HWLog.log("hw",
                "NavigationWrapperV3: zoomToLeftRoute (" + points + "," + elements + ")");
        navigation.zoomToLeftRoute(points, elements);
    }

    @Override
    public void zoomToLeftRoute2D() {
        // This zoom variant has its own method name in the log, separate from the three
        // zoomToLeftRoute overloads.
        HWLog.log("hw", "NavigationWrapperV3: zoomToLeftRoute2D ()");
        navigation.zoomToLeftRoute2D();
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.log("hw", "NavigationWrapperV3: zoomToNaviRoute ()");
        navigation.zoomToNaviRoute();
    }

    @Override
    public void zoomtoLevel(int level) {
        HWLog.log("hw", "NavigationWrapperV3: zoomtoLevel (" + level + ")");
        // The lowercase "t" in the method name also appears in the log text, so traces must be
        // searched for "zoomtoLevel".
        navigation.zoomtoLevel(level);
    }

    @Override
    public boolean calculateRoute() {
        HWLog.log("hw", "NavigationWrapperV3: calculateRoute ()");
        // This no-argument overload forwards to the wrapped no-argument calculateRoute, not to
        // calculateRoute(int) with some default value.
        return navigation.calculateRoute();
    }

    @Override
    @Deprecated
    public void setTraverId(boolean flag, String firstId, String secondId, String thirdId, NaviRequest naviRequest) {
        // The three string IDs are logged in order, and any null prints as "null". The values are
        // forwarded unchanged to the matching deprecated overload on the wrapped instance.
        HWLog.log("hw",
                "NavigationWrapperV3: setTraverId (" + flag + "," + firstId + "," + secondId + "," + thirdId + "," + naviRequest + ")");
        navigation.setTraverId(flag, firstId, secondId, thirdId, naviRequest);
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback searchRouteCallback, LatLng from, LatLng to, float bearing, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, List<LatLng> list) {
        // This nine-parameter overload logs no requestType. A trace shows nine comma-separated
        // values here against ten for the other overload.
        HWLog.log("hw",
                "NavigationWrapperV3: startExtraRoutesearch (" + searchRouteCallback + "," + from + "," + to + "," + bearing + "," + firstFlag + "," + secondFlag + "," + thirdFlag + "," + fourthFlag + "," + list + ")");
        return navigation.startExtraRoutesearch(searchRouteCallback, from, to, bearing, firstFlag,
                secondFlag, thirdFlag, fourthFlag, list);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int margin) {
        // The margin overload adds one trailing int to the message. For example, a margin of 40
        // ends the line with ",40)".
        HWLog.log("hw",
                "NavigationWrapperV3: zoomToLeftRoute (" + points + "," + elements + "," + margin + ")");
        navigation.zoomToLeftRoute(points, elements, margin);
    }

    @Override
    public void zoomToLeftRoute() {
        // The no-argument overload logs empty parentheses, which sets it apart from the
        // list-taking versions in the trace.
        HWLog.log("hw", "NavigationWrapperV3: zoomToLeftRoute ()");
        navigation.zoomToLeftRoute();
    }
}
