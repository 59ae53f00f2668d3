/*
 * Wraps a PassengerController in an f7.NaviView implementation that writes one HWLog entry under
 * the tag "hw" for each call and then hands that call, with the same arguments, to the controller.
 * The wrapper keeps no state of its own beyond the delegate created in the constructor, so every
 * result, and any order in which navigation calls must be made, comes from PassengerController.
 * Arguments become text through string concatenation, so each one's toString runs before the
 * forward and a null argument appears as "null" instead of throwing. Return values pass back
 * unchanged and are never logged.
 */
package v3;

import android.content.Context;

import androidx.annotation.ColorInt;

import ca.LocationInfo2;
import model.OrderInfo;
import ca.RouteDetails;

import com.didi.hawaii.log.HWLog;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.hundredthirteengomzpfq_2;
import com.didi.navi.outer.json.hundredthirteenjwxtmua_2;

import java.util.List;

/**
 * Logs every call with its arguments and forwards it to the wrapped controller.
 */
@annotations.MethodFilter(
        methodReg = "\\w*",
        methodModifiers = 1
)
public final class PassengerControllerV3 implements f7.NaviView {
    public final int NotHide = -1;
    /**
     * Created once in the constructor and never reassigned. Because it is public, callers can
     * reach the delegate directly, and such calls skip the logging this class adds.
     */
    public final PassengerController controller;

    /**
     * The delegate is built before the log call, so if PassengerController's constructor throws,
     * no log entry is written for this wrapper and the exception reaches the caller.
     */
    public PassengerControllerV3(Context context) {
        this.controller = new PassengerController(context);
        HWLog.log("hw", "PassengerControllerV3: PassengerControllerV3 (" + context + ")");
    }

    /**
     * Each method logs first and forwards second, so an entry is written even when the delegate
     * then throws; an entry records that a call was attempted, not that it succeeded.
     */
    @Override
    public void arriveDestination() {
        HWLog.log("hw", "PassengerControllerV3: arriveDestination ()");
        this.controller.arriveDestination();
    }

    @Override
    public void setRoadNames(List<String> data) {
        HWLog.log("hw", "PassengerControllerV3: clearMultiRoute (" + data + ")");
        this.controller.setRoadNames(data);
    }

    /**
     * The arguments are joined with commas in parameter order, and the float and int values use
     * Java's default number formatting; for example, direction 90 and speed 30 print as "90.0,30".
     */
    @Override
    public void updateCarPosition(LatLng latLng, float direction, int carSpeed) {
        HWLog.log("hw", "PassengerControllerV3: updateDefaultPosition (" + latLng + "," + direction + "," + carSpeed + ")");
        this.controller.updateCarPosition(latLng, direction, carSpeed);
    }

    /**
     * The list comes straight from the delegate and is neither copied nor inspected here, so the
     * log shows only that the call happened, not what was returned.
     */
    @Override
    public List<DoublePoint> getRoutePoints() {
        HWLog.log("hw", "PassengerControllerV3: getCarPosAndTruePolineClearPos ()");
        return this.controller.getRoutePoints();
    }

    /**
     * The boolean result passes through as is; the wrapper adds no caching, so each call asks the
     * delegate again.
     */
    @Override
    public boolean isOffRoute() {
        HWLog.log("hw", "PassengerControllerV3: isNavigation ()");
        return this.controller.isOffRoute();
    }

    /**
     * Four values are printed in parameter order: position, gpsStatus, locType, then bearing.
     * Whatever the two ints mean is decided by the delegate.
     */
    @Override
    public void updateCarMarker(LatLng latLng, int gpsStatus, int locType, float bearing) {
        HWLog.log("hw", "PassengerControllerV3: onLocationChanged (" + latLng + "," + gpsStatus + "," + locType + "," + bearing + ")");
        this.controller.updateCarMarker(latLng, gpsStatus, locType, bearing);
    }

    @Override
    public Marker getCarMarker() {
        HWLog.log("hw", "PassengerControllerV3: getCarMarker ()");
        return this.controller.getCarMarker();
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.log("hw", "PassengerControllerV3: getCarPosition ()");
        return this.controller.getCarPosition();
    }

    @Override
    public int getNaviBarHight() {
        HWLog.log("hw", "PassengerControllerV3: getNaviBarHight ()");
        return this.controller.getNaviBarHight();
    }

    @Override
    public void changeNaviDestinationId() {
        HWLog.log("hw", "PassengerControllerV3: changeNaviDestinationId ()");
        this.controller.changeNaviDestinationId();
    }

    /**
     * A null icon does not fail at the log step, because concatenation prints "null"; whether null
     * is accepted after that depends on the delegate.
     */
    @Override
    public void replaceCarMarkerBitmap(hundredthirteengomzpfq_2 icon) {
        HWLog.log("hw", "PassengerControllerV3: replaceCarMarkerBitmap (" + icon + ")");
        this.controller.replaceCarMarkerBitmap(icon);
    }

    @Override
    public boolean isBubbleOutScreen() {
        HWLog.log("hw", "PassengerControllerV3: isBubbleOutScreen ()");
        return this.controller.isBubbleOutScreen();
    }

    @Override
    public void hideRoute() {
        HWLog.log("hw", "PassengerControllerV3: restoreCarMarkerBitmap ()");
        this.controller.hideRoute();
    }

    /**
     * The OrderInfo argument is forwarded under the parameter name callback; this class does not
     * call into it.
     */
    @Override
    public void setRouteCallback(OrderInfo callback) {
        HWLog.log("hw", "PassengerControllerV3: setOrder (" + callback + ")");
        this.controller.setRouteCallback(callback);
    }

    @Override
    public void setTrafficConvertEnable(boolean enable) {
        HWLog.log("hw", "PassengerControllerV3: setTrafficConvertEnable (" + enable + ")");
        this.controller.setTrafficConvertEnable(enable);
    }

    @Override
    public void setDriverPhoneNumber(String number) {
        HWLog.log("hw", "PassengerControllerV3: setDriverPhoneNumber (" + number + ")");
        this.controller.setDriverPhoneNumber(number);
    }

    @Override
    public void setNavigationLineColor(@ColorInt int color) {
        HWLog.log("hw", "PassengerControllerV3: setNavigationLineColor (" + color + ")");
        this.controller.setNavigationLineColor(color);
    }

    /**
     * The same DidiMap reference and flag are passed on untouched; any pairing with detachFromMap
     * or removeFromMap is enforced, if at all, by the delegate.
     */
    @Override
    public void addToMap(DidiMap didiMap, boolean isShowBubble) {
        HWLog.log("hw", "PassengerControllerV3: addToMap (" + didiMap + "," + isShowBubble + ")");
        this.controller.addToMap(didiMap, isShowBubble);
    }

    @Override
    public void bindMapView(MapView mapView) {
        HWLog.log("hw", "PassengerControllerV3: updateOverlayView (" + mapView + ")");
        this.controller.bindMapView(mapView);
    }

    /**
     * The route object is logged through its toString, so the amount of text written depends on
     * how RouteDetails renders itself.
     */
    @Override
    public void setRoute(RouteDetails routeDetails, boolean isAnimation) {
        HWLog.log("hw", "PassengerControllerV3: setRoute (" + routeDetails + "," + isAnimation + ")");
        this.controller.setRoute(routeDetails, isAnimation);
    }

    @Override
    public void showNavigationLineArrow(boolean isShow) {
        HWLog.log("hw", "PassengerControllerV3: showNavigationLineArrow (" + isShow + ")");
        this.controller.showNavigationLineArrow(isShow);
    }

    /**
     * The entry is built from the list's toString before the forward. With standard collections
     * that prints every point, so the cost of logging grows with the length of the route.
     */
    @Override
    public void drawRoute(List<LatLng> data) {
        HWLog.log("hw", "PassengerControllerV3: moveToCarPosition (" + data + ")");
        this.controller.drawRoute(data);
    }

    @Override
    public void detachFromMap(DidiMap didiMap, boolean isHideBubble) {
        HWLog.log("hw", "PassengerControllerV3: showMapLight (" + didiMap + "," + isHideBubble + ")");
        this.controller.detachFromMap(didiMap, isHideBubble);
    }

    @Override
    public boolean getCompassMode() {
        HWLog.log("hw", "PassengerControllerV3: getCompassMode ()");
        return this.controller.getCompassMode();
    }

    @Override
    public boolean isRoadNamed(String roadName) {
        HWLog.log("hw", "PassengerControllerV3: restroreHideRoute (" + roadName + ")");
        return this.controller.isRoadNamed(roadName);
    }

    @Override
    public void resetNavi() {
        HWLog.log("hw", "PassengerControllerV3: removeLineFromMap ()");
        this.controller.resetNavi();
    }

    @Override
    public void setNaviEngine(model.RouteAttachCallback callback) {
        HWLog.log("hw", "PassengerControllerV3: setRouteAttachCallback (" + callback + ")");
        this.controller.setNaviEngine(callback);
    }

    /**
     * Both the chosen route and the whole list of alternatives are turned into text, so one call
     * can produce a long entry when many routes are passed.
     */
    @Override
    public void setMultiRoute(RouteDetails effectRoute, List<RouteDetails> multiRoutes) {
        HWLog.log("hw", "PassengerControllerV3: setMultiRoute (" + effectRoute + "," + multiRoutes + ")");
        this.controller.setMultiRoute(effectRoute, multiRoutes);
    }

    /**
     * The float length computed by the delegate is returned unchanged, and both lists are passed
     * through in the same order.
     */
    @Override
    public float calcRouteLength(List<LatLng> points, List<MapElement> mulitePathParams) {
        HWLog.log("hw", "PassengerControllerV3: getDeltaZoomLevelCurTarget (" + points + "," + mulitePathParams + ")");
        return this.controller.calcRouteLength(points, mulitePathParams);
    }

    @Override
    public void createOverlay() {
        HWLog.log("hw", "PassengerControllerV3: createOverlay ()");
        this.controller.createOverlay();
    }

    @Override
    public void setCompassMode(boolean mode) {
        HWLog.log("hw", "PassengerControllerV3: setCompassMode (" + mode + ")");
        this.controller.setCompassMode(mode);
    }

    @Override
    public boolean isPaused() {
        HWLog.log("hw", "PassengerControllerV3: hasOverlay ()");
        return this.controller.isPaused();
    }

    @Override
    public void setIsEraseLine(boolean isErase) {
        HWLog.log("hw", "PassengerControllerV3: setIsEraseLine (" + isErase + ")");
        this.controller.setIsEraseLine(isErase);
    }

    /**
     * This single-argument overload forwards to the delegate's single-argument zoomToLeftRoute,
     * kept separate from the two-list overload further down.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> points) {
        HWLog.log("hw", "PassengerControllerV3: zoomToLeftRoute (" + points + ")");
        this.controller.zoomToLeftRoute(points);
    }

    @Override
    public void setNaviMute(boolean isMute) {
        HWLog.log("hw", "PassengerControllerV3: setShowNaviBar (" + isMute + ")");
        this.controller.setNaviMute(isMute);
    }

    /**
     * The route id string is passed as is; an id that matches no route is handled, or not, by the
     * delegate.
     */
    @Override
    public void chooseMultiRoute(String routeId) {
        HWLog.log("hw", "PassengerControllerV3: chooseMultiRoute (" + routeId + ")");
        this.controller.chooseMultiRoute(routeId);
    }

    @Override
    public void showDefaultPosition(DidiMap didiMap, LatLng latLng, float bearing) {
        HWLog.log("hw", "PassengerControllerV3: showDefaultPosition (" + didiMap + "," + latLng + "," + bearing + ")");
        this.controller.showDefaultPosition(didiMap, latLng, bearing);
    }

    @Override
    public void clearRoute() {
        HWLog.log("hw", "PassengerControllerV3: clearRoute ()");
        this.controller.clearRoute();
    }

    @Override
    public boolean isOutScreen(LatLng latLng) {
        HWLog.log("hw", "PassengerControllerV3: isOutScreen (" + latLng + ")");
        return this.controller.isOutScreen(latLng);
    }

    @Override
    public void setStartPoint(LocationInfo2 point) {
        HWLog.log("hw", "PassengerControllerV3: setGps4EraseLine (" + point + ")");
        this.controller.setStartPoint(point);
    }

    /**
     * The result is returned without being logged, so the log never shows computed distances.
     */
    @Override
    public float getRouteDistance(List<LatLng> points) {
        HWLog.log("hw", "PassengerControllerV3: getDeltaZoomLevelCurTarget (" + points + ")");
        return this.controller.getRouteDistance(points);
    }

    @Override
    public void setNavigationLineVisible(boolean isVisible) {
        HWLog.log("hw", "PassengerControllerV3: setNavigationLineVisible (" + isVisible + ")");
        this.controller.setNavigationLineVisible(isVisible);
    }

    /**
     * The NavContext type is written with its full package name in the signature; the object is
     * logged and forwarded like any other argument.
     */
    @Override
    public void setNavContext(navcontext.NavContext context) {
        HWLog.log("hw", "PassengerControllerV3: setNavContext (" + context + ")");
        this.controller.setNavContext(context);
    }

    @Override
    public void setCarAnimateEnable(boolean enable) {
        HWLog.log("hw", "PassengerControllerV3: setCarAnimateEnable (" + enable + ")");
        this.controller.setCarAnimateEnable(enable);
    }

    /**
     * The single int is forwarded unchanged under the parameter name carAnimateDuration; the
     * wrapper neither scales nor checks it.
     */
    @Override
    public void setCarIconIndex(int carAnimateDuration) {
        HWLog.log("hw", "PassengerControllerV3: setCarAnimateDuration (" + carAnimateDuration + ")");
        this.controller.setCarIconIndex(carAnimateDuration);
    }

    /**
     * A long id from the delegate is returned as is. Because results are not logged, the entry
     * cannot be used to tell which route was current.
     */
    @Override
    public long getCurrentRouteId() {
        HWLog.log("hw", "PassengerControllerV3: getCurrentRouteId ()");
        return this.controller.getCurrentRouteId();
    }

    @Override
    public void setRouteStyle(String texName, int bgEndFlag) {
        HWLog.log("hw", "PassengerControllerV3: setRouteTexture (" + texName + "," + bgEndFlag + ")");
        this.controller.setRouteStyle(texName, bgEndFlag);
    }

    @Override
    public void setNaviBarHigh(int marginBottom, int operationLayoutRightPadding) {
        HWLog.log("hw", "PassengerControllerV3: setNaviBarHigh (" + marginBottom + "," + operationLayoutRightPadding + ")");
        this.controller.setNaviBarHigh(marginBottom, operationLayoutRightPadding);
    }

    @Override
    public boolean isMultiRoute() {
        HWLog.log("hw", "PassengerControllerV3: isNavigationLineNull ()");
        return this.controller.isMultiRoute();
    }

    /**
     * The listener is forwarded without being wrapped, so when the delegate invokes it, no log
     * entry from this class is written for those callbacks.
     */
    @Override
    public void setMultiRouteClickListener(DidiMap.hundredthirteensegco_2 multiRouteClickListener) {
        HWLog.log("hw", "PassengerControllerV3: setMultiRouteClickListener (" + multiRouteClickListener + ")");
        this.controller.setMultiRouteClickListener(multiRouteClickListener);
    }

    /**
     * The RouteDetails built by the delegate is returned directly, and the caller gets the same
     * object the delegate made.
     */
    @Override
    public RouteDetails buildRoute(navi.RouteData routeData) {
        HWLog.log("hw", "PassengerControllerV3: parseRouteData (" + routeData + ")");
        return this.controller.buildRoute(routeData);
    }

    /**
     * A null cityId or loc is printed as "null" and still forwarded, so null checks, if any,
     * happen inside the delegate.
     */
    @Override
    public void onLocationChanged(LocationInfo2 loc, int type, String cityId) {
        HWLog.log("hw", "PassengerControllerV3: onLocationChanged (" + loc + "," + type + "," + cityId + ")");
        this.controller.onLocationChanged(loc, type, cityId);
    }

    @Override
    public void onResume() {
        HWLog.log("hw", "PassengerControllerV3: onResume ()");
        this.controller.onResume();
    }

    /**
     * The origin, code and message are logged together before forwarding, which places the status
     * text in the "hw" log ahead of any output from the delegate.
     */
    @Override
    public void onStatusUpdate(String origin, int code, String msg) {
        HWLog.log("hw", "PassengerControllerV3: onStatusUpdate (" + origin + "," + code + "," + msg + ")");
        this.controller.onStatusUpdate(origin, code, msg);
    }

    @Override
    public void removeFromMap() {
        HWLog.log("hw", "PassengerControllerV3: removeFromMap ()");
        this.controller.removeFromMap();
    }

    @Override
    public void set3D(boolean flag) {
        HWLog.log("hw", "PassengerControllerV3: set3D (" + flag + ")");
        this.controller.set3D(flag);
    }

    @Override
    public void setCarMarkerBitmap(hundredthirteengomzpfq_2 icon) {
        HWLog.log("hw", "PassengerControllerV3: setCarMarkerBitmap (" + icon + ")");
        this.controller.setCarMarkerBitmap(icon);
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.log("hw", "PassengerControllerV3: setMapView (" + mapView + ")");
        this.controller.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.log("hw", "PassengerControllerV3: setMarkerOvelayVisible (" + visible + ")");
        this.controller.setMarkerOvelayVisible(visible);
    }

    /**
     * The four margins are logged and forwarded in left, top, right, bottom order, matching the
     * delegate's parameter order.
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        HWLog.log("hw", "PassengerControllerV3: setNavigationLineMargin (" + left + "," + top + "," + right + "," + bottom + ")");
        this.controller.setNavigationLineMargin(left, top, right, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.log("hw", "PassengerControllerV3: setNavigationLineWidth (" + width + ")");
        this.controller.setNavigationLineWidth(width);
    }

    @Override
    public void setTrafficData(hundredthirteenjwxtmua_2 object) {
        HWLog.log("hw", "PassengerControllerV3: setTrafficData (" + object + ")");
        this.controller.setTrafficData(object);
    }

    /**
     * Concatenating a byte array prints its type and identity hash, not its bytes, so the entry
     * shows that data was passed but not what it held.
     */
    @Override
    public void setTrafficEventData(byte[] data) {
        HWLog.log("hw", "PassengerControllerV3: setTrafficEventData (" + data + ")");
        this.controller.setTrafficEventData(data);
    }

    @Override
    public void setUseDefaultRes(boolean isUse) {
        HWLog.log("hw", "PassengerControllerV3: setUseDefaultRes (" + isUse + ")");
        this.controller.setUseDefaultRes(isUse);
    }

    /**
     * Simulation and real navigation are started and stopped only through the delegate; the
     * wrapper does not track which mode is active, so it lets any sequence of these calls through.
     */
    @Override
    public void simulateNavi() {
        HWLog.log("hw", "PassengerControllerV3: simulateNavi ()");
        this.controller.simulateNavi();
    }

    @Override
    public void startNavi() {
        HWLog.log("hw", "PassengerControllerV3: startNavi ()");
        this.controller.startNavi();
    }

    @Override
    public void stopNavi() {
        HWLog.log("hw", "PassengerControllerV3: stopNavi ()");
        this.controller.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.log("hw", "PassengerControllerV3: stopSimulateNavi ()");
        this.controller.stopSimulateNavi();
    }

    @Override
    public void updateDefaultPosition(LatLng latLng, float direction) {
        HWLog.log("hw", "PassengerControllerV3: updateDefaultPosition (" + latLng + "," + direction + ")");
        this.controller.updateDefaultPosition(latLng, direction);
    }

    /**
     * This two-list overload forwards both lists in order to the matching delegate overload.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> latLngs, List<MapElement> linearColor) {
        HWLog.log("hw", "PassengerControllerV3: zoomToLeftRoute (" + latLngs + "," + linearColor + ")");
        this.controller.zoomToLeftRoute(latLngs, linearColor);
    }

    /**
     * The last forward in the class. Like the rest, it takes no arguments of its own, returns
     * nothing and adds no behaviour beyond the log entry.
     */
    @Override
    public void zoomToNaviRoute() {
        HWLog.log("hw", "PassengerControllerV3: zoomToNaviRoute ()");
        this.controller.zoomToNaviRoute();
    }
}
