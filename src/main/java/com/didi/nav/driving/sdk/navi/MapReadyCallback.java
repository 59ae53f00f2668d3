/*
 * Finishes setting up self-driving navigation once the map is ready, unless the presenter has no
 * navigation view or is stopped. It stores the map on the presenter and configures its display,
 * then builds navigation parameters from the driver info and the presenter's trip id. It creates a
 * DriverNaviController around those parameters, binds it to the view's containers and registers
 * listener objects, each given this callback so it can reach the presenter, context, driver info,
 * page state and destination. Later steps read back through the presenter's getters what earlier
 * steps passed to its setters (the controller, the navigation helper, the page state), so the
 * order of steps matters. It ends by requesting a route, switching to full navigation and
 * notifying an optional observer.
 */
package com.didi.nav.driving.sdk.navi;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import tracking.NavTracker;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;

import dynamic.DynamicPushManager;
import naviparams.NaviParams;
import n8.DisplayUtils;
import n8.RouteMarkerManager;
import navcore.NaviConfig;
import drivernav.DriverNaviController;
import com.didi.nav.driving.sdk.params.DrivingParams;

public class MapReadyCallback implements OnMapReadyCallback{
    public final SelfNaviPresenter presenter;
    public final Context context;
    public final SelfNaviDriverInfo driverInfo;
    /**
     * Type from this package, distinct from the naviparams.NaviParams built inside onMapReady.
     */
    public final com.didi.nav.driving.sdk.navi.NaviParams pageState;
    /**
     * Destination passed to the route request as the end point.
     */
    public final NaviPoi poi;

    public MapReadyCallback(SelfNaviPresenter presenter, Context context, SelfNaviDriverInfo info, com.didi.nav.driving.sdk.navi.NaviParams pageState, NaviPoi poi) {
        this.presenter = presenter;
        this.context = context;
        this.driverInfo = info;
        this.pageState = pageState;
        this.poi = poi;
    }

    @Override
    public void onMapReady(DidiMap map) {
        // Both guards return before anything is stored, so a map that becomes ready after the view
        // is gone or the presenter has stopped leaves the presenter untouched.
        if (SelfNaviPresenter.getNaviView(presenter) == null) {
            return;
        }
        if (SelfNaviPresenter.isStopped(presenter)) {
            return;
        }
        SelfNaviPresenter.setDidiMap(presenter, map);
        map.setSdkLocationShown(false);
        map.setDisplayScene(3);
        map.addMapGestureListener(SelfNaviPresenter.getMapGestureListener(presenter));
        map.setTrafficEnabled(MapSettingManager.getInstance(context).isTrafficEnabled());
        map.getUiSettings().belrotec(false);
        map.getUiSettings().hundredthirteenfmwxzjpv(false);
        map.getUiSettings().hundredthirteenrhgysb(false);
        // Best-view parameters use the map's size at this moment; later size changes go to the
        // SurfaceChangeHandler registered next.
        SelfNaviPresenter.callSetBestViewParams(presenter, map.getWidth(), map.getHeight());
        map.addSurfaceChangeListener(new SurfaceChangeHandler(this));
        // This RouteMarkerManager is kept on the presenter; a second instance, markerOverlay, is
        // created below and shared by the controller, destination provider, report listeners and
        // traffic report callback.
        SelfNaviPresenter.setMarkerManager(presenter, new RouteMarkerManager(map, context));
        // Plate number, origin (as passenger id) and route type (as pass-way list) come from the
        // driver info; the guide point is the presenter's empty point.
        NaviParams.Builder paramsBuilder = new NaviParams.Builder().btsScene(false).naviEngine("didi-native").dispatchId("0000").naviPage(4).plateNumber(this.driverInfo.getPlateNumber()).passengerId(this.driverInfo.getOrigin()).tripId("").guidePoint(presenter.getEmptyPoint()).haitunPasswayList(this.driverInfo.getRouteType()).notAutoArrive(false).setAutoNav(false);
        NaviParams naviParams = paramsBuilder.newVecEnlargeMapEnable(true).source(false).setTripId(SelfNaviPresenter.getTripId(presenter)).naviType(1).build();
        RouteMarkerManager markerOverlay = new RouteMarkerManager(map, context);
        // Every later getNavPresenter call in this method reaches this controller, so it must be
        // stored before any of them.
        SelfNaviPresenter.setNavPresenter(presenter, new DriverNaviController(context, map, naviParams, markerOverlay));
        SelfNaviPresenter.getNavPresenter(presenter).setTripId(SelfNaviPresenter.getTripId(presenter));
        DiDiNavigationDefaultView.NavigationOptions navOptions = new DiDiNavigationDefaultView.NavigationOptions();
        navOptions.payBtnVisible = true;
        navOptions.reportBtnVisible = false;
        navOptions.settingBtnVisible = true;
        navOptions.speedBtnVisible = true;
        // The view's night flag comes from DriverSettingFunctions, while the controller's night
        // mode below comes from the presenter.
        navOptions.isNight = DriverSettingFunctions.isNightMode(context);
        navOptions.bigViewScale = DisplayUtils.getBigViewScale(context);
        navOptions.isUseStatusBar = false;
        navOptions.logoScaleVisible = false;
        navOptions.useV2Ui = SelfNaviPresenter.isUseV2Ui(presenter);
        DriverSettingFunctions.initSettings(context, SelfNaviPresenter.getNavPresenter(presenter));
        // Stored before the bindContainer call, which reads it back from the presenter.
        SelfNaviPresenter.setNavigationHelper(presenter, new DiDiNavigationDefaultView(context, navOptions, map));
        SelfNaviPresenter.getNavPresenter(presenter).setDynamicContainer(SelfNaviPresenter.getNaviView(presenter).getDynamicContainer());
        SelfNaviPresenter.getNavPresenter(presenter).bindContainer(SelfNaviPresenter.getNaviView(presenter).getNaviContainer(), SelfNaviPresenter.getNavigationHelper(presenter));
        SelfNaviPresenter.getNavPresenter(presenter).setNightMode(SelfNaviPresenter.isNightModeOn(presenter));
        // The margin view fills the navigation container because its layout params use
        // MATCH_PARENT for width and height.
        if (NaviConfig.isLineMarginVisible()) {
            SelfNaviPresenter.setMarginView(presenter, LayoutInflater.from(context).inflate(R.layout.layout_nav_linemargin, null));
            SelfNaviPresenter.getNaviView(presenter).getNaviContainer().addView(SelfNaviPresenter.getMarginView(presenter), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // Each listener receives this callback and reaches the presenter and other state through
        // its fields.
        SelfNaviPresenter.getNavPresenter(presenter).setNavCloseCallback(new ArrivalListener(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNaviEventListener(new NaviEventListener(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNavReportClickCallback(new ReportClickListener(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNavQuickSettingClickCallback(new QuickSettingClickListener(this));
        MapSettingManager.getInstance(context).setShowInTrip(false);
        SelfNaviPresenter.getNavPresenter(presenter).setQuickSettingWindow(new QuickSettingWindowHelper(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNavigationInfoListener(new NaviStateProvider(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNavMissionListener(new MissionListener(this));
        SelfNaviPresenter.getNavPresenter(presenter).setNaviType(2);
        SelfNaviPresenter.getNavPresenter(presenter).setDestinationProvider(new DestinationProvider(this, markerOverlay));
        // The numeric, null, false and empty-string arguments are passed as they stand.
        DriverReportFunctions.bindMapListeners(SelfNaviPresenter.getNaviView(presenter).getMapView(), markerOverlay, context, map, SelfNaviPresenter.getNavPresenter(presenter), 2, 3, null, 3, false, "");
        SelfNaviPresenter.getNavPresenter(presenter).setLocalNavigationListener(new TrafficReportCallback(this, markerOverlay));
        SelfNaviPresenter.getNavPresenter(presenter).setOffRouteListener(new SettingCallback(this));
        SelfNaviPresenter.getNavPresenter(presenter).setVoiceToggleCallback(new VoiceToggleCallback(this));
        DynamicPushManager.getInstance().setDynamicListener(SelfNaviPresenter.getTpushListener(presenter));
        SelfNaviPresenter.getNavPresenter(presenter).setDynamicEnabled(true);
        SelfNaviPresenter.getNavPresenter(presenter).setTrafficForPushListener(SelfNaviPresenter.getTrafficPushListener(presenter));
        DriverSettingFunctions.initQuickSetting(context, SelfNaviPresenter.getNavPresenter(presenter), map, true, false, new SettingChangeListener(this));
        NavTracker.setGuideLineOpen(MapSettingManager.getInstance(context).isGuideLineOpen());
        NavTracker.setShowLaneHovGray(true);
        SelfNaviPresenter.getNavPresenter(presenter).setPassPointNavMode(0);
        SelfNaviPresenter.getNavPresenter(presenter).setDynamicRouteState(true);
        // The page state wraps the controller's navigation state and must exist before the route
        // request, which reads it from the presenter.
        SelfNaviPresenter.setPageState(presenter, new PageStateHolder(SelfNaviPresenter.getNavPresenter(presenter).getNavigationState()));
        SelfNaviPresenter.getNavPresenter(presenter).setProject(map.getProjection());
        // Example: mode 2 skips setNGVoicePlayMode and turns voice off; mode 1 sets play mode 1
        // and leaves voice on.
        int naviVoiceMode = MapSettingManager.getInstance(this.context).getVoicePlayMode();
        // Mode 2 turns navigation voice off; any other mode is applied as the play mode.
        boolean naviVoiceOpen = true;
        if (2 == naviVoiceMode) {
            naviVoiceOpen = false;
        } else {
            SelfNaviPresenter.getNavPresenter(presenter).setNGVoicePlayMode(naviVoiceMode);
        }
        SelfNaviPresenter.getNavPresenter(presenter).setNavVoiceOpen(naviVoiceOpen);
        SelfNaviPresenter.getNavPresenter(presenter).setCardInsets(SelfNaviPresenter.getCardHeight(presenter), SelfNaviPresenter.getBottomMargin(presenter), SelfNaviPresenter.getTopMargin(presenter), SelfNaviPresenter.getStartInset(presenter));
        // Full-screen bounds use the presenter's insets and the map size read at this point.
        SelfNaviPresenter.getNavPresenter(presenter).initFullScreenViewBounds(SelfNaviPresenter.getLeftInset(presenter), SelfNaviPresenter.getCardTop(presenter), SelfNaviPresenter.getRightInset(presenter), SelfNaviPresenter.getEndInset(presenter), map.getWidth(), map.getHeight());
        // Runs after all listeners and settings above are in place; the route goes from the
        // presenter's start point to this.poi and the result goes to the presenter's route
        // callback.
        SelfNaviPresenter.getPageState(presenter).requestRoute(SelfNaviPresenter.getStartPoi(presenter), this.poi, this.driverInfo, SelfNaviPresenter.getRouteCallback(presenter));
        SelfNaviPresenter.getNavPresenter(presenter).setScreenMode(2);
        // Map mode 2 selects the north-up 3D view; any other mode selects the default 3D view.
        if (MapSettingManager.getInstance(this.context).getMapMode() == 2) {
            SelfNaviPresenter.getNavPresenter(presenter).changeToFullNav(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            SelfNaviPresenter.getNavPresenter(presenter).changeToFullNav(NavigationAdapter.ViewMode.FULL_3D);
        }
        SelfNaviPresenter.getNavPresenter(presenter).setIsAllowNaviOverspeedAnim(false);
        NavTracker.Events.onNaviStart(DrivingParams.getInstance().getDriverId(), "", "", "selfdriving", SelfNaviPresenter.getTripId(presenter));
        // The observer is optional; when present it is notified last, with the fully configured
        // controller and the driver's dispatch type.
        if (SelfNaviPresenter.getNaviObserver(presenter) != null) {
            SelfNaviPresenter.getNaviObserver(presenter).onNavigationReady(SelfNaviPresenter.getNavPresenter(presenter), this.driverInfo.getDispatchType());
        }
    }
}
