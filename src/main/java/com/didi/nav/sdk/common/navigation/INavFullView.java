/*
 * Declares what a full-screen guidance view must offer the page that drives it: the turn card, the
 * enlarged intersection, the distance and time texts, the buttons, the panels, and the yaw and
 * multi-route cards. Most methods are abstract. The default methods at the end do one of three
 * things: forward to one of the abstract setters, ignore the call, or report false. An
 * implementation therefore only has to supply the abstract set. No state lives here; anything a
 * default needs comes through another call, such as getRealNavigationView.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import b8.VoiceViewCallback;
import camera.RecommendListener;

import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import d8.CameraListener;
import d8.ImageInfo;
import d8.NavInfo;
import d8.NavListener;
import d8.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

import n8.NavAnimationHelper;

import t8.BaseSkin;

import voice.assist.AssistantSession;

/**
 * The full-screen guidance view that DiDiNavigationDefaultView drives (NavFullViewV2, and the
 * classic NavFullView): the turn card, the enlarged intersection, the remaining distance and time
 * row, the buttons and the panels that slide over the map. The calls a full view has no widget
 * for answer with what it does show, or are ignored (the bodies below).
 */
public interface INavFullView {

    void hidePanel();

    void setNavSource(NavAnimationHelper.AnimationEndCallback listener);

    void changeIllegalToNormal();

    void changeNormalToBig();

    /**
     * The target of setTheme, so both calls restyle the view the same way.
     */
    void applySkin(@NonNull BaseSkin config);

    void updateAllVisibility(boolean compassVisible, boolean bottomBannerVisible, boolean mapBannerVisible, boolean bannerVisible, boolean compassExtra);

    void resetAllVisibility();

    void setNavStateCallback(NavAnimationHelper.AnimationEndCallback listener);

    void setBannerMode(int mode);

    void hideDynamicView();

    void highlightRoute(String newRouteId);

    void showPreview(boolean isRegister, String type, VoiceViewCallback callback, boolean listenSuccessAutoSpeak, AssistantSession assistantSession);

    void setPanelState(boolean isShow, int exitReason);

    void showNavigationPanel(ViewGroup container, long serviceProviderId, String providerName, int windDir, int windSpeed,
                             DiDiNavigationContract.NavigationListener listener, boolean isShow, int startCountDown,
                             boolean isAutoRouteShow, boolean isManualRouteShow, boolean needUpload,
                             DynamicRouteListener.TextParam titleParam, boolean isShowWaitConfirm, boolean needConfirm);

    void updateLightCount(int count);

    void showYawReasonView(ViewGroup container, boolean dayAndNight, int jumpToSettingPage, String poiUid, String orderId, long timestamp, String sugFrom, String routeId, DiDiNavigationContract.NavigationListener listener, boolean isUseOriginHighWay);

    void showRoadYawView(ViewGroup container, NavInfo.RoadSideInfo roadSideInfo, boolean isDay, int trackCode, String orderId, String routeId, String traceId, long timestamp, DiDiNavigationContract.NavigationListener listener, boolean distinguishMain, int currentPassIdx);

    boolean closeRoadYawView();

    boolean forceCloseYawReasonView(String reason);

    /**
     * The first argument is the ETA and the second the EDA, which is the reverse of the getters'
     * order below.
     */
    void updateEdaText(int ETA, int EDA);

    void showNavErrorView(int type);

    void hideLoading();

    void showLoading();

    void resumeAllButton();

    void refreshAllButton();

    void updateAllButtonState();

    void resetButtons();

    void setMjoStatus(boolean serviceStatus, int type);

    boolean isAllButtonOpened();

    boolean isAllVisible();

    void setAllButtonNight(boolean isSilence);

    void setButtonEnabled(boolean isSilence);

    void setVoiceAssistVisible(boolean isShow);

    void checkMediaVoice(String source, boolean isVoiceOpen);

    void resetBigView();

    void setAllButtonViewVisible(boolean visible);

    void updateCardStyle(boolean flag, int value, boolean extra);

    void collapseAllButtonView();

    void setAllButtonHighlight(boolean enable);

    void setIsAllowVoiceAssist(boolean isAllow);

    void setIsAllowNaviOverspeedAnim(boolean isAllow);

    /**
     * The only speed input an implementation must handle, because updateSpeedInfo further down is
     * a no-op by default.
     */
    void setSpeedInfo(boolean bOnHighWay, NavSpeedInfo cNavSpeedInfo);

    void setNavigationClickListener(DiDiNavigationContract.NavClickContract.NavClickListener clickListener);

    void setMjoVisible(boolean isVisible);

    void setMjoEnabled(boolean isEnabled);

    /**
     * showPayBtn ends up here, which means showing the pay button only switches it between enabled
     * and disabled.
     */
    void setPayBtnEnabled(boolean isEnabled);

    void setOption(DiDiNavigationDefaultView.NavigationOptions navOption);

    /**
     * setPresenter forwards here, so a presenter is passed on as the navigation listener that the
     * bottom controls report to.
     */
    void setBottomListener(DiDiNavigationContract.NavigationListener listener);

    void setCameraEventListener(CameraListener listener);

    void updateBigInfo(d8.BigViewProgressData roadEventInfo);

    void updateImageType(int type, navimage.ImageType imageType, String imagePath);

    void updateDistance(boolean needPlate, String remainDis, String unit);

    void updateNextDistanceValue(int nextStrategy);

    /**
     * updateImages forwards here unchanged; the next-road bitmap comes first and the strategy
     * bitmap second.
     */
    void updateDirectionImage(Bitmap nextRoadBmp, Bitmap nextStrategyBmp);

    void setCrossData(ImageInfo crossInfo);

    /**
     * showRoadName forwards here, so both names reach the same road label.
     */
    void setRoadName(String rName);

    void updateStatusBarVoice(boolean voiceRequired);

    void setVoiceOpen(boolean isVoiceOpen);

    void onDestroy();

    String getETAText();

    String getEDAText();

    String getFormatETAText();

    void setRouteProgress(int total, int start, float speedPercent);

    /**
     * showToast takes its context from this view; if it returns null, the toast is silently
     * skipped.
     */
    View getRealNavigationView();

    boolean getNavDynamicViewVisible();

    boolean getBigViewVisible();

    int getBigmodeTopMargin();

    RoadConditionHolder getRoadConditionHolder();

    void setGpsStatus(int statusType);

    /**
     * showTrafficCause forwards here with the same object.
     */
    void setTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void onViewAdded();

    /**
     * showHighwayFacilities lands here, while updateHighwayFacilities lands on setRouteFacilities,
     * so the two list calls feed different setters.
     */
    void setHighwayFacilities(ArrayList<NavHighwayFacility> list);

    void setRouteFacilities(ArrayList<NavHighwayFacility> list);

    void setAllButtonMargin(boolean isTrafficShow, int bannerH);

    void setBottomBannerVisible(boolean visible, int bannerH);

    void setMapBannerVisible(boolean visible, int bannerH);

    void setCompassVisible(boolean visible, int exitReason, boolean extra);

    boolean isOverlayShown();

    void showBottomBanner(boolean visible, String text, int iconId);

    View getChildView(View child);

    void setBottomView(View bottomView);

    void setNavCloseCallback(NavCloseCallback navCloseCallback);

    void setNavMjoLayoutVisible(boolean visible);

    boolean getNavMjoLayoutVisible();

    void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter);

    void setNavBarText(String text);

    void showDialog(String id, String intentParam);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isOnKeyDownAction();

    void updateRoadNetCard(boolean isNearRoadNet);

    void showMultiRouteCard(ViewGroup view, boolean isDay, List<RouteInfo2> routes, String guideText);

    void hideMultiRouteCard();

    // What DiDiNavigationDefaultView asks of its full view beyond the above.

    /**
     * The turn card of the next step: the road to turn into, the distance to the turn and the
     * remaining distance and time of the route.
     */
    void showGuideCard(ViewGroup container, NavInfo.RoadSideInfo roadSideInfo, boolean isStraight, int direct, String dis,
                       String roadName, String etaDis, long time, DiDiNavigationContract.Presenter presenter, boolean broadShow, int navMode);

    /** The engine's guidance update: the road the car is on and the next road. */
    void updateNavItem(NavInfo item);

    /** The enlarged intersection with the turn card's texts. */
    void showEnlargedView(ViewGroup container, boolean isStraight, int direct, String dis, String roadName, long time,
                          String etaDis, String etaTime, DiDiNavigationContract.Presenter presenter, boolean broadShow);

    /**
     * Abstract, unlike most of the later additions, so every implementation must show the arrival
     * distance and time itself.
     */
    void showArrivalInfo(String dist, String time);

    default void showRoadName(String roadName) {
        setRoadName(roadName);
    }

    default void showHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        setHighwayFacilities(list);
    }

    default void updateHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        setRouteFacilities(list);
    }

    default void setPresenter(DiDiNavigationContract.Presenter presenter) {
        setBottomListener(presenter);
    }

    default void showTrafficCause(TrafficCauseInfo cause) {
        setTrafficCause(cause);
    }

    /**
     * Ignored by default; the view is not added anywhere unless an implementation overrides this.
     */
    default void addRouteView(View view) {
    }

    /**
     * Runs the callback at once, because no animation plays by default; code waiting for the
     * animation end still goes on, and a null callback is skipped.
     */
    default void changeBigVoiceToNormal(NavAnimationHelper.AnimationEndCallback callback) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    default void changeDisplayMode(int index) {
    }

    default void clearNavigationView() {
    }

    default void hideRerouteTip() {
    }

    /**
     * This and the next three checks report false unless overridden, so callers see no card,
     * navigation, overview or routing in progress.
     */
    default boolean isCardShowing() {
        return false;
    }

    default boolean isNavigating() {
        return false;
    }

    default boolean isOverviewVisible() {
        return false;
    }

    default boolean isRouting() {
        return false;
    }

    /**
     * True only for non-null text that still has a character left after trimming; for example "  "
     * gives false and " A " gives true.
     */
    default boolean isValidText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    default void onBigNaviChanged(boolean goingToBigNavi) {
    }

    default void onResumeNavigation() {
    }

    /**
     * Route errors are dropped by default, so an implementation that shows them must override
     * this.
     */
    default void onRouteError(int errMsg, int errCode, float dis) {
    }

    default void onRouteUpdated() {
    }

    default void refreshGuide() {
    }

    default void refreshLayout() {
    }

    default void refreshSpeedView() {
    }

    default void refreshStatus() {
    }

    default void refreshView() {
    }

    default void resetState() {
    }

    default void resetTips() {
    }

    default void resetView() {
    }

    default void setBigModeEnabled(boolean enabled) {
    }

    default void setCongestionVisible(boolean visible) {
    }

    default void setNaviBarVisible(boolean visible) {
    }

    default void setNaviStatusListener(NavListener listener) {
    }

    default void setNavigationMode(int mode) {
    }

    default void setPanelVisible(boolean visible) {
    }

    default void setRoadConditionVisible(boolean visible) {
    }

    default void setRouteVisible(boolean visible) {
    }

    default void setSoundEnabled(boolean enabled) {
    }

    default void setSpeedLimit(int limitSpeed) {
    }

    /**
     * Another name for applySkin, with the same skin passed through.
     */
    default void setTheme(BaseSkin skin) {
        applySkin(skin);
    }

    default void setTipVisible(boolean visible) {
    }

    default void setTollStation(boolean isTollStation) {
    }

    /**
     * A no-op by default, with every argument ignored; dynamic route offers appear only in
     * implementations that override it.
     */
    default void showDynamicView(ViewGroup container, long distance, String roadName, int direction, int iconId,
                                 DiDiNavigationContract.Presenter presenter, boolean fromGuideStart, int dynIndex, boolean broadEnable,
                                 boolean isFirst, boolean showRes, DynamicRouteListener.TextParam ocrText, boolean changeRouteShow,
                                 boolean isTtsClose) {
    }

    default void showLaneBtn(boolean show, int centerX) {
    }

    /**
     * The image address and position are ignored; only the show flag reaches setPayBtnEnabled.
     */
    default void showPayBtn(boolean show, String imgUrl, int centerX) {
        setPayBtnEnabled(show);
    }

    default void showRecommend(int type, RecommendListener listener, String recommendText) {
    }

    default void showReportBtn(boolean show, int centerX) {
    }

    default void showRerouteTip() {
    }

    default void showRoadConditionBtn(boolean show, int centerX) {
    }

    default void showRoadSigns(ViewGroup container, boolean show, List<RouteInfo2> info, String name) {
    }

    default void showRouteMessage(boolean isShow, String dis, String totalTrafficTime) {
    }

    default void showTips(String tip) {
    }

    /**
     * Shows a short toast in the navigation view's context; isCenter is not used.
     */
    default void showToast(String text, boolean isCenter) {
        View view = getRealNavigationView();
        if (view != null) {
            n8.ToastHelper.showShortToast(view.getContext(), text);
        }
    }

    /**
     * Camera updates are dropped unless overridden, while setCameraEventListener remains abstract.
     */
    default void updateCameraInfo(guidance.CameraInfo info) {
    }

    default void updateDynamicView(boolean isExpand, int screenWidth, boolean preview) {
    }

    default void updateImages(Bitmap nextRoad, Bitmap nextStrategy) {
        updateDirectionImage(nextRoad, nextStrategy);
    }

    default void updateMode(boolean enable) {
    }

    default void updateProgress(int percent, int nextPercent) {
    }

    default void updateRoadSign() {
    }

    default void updateRoadState(boolean roadEnable, int centerX) {
    }

    default void updateSettingBtn(boolean show, int centerX, boolean isDay) {
    }

    /**
     * A no-op; speed changes reach the view only through setSpeedInfo.
     */
    default void updateSpeedInfo(boolean overSpeed, NavSpeedInfo speedInfo) {
    }

    default void updateStatus(int status) {
    }

    default void updateText(String text) {
    }

    /**
     * Returns the given container unchanged, so callers can always use the result in place of
     * their own view.
     */
    default View wrapContainer(View container) {
        return container;
    }
}
