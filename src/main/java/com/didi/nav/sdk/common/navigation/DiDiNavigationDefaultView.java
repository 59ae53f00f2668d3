/*
 * Builds a full-screen navigation view on top of an INavFullView widget and forwards most
 * navigation contract calls to it. The constructor picks NavFullViewV2 or NavFullView from the
 * options and may attach a logo-and-scale presenter. Three flags (roadConditionEnabled,
 * laneEnabled, payBtnEnabled) are recorded by updateSpeedState, updateCameraStatus and
 * updateTrafficEvent. They are replayed later by refreshButtons, setCameraVisible,
 * setRoadCardVisible and setNightMode, so buttons reappear as they were after being hidden. The
 * presenter set through setNavigationListener supplies isDay and getViewMode; several button
 * updates do nothing until it is set.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import camera.RecommendListener;
import ca.CameraDescriptor;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import guidance.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import com.didi.sdk.util.ToastHelper;
import navutil.NavStateUtil;
import n8.NaviPreferences;
import n8.NavAnimationHelper;
import n8.MapRouterLog;
import navconfig.NavConfig;

public class DiDiNavigationDefaultView extends BaseNavigationView {

    /**
     * Prefix for every log line written here; the trailing space separates it from the message
     * text.
     */
    public static final String LOG_TAG = "DiDiNavigationDefaultView ";
    /**
     * Widget that receives almost every call; it is assigned only in the constructor, yet some
     * methods still check it for null and others call it directly.
     */
    public INavFullView navView;
    /**
     * Last theme state applied by setMuted: -1 means none yet, 1 means muted (night style), 2
     * means unmuted (day style).
     */
    public int lastNavMode = -1;
    /**
     * Last value given to updateSpeedState; it decides whether the road-condition button is shown
     * again when buttons are restored.
     */
    public boolean roadConditionEnabled;
    /**
     * Last value given to updateCameraStatus; it decides whether the lane button is shown again
     * when buttons are restored.
     */
    public boolean laneEnabled;
    /**
     * Last value given to updateTrafficEvent; the pay button is restored only when this and
     * options.payBtnVisible are both true.
     */
    public boolean payBtnEnabled;
    /**
     * Options kept from construction and also handed to the widget; the visibility checks here
     * read its fields on each call.
     */
    public final NavigationOptions options;
    /**
     * The navigation that feeds this view, as set through setNavigationListener; null until then.
     */
    public DiDiNavigationContract.Presenter presenter;

    /**
     * Uses fresh default options, so every flag is false and the classic NavFullView is built with
     * scale 1.6 and day or night style from isNight (false, so day).
     */
    public DiDiNavigationDefaultView(Context context, DidiMap MapView) {
        this(context, new NavigationOptions(), MapView);
    }

    public DiDiNavigationDefaultView(Context context, @NonNull NavigationOptions options, DidiMap MapView) {
        super(context);
        // Either V2 flag selects the V2 widget; useV2newUiX also turns off the touch-to-close
        // guide tip below.
        if (options.useV2Ui || options.useV2newUiX) {
            boolean needGuideAheadTip = false;
            if (!options.useV2newUiX && options.useV2UiAndGuide) {
                // the touch-to-close guide is shown only for the first three times
                int times = NaviPreferences.getInstance(context).getTouchToCloseGuideTimes();
                // The count is stored in preferences and raised each time the tip is chosen.
                // Example: stored 2 gives 2 < 3, so the tip shows and 3 is saved; the next
                // construction reads 3 and skips it.
                if (times < 3) {
                    needGuideAheadTip = true;
                    MapRouterLog.log(LOG_TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", show");
                    NaviPreferences.getInstance(context).setTouchToCloseGuideTimes(times + 1);
                } else {
                    MapRouterLog.log(LOG_TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", not show");
                }
            }
            // Only the V2 widget takes the guide-tip flag and the newUiX flag; both widgets get
            // the theme from createMapStyle(options.isNight).
            navView = new NavFullViewV2(context, null, -1, createMapStyle(options.isNight), options.bigViewScale, options.isUseStatusBar, needGuideAheadTip, options.useV2newUiX);
        } else {
            navView = new NavFullView(context, null, -1, createMapStyle(options.isNight), options.bigViewScale, options.isUseStatusBar);
        }
        // The field is set after the widget exists, and setOption then shares the same options
        // object with it.
        this.options = options;
        navView.setOption(options);
        // The logo-and-scale presenter needs the option, the global config switch and a non-null
        // map; it is primed with update(0, "init") before the widget receives it.
        if (options.logoScaleVisible && NavConfig.isLogoScaleEnabled()
                && MapView != null) {
            com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter logoPresenter = new com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter(context, MapView);
            logoPresenter.update(0, "init");
            navView.setLogoAndScalePresenter(logoPresenter);
        }
    }

    /**
     * Static accessor used by the animation callbacks below to reach the widget through the outer
     * instance.
     */
    public static INavFullView getNavView(DiDiNavigationDefaultView view) {
        return view.navView;
    }

    public boolean hasOnKeyDownAction() {
        return navView.isOnKeyDownAction();
    }

    @Override
    public void showNextRoad(String nextRoadName) {
        // The next road name is shown as a toast, not inside the widget.
        ToastHelper.show(context, nextRoadName);
    }

    @Override
    public boolean isOverviewVisible() {
        if (navView != null) {
            return navView.isOverviewVisible();
        }
        return false;
    }

    @Override
    public void showRoadName(String roadName) {
        if (navView != null) {
            navView.showRoadName(roadName);
        }
    }

    @Override
    public void setRerouteEnabled(boolean isEnable) {
        // With reportBtnVisible off this method does nothing, which also covers the calls from
        // resetToNormal and the hideSpeedView callback.
        if (!options.reportBtnVisible) {
            return;
        }
        navView.showReportBtn(isEnable, 0);
    }

    @Override
    public void clearNavigationView() {
        navView.clearNavigationView();
    }

    @Override
    public void setMuted(boolean isMuted) {
        // Muted maps to the night style. Example: the first setMuted(true) gives 1, which differs
        // from -1, so the night style is applied and 1 is kept. A repeated true is skipped, and a
        // later false gives 2 and switches back to the day style.
        int newNavMode = isMuted ? 1 : 2;
        if (lastNavMode != newNavMode) {
            navView.setTheme(createMapStyle(isMuted));
            lastNavMode = newNavMode;
        }
    }

    @Override
    public boolean isTrafficVisible() {
        // Traffic visibility is reported from the widget's routing state.
        return navView.isRouting();
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.OnNavigationClickListener listener) {
        navView.setNavigationClickListener(listener);
    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        navView.setIsAllowVoiceAssist(isAllowVoiceAssist);
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim) {
        if (navView != null) {
            navView.setIsAllowNaviOverspeedAnim(isAllowNaviOverspeedAnim);
        }
    }

    public void setNavCloseCallback(com.didi.nav.sdk.common.widget.full.NavCloseCallback callback) {
        navView.setNavCloseCallback(callback);
    }

    @Override
    public void showTips(String tip) {
        navView.showTips(tip);
    }

    @Override
    public void showEnlargedView(ViewGroup container, boolean isStraight, int direct, String dis, String roadName, long time, String etaDis, String etaTime, boolean broadShow) {
        // The current presenter is passed along with the panel data; it is null until
        // setNavigationListener has run.
        navView.showEnlargedView(container, isStraight, direct, dis, roadName, time, etaDis, etaTime, presenter, broadShow);

    }

    @Override
    public void showRouteGuidePanel(ViewGroup container, d8.NavInfo.RoadSideInfo roadSideInfo, boolean isStraight, int direct, String dis, String roadName, String etaDis, long time, boolean broadShow, int navMode) {
        navView.showGuideCard(container, roadSideInfo, isStraight, direct, dis, roadName, etaDis, time, presenter, broadShow, navMode);
    }

    /**
     * Detour views are not shown by this implementation; the call has no effect.
     */
    @Override
    public void showDetourView(ViewGroup container, boolean isStraight, long dist, String sumDist, String sumTime,
                               int inte, String distance, long time) {
    }

    @Override
    public void showDynamicView(ViewGroup container, long distance, String roadName, int direction, int iconId, boolean fromGuideStart, int dynIndex, boolean broadEnable, boolean isFirst, boolean showRes, long interval, DynamicRouteListener.TextParam ocrText, boolean changeRouteShow, boolean isTtsClose) {
        // The presenter is inserted into the argument list the widget expects.
        navView.showDynamicView(container, distance, roadName, direction, iconId, presenter, fromGuideStart, dynIndex, broadEnable, isFirst, showRes, ocrText, changeRouteShow, isTtsClose);
    }

    @Override
    public int getCurrentStatus() {
        // Reports the scene stored in the options, -1 by default.
        if (options == null) {
            return -1;
        }
        return options.cur_scene;
    }

    @Override
    public void setNaviStatusListener(d8.NavListener listener) {
        this.navView.setNaviStatusListener(listener);
    }

    @Override
    public int getRemainingTime() {
        // Always reports 0 remaining time, whatever the route.
        return 0;
    }

    @Override
    public int getRemainingDistance() {
        // Always reports -1 remaining distance.
        return -1;
    }

    @Override
    public void showToast(String text, boolean isCenter) {
        navView.showToast(text, isCenter);
    }

    @Override
    public void showArrivalInfo(String dist, String time) {
        // Same restore sequence as pauseNavigation and hideLaneView (buttons from stored flags,
        // road state enabled), followed by the arrival info.
        refreshButtons();
        navView.updateRoadState(true, -1);
        navView.showArrivalInfo(dist, time);
    }

    @Override
    public void hideRouteGuidePanel() {
        // Registers a callback the widget runs when its big-to-normal animation ends;
        // resetNavigationState clears it by passing null.
        navView.setNavStateCallback(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (getNavView(DiDiNavigationDefaultView.this) == null) {
                    return;
                }
                boolean isMJOVisible = getNavView(DiDiNavigationDefaultView.this).getNavMjoLayoutVisible();
                boolean isDynamicViewShow = getNavView(DiDiNavigationDefaultView.this).getNavDynamicViewVisible();
                MapRouterLog.log(LOG_TAG, "changeBigToNormal End, isMJOVisible:" + isMJOVisible + ", isDynamicViewShow:" + isDynamicViewShow);
                // The navigation is paused, which restores buttons and road state, only when
                // neither the MJO layout nor the dynamic view is still visible.
                if (!isMJOVisible && !isDynamicViewShow) {
                    pauseNavigation();
                }
            }
        });
    }

    @Override
    public void resetNavigationState() {
        //clear animation listener
        navView.setNavStateCallback(null);
    }

    @Override
    public void setNavigationStyle(int navStyle) {
        MapRouterLog.log(LOG_TAG, "showNavNormalCardView navStatus " + navStyle);
        // Style 0 hides the panel; any other value is passed on as the error view type.
        if (navStyle == 0) {
            MapRouterLog.log(LOG_TAG, "showNavNormalCardView firstShowNavNormalCardView");
            navView.hidePanel();
        } else {
            MapRouterLog.log(LOG_TAG, "showNavNormalCardView showNavErrorView ");
            navView.showNavErrorView(navStyle);
        }
    }

    @Override
    public void setRoadCardVisible(boolean isShowRoadCondition, boolean broadEnable) {
        // Hiding turns both buttons off whatever the flags say. Showing with broadEnable replays
        // the stored flags. Showing without it leaves the buttons as they are. The road-condition
        // visibility is updated in every case.
        if (!isShowRoadCondition) {
            navView.showRoadConditionBtn(false, -1);
            navView.showLaneBtn(false, -1);
        } else if (broadEnable) {
            navView.showRoadConditionBtn(roadConditionEnabled, -1);
            navView.showLaneBtn(laneEnabled, -1);
        }
        navView.setRoadConditionVisible(isShowRoadCondition);
    }

    @Override
    public void setCameraVisible(boolean isShowRoadEvent, boolean isBroadcast) {
        // When hiding, the presenter may consume the event under the "operation-false" key; the
        // first handler that returns true ends the method before any button or road-state update.
        if (!isShowRoadEvent) {
            if (presenter.handleOperationHidden("operation-false")) {
                return;
            }
            if (presenter.handleOperationDismissed("operation-false")) {
                return;
            }
        }
        // Showing road events hides the road-condition items, then sets the road state with
        // centerX 1 or 2. In new quick-button mode 1 is used unless the view mode is FULL_2D;
        // otherwise 2 is used.
        if (isShowRoadEvent) {
            hideMapElements();
            if (options != null) {
                if (options.useNewQuickBtn) {
                    if (presenter != null && presenter.getViewMode() != NavigationAdapter.ViewMode.FULL_2D) {
                        updateRoadState(true, 1);
                    } else {
                        updateRoadState(true, 2);
                    }
                } else {
                    updateRoadState(true, 2);
                }
            }
        } else {
            // In old-button mode, hiding also resets the road-condition holder before the road
            // state goes back to 1.
            if (options != null) {
                if (options.useNewQuickBtn) {
                    updateRoadState(true, 1);
                } else {
                    hideTrafficEvent();
                    updateRoadState(true, 1);
                }
            }
        }
        if (options != null && options.useNewQuickBtn) {
            // Sound stays on while road events show or while the view is in FULL_2D mode.
            boolean enable = isShowRoadEvent || presenter.getViewMode() == NavigationAdapter.ViewMode.FULL_2D;
            setSoundEnabled(enable);
        }
        // Refreshes the setting button in its day state, if the options allow that button.
        setDayMode(true);
        // The road-condition and lane buttons come back only while broadcasting; the pay button
        // below ignores isBroadcast.
        if (roadConditionEnabled && isBroadcast) {
            navView.showRoadConditionBtn(true, -1);
        }
        if (laneEnabled && isBroadcast) {
            navView.showLaneBtn(true, -1);
        }
        if (payBtnEnabled && options.payBtnVisible) {
            navView.showPayBtn(true, "", -1);
        }
    }

    @Override
    public void setRoadSignVisible(boolean isShowRoadSign) {
        // The argument is not used; the widget always refreshes its road sign.
        navView.updateRoadSign();
    }

    @Override
    public void setDetourVisible(boolean isVisible) {

    }

    @Override
    public void onNavigationStart() {
        // Clears the widget state first, so the road state is enabled on a fresh state.
        resetNavState();
        navView.updateRoadState(true, 1);
    }

    @Override
    public void showRecommend(int type, RecommendListener listener, String recommendText) {
        navView.showRecommend(type, listener, recommendText);
    }

    @Override
    public void refreshView() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        INavFullView navView = this.navView;
        if (navView != null) {
            navView.refreshView();
        }
    }

    @Override
    public void refreshLayout() {
        INavFullView navView = this.navView;
        if (navView != null) {
            navView.refreshLayout();
        }
    }

    @Override
    public void resetView() {
        navView.resetView();
    }

    @Override
    public void showLaneViewOnEnlarged() {
    }

    @Override
    public void hideLaneView() {
        refreshButtons();
        navView.updateRoadState(true, -1);
    }

    @Override
    public void showRouteMessage(boolean isShow, String dis, String totalTrafficTime) {
        navView.showRouteMessage(isShow, dis, totalTrafficTime);
    }

    @Override
    public void hide() {
    }

    @Override
    public void setNavigationListener(DiDiNavigationContract.Presenter listener) {
        // The base class gets the listener first; it is then kept for isDay and getViewMode and
        // shared with the widget.
        super.setNavigationListener(listener);
        presenter = listener;
        navView.setPresenter(listener);
    }

    @Override
    public void setRouteVisible(boolean isShow) {
        navView.setRouteVisible(isShow);
    }

    @Override
    public void resetProgress() {
        // Used when leaving progress display: the state is cleared, the road state is disabled and
        // the report button is hidden.
        resetNavState();
        navView.updateRoadState(false, -1);
        navView.showReportBtn(false, -1);
    }

    @Override
    public void showRerouteTip() {
        navView.showRerouteTip();
    }

    @Override
    public void refreshGuide() {
        if (navView != null) {
            navView.refreshGuide();
        }
    }

    @Override
    public void setTollStation(boolean isTollStation) {
        if (navView != null) {
            navView.setTollStation(isTollStation);
        }
    }

    @Override
    public void showNotice(String notice) {

    }

    @Override
    public void updateNotice(String text, int type) {

    }

    @Override
    public void hideMapElements() {
        // Hides every road-condition item kept by the widget's holder.
        navView.getRoadConditionHolder().hideAll();
    }

    @Override
    public com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder getRoadConditionHolder() {
        return navView.getRoadConditionHolder();
    }

    @Override
    public void onRouteUpdated() {
        navView.onRouteUpdated();
    }

    @Override
    public void changeDisplayMode(int index) {
        if (navView != null) {
            navView.changeDisplayMode(index);
        }
    }

    @Override
    public void resumeNavigation() {
        // Only clears the widget state; the widget's own resume hook is called separately by
        // onResumeNavigation.
        resetNavState();
    }

    @Override
    public void pauseNavigation() {
        // Rebuilds all button visibility from the stored flags and re-enables the road state; the
        // hideRouteGuidePanel callback calls this when no panel is left visible.
        refreshButtons();
        navView.updateRoadState(true, -1);
    }

    @Override
    public boolean isNavigating() {
        if (navView != null) {
            return navView.isNavigating();
        }
        return false;
    }

    @Override
    public void showRoadSigns(ViewGroup container, boolean show, List<d8.RouteInfo2> routeInfos, String desc) {
        navView.showRoadSigns(container, show, routeInfos, desc);
    }

    @Override
    public void onDestroy() {
        navView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return navView.onKeyDown(keyCode, event);
    }

    @Override
    public void setSpeedLimit(int limitSpeed) {
        navView.setSpeedLimit(limitSpeed);
    }

    @Override
    public void setNavigationMode(int mode) {
        navView.setNavigationMode(mode);
    }

    @Override
    public void setCongestionVisible(boolean isShowTrafficEvent) {
        if (navView != null) {
            navView.setCongestionVisible(isShowTrafficEvent);
        }
    }

    @Override
    public void hideRouteView() {
    }

    @Override
    public void hideRerouteTip() {
        navView.hideRerouteTip();
    }

    @Override
    public void updateText(String text) {
        navView.updateText(text);
    }

    @Override
    public void hide3DArrow() {
    }

    @Override
    public void onStopNavigation() {

    }

    @Override
    public boolean isValidText(String text) {
        return navView.isValidText(text);
    }

    @Override
    public boolean isVoiceEnabled() {
        return false;
    }

    @Override
    public void setSoundEnabled(boolean isEnable) {
        INavFullView navView = this.navView;
        if (navView != null) {
            navView.setSoundEnabled(isEnable);
        }
    }

    @Override
    public void setNaviBarVisible(boolean isVisible) {
        navView.setNaviBarVisible(isVisible);
    }

    @Override
    public void showWakeScene(boolean isShow, String destName, b8.VoiceViewCallback mVoiceCallBack, boolean receivedTextResult, voice.assist.AssistantSession mAisstionSession, WakeScene wakeScene, boolean on) {
        // Only the first five arguments reach the widget's preview.
        navView.showPreview(isShow, destName, mVoiceCallBack, receivedTextResult, mAisstionSession);
    }

    @Override
    public void setDayMode(boolean isDay) {
        // The setting button is updated only when the options allow it and a presenter exists; the
        // presenter's isDay value is passed as the third argument.
        if (!options.settingBtnVisible) {
            return;
        }
        if (presenter != null) {
            boolean broadEnable = presenter.isDay();
            navView.updateSettingBtn(isDay, 0, broadEnable);
        }
    }

    @Override
    public void hideRoadSign() {

    }

    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        if (navView != null) {
            navView.showHighwayFacilities(list);
        }
    }

    @Override
    public void updateEntry(boolean isShow, int param, String text) {

    }

    @Override
    public void setTipVisible(boolean isShow) {
        navView.setTipVisible(isShow);
    }

    @Override
    public void refreshStatus() {
        INavFullView navView = this.navView;
        if (navView != null) {
            navView.refreshStatus();
        }
    }

    @Override
    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        if (navView != null) {
            navView.updateHighwayFacilities(list);
        }
    }

    @Override
    public void refreshSpeedView() {
        // With the speed button off, the widget's speed info is cleared with (false, null) instead
        // of being refreshed.
        if (!options.speedBtnVisible) {
            navView.updateSpeedInfo(false, null);
            return;
        }
        navView.refreshSpeedView();
    }

    @Override
    public void updateSpeedInfo(boolean overSpeed, NavSpeedInfo speedInfo) {
        // Same gate as refreshSpeedView: when the speed button is off, the incoming values are
        // replaced by (false, null).
        if (!options.speedBtnVisible) {
            navView.updateSpeedInfo(false, null);
            return;
        }
        navView.updateSpeedInfo(overSpeed, speedInfo);
    }

    @Override
    public void updateNavStatus(boolean isNight, boolean roadCondition, boolean lane) {
        // Road condition and lane are combined into one status for the widget, then the theme
        // follows isNight.
        navView.updateStatus(NavStateUtil.combine(roadCondition, lane));
        navView.setTheme(createMapStyle(isNight));
    }

    @Override
    public void resetTips() {
        navView.resetTips();
    }

    @Override
    public void showTrafficCause(TrafficCauseInfo cause) {
        if (navView != null) {
            navView.showTrafficCause(cause);
        }
    }

    @Override
    public void updateNavItem(d8.NavInfo item) {
        navView.updateNavItem(item);
    }

    @Override
    public void updateImages(Bitmap bitmap, Bitmap bitmap1) {
        navView.updateImages(bitmap, bitmap1);
    }

    @Override
    public void onRouteError(int errMsg, int errCode, float dis) {
        navView.onRouteError(errMsg, errCode, dis);
    }

    @Override
    public void onBigNaviChanged(boolean goingToBigNavi) {
        navView.onBigNaviChanged(goingToBigNavi);
    }

    @Override
    public void updateMode(boolean enable) {
        navView.updateMode(enable);
    }

    @Override
    public void setPanelVisible(boolean isVisible) {
        INavFullView navView = this.navView;
        if (navView != null) {
            navView.setPanelVisible(isVisible);
        }
    }

    @Override
    public void addRouteView(View view) {
        navView.addRouteView(view);
    }

    @Override
    public boolean isCardShowing() {
        if (navView != null) {
            return navView.isCardShowing();
        }
        return false;
    }

    @Override
    public View wrapContainer(View container) {
        return navView.wrapContainer(container);
    }

    @Override
    public void onResumeNavigation() {
        if (navView != null) {
            navView.onResumeNavigation();
        }
    }

    @Override
    public void setBigModeEnabled(boolean isEnterBigMode) {
        navView.setBigModeEnabled(isEnterBigMode);
    }

    @Override
    public int getBigmodeTopMargin() {
        return navView.getBigmodeTopMargin();
    }

    @Override
    public String getEDAText() {
        return navView.getEDAText();
    }

    @Override
    public String getETAText() {
        return navView.getETAText();
    }

    @Override
    public String getFormatETAText() {
        return navView.getFormatETAText();
    }

    @Override
    public View getRealNavigationView() {
        return navView.getRealNavigationView();
    }

    @Override
    public void updateProgress(int percent, int nextPercent, int poiPercent) {
        navView.updateProgress(percent, nextPercent);
    }

    @Override
    public void hideSpeedView() {
        // After the voice-view animation ends, a visible big view only re-enables the report
        // button; otherwise the whole normal state is restored through resetToNormal.
        navView.changeBigVoiceToNormal(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                boolean bigviewVisible = getNavView(DiDiNavigationDefaultView.this).getBigViewVisible();
                MapRouterLog.log(LOG_TAG, "changeBigVoiceToNormal bigviewVisible=" + bigviewVisible);
                if (bigviewVisible) {
                    setRerouteEnabled(true);
                } else {
                    resetToNormal();
                }
            }
        });
    }

    @Override
    public void setTrafficVisible(boolean isShow) {

    }

    @Override
    public void setNightMode(boolean isNight) {
        // Night branch: the MJO layout is shown, the holder is reset, the setting button is drawn
        // off, all three buttons are hidden and the road state is disabled. The flags are left as
        // they are, so the other branch can restore the buttons.
        if (isNight) {
            navView.setNavMjoLayoutVisible(true);
            navView.getRoadConditionHolder().reset();
            // set button style.
            if (presenter != null) {
                boolean isDay = presenter.isDay();
                navView.updateSettingBtn(false, -1, isDay);
            }
            navView.showRoadConditionBtn(false, -1);
            navView.showLaneBtn(false, -1);
            navView.showPayBtn(false, "", -1);
            navView.updateRoadState(false, -1);
        } else {
            // Day branch: the MJO layout is hidden, the holder is reset, the road state is enabled
            // and each button returns only if its flag (and option, where one exists) allows it.
            navView.setNavMjoLayoutVisible(false);
            navView.getRoadConditionHolder().reset();
            navView.updateRoadState(true, -1);
            if (options.settingBtnVisible) {
                if (presenter != null) {
                    boolean isDay = presenter.isDay();
                    navView.updateSettingBtn(true, -1, isDay);
                }
            }
            if (roadConditionEnabled) {
                navView.showRoadConditionBtn(true, -1);
            }
            if (laneEnabled) {
                navView.showLaneBtn(true, -1);
            }
            if (payBtnEnabled && options.payBtnVisible) {
                navView.showPayBtn(true, "", -1);
            }
        }
    }

    @Override
    public void updateDynamicView(boolean isExpand, int screenWidth, boolean preview) {
        navView.updateDynamicView(isExpand, screenWidth, preview);
    }

    @Override
    public void updateTrafficEvent(boolean isShow, String imgUrl, boolean broadEnable) {
        // The flag is stored before the display decision, so later restores can show the pay
        // button even if broadEnable is false now.
        payBtnEnabled = isShow;
        if (isShow && broadEnable) {
            navView.showPayBtn(true, imgUrl, 0);
        } else {
            navView.showPayBtn(false, imgUrl, 0);
        }
    }

    @Override
    public void updateCameraStatus(boolean isShow, int screenWidth, boolean preview) {
        // Stored for later restores; the lane button shows now only when preview is also true.
        laneEnabled = isShow;
        if (isShow && preview) {
            navView.showLaneBtn(true, screenWidth);
        } else {
            navView.showLaneBtn(false, screenWidth);
        }
    }

    @Override
    public void updateSpeedState(boolean isSpeedOn, int screenWidth, boolean isBroadcast) {
        // Stored for later restores; the road-condition button shows now only while broadcasting.
        roadConditionEnabled = isSpeedOn;
        if (isSpeedOn && isBroadcast) {
            navView.showRoadConditionBtn(true, screenWidth);
        } else {
            navView.showRoadConditionBtn(false, screenWidth);
        }
    }

    @Override
    public void updateRoadState(boolean roadEnable, int centerX) {
        navView.updateRoadState(roadEnable, centerX);
    }

    @Override
    public void updateCameraInfo(CameraInfo info) {
        navView.updateCameraInfo(info);
        navView.updateRoadSign();
    }

    @Override
    public void setLaneVisible(boolean defVisible) {
        // The argument is passed as the third updateSettingBtn value, with the button drawn on.
        navView.updateSettingBtn(true, -1, defVisible);
    }

    @Override
    public void hideTrafficEvent() {
        navView.getRoadConditionHolder().reset();
    }

    @Override
    public void resetToNormal() {
        // Buttons are rebuilt only outside FULL_2D mode; the road state and report button are
        // always reset.
        if (presenter != null && presenter.getViewMode() != NavigationAdapter.ViewMode.FULL_2D) {
            refreshButtons();
        }
        navView.updateRoadState(true, -1);
        setRerouteEnabled(true);
    }

    @Override
    public void showTrafficEvent() {
        refreshButtons();
    }

    @Override
    public void onExploreCameraEvent(List<CameraDescriptor> cameras) {

    }

    @Override
    public void hideTrafficBar() {
    }

    @Override
    public void showRouteSummary() {
        // Summary mode: the state is cleared, the road state is disabled and sound is turned off
        // directly on the widget.
        resetNavState();
        navView.updateRoadState(false, -1);
        navView.setSoundEnabled(false);
    }

    /**
     * Shared first step of onNavigationStart, resumeNavigation, resetProgress and
     * showRouteSummary.
     */
    public final void resetNavState() {
        navView.resetState();
    }

    /**
     * Applies every button's visibility in one widget call. Without a presenter nothing changes.
     * The pay button needs both payBtnEnabled and payBtnVisible.
     */
    public final void refreshButtons() {
        if (presenter != null) {
            boolean isDay = presenter.isDay();
            navView.updateAllVisibility(options.settingBtnVisible, roadConditionEnabled, laneEnabled, payBtnEnabled && options.payBtnVisible, isDay);
        }
    }

    /**
     * Night mode picks the night theme resources; otherwise the day skin is used. Both are shared
     * singleton instances.
     */
    public final t8.BaseSkin createMapStyle(boolean isNightMode) {
        return isNightMode ? theme.NightThemeResources.getInstance() : t8.DaySkin.getInstance();
    }

    /**
     * 默认设置
     */
    public static class NavigationOptions {
        /**
         * Chooses the initial style through createMapStyle in the constructor.
         */
        public boolean isNight;
        /**
         * Scale for the big view, passed to either widget constructor.
         */
        public float bigViewScale = 1.6f;
        /**
         * Gates setRerouteEnabled, which otherwise shows the report button.
         */
        public boolean reportBtnVisible;
        /**
         * Gates the setting button in setDayMode, setNightMode and refreshButtons.
         */
        public boolean settingBtnVisible;
        public boolean payBtnVisible;
        /**
         * When false, speed info is always cleared instead of shown.
         */
        public boolean speedBtnVisible;
        public boolean useChangeModeBtn;
        public boolean isUseStatusBar;
        public boolean logoScaleVisible;
        /**
         * Value returned by getCurrentStatus.
         */
        public int cur_scene = -1;

        /**
         * Either this or useV2newUiX selects NavFullViewV2.
         */
        public boolean useV2Ui = false;
        /**
         * Asks for the touch-to-close guide tip, which is shown for at most three constructions
         * and never with useV2newUiX.
         */
        public boolean useV2UiAndGuide = false;
        public boolean useZoomMultiRoute = false;
        public boolean useV2newUiX = false;
        //是否显示新快捷入口
        public boolean useNewQuickBtn = false;
    }
}
