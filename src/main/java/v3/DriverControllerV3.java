/*
 * Wraps an HWNaviDriverControllerV3 so that navigation and map calls from callers leave a trace in
 * the log. Most methods first write one HWLog entry under the "hw" tag, naming an operation and
 * echoing its arguments, then pass the same arguments to the delegate and hand back whatever it
 * returns. The class keeps no state of its own beyond the delegate, so route, marker and
 * navigation state, and any required call order, live entirely in HWNaviDriverControllerV3.
 * Because logging comes before forwarding, a call that fails inside the delegate still leaves its
 * log entry behind.
 */
package v3;

import android.content.Context;

import androidx.annotation.NonNull;

import annotation.MethodSelector;

import callback.DynamicUpdateCallback;
import callback.NaviCallback;
import g7.RouteListener;
import callback.SearchRouteCallback;

import controller.DriverController;

import ca.LocationInfo2;
import ca.LocationProvider;
import navi.Order;
import ca.RouteDetails;
import navi.TrafficForPushListener;
import navi.TtsListener;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;

import java.util.List;

/**
 * Driver controller V3: logs every call and forwards it to {@link HWNaviDriverControllerV3}.
 */
@MethodSelector(methodModifiers = 1, methodReg = "\\w*")
public final class DriverControllerV3 implements DriverController {
    /**
     * Created once in the constructor and never reassigned, so every call made through this
     * instance reaches the same underlying controller and shares its state.
     */
    @NonNull
    public final HWNaviDriverControllerV3 delegate;

    /**
     * Builds the delegate from the given context before anything else, so the field is set by the
     * time any interface method can run.
     */
    public DriverControllerV3(Context appContext) {
        delegate = new HWNaviDriverControllerV3(appContext);

        // Logged only after the delegate has been built, so a failing delegate constructor leaves
        // no construction entry; the context is printed through its toString.
        HWLog.log("hw", "DriverControllerV3: DriverControllerV3 " + "(" + appContext + ")");
    }

    /**
     * Returns the delegate's flag unchanged; the extra "nv" entry records the same flag a second
     * time for navigation-data logs.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log("hw", "DriverControllerV3: IsMandatoryLocalNav " + "()");
        // The value in this message comes from its own call to the delegate, separate from the
        // call whose result is returned below, so the delegate is queried twice per invocation.
        HWLog.log("nv", "drivercontrollerv3 nav  parse navi data mandatory ++++ "
                + delegate.IsMandatoryLocalNav());
        return delegate.IsMandatoryLocalNav();
    }

    @Override
    public void setRouteOptions(boolean bSwitch, boolean bUserSwitch) {
        // The entry is labelled setAutoSwitch, so search the log for that name when tracing
        // setRouteOptions; both flags are printed in argument order.
        HWLog.log("hw", "DriverControllerV3: setAutoSwitch " + "(" + bSwitch + "," + bUserSwitch + ")");
        delegate.setRouteOptions(bSwitch, bUserSwitch);
    }

    /**
     * No arguments and no result, so the log line reads "DriverControllerV3: arriveDestination ()"
     * with an empty pair of parentheses.
     */
    @Override
    public void arriveDestination() {
        HWLog.log("hw", "DriverControllerV3: arriveDestination " + "()");
        delegate.arriveDestination();
    }

    @Override
    public boolean calculateRoute() {
        // Shares its log label with calculateRoute(int); the two are told apart only by the
        // parentheses, "()" here and "(5)" for a call with 5.
        HWLog.log("hw", "DriverControllerV3: calculateRoute " + "()");
        return delegate.calculateRoute();
    }

    @Override
    public boolean forcePassNext() {
        HWLog.log("hw", "DriverControllerV3: forcePassNext " + "()");
        return delegate.forcePassNext();
    }

    @Override
    public void setNaviParams(NaviCallback naviParams) {
        // Labelled setNaviCallback in the log; the callback object is printed through its
        // toString, or as "null" when none is given.
        HWLog.log("hw", "DriverControllerV3: setNaviCallback " + "(" + naviParams + ")");
        delegate.setNaviParams(naviParams);
    }

    @Override
    public Marker getCarMarker() {
        HWLog.log("hw", "DriverControllerV3: getCarMarker " + "()");
        return delegate.getCarMarker();
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.log("hw", "DriverControllerV3: getCarPosition " + "()");
        return delegate.getCarPosition();
    }

    @Override
    public RouteDetails getCurrentRoute() {
        HWLog.log("hw", "DriverControllerV3: getCurrentRoute " + "()");
        return delegate.getCurrentRoute();
    }

    @Override
    public int getNaviBarHight() {
        HWLog.log("hw", "DriverControllerV3: getNaviBarHight " + "()");
        return delegate.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.log("hw", "DriverControllerV3: getNaviDestinationId " + "()");
        return delegate.getNaviDestinationId();
    }

    @Override
    public int getRecentlyPassedIndex() {
        HWLog.log("hw", "DriverControllerV3: getRecentlyPassedIndex " + "()");
        return delegate.getRecentlyPassedIndex();
    }

    @Override
    public long getRemainTime() {
        HWLog.log("hw", "DriverControllerV3: getRemainTime " + "()");
        return delegate.getRemainTime();
    }

    /**
     * Index-based lookups pass the index through without checking its range; what an out-of-range
     * index does is up to the delegate.
     */
    @Override
    public int getRemainingDistance(int index) {
        // String concatenation turns the int into text, so getRemainingDistance(3) logs
        // "DriverControllerV3: getRemainingDistance (3)".
        HWLog.log("hw", "DriverControllerV3: getRemainingDistance " + "(" + index + ")");
        return delegate.getRemainingDistance(index);
    }

    @Override
    public int getRemainingTime(int index) {
        HWLog.log("hw", "DriverControllerV3: getRemainingTime " + "(" + index + ")");
        return delegate.getRemainingTime(index);
    }

    @Override
    public String getVersion() {
        HWLog.log("hw", "DriverControllerV3: getVersion " + "()");
        return delegate.getVersion();
    }

    @Override
    public void setSpeedLimit(int limit) {
        // The entry for setSpeedLimit carries the label setServiceErrorCode, followed by the limit
        // value.
        HWLog.log("hw", "DriverControllerV3: setServiceErrorCode " + "(" + limit + ")");
        delegate.setSpeedLimit(limit);
    }

    @Override
    public void setAsistCompassMode(boolean b) {
        HWLog.log("hw", "DriverControllerV3: setAsistCompassMode " + "(" + b + ")");
        delegate.setAsistCompassMode(b);
    }

    /**
     * The descriptor type is handed to the delegate as is; only its toString reaches the log.
     */
    @Override
    public void replaceCarMarkerBitmap(com.didi.map.outer.model.hundredthirteengomzpfq_2 descriptor) {
        HWLog.log("hw", "DriverControllerV3: replaceCarMarkerBitmap " + "(" + descriptor + ")");
        delegate.replaceCarMarkerBitmap(descriptor);
    }

    @Override
    public boolean isBubbleOutScreen() {
        HWLog.log("hw", "DriverControllerV3: isBubbleOutScreen " + "()");
        return delegate.isBubbleOutScreen();
    }

    @Override
    public void hideRoute() {
        // hideRoute is recorded under the label restoreCarMarkerBitmap, so log searches for hiding
        // the route need that name.
        HWLog.log("hw", "DriverControllerV3: restoreCarMarkerBitmap " + "()");
        delegate.hideRoute();
    }

    /**
     * The Order argument is logged under the label setOrder before being registered with the
     * delegate.
     */
    @Override
    public void setRouteCallback(Order callback) {
        HWLog.log("hw", "DriverControllerV3: setOrder " + "(" + callback + ")");
        delegate.setRouteCallback(callback);
    }

    @Override
    public void setDriverPhoneNumber(String phoneNumber) {
        HWLog.log("hw", "DriverControllerV3: setDriverPhoneNumber " + "(" + phoneNumber + ")");
        delegate.setDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void addToMap(DidiMap didiMap, boolean b) {
        HWLog.log("hw", "DriverControllerV3: addToMap " + "(" + didiMap + "," + b + ")");
        delegate.addToMap(didiMap, b);
    }

    @Override
    public void bindMapView(MapView mapView) {
        // bindMapView appears in the log as updateOverlayView.
        HWLog.log("hw", "DriverControllerV3: updateOverlayView " + "(" + mapView + ")");
        delegate.bindMapView(mapView);
    }

    @Override
    public void setRoute(RouteDetails route, boolean b) {
        HWLog.log("hw", "DriverControllerV3: setRoute " + "(" + route + "," + b + ")");
        delegate.setRoute(route, b);
    }

    @Override
    public void drawRoute(List<LatLng> list) {
        // drawRoute is logged as moveToCarPosition, and the whole point list is printed through
        // List.toString, so long routes produce long entries.
        HWLog.log("hw", "DriverControllerV3: moveToCarPosition " + "(" + list + ")");
        delegate.drawRoute(list);
    }

    @Override
    public boolean getCompassMode() {
        HWLog.log("hw", "DriverControllerV3: getCompassMode " + "()");
        return delegate.getCompassMode();
    }

    @Override
    public void resetRoute() {
        // resetRoute is logged as resetCancelTaskFlag.
        HWLog.log("hw", "DriverControllerV3: resetCancelTaskFlag " + "()");
        delegate.resetRoute();
    }

    @Override
    public void resetNavi() {
        // resetNavi is logged as removeLineFromMap.
        HWLog.log("hw", "DriverControllerV3: removeLineFromMap " + "()");
        delegate.resetNavi();
    }

    @Override
    public void setDrawPolyline(boolean b) {
        HWLog.log("hw", "DriverControllerV3: setDrawPolyline " + "(" + b + ")");
        delegate.setDrawPolyline(b);
    }

    /**
     * The label getDeltaZoomLevelCurTarget is shared with getRouteDistance and calcRouteDistance;
     * this one prints two lists, which tells its entries apart.
     */
    @Override
    public float calcRouteLength(List<LatLng> routePassPoints, List<MapElement> markers) {
        HWLog.log("hw", "DriverControllerV3: getDeltaZoomLevelCurTarget " + "(" + routePassPoints + "," + markers + ")");
        return delegate.calcRouteLength(routePassPoints, markers);
    }

    @Override
    public void createOverlay() {
        HWLog.log("hw", "DriverControllerV3: createOverlay " + "()");
        delegate.createOverlay();
    }

    @Override
    public void setCompassMode(boolean b) {
        HWLog.log("hw", "DriverControllerV3: setCompassMode " + "(" + b + ")");
        delegate.setCompassMode(b);
    }

    @Override
    public boolean isPaused() {
        // isPaused is logged as hasOverlay and returns the delegate's answer unchanged.
        HWLog.log("hw", "DriverControllerV3: hasOverlay " + "()");
        return delegate.isPaused();
    }

    @Override
    public void clearPassPoints() {
        // clearPassPoints is logged as stopNavDynamicUpdate.
        HWLog.log("hw", "DriverControllerV3: stopNavDynamicUpdate " + "()");
        delegate.clearPassPoints();
    }

    @Override
    public void setIsEraseLine(boolean b) {
        HWLog.log("hw", "DriverControllerV3: setIsEraseLine " + "(" + b + ")");
        delegate.setIsEraseLine(b);
    }

    @Override
    public void setRouteChangeListener(AutoChooseRouteCallback callback) {
        // Registered with the delegate under the label setAutoChooseRouteCallback;
        // AutoChooseRouteCallback is resolved without an import, so it comes from the package or
        // from the implemented interface.
        HWLog.log("hw", "DriverControllerV3: setAutoChooseRouteCallback " + "(" + callback + ")");
        delegate.setRouteChangeListener(callback);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> paths) {
        HWLog.log("hw", "DriverControllerV3: zoomToLeftRoute " + "(" + paths + ")");
        delegate.zoomToLeftRoute(paths);
    }

    @Override
    public boolean isRouteReady() {
        // isRouteReady is logged as notifyResearchRouteFail.
        HWLog.log("hw", "DriverControllerV3: notifyResearchRouteFail " + "()");
        return delegate.isRouteReady();
    }

    @Override
    public void setNaviStateListener(LocationProvider listener) {
        // The LocationProvider is logged under setOnLocationChangedListener before being passed on
        // as the navigation state listener.
        HWLog.log("hw", "DriverControllerV3: setOnLocationChangedListener " + "(" + listener + ")");
        delegate.setNaviStateListener(listener);
    }

    @Override
    public void setNaviMute(boolean mute) {
        // setNaviMute is logged as setShowNaviBar, with the mute flag as its only argument.
        HWLog.log("hw", "DriverControllerV3: setShowNaviBar " + "(" + mute + ")");
        delegate.setNaviMute(mute);
    }

    @Override
    public void showDefaultPosition(DidiMap map, LatLng position, float zoom) {
        HWLog.log("hw", "DriverControllerV3: showDefaultPosition " + "(" + map + "," + position + "," + zoom + ")");
        delegate.showDefaultPosition(map, position, zoom);
    }

    @Override
    public void clearRoute() {
        HWLog.log("hw", "DriverControllerV3: clearRoute " + "()");
        delegate.clearRoute();
    }

    @Override
    public boolean isOutScreen(LatLng position) {
        HWLog.log("hw", "DriverControllerV3: isOutScreen " + "(" + position + ")");
        return delegate.isOutScreen(position);
    }

    @Override
    public float getRouteDistance(List<LatLng> list) {
        // Same getDeltaZoomLevelCurTarget label as calcRouteLength and calcRouteDistance; here
        // exactly one list is printed.
        HWLog.log("hw", "DriverControllerV3: getDeltaZoomLevelCurTarget " + "(" + list + ")");
        return delegate.getRouteDistance(list);
    }

    @Override
    public void setRouteBundle(RouteListener callback) {
        // setRouteBundle is logged as setSearchOffRouteCallback.
        HWLog.log("hw", "DriverControllerV3: setSearchOffRouteCallback " + "(" + callback + ")");
        delegate.setRouteBundle(callback);
    }

    @Override
    public void setCarAnimateEnable(boolean b) {
        HWLog.log("hw", "DriverControllerV3: setCarAnimateEnable " + "(" + b + ")");
        delegate.setCarAnimateEnable(b);
    }

    @Override
    public void setCarIconIndex(int icon) {
        // setCarIconIndex is logged as setCarAnimateDuration, although the value passed on is the
        // icon index.
        HWLog.log("hw", "DriverControllerV3: setCarAnimateDuration " + "(" + icon + ")");
        delegate.setCarIconIndex(icon);
    }

    @Override
    public long getCurrentRouteId() {
        HWLog.log("hw", "DriverControllerV3: getCurrentRouteId " + "()");
        return delegate.getCurrentRouteId();
    }

    @Override
    public void setNaviBarHigh(int height, int endMarginSdk) {
        HWLog.log("hw", "DriverControllerV3: setNaviBarHigh " + "(" + height + "," + endMarginSdk + ")");
        delegate.setNaviBarHigh(height, endMarginSdk);
    }

    @Override
    public boolean isMultiRoute() {
        // isMultiRoute is logged as isNavigationLineNull.
        HWLog.log("hw", "DriverControllerV3: isNavigationLineNull " + "()");
        return delegate.isMultiRoute();
    }

    @Override
    public void setRouteSource(DynamicUpdateCallback updateCallback) {
        // setRouteSource is logged as startNavDynamicUpdate with the update callback printed.
        HWLog.log("hw", "DriverControllerV3: startNavDynamicUpdate " + "(" + updateCallback + ")");
        delegate.setRouteSource(updateCallback);
    }

    @Override
    public float calcRouteDistance(List<LatLng> points, List<MapElement> markers, int flag) {
        // Third method under getDeltaZoomLevelCurTarget; it prints two lists and the int flag, so
        // three comma-separated values identify it.
        HWLog.log("hw", "DriverControllerV3: getDeltaZoomLevelCurTarget " + "(" + points + "," + markers + "," + flag + ")");
        return delegate.calcRouteDistance(points, markers, flag);
    }

    @Override
    public boolean isNavigating() {
        // isNavigating is logged as isOffRouting.
        HWLog.log("hw", "DriverControllerV3: isOffRouting " + "()");
        return delegate.isNavigating();
    }

    @Override
    public void setLaneIndex(int retryCount) {
        // The retryCount parameter is passed on as the lane index, under the log label
        // setRetryCount.
        HWLog.log("hw", "DriverControllerV3: setRetryCount " + "(" + retryCount + ")");
        delegate.setLaneIndex(retryCount);
    }

    @Override
    public void setRouteInfo(SearchRouteCallback callback) {
        // setRouteInfo is logged as setSearchRouteCallbck.
        HWLog.log("hw", "DriverControllerV3: setSearchRouteCallbck " + "(" + callback + ")");
        delegate.setRouteInfo(callback);
    }

    @Override
    public void startRouteCalc(List<LatLng> paths, List<MapElement> markers, int type, ZoomLevelCallback listener) {
        // The result is reported through the listener rather than returned, so this wrapper only
        // records the request under getDeltaZoomLevelCurTargetAsyns; ZoomLevelCallback resolves
        // without an import.
        HWLog.log("hw", "DriverControllerV3: getDeltaZoomLevelCurTargetAsyns " + "(" + paths + "," + markers + "," + type + "," + listener + ")");
        delegate.startRouteCalc(paths, markers, type, listener);
    }

    @Override
    public void onLocationChanged(LocationInfo2 locationInfo2, int status, String msg) {
        // Location updates arrive here and are passed on with status and message unchanged; each
        // update writes one log line.
        HWLog.log("hw", "DriverControllerV3: onLocationChanged " + "(" + locationInfo2 + "," + status + "," + msg + ")");
        delegate.onLocationChanged(locationInfo2, status, msg);
    }

    /**
     * The final modifiers only stop reassignment inside this method and do not change what the
     * delegate receives.
     */
    @Override
    public void onStatusUpdate(String type, final int Status, final String msg) {
        HWLog.log("hw", "DriverControllerV3: onStatusUpdate " + "(" + type + "," + Status + "," + msg + ")");
        delegate.onStatusUpdate(type, Status, msg);
    }

    @Override
    public void removeFromMap() {
        HWLog.log("hw", "DriverControllerV3: removeFromMap " + "()");
        delegate.removeFromMap();
    }

    @Override
    public void set3D(boolean enable) {
        HWLog.log("hw", "DriverControllerV3: set3D " + "(" + enable + ")");
        delegate.set3D(enable);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChooseNaviRoute) {
        HWLog.log("hw", "DriverControllerV3: setAutoChooseNaviRoute " + "(" + autoChooseNaviRoute + ")");
        delegate.setAutoChooseNaviRoute(autoChooseNaviRoute);
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        // The point list is logged in full through List.toString before forwarding.
        HWLog.log("hw", "DriverControllerV3: setBusUserPoints " + "(" + points + ")");
        delegate.setBusUserPoints(points);
    }

    @Override
    public void setCarMarkerBitmap(com.didi.map.outer.model.hundredthirteengomzpfq_2 iconDescriptor) {
        HWLog.log("hw", "DriverControllerV3: setCarMarkerBitmap " + "(" + iconDescriptor + ")");
        delegate.setCarMarkerBitmap(iconDescriptor);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        HWLog.log("hw", "DriverControllerV3: setCarMarkerZIndex " + "(" + zIndex + ")");
        delegate.setCarMarkerZIndex(zIndex);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        HWLog.log("hw", "DriverControllerV3: setCrossingEnlargePictureEnable " + "(" + enable + ")");
        delegate.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setDestinationPosition(LatLng position) {
        HWLog.log("hw", "DriverControllerV3: setDestinationPosition " + "(" + position + ")");
        delegate.setDestinationPosition(position);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        HWLog.log("hw", "DriverControllerV3: setElectriEyesPictureEnable " + "(" + enable + ")");
        delegate.setElectriEyesPictureEnable(enable);
    }

    @Override
    public void setKeDaXunFei(boolean enable) {
        HWLog.log("hw", "DriverControllerV3: setKeDaXunFei " + "(" + enable + ")");
        delegate.setKeDaXunFei(enable);
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.log("hw", "DriverControllerV3: setMapView " + "(" + mapView + ")");
        delegate.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.log("hw", "DriverControllerV3: setMarkerOvelayVisible " + "(" + visible + ")");
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes) {
        HWLog.log("hw", "DriverControllerV3: setMultipleRoutes " + "(" + multipleRoutes + ")");

    }

    @Override
    public void setNavigationLineMargin(int startMargin, int topMargin, int endMargin, int bottomMargin) {
        HWLog.log("hw", "DriverControllerV3: setNavigationLineMargin " + "(" + startMargin + "," + topMargin + "," + endMargin + "," + bottomMargin + ")");
        delegate.setNavigationLineMargin(startMargin, topMargin, endMargin, bottomMargin);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.log("hw", "DriverControllerV3: setNavigationLineWidth " + "(" + width + ")");
        delegate.setNavigationLineWidth(width);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        HWLog.log("hw", "DriverControllerV3: setOffRouteEnable " + "(" + enable + ")");
        delegate.setOffRouteEnable(enable);
    }

    @Override
    public boolean setPassPointNavMode(int passPointNavMode) {
        HWLog.log("hw", "DriverControllerV3: setPassPointNavMode " + "(" + passPointNavMode + ")");
        return delegate.setPassPointNavMode(passPointNavMode);
    }

    @Override
    public void setRouteDownloader(com.didi.navi.outer.json.hundredthirteengomzpfq_2 routeDownloader) {
        HWLog.log("hw", "DriverControllerV3: setRouteDownloader " + "(" + routeDownloader + ")");
        delegate.setRouteDownloader(routeDownloader);
    }

    @Override
    public void setStartPosition(LocationInfo2 position) {
        HWLog.log("hw", "DriverControllerV3: setStartPosition " + "(" + position + ")");
        delegate.setStartPosition(position);
    }

    @Override
    public void setTestData(byte[] testData) {
        // Concatenating a byte array prints its type and identity hash rather than its contents,
        // so the log cannot be used to inspect the test data.
        HWLog.log("hw", "DriverControllerV3: setTestData " + "(" + testData + ")");
        delegate.setTestData(testData);
    }

    @Override
    public void setTrafficData(com.didi.navi.outer.json.hundredthirteenjwxtmua_2 trafficData) {
        HWLog.log("hw", "DriverControllerV3: setTrafficData " + "(" + trafficData + ")");
        delegate.setTrafficData(trafficData);
    }

    @Override
    public void setTrafficDataForPush(byte[] pushTraficInfo) {
        // As with the test data, only the array's type and identity hash reach the log, not the
        // pushed traffic bytes.
        HWLog.log("hw", "DriverControllerV3: setTrafficDataForPush " + "(" + pushTraficInfo + ")");
        delegate.setTrafficDataForPush(pushTraficInfo);
    }

    @Override
    public void setTrafficForPushListener(TrafficForPushListener trafficForPushListener) {
        HWLog.log("hw", "DriverControllerV3: setTrafficForPushListener " + "(" + trafficForPushListener + ")");
        delegate.setTrafficForPushListener(trafficForPushListener);
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        HWLog.log("hw", "DriverControllerV3: setTtsListener " + "(" + ttsListener + ")");
        delegate.setTtsListener(ttsListener);
    }

    /**
     * Still logged and forwarded despite the deprecation, so existing callers keep working but get
     * a compiler warning.
     */
    @Override
    @Deprecated
    public void setUseDefaultRes(boolean useDefaultRes) {
        HWLog.log("hw", "DriverControllerV3: setUseDefaultRes " + "(" + useDefaultRes + ")");
        delegate.setUseDefaultRes(useDefaultRes);
    }

    @Override
    public void setVehicle(String vihecle) {
        // The vehicle string is logged as given, including "null" when none is given.
        HWLog.log("hw", "DriverControllerV3: setVehicle " + "(" + vihecle + ")");
        delegate.setVehicle(vihecle);
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        HWLog.log("hw", "DriverControllerV3: setWayPoints " + "(" + wayPoints + ")");
        delegate.setWayPoints(wayPoints);
    }

    @Override
    public void simulateNavi() {
        HWLog.log("hw", "DriverControllerV3: simulateNavi " + "()");
        delegate.simulateNavi();
    }

    @Override
    public void startNavi() {
        HWLog.log("hw", "DriverControllerV3: startNavi " + "()");
        delegate.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        HWLog.log("hw", "DriverControllerV3: stopCalcuteRouteTask " + "()");
        delegate.stopCalcuteRouteTask();
    }

    @Override
    public void stopNavi() {
        HWLog.log("hw", "DriverControllerV3: stopNavi " + "()");
        delegate.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.log("hw", "DriverControllerV3: stopSimulateNavi " + "()");
        delegate.stopSimulateNavi();
    }

    @Override
    public void updateDefaultPosition(LatLng position, float zoom) {
        HWLog.log("hw", "DriverControllerV3: updateDefaultPosition " + "(" + position + "," + zoom + ")");
        // Position and zoom are printed in argument order, for example "(lat/lng: (…),15.0)" for a
        // zoom of 15.
        delegate.updateDefaultPosition(position, zoom);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<MapElement> markers) {
        HWLog.log("hw", "DriverControllerV3: zoomToLeftRoute " + "(" + list + "," + markers + ")");
        delegate.zoomToLeftRoute(list, markers);
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.log("hw", "DriverControllerV3: zoomToNaviRoute " + "()");
        delegate.zoomToNaviRoute();
    }

    /**
     * Overload taking an int; its entry differs from calculateRoute() only by the value inside the
     * parentheses.
     */
    @Override
    public boolean calculateRoute(int data) {
        HWLog.log("hw", "DriverControllerV3: calculateRoute " + "(" + data + ")");
        return delegate.calculateRoute(data);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<MapElement> markers, int type) {
        HWLog.log("hw", "DriverControllerV3: zoomToLeftRoute " + "(" + list + "," + markers + "," + type + ")");
        delegate.zoomToLeftRoute(list, markers, type);
    }

}
