/*
 * Stores what the full-screen guidance view pushes to its button layer, mostly through setters
 * that keep flags, sizes and engine objects in public fields; only a few methods derive anything.
 * Map-button visibility follows the overlay flag: hideForOverlay sets both, resume and
 * resetButtons clear both, and refreshAllButton recomputes visibility from the overlay. The view
 * owns its road condition holder; setRoadConditionCallback wires the holder's callback, and
 * onDestroy clears it along with both listeners.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

import navimage.ImageType;

import t8.BaseSkin;

/**
 * The buttons over the map of the full-screen guidance view (compass, speed, road condition
 * strip, pay, report, voice assistant, the MJO layout) and the banners below them. The view
 * keeps what the guidance view last told it, and its road condition strip.
 */
public class NavAllButtonView extends FrameLayout {

    /**
     * Created with the view and final, so getRoadConditionsHolder returns the same holder for the
     * whole life of the view.
     */
    public final RoadConditionHolder roadConditionHolder = new RoadConditionHolder();
    public DiDiNavigationContract.NavigationListener navigationListener;
    public DiDiNavigationContract.NavClickContract.NavClickListener navigationClickListener;
    public DiDiNavigationDefaultView.NavigationOptions option;
    public LogoAndScalePresenter logoAndScalePresenter;
    public BaseSkin skin;
    public View bottomView;

    /**
     * Expanded state of the button panel; collapse and resetButtons clear it.
     */
    public boolean opened;
    public boolean night;
    public boolean buttonEnabled = true;
    public boolean highlight;
    /**
     * Combined with the view's own visibility in isAllVisible.
     */
    public boolean mapButtonsVisible = true;
    public boolean overlayShown;
    public boolean mjoVisible;
    public boolean mjoEnabled;
    public boolean mjoLayoutVisible;
    public boolean mjoServiceStatus;
    public int mjoType;
    public boolean payBtnEnabled;
    public boolean speedViewVisible;
    public boolean allowVoiceAssist;
    public boolean voiceAssistButtonVisible;
    public boolean allowOverspeedAnim;
    public boolean useChangeModeBtn;
    public boolean compassVisible;
    public boolean bottomBannerVisible;
    public boolean mapBannerVisible;
    public boolean bannerVisible;
    public String bannerText;
    public int bannerIconId;
    /**
     * Three setters share this height, so the last call wins: setAllButtonMargin(true, 40)
     * followed by setBottomBannerVisible(false, 0) leaves 0.
     */
    public int bannerHeight;
    public boolean trafficShow;
    public boolean onHighway;
    public NavSpeedInfo speedInfo;
    public TrafficCauseInfo trafficCause;
    public int gpsStatus;
    public String navBarText;
    public ArrayList<NavHighwayFacility> highwayFacilities;
    public ArrayList<NavHighwayFacility> routeFacilities;
    public int routeTotal;
    public int routeStart;
    public float routeSpeedPercent;
    public int imageType;

    public NavAllButtonView(Context context) {
        super(context);
    }

    public NavAllButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavAllButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySkin(BaseSkin skin) {
        this.skin = skin;
    }

    public void setNavigationListener(DiDiNavigationContract.NavigationListener listener) {
        this.navigationListener = listener;
    }

    public void setNavigationClickListener(DiDiNavigationContract.NavClickContract.NavClickListener listener) {
        this.navigationClickListener = listener;
    }

    public void setOption(DiDiNavigationDefaultView.NavigationOptions option) {
        this.option = option;
        // A null option hides the speed view; setSpeedViewVisibility can later override the value
        // taken from the option.
        this.speedViewVisible = option != null && option.speedBtnVisible;
    }

    public void setRoadConditionCallback(RoadConditionHolder.RoadConditionCallback callback) {
        roadConditionHolder.setCallback(callback);
    }

    public RoadConditionHolder getRoadConditionsHolder() {
        return roadConditionHolder;
    }

    public void setLogoAndScalePresenter(LogoAndScalePresenter presenter) {
        this.logoAndScalePresenter = presenter;
    }

    /** The map buttons step aside for an enlarged picture or a panel over the map. */
    public void hideMapButtons() {
        // Unlike hideForOverlay, this leaves overlayShown false, so a later refreshAllButton
        // brings the buttons back.
        mapButtonsVisible = false;
    }

    /** An overlay (avoid-jam offer, road yaw prompt) covers the map: the buttons step aside. */
    public void hideForOverlay() {
        overlayShown = true;
        // Both flags are set together; refreshAllButton then keeps the buttons hidden until resume
        // or resetButtons clears the overlay.
        mapButtonsVisible = false;
    }

    public boolean isOverlayShown() {
        return overlayShown;
    }

    public void resume() {
        overlayShown = false;
        mapButtonsVisible = true;
    }

    public void refreshAllButton() {
        // Visibility is derived from the overlay flag alone, undoing hideMapButtons but not
        // hideForOverlay.
        mapButtonsVisible = !overlayShown;
    }

    public void updateAllButtonState() {
        // setButtonEnabled only stores the flag; the View's enabled state changes when this method
        // runs.
        setEnabled(buttonEnabled);
    }

    public void resetButtons() {
        // Restores the panel state only; skin, listeners, MJO, banner and speed fields keep their
        // values.
        opened = false;
        highlight = false;
        overlayShown = false;
        mapButtonsVisible = true;
    }

    public void resetView() {
        resetButtons();
        // Also clears speedInfo, which resetButtons leaves as it is.
        resetSpeedView();
    }

    public void collapse() {
        opened = false;
    }

    public boolean isAllButtonOpened() {
        return opened;
    }

    public boolean isAllVisible() {
        // True only when the view is VISIBLE and the map buttons are not stepped aside for a
        // picture, panel or overlay.
        return getVisibility() == VISIBLE && mapButtonsVisible;
    }

    public void setAllButtonNight(boolean night) {
        this.night = night;
    }

    public void setButtonEnabled(boolean enabled) {
        this.buttonEnabled = enabled;
    }

    public void setAllButtonHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setMjoStatus(boolean serviceStatus, int type) {
        this.mjoServiceStatus = serviceStatus;
        this.mjoType = type;
    }

    public void setMjoVisible(boolean visible) {
        this.mjoVisible = visible;
    }

    public void setMjoEnabled(boolean enabled) {
        this.mjoEnabled = enabled;
    }

    public boolean isMjoShowing() {
        // Showing requires both visible and enabled; the MJO layout flag is kept separately and is
        // not consulted.
        return mjoVisible && mjoEnabled;
    }

    public void setNavMjoLayoutVisible(boolean visible) {
        this.mjoLayoutVisible = visible;
    }

    public boolean getNavMjoLayoutVisible() {
        return mjoLayoutVisible;
    }

    public void setPayBtnEnabled(boolean enabled) {
        this.payBtnEnabled = enabled;
    }

    public void resetSpeedView() {
        // setSpeedInfo may later store a new value, including null.
        speedInfo = null;
    }

    public void setSpeedViewVisibility(boolean visible) {
        this.speedViewVisible = visible;
    }

    public void setSpeedInfo(boolean onHighway, NavSpeedInfo speedInfo) {
        this.onHighway = onHighway;
        this.speedInfo = speedInfo;
    }

    public void setIsAllowVoiceAssist(boolean allow) {
        this.allowVoiceAssist = allow;
    }

    public void updateVoiceAssistButton(boolean allow, boolean show) {
        // Shown only when both arguments are true; the flag from setIsAllowVoiceAssist is not part
        // of this result.
        this.voiceAssistButtonVisible = allow && show;
    }

    public void clearVoiceState() {
        voiceAssistButtonVisible = false;
    }

    public void setIsAllowNaviOverspeedAnim(boolean allow) {
        this.allowOverspeedAnim = allow;
    }

    public void setUseChangeModeBtn(boolean use) {
        this.useChangeModeBtn = use;
    }

    public void setCompassVisible(boolean visible, int exitReason, boolean extra) {
        // Only the visibility is stored; the exit reason and the extra flag are not kept.
        this.compassVisible = visible;
    }

    public void setAllButtonMargin(boolean isTrafficShow, int bannerH) {
        this.trafficShow = isTrafficShow;
        this.bannerHeight = bannerH;
    }

    public void setBottomBannerVisible(boolean visible, int bannerH) {
        this.bottomBannerVisible = visible;
        this.bannerHeight = bannerH;
    }

    public void setMapBannerVisible(boolean visible, int bannerH) {
        this.mapBannerVisible = visible;
        this.bannerHeight = bannerH;
    }

    public void showBottomBanner(boolean visible, String text, int iconId) {
        this.bannerVisible = visible;
        this.bannerText = text;
        this.bannerIconId = iconId;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /** The button panel's own view of the child, or the child when the panel holds none for it. */
    public View getChildView(View child) {
        // Returns the argument unchanged.
        return child;
    }

    public void setGpsStatus(int status) {
        this.gpsStatus = status;
    }

    public void setTrafficCause(TrafficCauseInfo cause) {
        this.trafficCause = cause;
    }

    public void setHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // here.
        this.highwayFacilities = list;
    }

    public void setRouteFacilities(ArrayList<NavHighwayFacility> list) {
        this.routeFacilities = list;
    }

    public void setRouteProgress(int total, int start, float speedPercent) {
        this.routeTotal = total;
        this.routeStart = start;
        // Stored as passed, with no range check on the start, the total or the percentage.
        this.routeSpeedPercent = speedPercent;
    }

    public void updateImageType(int type, ImageType imageType, String imagePath) {
        // Only the int type is stored; the ImageType and the image path are not kept.
        this.imageType = type;
    }

    public void setNavBarText(String text) {
        this.navBarText = text;
    }

    public void onDestroy() {
        navigationListener = null;
        navigationClickListener = null;
        // The holder stays but drops its callback, so after destroy it keeps no reference to the
        // caller.
        roadConditionHolder.setCallback(null);
    }
}
