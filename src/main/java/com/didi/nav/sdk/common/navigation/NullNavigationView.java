/*
 * Answers navigation panel calls with nothing: each override has an empty body or returns a fixed
 * value, so code can hold a non-null view when no real panel is shown. Context and listener
 * handling come unchanged from BaseNavigationView, since neither the constructor logic nor
 * setNavigationListener is altered here. A listener set on this view is therefore stored, though
 * nothing in either class calls it. Fixed results are false, 0 or null, except getCurrentStatus,
 * which returns -1. Besides repeating many base defaults, it gives empty bodies to panel calls the
 * base class does not define, such as setSoundEnabled, updateProgress and onExploreCameraEvent.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;

import b8.VoiceViewCallback;
import ca.CameraDescriptor;
import d8.CameraListener;
import d8.NavConfig;
import d8.NavInfo;
import d8.NavListener;
import d8.RouteInfo2;
import voice.assist.AssistantSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation view that ignores every call and returns empty defaults.
 */
public class NullNavigationView extends BaseNavigationView {

    /**
     * Passes the context up and does no other setup.
     */
    public NullNavigationView(Context context) {
        super(context);
    }

    @Override
    public void setSoundEnabled(boolean enable) {

    }

    /**
     * Returns null, so a caller that reads road condition data from the holder must check for null
     * first.
     */
    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return null;
    }

    @Override
    public void setRouteVisible(boolean show) {

    }

    @Override
    public void updateProgress(int percentage, int distance, int arriveSeconds) {

    }

    @Override
    public void showToast(String msg, boolean longShow) {

    }

    /**
     * Only the CameraListener overload is redeclared here; the guidance.CameraInfo overload stays
     * the base class's no-op.
     */
    @Override
    public void updateCameraInfo(CameraListener camera) {

    }

    @Override
    public void dismissAll() {

    }

    @Override
    public void setBigModeEnabled(boolean enabled) {

    }

    @Override
    public void updateSpeedState(boolean overspeed, int overspeedValue, boolean isHasOtherInfo) {

    }

    @Override
    public void setTrafficVisible(boolean enabled) {

    }

    @Override
    public void updateDynamicView(boolean showLeftRemain, int DynamicViewType, boolean isSucess) {

    }

    @Override
    public void hideSpeedView() {

    }

    @Override
    public void addRouteView(View routeView) {

    }

    @Override
    public void hideRouteView() {

    }

    @Override
    public void onResumeNavigation() {

    }

    @Override
    public void setRouteLineVisible(boolean visible) {

    }

    @Override
    public void setDetourVisible(boolean visible) {

    }

    @Override
    public void updateRoadState(boolean isHave, int roadState) {

    }

    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> facilityList) {

    }

    /**
     * Ignores the parent container and the route point list, so no road sign view is added and the
     * list is not read.
     */
    @Override
    public void showRoadSigns(ViewGroup parentView, boolean isRoadSigns, List<RouteInfo2> routePoints, String coorType) {

    }

    /**
     * Drops the listener, so it is never notified of status changes through this view.
     */
    @Override
    public void setNaviStatusListener(NavListener naviStatusListener) {

    }

    @Override
    public void updateSpeedInfo(boolean fullScreen, NavSpeedInfo navSpeedInfo) {

    }

    @Override
    public void setNavigationMode(int mode) {

    }

    @Override
    public void setCongestionVisible(boolean visible) {

    }

    @Override
    public void setLaneVisible(boolean visible) {

    }

    @Override
    public void setNaviBarVisible(boolean visible) {

    }

    /**
     * Tips, notices and route messages are all dropped without any display.
     */
    @Override
    public void showTips(String tip) {

    }

    @Override
    public void showRouteMessage(boolean isShow, String type, String msg) {

    }

    @Override
    public void setTrafficEnabled(boolean enabled) {

    }

    @Override
    public boolean isOverviewVisible() {
        return false;
    }

    /**
     * Every text, including null, is reported as not valid.
     */
    @Override
    public boolean isValidText(String leftText) {
        return false;
    }

    @Override
    public void onStopNavigation() {

    }

    @Override
    public void showRerouteTip() {

    }

    @Override
    public void showTrafficCause(TrafficCauseInfo trafficCause) {

    }

    @Override
    public void setBroadcastEnabled(boolean enabled) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void setRoadCardVisible(boolean visible, boolean anim) {

    }

    @Override
    public void setCameraVisible(boolean visible, boolean anim) {

    }

    @Override
    public void updateCameraStatus(boolean inCameraRange, int distance, boolean speedLimitStatus) {

    }

    @Override
    public void hideTrafficEvent() {

    }

    @Override
    public void showTrafficEvent() {

    }

    @Override
    public void updateTrafficEvent(boolean isShowTraffic, String trafficText, boolean isShowHud) {

    }

    @Override
    public void setRoadSignVisible(boolean visible) {

    }

    @Override
    public void pauseNavigation() {

    }

    @Override
    public void clearNavigationView() {

    }

    @Override
    public void setRerouteEnabled(boolean enabled) {

    }

    @Override
    public void resumeNavigation() {

    }

    @Override
    public void showRoadName(String roadName) {

    }

    @Override
    public void showNextRoad(String roadName) {

    }

    @Override
    public void updateNavStatus(boolean isNavi, boolean isNaviCar, boolean facingVehicle) {

    }

    @Override
    public void resetProgress() {

    }

    /**
     * Has nothing to release, since the class holds nothing beyond the base's context and
     * listener.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onExploreCameraEvent(List<CameraDescriptor> cameraList) {

    }

    /**
     * Returns false, so the key event counts as not consumed and Android passes it on to other
     * handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Reports not navigating at all times, matching the base default.
     */
    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public void hideMapElements() {

    }

    @Override
    public void setDayMode(boolean dayMode) {

    }

    /**
     * All fourteen values are ignored, and the parent view is left untouched.
     */
    @Override
    public void showDynamicView(ViewGroup parentView, long totalDis, String action, int naviViewType, int dynamicViewType,
                                boolean sound, int remainTime, boolean isLastStopPint, boolean autoNextStopPintFlag,
                                boolean isRoadSuccess, long distance, DynamicRouteListener.TextParam textParam, boolean isNeedRequest,
                                boolean isFirstShowFlag) {

    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim) {

    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {

    }

    /**
     * Covers the ClickListener overload only; the other two setNavigationClickListener overloads
     * fall back to the base's empty bodies.
     */
    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener listener) {

    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void onNavigationStart() {

    }

    @Override
    public void showRouteSummary() {

    }

    @Override
    public void showArrivalInfo(String startName, String endName) {

    }

    @Override
    public void setSpeedLimit(int speed) {

    }

    /**
     * Remaining time and remaining distance both read 0 here, the same as the base.
     */
    @Override
    public int getRemainingTime() {
        return 0;
    }

    @Override
    public int getRemainingDistance() {
        return 0;
    }

    /**
     * Returns -1, unlike the base class's 0, so a caller comparing statuses can tell this view
     * from one that reports a real or default status of 0.
     */
    @Override
    public int getCurrentStatus() {
        return -1;
    }

    @Override
    public void resetNavigationState() {

    }

    /**
     * Nothing is attached to the parent view, whatever the show flag says.
     */
    @Override
    public void showRouteGuidePanel(ViewGroup parentView, NavInfo.RoadSideInfo roadSideInfo, boolean show,
                                    int distance, String crossImage, String nextRoadName, String directionImage, long dueDis, boolean toDestination, int roadType) {

    }

    @Override
    public void setNightMode(boolean night) {

    }

    @Override
    public void hideRouteGuidePanel() {

    }

    @Override
    public void hideTrafficBar() {

    }

    @Override
    public void hideTrafficBar2() {

    }

    @Override
    public void clearRouteOverlay() {

    }

    /**
     * The enlarged map view is never shown, even when isShowEnlargedMap is true.
     */
    @Override
    public void showEnlargedView(ViewGroup parentView, boolean isShowEnlargedMap, int distance, String nextRoadName,
                                 String nextNextRoadName, long dueDis, String time, String duration, boolean nightMode) {

    }

    /**
     * The voice callback and session are never used, so a caller waiting for the callback gets no
     * call from this view.
     */
    @Override
    public void showWakeScene(boolean show, String desc, VoiceViewCallback callback, boolean fromEntrance,
                              AssistantSession session, WakeScene wakeScene, boolean isFullScreen) {

    }

    /**
     * Both the traffic and voice queries answer false.
     */
    @Override
    public boolean isTrafficVisible() {
        return false;
    }

    @Override
    public boolean isVoiceEnabled() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    /**
     * Ignores the distance text and value; nothing is displayed.
     */
    @Override
    public void updateRemainDistance(String totalDis, int bigValue) {

    }

    @Override
    public void hideLaneView() {

    }

    @Override
    public void refreshView() {

    }

    /**
     * The detour result, photo URL string and timing values are all dropped, and no view is added
     * to the parent.
     */
    @Override
    public void showDetourView(ViewGroup parentView, boolean isSuccess, long distance,
                               String roadName, String photoUrl, int highResponseTime,
                               String eta, long sumWaitTime) {

    }

    @Override
    public void hidePanel() {

    }

    @Override
    public void hideCameraView() {

    }

    @Override
    public void hideCardView() {

    }

    @Override
    public void finishNavigation() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void hideFullScreen() {

    }

    @Override
    public void hideDynamicView() {

    }

    @Override
    public void setOverlayVisible(boolean visible) {

    }

    @Override
    public void setCameraEnabled(boolean enabled) {

    }

    @Override
    public void setDisplayMode(int mode) {

    }

    @Override
    public void setBannerMode(int mode) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * False at all times, so no route request ever appears to be in progress.
     */
    @Override
    public boolean isRouting() {
        return false;
    }

    @Override
    public void showTipCard(boolean show, int accidentId, String text) {

    }

    /**
     * Returns null rather than the given view, so callers that insert the result into a layout
     * must handle null.
     */
    @Override
    public View wrapView(View view) {
        return null;
    }

    @Override
    public void setFacilityList(ArrayList<NavHighwayFacility> facilityList) {

    }

    @Override
    public void setCustomIcons(Bitmap carHighwayIcon, Bitmap carDetourIcon) {

    }

    @Override
    public void setNavConfig(NavConfig config) {

    }

    @Override
    public void updateZoom(int overViewType, int needScaleLEOrS, float scale) {

    }

    /**
     * A zero top margin, so big-mode layouts receive no offset from this view.
     */
    @Override
    public int getBigmodeTopMargin() {
        return 0;
    }

    /**
     * The three text getters return null, not empty strings.
     */
    @Override
    public String getEDAText() {
        return null;
    }

    @Override
    public String getETAText() {
        return null;
    }

    @Override
    public String getFormatETAText() {
        return null;
    }

    /**
     * No real view exists behind this object, so null is returned; callers adding the result to a
     * hierarchy must check for it.
     */
    @Override
    public View getRealNavigationView() {
        return null;
    }
}
