package com.didi.nav.sdk.driver.order.trip;

import base.BasePresenter;
import base.BizParams;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import bubble.BubbleInfo;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MyLocation;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RoutePoint;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.driver.utils.BigViewHelper;
import com.didi.nav.sdk.driver.utils.DriverApollo;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.MapUpdateTracker;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.NavigationInspector;
import com.didi.nav.sdk.driver.utils.TripTracker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDetailDialog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRouter;
import com.didichuxing.map.maprouter.sdk.base.OrderRouter;
import com.didichuxing.map.maprouter.sdk.base.RouterContract;
import com.didichuxing.map.maprouter.sdk.base.TripRouter;

import config.TripParams;
import event.BackupRouteEvent;
import w9.FenceEvent;
import fence.FenceInfo;
import helper.ArrivalTracker;
import helper.MarkerPresenter;
import helper.NavLog;
import helper.ScreenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navigation.DriverNavigationPresenter;
import navigation.DriverNavigationPresenterImpl;

import org.greenrobot.eventbus.EventBus;

import report.ReportEntryManager;
import ca.RouteDetails;

/**
 * Base presenter for an order screen. It builds the map navigation stack once the map is ready,
 * wires every navigation callback back into this presenter, and keeps per-order state such as
 * arrival, stage and route.
 */
public abstract class BaseOrderBusinessPresenter extends BasePresenter<RouterContract>
        implements BaseOrderContract.OrderPresenter, IVehicleMove {
    public RouteDetails routeDetails;
    public int cityId;
    public MarkerPresenter markerPresenter;
    public int stage;
    public int tripStage;
    public DidiMap map;
    public List<DidiMap.ViewBounds> viewBounds;
    public int routeRequestId;
    public String bizTag;
    public RouterContract contract;
    public DriverNavigationPresenter navigationPresenter;
    public TripTracker tripLog;
    public MyLocation lastLocation;
    public List<LatLng> routePoints;
    public int pendingState;
    public int contentHeight;
    public DIDILocation currentLocation;
    public String orderId = "";
    public boolean arrived = false;
    public boolean isFinished = false;
    public boolean navigating = false;
    public boolean autoZoomPaused = false;
    public boolean started = false;
    public int minScale = 100;
    public int maxScale = 100;
    public int routeIndexHint = -1;
    public boolean stopped = false;
    public final Map<Long, FenceInfo> fenceMap = new HashMap<>();
    public int pickUpTipTimes = 0;
    public boolean naviType = false;
    public boolean restarted = false;
    public DIDILocationListener locationListener = null;
    public boolean autoZoomSuspended = false;
    public CountDownTimer countDownTimer = null;
    public BaseOrderContract.OrderViewContract orderView;
    public boolean fullScreen;
    public int lastRouteState;
    public int retryCount;
    public int secondaryCount;

    /**
     * Early work runs synchronously, and the navigation presenter is only built later inside the
     * map-ready callback. Until that callback fires, map, markerPresenter and navigationPresenter
     * stay null, so code running between onStart and map readiness must not assume they exist.
     */
    @Override
    public void onStart(RouterContract page) {
        // The contract is stored before the orderView check, so a later call can still see the
        // page even when this start is abandoned for lack of a view.
        contract = page;
        // Without an order view there is no map view to wait on. Returning here also skips the
        // EventBus registration and trip tracker creation at the end of the method.
        if (orderView == null) {
            return;
        }
        // These lifecycle flags are reset on every start so that state from a previous start of
        // the same presenter does not carry over.
        started = false;
        OmegaExtParams.setOrderId(orderId);
        OmegaExtParams.setDriverId(BizParams.getInstance().getDriverId());
        // The city id is copied only when city info is present; otherwise the previously stored
        // city id stays in effect.
        if (DrivingParams.getInstance().getCityInfo() != null){
            BizParams.getSharedInstance().setCityId(DrivingParams.getInstance().getCityInfo().getCityId());
        }
        restarted = false;
        stopped = false;
        // This seeds the current location with the last known fix so there is something to work
        // with before new updates arrive. It may be null if no fix has been recorded.
        currentLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();

        // The route line textures are set through static setters, so they apply to polylines
        // created after this point, not just to this presenter's routes.
        PolylineOptions.setColorTexture("color_texture_driver_dark_didi.png");
        PolylineOptions.setArrowTexture("color_arrow_texture_didi.png");
        NavLog.i("BaseOrderBusinessPresenter ", "onStart contract = " + page
                + ", bizType=" + BizParams.getInstance().getBizType());

        BlockAccidentApolloManager.setCurrentSceneWindowAutoShow(true);
        MapSettingManager.getInstance(context).setShowInTrip(false);
        // The callback may run after onStart returns. The view is checked again inside it because
        // the presenter may have lost its view by then.
        orderView.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final DidiMap didiMap) {
                NavLog.i("BaseOrderBusinessPresenter ", "onStart==> onMapReady baseOrderView = " + orderView);
                if (orderView == null) {
                    return;
                }
                // The map is stored before anything else in the callback, because later steps,
                // including refreshRoute and the arrival handler, read it through this field.
                BaseOrderBusinessPresenter.this.map = didiMap;
                if (getMapLayer(BaseOrderBusinessPresenter.this) != null)
                    didiMap.addMapGestureListener(getMapLayer(BaseOrderBusinessPresenter.this));
                didiMap.clearRealTrafficIcon();

                if (DriverApollo.isMapConfigEnabled()) {
                    didiMap.setMapConfig(11);
                }

                // The navigation order id is taken from the page's order info and falls back to an
                // empty string. It is kept separate from this presenter's own orderId field.
                String orderIdNav = "";
                if (page != null && page.getOrderInfo() != null) {
                    orderIdNav= page.getOrderInfo().getOrderId();
                }
                String hhsfc = "";
                NavHost.MainView mainView = orderView.getMainView();
                if (mainView!=null){
                    hhsfc = mainView.getHHSfcType();
                }
                // These trip parameters are captured once per map-ready callback. State read here,
                // such as trip state, route state, navigating and pickUpTipTimes, is frozen into
                // this navigation presenter and will not follow later changes to those fields.
                TripParams tripParams = new TripParams.Builder()
                        .simulate(false)
                        .navigationSource(getNavigationSource(BaseOrderBusinessPresenter.this))
                        .orderId(orderId)
                        .navOrderId(orderIdNav)
                        .tripState(getTripState())
                        .sceneId("")
                        .dispatchType("")
                        .routeTag("")
                        .source(getRouteState())
                        .bizType(BizParams.getInstance().getBizType())
                        .useOfflineRoute(false)
                        .yawResidentialEnable(isNavigating())
                        .newAccidentBubbleEnable(true)
                        .newVecEnlargeMapEnable(false)
                        .pageType(getPageType(BaseOrderBusinessPresenter.this))
                        .pickUpTipTimes(pickUpTipTimes)
                        .hhSfcType(hhsfc)
                        .build();
                // The marker presenter must exist before the navigation presenter, because it is
                // passed into its constructor.
                markerPresenter = new MarkerPresenter(getMarkerContext(BaseOrderBusinessPresenter.this), didiMap);

                navigationPresenter = new DriverNavigationPresenterImpl(getNavigatorContext(BaseOrderBusinessPresenter.this), didiMap, tripParams, markerPresenter);
                orderView.onStart();

                // refreshRoute runs before the listeners below are attached. Any callbacks it
                // triggers synchronously will not reach those listeners.
                refreshRoute();
                navigationPresenter.setBackupRouteListener(new DiDiNavigationContract.Presenter.BackupRouteListener() {
                    @Override
                    public void onBackupRoute(boolean isBackupRoute) {
                        EventBus.getDefault().post(new BackupRouteEvent(isBackupRoute));
                    }
                });
                // The cast assumes the ready map is always a DidiMapExt; any other DidiMap
                // implementation would throw a ClassCastException here.
                lastLocation = ((DidiMapExt) didiMap).getMyLocation();
                initMyLocation(lastLocation);
                navigationPresenter.setTouchToCloseListener(orderView.getTouchCloseListener());
                navigationPresenter.setNavCloseCallback(new DiDiNavigationContract.Presenter.NavCloseCallback() {


                    @Override
                    public void onArrived(NavArrivedEventBackInfo info, boolean isBackground) {
                        // Arrival is tracked on every callback, before the arrived guard, so
                        // repeated arrival events are still recorded.
                        ArrivalTracker.trackArrival(info, orderId, getTripType());

                        LatLng pt = null;
                        if (info != null) {
                            pt = info.getMatchedPoint();
                        }
                        // This guard makes arrival handling run once per start. The flag is never
                        // reset in this method, so a second arrival within the same start only
                        // gets tracked.
                        if (arrived) {
                            return;
                        }
                        arrived = true;
                        // The arrival voice prompt and the switch to the light view happen only
                        // when the app was in the background at arrival.
                        if (isBackground) {
                            playArriveDestinationTts(info);
                            changeToLightView();
                        }
                        orderView.setMapLocked(false);
                        startVehicleMove();
                        // The matched point may be null if the info was null. In that case the
                        // marker update gets no position.
                        updateVehicleMarker(true, pt);

                        // Clear the route shortly after arrival
                        if (getHandler(BaseOrderBusinessPresenter.this) != null) {
                            // The route is cleared 500 ms after arrival rather than right away.
                            // Without a handler, the route is never cleared from here.
                            getHandler(BaseOrderBusinessPresenter.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearRoute();
                                }
                            }, 500L);
                        }
                    }

                    @Override
                    public void onExit() {
                        exitTrip();
                    }

                    @Override
                    public void onRecalculate() {
                        startCalculateRoute();
                    }

                });
                navigationPresenter.setNavReportClickCallback(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrafficCauseInfo trafficCauseInfo = navigationPresenter.getTrafficCauseInfo();
                        NavLog.i("BaseOrderBusinessPresenter ", "onNavReportClickCallback trafficCauseInfo=" + trafficCauseInfo);
                        // The report source is set before the report opens, so that report is
                        // tagged with this entry point.
                        ReportEntryManager.getInstance().setSource("5");
                        ReportEntry.ExtraInfoProvider extras = new ReportEntry.ExtraInfoProvider() {
                            @Override
                            public String getNavigationInfo() {
                                // The navigation info is read lazily when the report asks for it.
                                // An empty string is returned if the presenter field has since
                                // been cleared.
                                DiDiNavigationContract.Presenter presenter = navigationPresenter;
                                return presenter == null ? "" : presenter.getNavigationInfo();
                            }

                            @Override
                            public String getUgcLogs() {
                                return UgcLogUploadManager.getInstance().getLogList();
                            }
                        };
                        DriverReportFunctions.openReport(getReportContext(BaseOrderBusinessPresenter.this), false, navigationPresenter.getRouteInfo(),
                                navigationPresenter.getNavMapType(), trafficCauseInfo, BizParams.getInstance().getReportSource(), extras);
                        // After a report opens, any showing report dialog is dismissed and the
                        // entry flag is cleared, so the entry does not stay marked as pending.
                        if (ReportEntryManager.getInstance().isDialogShowing()) {
                            ReportEntryManager.getInstance().dismissDialog();
                        }
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                navigationPresenter.setNavQuickSettingClickCallback(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quick-setting origin id depends on the concrete page type: 1 for
                        // OrderRouter, 3 for TripRouter, and -1 for anything else.
                        int preMapId = -1;
                        if (getMapPresenter(BaseOrderBusinessPresenter.this) instanceof OrderRouter) {
                            preMapId = 1;
                        } else if (getMapPresenter(BaseOrderBusinessPresenter.this) instanceof TripRouter) {
                            preMapId = 3;
                        }

                        DriverSettingFunctions.openQuickSetting(getQuickSettingContext(BaseOrderBusinessPresenter.this), navigationPresenter.getNavMapType(),
                                getOrderId(), orderId, true, "nav_kuaijie", preMapId, BizParams.getInstance().getReportSource());
                        if (ReportEntryManager.getInstance().isDialogShowing()) {
                            ReportEntryManager.getInstance().dismissDialog();
                        }
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                navigationPresenter.setQuickSettingProvider(new DiDiNavigationContract.Presenter.QuickSettingProvider() {
                    @Override
                    public boolean isNightMode() {
                        return MapSettingManager.getInstance(getNightModeContext(BaseOrderBusinessPresenter.this)).isNightMode();
                    }

                    @Override
                    public boolean isVoiceOn() {
                        return MapSettingManager.getInstance(getVoiceContext(BaseOrderBusinessPresenter.this)).isVoiceOn();
                    }

                    @Override
                    public boolean isHidden() {
                        return false;
                    }

                    @Override
                    public void dismissQuickSetting() {
                        MapQuickSettingWindowActivity.closeWindow();
                    }
                });
                navigationPresenter.setReportEntryProvider(new DiDiNavigationContract.Presenter.ReportEntryProvider() {
                    @Override
                    public boolean isShowing() {
                        return ReportEntryManager.getInstance().isEntryShowing();
                    }

                    @Override
                    public boolean isEnabled() {
                        return ReportEntryManager.getInstance().isEntryEnabled();
                    }

                    @Override
                    public boolean isEventDialogShowing() {
                        return EventDetailDialog.sEventDetailDialogShow;
                    }

                    @Override
                    public boolean hasFlag() {
                        return ReportEntryManager.getInstance().getEntryFlag();
                    }

                    @Override
                    public void release() {
                        ReportEntryManager.getInstance().releaseEntry();

                    }

                    @Override
                    public boolean isRequester() {
                        return ReportEntryManager.getInstance().isEntryRequester();
                    }

                    @Override
                    public void clearAndRelease() {
                        clearFlag();
                        ReportEntryManager.getInstance().releaseEntry();
                    }

                    @Override
                    public void clearFlag() {
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                navigationPresenter.setMovingListener(new DiDiNavigationContract.Presenter.MovingListener() {
                    @Override
                    public void onMovingChanged(boolean isMoving) {
                        // Auto-zoom pausing ends only when movement stops. A moving update leaves
                        // the flag unchanged.
                        if (!isMoving) {
                            autoZoomPaused = false;
                        }
                    }
                });
                navigationPresenter.setRouteInfoListener(new DiDiNavigationContract.Presenter.RouteInfoListener() {
                    @Override
                    public void onRouteInfo(int traffic, int remain) {
                        // The traffic level is set before the counters are updated, and the
                        // counters take the remaining value first and the traffic value second,
                        // the reverse of the callback's order.
                        setTrafficLevel(traffic);
                        updateCounters(remain, traffic);
                    }
                });
                navigationPresenter.setSpeedInfoListener(new DiDiNavigationContract.Presenter.SpeedInfoListener() {
                    @Override
                    public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {
                        if (navSpeedInfo!=null){
                            updateSpeedInfo(navSpeedInfo);
                        }
                    }
                });
                navigationPresenter.setMapUpdateListener(new DiDiNavigationContract.Presenter.MapUpdateListener() {
                    @Override
                    public void onMapUpdate() {
                        MapUpdateTracker.track(orderId, getOrderType(BaseOrderBusinessPresenter.this),  MapSettingManager.getInstance(getMapUpdateContext(BaseOrderBusinessPresenter.this)).getSettingSnapshot());
                    }
                });
                navigationPresenter.setViewHeightProvider(new DiDiNavigationContract.Presenter.ViewHeightProvider() {
                    @Override
                    public int getCardHeight() {
                        // This reports a card height of 0 while there is no view, so layout falls
                        // back to no card offset.
                        if (null != orderView) {
                            return orderView.getCardHeight();
                        }
                        return 0;
                    }
                });
                navigationPresenter.setNavScene(0);

                navigationPresenter.setOrderId(orderId);
                navigationPresenter.setOrderStage(getOrderType(BaseOrderBusinessPresenter.this));

                navigationPresenter.setDefaultBottomMargin(getDefaultBottomMargin());

                // Trip and carpool modes are inferred from the page's runtime type. A page that is
                // neither leaves both flags false.
                navigationPresenter.updateTripRouter(page instanceof TripRouter);
                navigationPresenter.updateCarpoolTrip(page instanceof CarpoolRouter);

                navigationPresenter.setMapMode(didiMap.getMapMode());
                navigationPresenter.setOffRouteListener(new DiDiNavigationContract.Presenter.OffRouteListener() {
                    @Override
                    public void onOffRouteFail(String code) {
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            getNavUtils(BaseOrderBusinessPresenter.this).reportOffRouteResult(0);
                        }
                    }

                    @Override
                    public void onOffRouteSuccess(RouteDetails route, String result) {
                        // A null reroute result is ignored without calling reportOffRouteResult.
                        // Only onOffRouteFail reports 0.
                        if (null == route) {
                            return;
                        }

                        // The route and its points are replaced before onPresenterStart runs, so
                        // the restart sees the new route.
                        routeDetails = route;
                        routePoints = route.getRoutePoints();
                        NavLog.i("BaseOrderBusinessPresenter ", "onOffRouteSuccess, route:" + route.getRouteId() + ", text:" + result);
                        onPresenterStart();
                        dispatchResult(BaseOrderBusinessPresenter.this, route.getRouteExtra());
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            getNavUtils(BaseOrderBusinessPresenter.this).reportOffRouteResult(1);
                        }


                    }
                });
                navigationPresenter.setNavigationInfoListener(new DiDiNavigationContract.Presenter.NavigationInfoListener() {
                    @Override
                    public void onPassChanged(boolean pass) {
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            // The pass state is reported inverted: pass=true is sent as 0, and
                            // pass=false as 1.
                            getNavUtils(BaseOrderBusinessPresenter.this).reportPassState(!pass ? 1 : 0);
                        }
                    }

                    @Override
                    public void onVoiceChanged(boolean isVoiceOpen, int curVoice) {
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            // The voice state is encoded as "<on>_<level>". For example, voice on
                            // at level 5 is sent as "1_5", and voice off at level 3 as "0_3".
                            getNavUtils(BaseOrderBusinessPresenter.this).reportVoiceState((isVoiceOpen ? "1_" : "0_")+ curVoice);
                        }
                    }
                });
                navigationPresenter.setRoutePointsProvider(new DiDiNavigationContract.Presenter.RoutePointsProvider() {
                    @Override
                    public List<RoutePoint> getRoutePoints() {
                        return BaseOrderBusinessPresenter.this.getRoutePoints();
                    }
                });

                navigationPresenter.setNavigationClickListener(new DiDiNavigationContract.NavigationView.ClickListener() {
                    @Override
                    public void onResumeClick() {
                        onPresenterResume();
                    }

                    @Override
                    public void onProgressClick(int result) {
                        onRouteProgress(result);
                    }

                    @Override
                    public void onRouteClick(int result) {
                        onRouteChanged(result);
                    }
                });

                DriverReportFunctions.initReportBubble(orderView.getMapView(), markerPresenter, getBubbleReportContext(BaseOrderBusinessPresenter.this), didiMap,
                        navigationPresenter, 1, 3,
                        new DriverReportFunctions.BubbleCallback() {

                            @Override
                            public void hide() {
                                resetDelayedMessage(0L);
                            }

                            @Override
                            public void onCenterChanged(LatLng carPosition, int animateTime) {
                                // Delayed navigation is skipped only while the user has not moved
                                // the map. The camera then follows the car so the map center stays
                                // in sync.
                                setSkipDelayedNav(!isMapMoved());
                                //地图没有被移动的情况下同步地图中心点
                                if (!isMapMoved() && null != didiMap) {
                                    CameraUpdate update = CameraUpdateFactory.newLatLng(carPosition);
                                    didiMap.moveCamera(update);
                                }
                            }

                            @Override
                            public void onCenterUpdated(LatLng carPosition, int animateTime) {

                            }
                        }, 4, true, orderId);
                navigationPresenter.setBubbleListener(new DiDiNavigationContract.Presenter.BubbleListener() {
                    @Override
                    public void onBubbleEvent(BubbleInfo bubbleInfo) {
                        // Bubbles are shown only during active navigation. Events that arrive
                        // outside navigation are dropped.
                        if (navigationPresenter.isNavigationActive()) {
                            if (ReportEntryManager.getInstance().getEntryFlag()) {
                                ReportEntryManager.getInstance().setEntryFlag(false);
                            }
                            DriverReportFunctions.showBubbleReport(bubbleInfo, orderView.getMapView(), markerPresenter, getEventReportContext(BaseOrderBusinessPresenter.this),
                                    navigationPresenter, new DriverReportFunctions.BubbleCallback() {
                                        @Override
                                        public void hide() {
                                            onBubbleHidden();
                                        }

                                        @Override
                                        public void onCenterChanged(LatLng carPosition, int animateTime) {
                                            setSkipDelayedNav(!isMapMoved());
                                            //地图没有被移动的情况下同步地图中心点
                                            if (!isMapMoved() && null != didiMap) {
                                                CameraUpdate update = CameraUpdateFactory.newLatLng(carPosition);
                                                didiMap.moveCamera(update);
                                            }
                                        }

                                        @Override
                                        public void onCenterUpdated(LatLng carPosition, int animateTime) {
                                        }
                                    }, 0, 1, 3, 4, true, orderId, true);
                        }
                    }

                    @Override
                    public void onBubbleClick(BubbleInfo bubbleInfo, boolean isTypeListChange) {
                        if (navigationPresenter.isNavigationActive()) {
                            navigationPresenter.isNavigationActive();
                            DriverReportFunctions.showBubbleReport(bubbleInfo, orderView.getMapView(), markerPresenter, getBigViewContext(BaseOrderBusinessPresenter.this),
                                    navigationPresenter, null, isTypeListChange ? 1 : 2, 1, 3, 3, true, orderId, false);
                        }
                    }

                    @Override
                    public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam) {
                    }

                    @Override
                    public void onBigViewStatusChanged(boolean isBigView) {
                        // Only entering the big view adjusts the map. Leaving it is not handled
                        // here.
                        if (isBigView) {
                            BigViewHelper.onBigViewChanged(getOrderState(BaseOrderBusinessPresenter.this), didiMap, ScreenHelper.getMapPadding(getBigViewStatusContext(BaseOrderBusinessPresenter.this)), "Order-onBigViewStatusChanged", fullScreen, true);
                        }
                    }
                });
                navigationPresenter.setServerErrorListener(new DiDiNavigationContract.Presenter.ServerErrorListener() {
                    @Override
                    public void onServerError(String errno) {
                        // Only server error "999" switches to the backup path. Other error codes
                        // are ignored.
                        if ("999".equals(errno)){
                            NavLog.i("BaseOrderBusinessPresenter ", "hitNaviBackupAplus for onServerError");
                            hitNaviBackupAPlus();
                        }
                    }
                });
                navigationPresenter.setIsAllowTrafficCause(true);
                navigationPresenter.setMainViewVisible(getMainViewVisible(BaseOrderBusinessPresenter.this));
                Context settingContext = getSettingContext(BaseOrderBusinessPresenter.this);
                // Navigation settings are applied after all listeners are attached, so any
                // callbacks fired while they are applied reach the handlers above.
                DriverSettingFunctions.applyNavSettings(settingContext, navigationPresenter, didiMap, false, isMoveBlocked());
                NavigationInspector.attach(navigationPresenter);

                // The status callback is installed before the route calculation starts, so
                // statuses from that calculation are delivered.
                setStatusCallback(BaseOrderBusinessPresenter.this, createStatusCallback());

                changeToLightView();
                NavAnalytics.bindOrder(orderId);
                startCalculateRoute();
                // The start animator is started only if it exists and is not already running, so a
                // repeated map-ready callback does not restart it.
                if (getStartAnimator(BaseOrderBusinessPresenter.this) != null && !getStartAnimator(BaseOrderBusinessPresenter.this).isRunning()) {
                    getStartAnimator(BaseOrderBusinessPresenter.this).start();
                }
                // Fence events cached before the map was ready are applied now that the map
                // exists.
                for (FenceEvent event : getStopCache(BaseOrderBusinessPresenter.this).values()) {
                    applyStopLine(BaseOrderBusinessPresenter.this, event);
                }
            }
        });

        // Registration happens synchronously, before the map is ready. Event handlers must cope
        // with a null map and a null navigationPresenter until then.
        EventBus.getDefault().register(this);

        NavAnalytics.init(context);

        // The value from getDefaultBottomMargin is used as the trip type for the tracker. A zero
        // value means no trip tracker is created.
        int bizType = getDefaultBottomMargin();
        if (bizType != 0) {
            // The start and end points are null when there is no page.
            tripLog = TripTracker.create(context,
                    orderId, bizType, System.currentTimeMillis(),
                    page != null ? page.getStartPoint() : null,
                    page != null ? page.getEndPoint() : null);
        }
    }


}
