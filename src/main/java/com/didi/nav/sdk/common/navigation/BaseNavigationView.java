/*
 * Supplies a do-nothing default for a large set of navigation panel calls, so a concrete view only
 * overrides the ones it renders. The only state is the context given at construction and the
 * listener set through setNavigationListener. Every other method either returns at once or returns
 * a fixed default: false for the boolean queries, 0 for the int getters, and null for the String
 * and View getters. Callers must therefore treat a null ETA text or a null wrapped view as a
 * possible result. A subclass that shows one of these values needs to override the matching getter
 * as well as the setter that feeds it.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import camera.RecommendListener;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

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
 * Base for navigation views; it holds the context and the single navigation listener for
 * subclasses. A view ignores the calls of the panel contract that it does not show (the bodies
 * below), and overrides those it does.
 */
public abstract class BaseNavigationView implements DiDiNavigationContract.NavigationPanel {

    /**
     * Final and marked non-null, so it is fixed from construction on and subclasses may read it
     * without a null check.
     */
    @NonNull
    public final Context context;

    /**
     * Null until setNavigationListener is called with a NavigationListener, so any subclass that
     * notifies it must check for null first. Only one listener is held, and each set replaces the
     * last.
     */
    @Nullable
    public DiDiNavigationContract.NavigationListener navigationListener;

    /**
     * Stores the context and nothing else; no view or listener is set up here.
     */
    public BaseNavigationView(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Overwrites the field with no check, so passing null clears the current listener.
     */
    @Override
    public void setNavigationListener(DiDiNavigationContract.NavigationListener listener) {
        navigationListener = listener;
    }

    /** The navigation this panel is attached to; a view that needs it overrides this. */
    @Override
    public void onResult(DiDiNavigationContract.NavigationView navigationView) {
    }

    public void clearRouteGuide() {
    }

    public void clearRouteOverlay() {
    }

    public void setNavigationStyle(int style) {
    }

    public void hideTrafficCard() {
    }

    public void updateRemainDistance(String text, int distance) {
    }

    public void dismissAll() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Reports false, so callers that branch on this take the non-compact path unless a subclass
     * overrides it.
     */
    public boolean isCompactMode() {
        return false;
    }

    public void onPause() {
    }

    /**
     * Returns null, not the view passed in, so a caller that puts the result in a layout must
     * handle null when the subclass does not override this.
     */
    public View wrapView(View view) {
        return null;
    }

    public void onResume() {
    }

    public void setNoticeText(String text) {
    }

    public void setRouteLineVisible(boolean visible) {
    }

    public void clearAll() {
    }

    /**
     * Single-argument form; setCameraVisible(boolean, boolean) is a separate method, so overriding
     * one leaves the other a no-op.
     */
    public void setCameraVisible(boolean visible) {
    }

    public void setRouteNavInfo(guidance.RouteNavInfo routeInfo) {
    }

    public void setBitmaps(Bitmap bitmap, Bitmap secondBitmap) {
    }

    public void setRoadInfo(guidance.RoadInfo roadInfo) {
    }

    public void setCameraEnabled(boolean enabled) {
    }

    public void showTipsWith(boolean show, int type, String text) {
    }

    public void setMode(int mode) {
    }

    public void updateProgressFloat(int current, int total, float ratio) {
    }

    public void setRoadYaw(boolean isYaw) {
    }

    public void hideAll() {
    }

    public void onAnimationEnd() {
    }

    public void setHighwayFacilities(ArrayList<NavHighwayFacility> facilities) {
    }

    public void clearState() {
    }

    public void showGuideCard(boolean show) {
    }

    public void hideDialog() {
    }

    public void updateRouteButtons(boolean first, boolean second) {
    }

    public void updateVoiceButtons(boolean first, boolean second) {
    }

    public void updateOverspeedState(boolean show, int speed, boolean animate) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showRouteTip(boolean show, String text, boolean animate) {
    }

    /**
     * Separate from the no-argument hidePanel(); each must be overridden on its own.
     */
    public void hidePanel(boolean animate) {
    }

    public void updateBottomButtons(boolean first, boolean second, boolean third) {
    }

    public void showSettings() {
    }

    /**
     * Always false here, even after showSettings, since neither method keeps state in this class.
     */
    public boolean isSettingsShown() {
        return false;
    }

    public void hideSettings() {
    }

    public void refreshDayNight() {
    }

    public void setDayNightMode(boolean isNight) {
    }

    /**
     * Takes fourteen arguments and ignores all of them, including the container, so nothing is
     * added to it.
     */
    public void showDynamicRouteView(ViewGroup container, long routeId, String title, int type, int timeDiff, boolean show, int distance, boolean isAuto, boolean isLandscape, boolean animate, long duration, DynamicRouteListener.TextParam textParam, boolean showButton, boolean isNew) {
    }

    /**
     * Stays false even after showDynamicRouteView, because the default records no state.
     */
    public boolean isDynamicRouteShown() {
        return false;
    }

    public void setEtaVisible(boolean visible) {
    }

    public void hideDynamicRouteView() {
    }

    public void setZoomButtonVisible(boolean visible) {
    }

    public void setRoadName(String roadName) {
    }

    public boolean isFullMode() {
        return false;
    }

    public void setNextRoadName(String roadName) {
    }

    public void updateViewLayout() {
    }

    public void onClickType(int type) {
    }

    public void onClickIndex(int index) {
    }

    public void onClick() {
    }

    public void onResumeNavigation() {
    }

    public void setNaviStatusListener(NavListener naviStatusListener) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public boolean isOverviewVisible() {
        return false;
    }

    public void setBroadcastEnabled(boolean enabled) {
    }

    public void setRoadCardVisible(boolean visible, boolean anim) {
    }

    public void setCameraVisible(boolean visible, boolean anim) {
    }

    public void updateCameraStatus(boolean inCameraRange, int distance, boolean speedLimitStatus) {
    }

    public void hideTrafficEvent() {
    }

    public void showTrafficEvent() {
    }

    public void updateTrafficEvent(boolean isShowTraffic, String trafficText, boolean isShowHud) {
    }

    public void setRoadSignVisible(boolean visible) {
    }

    public void pauseNavigation() {
    }

    public void clearNavigationView() {
    }

    public void setRerouteEnabled(boolean enabled) {
    }

    public void resumeNavigation() {
    }

    public void showRoadName(String roadName) {
    }

    public void showNextRoad(String roadName) {
    }

    public void updateNavStatus(boolean isNavi, boolean isNaviCar, boolean facingVehicle) {
    }

    public void resetProgress() {
    }

    /**
     * Always false here, so callers that check it will treat the view as not navigating unless a
     * subclass overrides it.
     */
    public boolean isNavigating() {
        return false;
    }

    public void hideMapElements() {
    }

    public void setDayMode(boolean dayMode) {
    }

    public void showDynamicView(ViewGroup parentView, long totalDis, String action, int naviViewType, int dynamicViewType, boolean sound, int remainTime, boolean isLastStopPint, boolean autoNextStopPintFlag, boolean isRoadSuccess, long distance, DynamicRouteListener.TextParam textParam, boolean isNeedRequest, boolean isFirstShowFlag) {
    }

    /**
     * The remaining-time, remaining-distance and status getters all yield 0 by default, so a 0
     * cannot be told apart from an unsupported query unless a subclass overrides them.
     */
    public int getRemainingTime() {
        return 0;
    }

    public int getRemainingDistance() {
        return 0;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public void hideRouteGuidePanel() {
    }

    public void hideTrafficBar2() {
    }

    public boolean isTrafficVisible() {
        return false;
    }

    public void setMuted(boolean muted) {
    }

    public void hidePanel() {
    }

    public void hideCameraView() {
    }

    public void hideCardView() {
    }

    public void finishNavigation() {
    }

    public void resumeView() {
    }

    public void hideFullScreen() {
    }

    public void hideDynamicView() {
    }

    public void setOverlayVisible(boolean visible) {
    }

    public void setDisplayMode(int mode) {
    }

    public void setBannerMode(int mode) {
    }

    public void setTitle(String title) {
    }

    public boolean isRouting() {
        return false;
    }

    public void showTipCard(boolean show, int accidentId, String text) {
    }

    public void setFacilityList(ArrayList<NavHighwayFacility> facilityList) {
    }

    public void setCustomIcons(Bitmap carHighwayIcon, Bitmap carDetourIcon) {
    }

    public void setNavConfig(NavConfig config) {
    }

    public void updateZoom(int overViewType, int needScaleLEOrS, float scale) {
    }

    /**
     * 0 here, so a layout that adds this margin gets no offset.
     */
    public int getBigmodeTopMargin() {
        return 0;
    }

    /**
     * The EDA, ETA and formatted ETA getters return null, not an empty string, so any caller that
     * formats or measures the text must check for null.
     */
    public String getEDAText() {
        return null;
    }

    public String getETAText() {
        return null;
    }

    public String getFormatETAText() {
        return null;
    }

    public void showRecommend(int type, RecommendListener listener, String recommendText) {
    }

    public void refreshLayout() {
    }

    public void showLaneViewOnEnlarged() {
    }

    public void hide() {
    }

    /**
     * Same name as the listener setter above but takes a Presenter. Java picks the overload by the
     * argument's static type, and this one leaves navigationListener unchanged.
     */
    public void setNavigationListener(DiDiNavigationContract.Presenter listener) {
    }

    public void refreshGuide() {
    }

    public void setTollStation(boolean isTollStation) {
    }

    public void updateNotice(String text, int type) {
    }

    public void onRouteUpdated() {
    }

    public void changeDisplayMode(int index) {
    }

    public void hideRerouteTip() {
    }

    public void updateText(String text) {
    }

    public void hide3DArrow() {
    }

    public void hideRoadSign() {
    }

    public void updateEntry(boolean isShow, int param, String text) {
    }

    public void setTipVisible(boolean isShow) {
    }

    public void refreshStatus() {
    }

    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> list) {
    }

    public void refreshSpeedView() {
    }

    public void resetTips() {
    }

    public void updateNavItem(NavInfo item) {
    }

    public void updateImages(Bitmap bitmap, Bitmap bitmap1) {
    }

    public void onRouteError(int errMsg, int errCode, float dis) {
    }

    public void onBigNaviChanged(boolean goingToBigNavi) {
    }

    public void updateMode(boolean enable) {
    }

    public void setPanelVisible(boolean isVisible) {
    }

    public boolean isCardShowing() {
        return false;
    }

    /**
     * Returns null, like wrapView, rather than the given container.
     */
    public View wrapContainer(View container) {
        return null;
    }

    public void resetToNormal() {
    }

    /**
     * Three overloads differ only by listener type, and each is a separate no-op. The compiler
     * binds a call by the argument's declared type, so a subclass must override the one its
     * callers actually use.
     */
    public void setNavigationClickListener(DiDiNavigationContract.NavigationPanel.ClickCallback callback) {
    }

    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener listener) {
    }

    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.OnNavigationClickListener listener) {
    }

    /**
     * Two updateCameraInfo overloads exist, one for guidance.CameraInfo and one for
     * CameraListener; both ignore their argument.
     */
    public void updateCameraInfo(guidance.CameraInfo cameraInfo) {
    }

    public void updateCameraInfo(CameraListener camera) {
    }
}
