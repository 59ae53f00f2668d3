/*
 * Declares the calls a navigation panel answers on top of skin handling. These cover wiring of
 * presenters, listeners and callbacks; visibility switches for route, traffic, camera, lane,
 * overlay and other elements; and show and hide of cards, banners, tips and dynamic views inside a
 * caller-given ViewGroup. They also cover lifecycle hooks such as onPause, resumeView and
 * onDestroy, and queries for text, visibility and layout values. Data reaches the panel through
 * setters and through show methods that take the parent container together with ready display
 * values. It goes back to the caller only through the getters and the listeners or callbacks
 * handed in. The declarations fix no call order.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import b8.VoiceViewCallback;

import guidance.CameraInfo;

import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import d8.CameraListener;
import d8.NavConfig;
import d8.NavInfo;
import d8.NavListener;
import d8.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

import n8.NavAnimationHelper;

import voice.assist.AssistantSession;

import t8.LogoPresenter;
import t8.SkinApplier;

/**
 * Extends SkinApplier, so an implementation must also supply that interface's skin methods.
 */
public interface NavigationPanel extends SkinApplier {
    void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter);

    void setLogoPresenter(@NonNull LogoPresenter logoPresenter);

    void refreshView();

    void setSoundEnabled(boolean isOpen);

    void setRouteVisible(boolean visible);

    void showToast(String msg, boolean longShow);

    /**
     * Sets five element groups in one call, in the order road condition, lane line, traffic,
     * traffic event, speed. Swapping arguments silently toggles the wrong element, since all five
     * are boolean.
     */
    void updateAllVisibility(
            boolean showRoadCondition,
            boolean showLaneLine,
            boolean showTraffic,
            boolean showTrafficEvent,
            boolean showSpeed);

    void dismissAll();

    void hidePanel();

    void updateDynamicView(boolean showLeftRemain, int dynamicViewTypeList, boolean sucess);

    void setBigModeEnabled(boolean enabled);

    void setPanelAlpha(boolean needScale, int overViewLogoHeight);

    void setNavSource(NavAnimationHelper.AnimationEndCallback logoCallback);

    void setAnimationEndCallback(NavAnimationHelper.AnimationEndCallback callback);

    void setNavConfig(NavConfig config);

    void updateSpeedState(boolean overspeed, int overspeedValue, boolean isHasOtherInfo);

    void updateRoadState(boolean isHave, int roadState);

    void hideCameraView();

    /**
     * Takes its own container and listener on every call, apart from any listener set through
     * setBottomListener.
     */
    void showGuideCard(ViewGroup guideCard, NavInfo.RoadSideInfo roadSide, boolean showTraffic, int nextDis,
                       String nextRoadName, String crossName, String crossImg,
                       long dueDis, DiDiNavigationContract.NavigationListener listener, boolean isPlayAnim, int type);

    void hideCardView();

    void showPreview(boolean visible, String content, VoiceViewCallback callback, boolean isVoiceEnabled,
                     AssistantSession session);

    void updateLaneState(boolean laneTurnVisible, int turnImg);

    void setNavigationStyle(int navigationStyle);

    void setDisplayMode(int mode);

    /**
     * Arrive time is an int, while remaining time and remaining distance are passed as strings
     * next to a long start distance.
     */
    void showBottomCard(ViewGroup parentView, boolean timeToastVisible, int arriveTime, String remainTime,
                        String remainDistance, long startDistance, String routeTips,
                        String additionRouteTips, DiDiNavigationContract.NavigationListener clickListener, boolean isShowStartNaviWarning);

    void setOverlayVisible(boolean visible);

    boolean getBigViewVisible();

    boolean getNavDynamicViewVisible();

    int getBigmodeTopMargin();

    /**
     * Distinct from wrapView: this asks for the panel's own view, while wrapView receives a view
     * from the caller.
     */
    View getRealNavigationView();

    View wrapView(View view);

    void setCameraEnabled(boolean enabled);

    void setBannerMode(int displayMode);

    boolean isRouting();

    void setOverlayEnabled(boolean enable);

    void showBottomBanner(boolean show, String text, int iconId);

    void setDetourMode(int mode);

    void setTitle(String title);

    void setOption(DiDiNavigationDefaultView.NavigationOptions option);

    void finishNavigation();

    void onPause();

    void resumeView();

    void updateSpeedInfo(boolean showLeftRemain, NavSpeedInfo navSpeedInfo);

    boolean getNavMjoLayoutVisible();

    void setCustomIcons(Bitmap carHighwayIcon, Bitmap carDetourIcon);

    void showDialog(String title, String msg);

    boolean isOverlayShown();

    void setOverlayOffset(int offsetX, int offsetY);

    String getEDAText();

    void resumeNavigation();

    void setNaviStatusListener(NavListener naviStatusListener);

    /**
     * A boolean check over the given text; the rules are left to each implementation.
     */
    boolean isValidText(String leftText);

    String getFormatETAText();

    String getETAText();

    /**
     * Follows Android's key handling: returning true reports the event as consumed, while false
     * lets it go on to other handlers.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder getRoadConditionHolder();

    void hideFullScreen();

    void setFacilityList(ArrayList<NavHighwayFacility> facilityList);

    void setTrafficEnabled(boolean enabled);

    void showTips(String tip);

    void showNotice(String msg);

    void setRoadSignVisible(boolean show);

    void hideTrafficEvent();

    void showTrafficEvent();

    void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

    void showRoadSigns(ViewGroup parentView, boolean show, List<RouteInfo2> info2s, String oid);

    void updateCameraInfo(int type, CameraInfo cameraInfo, String text);

    void setPanelState(boolean isOverview, int adjustHeight);

    void setNavigationMode(int mode);

    void setCameraEventListener(CameraListener cameraEventListener);

    void setBottomListener(DiDiNavigationContract.NavigationListener bottomListener);

    void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim);

    /**
     * The widest entry point. A parent container, remaining length and ETA text, listener, night
     * mode, view type, sound and voice flags, full-screen state and request flags all arrive in
     * one call.
     */
    void showNavigationPanel(ViewGroup parentView, long leftLength, String etaText, int distance, int segLength,
                             DiDiNavigationContract.NavigationListener listener,
                             boolean nightMode, int naviViewType, boolean sound, boolean voiceEnabled,
                             boolean isFullScreen, DynamicRouteListener.TextParam textParam, boolean isNeedRequest,
                             boolean isFirstShowFlag);

    void setCongestionVisible(boolean visible);

    void showTipCard(boolean show, int accidentId);

    /**
     * The final lifecycle call in the declared set; nothing here fixes whether other calls are
     * allowed after it.
     */
    void onDestroy();

    /**
     * Only the ClickListener overload is part of this interface.
     */
    void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener listener);

    boolean hasOverlay();

    void setBroadcastEnabled(boolean enabled);

    void resetView();

    void resetPresenter(boolean isReset);

    void showHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

    void showTrafficCause(TrafficCauseInfo trafficCause);

    void showRouteMessage(boolean isShow, String type, String msg);

    void pauseNavigation();

    boolean isNavigating();

    void hideRouteView();

    void addRouteView(View routeView);

    void setNavCloseCallback(NavCloseCallback navCloseCallback);

    /**
     * Has the same three-argument signature as BaseNavigationView's updateZoom, so in a class
     * having both, that one method satisfies this declaration.
     */
    void updateZoom(int overViewType, int needScaleLEOrS, float scale);

    /**
     * Separate from onKeyDown: a boolean query that takes no key arguments.
     */
    boolean isOnKeyDownAction();

    void setNavMjoLayoutVisible(boolean visible);
}
