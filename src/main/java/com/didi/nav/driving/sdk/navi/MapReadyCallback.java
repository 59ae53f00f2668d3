package com.didi.nav.driving.sdk.navi;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import tracking.NavTracker;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.setting.sdk.hundredthirteenydyux_2;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.NavigationView;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;

import dynamic.DynamicPushManager;
import naviparams.NaviParams;
import navcore.DisplayUtils;
import navcore.MarkerOverlay;
import navcore.NaviConfig;
import routing.RouteController;
import session.NavSession;

/**
 * Finishes the self-driving navigation setup once the map is ready, wiring the map, route
 * controller, navigation view and listeners into the presenter and then requesting a route.
 */
public class MapReadyCallback implements OnMapReadyCallback{
    public final SelfNaviPresenter presenter;
    public final Context context;
    public final SelfNaviDriverInfo driverInfo;
    public final PageState pageState;
    public final NaviPoi poi;

    public MapReadyCallback(SelfNaviPresenter presenter, Context context, SelfNaviDriverInfo info, PageState pageState, NaviPoi poi) {
        this.presenter = presenter;
        this.context = context;
        this.driverInfo = info;
        this.pageState = pageState;
        this.poi = poi;
    }

    @Override
    public void onMapReady(DidiMap map) {
        // Bail out if the page view is gone or the presenter has stopped, so a late map callback
        // never builds navigation for a closed page.
        if (SelfNaviPresenter.getNaviView(presenter) == null) {
            return;
        }
        if (SelfNaviPresenter.isStopped(presenter)) {
            return;
        }
        // The map is stored on the presenter before anything else, because the size update and
        // overlays that follow work on this same instance.
        SelfNaviPresenter.setDidiMap(presenter, map);
        map.hundredthirteenrhgysb(false);
        map.hundredthirteenfhsyc(3);
        map.addMapGestureListener(SelfNaviPresenter.getMapGestureListener(presenter));
        map.setTrafficEnabled(hundredthirteenydyux_2.u(context).hundredthirteenogckr());
        map.f0().belrotec(false);
        map.f0().hundredthirteenfmwxzjpv(false);
        map.f0().hundredthirteenrhgysb(false);
        // Seeds the presenter with the current map size; the surface-change handler registered
        // next handles later size changes.
        SelfNaviPresenter.updateMapSize(presenter, map.getWidth(), map.getHeight());
        map.l(new SurfaceChangeHandler(this));
        SelfNaviPresenter.setScreenHelper(presenter, new MarkerOverlay(context, map));
        NaviParams.Builder paramsBuilder = new NaviParams.Builder().btsScene(false).naviEngine("didi-native").dispatchId("0000").naviPage(4).plateNumber(this.driverInfo.getPlateNumber()).passengerId(this.driverInfo.getOrigin()).tripId("").guidePoint(SelfNaviPresenter.getGuidePoint()).haitunPasswayList(this.driverInfo.getRouteType()).notAutoArrive(false).setAutoNav(false);
        // The trip id comes from the presenter, while the builder above starts with an empty one,
        // so it is set here for the route controller.
        NaviParams naviParams = paramsBuilder.newVecEnlargeMapEnable(true).source(false).setTripId(SelfNaviPresenter.getTripId(presenter)).naviType(1).build();
        // This one overlay is shared by the route controller, the destination provider, report
        // setup and the local navigation listener.
        MarkerOverlay markerOverlay = new MarkerOverlay(context, map);
        SelfNaviPresenter.setRouteController(presenter, new RouteController(context, map, naviParams, markerOverlay));
        SelfNaviPresenter.getRouteController(presenter).setTripId(SelfNaviPresenter.getTripId(presenter));
        NavigationView.NavigationOptions navOptions = new NavigationView.NavigationOptions();
        navOptions.payBtnVisible = true;
        navOptions.reportBtnVisible = false;
        navOptions.settingBtnVisible = true;
        navOptions.speedBtnVisible = true;
        navOptions.isNight = DriverSettingFunctions.isNightMode(context);
        navOptions.bigViewScale = DisplayUtils.getBigViewScale(context);
        navOptions.isUseStatusBar = false;
        navOptions.logoScaleVisible = false;
        navOptions.useV2Ui = SelfNaviPresenter.isUseV2Ui(presenter);
        // Settings are applied to the route controller before the navigation view is created and
        // bound to it.
        DriverSettingFunctions.initSettings(context, SelfNaviPresenter.getRouteController(presenter));
        // The navigation view must exist before bindContainer, which receives it together with the
        // page's navigation container.
        SelfNaviPresenter.setNavigationView(presenter, new NavigationView(context, navOptions, map.f0()));
        SelfNaviPresenter.getRouteController(presenter).setDynamicContainer(SelfNaviPresenter.getNaviView(presenter).getDynamicContainer());
        SelfNaviPresenter.getRouteController(presenter).bindContainer(SelfNaviPresenter.getNaviView(presenter).getNaviContainer(), SelfNaviPresenter.getNavigationView(presenter));
        SelfNaviPresenter.getRouteController(presenter).setNightMode(SelfNaviPresenter.isNightModeOn(presenter));
        // The margin view fills the navigation container because its layout params use -1
        // (MATCH_PARENT) for width and height.
        if (NaviConfig.isLineMarginVisible()) {
            SelfNaviPresenter.setMarginView(presenter, LayoutInflater.from(context).inflate(R.layout.layout_nav_linemargin, null));
            SelfNaviPresenter.getNaviView(presenter).getNaviContainer().addView(SelfNaviPresenter.getMarginView(presenter), new RelativeLayout.LayoutParams(-1, -1));
        }
        SelfNaviPresenter.getRouteController(presenter).setNavCloseCallback(new NavCloseCallback(this));
        SelfNaviPresenter.getRouteController(presenter).setNaviEventListener(new NaviEventListener(this));
        SelfNaviPresenter.getRouteController(presenter).setNavReportClickCallback(new ReportClickCallback(this));
        SelfNaviPresenter.getRouteController(presenter).setNavQuickSettingClickCallback(new QuickSettingClickCallback(this));
        hundredthirteenydyux_2.u(context).hundredthirteenqqemtdfe(false);
        SelfNaviPresenter.getRouteController(presenter).setQuickSettingWindow(new QuickSettingWindowHelper(this));
        SelfNaviPresenter.getRouteController(presenter).setNavigationInfoListener(new NavigationInfoListener(this));
        SelfNaviPresenter.getRouteController(presenter).setNavMissionListener(new NavMissionListener(this));
        SelfNaviPresenter.getRouteController(presenter).setNaviType(2);
        SelfNaviPresenter.getRouteController(presenter).setDestinationProvider(new DestinationProvider(this, markerOverlay));
        DriverReportFunctions.initReport(SelfNaviPresenter.getNaviView(presenter).getMapView(), markerOverlay, context, map, SelfNaviPresenter.getRouteController(presenter), 2, 3, null, 3, false, "");
        SelfNaviPresenter.getRouteController(presenter).setLocalNavigationListener(new LocalNavigationListener(this, markerOverlay));
        SelfNaviPresenter.getRouteController(presenter).setOffRouteListener(new OffRouteListener(this));
        SelfNaviPresenter.getRouteController(presenter).setVoiceToggleCallback(new VoiceToggleCallback(this));
        // The dynamic push listener is registered before dynamic mode is turned on for the route
        // controller.
        DynamicPushManager.getInstance().setDynamicListener(SelfNaviPresenter.getDynamicListener(presenter));
        SelfNaviPresenter.getRouteController(presenter).setDynamicEnabled(true);
        SelfNaviPresenter.getRouteController(presenter).setTrafficForPushListener(SelfNaviPresenter.getTrafficDegreeListener(presenter));
        DriverSettingFunctions.initQuickSetting(context, SelfNaviPresenter.getRouteController(presenter), map, true, false, new QuickSettingListener(this));
        NavTracker.setGuideLineOpen(hundredthirteenydyux_2.u(context).hundredthirteenklkvqnl());
        NavTracker.setShowLaneHovGray(true);
        SelfNaviPresenter.getRouteController(presenter).setPassPointNavMode(0);
        SelfNaviPresenter.getRouteController(presenter).setDynamicRouteState(true);
        // The page state holder wraps the navigation state of the controller just configured, so
        // it has to be created after that controller exists.
        SelfNaviPresenter.setPageStateHolder(presenter, new PageStateHolder(SelfNaviPresenter.getRouteController(presenter).getNavigationState()));
        SelfNaviPresenter.getRouteController(presenter).setProject(map.x());
        // Mode 2 switches voice off and leaves the play mode unchanged. Every other value is
        // passed on as the play mode, with voice on.
        int naviVoiceMode = hundredthirteenydyux_2.u(this.context).hundredthirteenuacrgdnxj();
        // Mode 2 turns navigation voice off; any other mode is applied as the play mode.
        boolean naviVoiceOpen = true;
        if (2 == naviVoiceMode) {
            naviVoiceOpen = false;
        } else {
            SelfNaviPresenter.getRouteController(presenter).setNGVoicePlayMode(naviVoiceMode);
        }
        SelfNaviPresenter.getRouteController(presenter).setNavVoiceOpen(naviVoiceOpen);
        // Card and margin insets, and the full-view bounds below, are set before the route
        // request, so the first route is laid out inside them.
        SelfNaviPresenter.getRouteController(presenter).setCardInsets(SelfNaviPresenter.getNaviCardHeight(presenter), SelfNaviPresenter.getBottomMargin(presenter), SelfNaviPresenter.getTopMargin(presenter), SelfNaviPresenter.getLeftMargin(presenter));
        SelfNaviPresenter.getRouteController(presenter).initFullScreenViewBounds(SelfNaviPresenter.getFullViewLeftMargin(presenter), SelfNaviPresenter.getFullViewTopMargin(presenter), SelfNaviPresenter.getFullViewRightMargin(presenter), SelfNaviPresenter.getFullViewBottomMargin(presenter), SelfNaviPresenter.getFullViewWidth(presenter), SelfNaviPresenter.getFullViewHeight(presenter));
        // The route request starts from the presenter's start point and ends at the POI given to
        // this callback; the result goes to the presenter's route callback.
        SelfNaviPresenter.getRoutePlanner(presenter).requestRoute(SelfNaviPresenter.getStartPoi(presenter), this.poi, this.driverInfo, SelfNaviPresenter.getRouteCallback(presenter));
        SelfNaviPresenter.getRouteController(presenter).setScreenMode(2);
        // A setting value of 2 selects the 3D north-up view; every other value selects the
        // standard 3D full view.
        if (hundredthirteenydyux_2.u(this.context).hundredthirteenwhktimx() == 2) {
            SelfNaviPresenter.getRouteController(presenter).changeToFullNav(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            SelfNaviPresenter.getRouteController(presenter).changeToFullNav(NavigationAdapter.ViewMode.FULL_3D);
        }
        SelfNaviPresenter.getRouteController(presenter).setIsAllowNaviOverspeedAnim(false);
        NavTracker.Events.onNaviStart(NavSession.getSharedInstance().getDriverId(), "", "", "selfdriving", SelfNaviPresenter.getTripId(presenter));
        // The observer is optional. When one is set, it is told only after setup is complete and
        // the route has been requested.
        if (SelfNaviPresenter.getNaviObserver(presenter) != null) {
            SelfNaviPresenter.getNaviObserver(presenter).onNavigationReady(SelfNaviPresenter.getRouteController(presenter), this.driverInfo.getDispatchType());
        }
    }
}
