/*
 * Runs the driver's self-navigation session. It ties a page host, the map and a driving controller
 * (navPresenter) to route, push, location, gesture and EventBus callbacks. onStart records the
 * parameters, picks the start point, creates a trip id and asks the map view for its map through
 * MapReadyCallback. Until a controller is stored through setNavPresenter, the delegating methods
 * return null, false or 0, or do nothing. routeCallback turns route results into the routeReady
 * and ttsErrorSpoken flags, voice prompts and the controller's error and view mode. stopNavigation
 * undoes what onStart registered, so the two calls must come in pairs.
 */
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import voice.assist.AssistantSession;

import component.ComponentStarter;

import navcore.NavigationConfig;
import ca.NavigationController;
import ca.RouteDetails;
import navcore.TpushListener;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.setting.sdk.MapSettingManager;
import a8.NavParams;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.common.test.LineMarginChangedEvent;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.DriverFeatureSwitch;
import com.didi.nav.sdk.driver.utils.DriverNaviHelper;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.MapReportHelper;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.TrackClient;
import com.didi.trackupload.sdk.TrackClientType;
import com.didi.trackupload.sdk.TrackOptions;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import event.DriverSafeNotifyEvent;
import driverevent.ModifyDestinationEvent;

import hawiievent.SlopeStatusEvent;
import hawiievent.TunnelFlagEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import n8.DisplayUtils;
import n8.MapRouterLog;
import n8.RouteMarkerManager;
import n8.ScreenWakeHelper;
import n8.ToastHelper;

import navbase.RouteContext;

import navmodel.DestinationInfo;
import d8.VoiceMessage;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import push.PushDispatcher;

import scene.SceneTracker;

import track.PayloadProvider;
import track.TrackManager;
import track.TrackSdk;
import track.UserInfo2;

import trip.TripIdGenerator;

import voice.VoicePlayer;

import k6.StatusBarUtils;

/**
 * 封装导航业务，负责导航事件处理。
 */
public class SelfNaviPresenter extends navbase.BasePresenter<NaviParams> implements DeviceWrapper.Listener {
    /**
     * Ends with a space so the log text that follows reads as a separate phrase.
     */
    public static final String LOG_TAG = "SelfNaviPresenter ";
    /**
     * Scene name given to the stop, success and countdown-end trackers.
     */
    public static final String SCENE = "selfdriving";
    /**
     * Code of NavSource.HEAT. DriverFeatureSwitch.isEnabled checks it to decide whether the track
     * SDK starts and whether a payload is built.
     */
    public static final int navSource = NavSource.HEAT.getCode();
    

    public Context context;
    public NavCloseCallback navCloseCallback;
    /**
     * This class only reads it, passing it unchanged to MapReportHelper.reportMapState in
     * setBestViewParams.
     */
    public boolean loadingFlag = false;
    public NaviParams naviParams;
    /**
     * Created and started in startTrackSdk only when the feature switch allows it. stopNavigation
     * stops it and resets it to null.
     */
    public TrackClient trackClient = null;
    /**
     * Set only while the countdown feature is on. cancelCountdown clears it so a later cancel does
     * nothing.
     */
    public CountDownTimer countdownTimer = null;
    /**
     * Keeps the generic route-error prompt for codes other than 1 to one playback. A route success
     * or a retry failure resets it.
     */
    public boolean ttsErrorSpoken = false;
    /**
     * Set true by a route success and false by a failure or retry failure. The countdown's finish
     * report reads it as "yes" or "no".
     */
    public boolean routeReady = false;
    /**
     * -1 means no driver info has supplied a value yet. While it stays -1, buildTrackPayload
     * returns null.
     */
    public int bizType = -1;
    /**
     * Set false by onStart and true first thing in stopNavigation, so isStopped reports the
     * teardown to holders of this presenter.
     */
    public boolean stopped = false;
    /**
     * Driving controller that nearly every guidance call is forwarded to. It stays null until
     * setNavPresenter stores one, so each use checks for null.
     */
    public drivernav.DriverNaviController navPresenter;
    public String tripId;
    /**
     * Start point of the session. When a last known location exists, onStart replaces the one from
     * the parameters with it.
     */
    public NaviPoi startPoi;
    public DeviceWrapper.NavHost naviView;
    public View marginView;
    public ScreenHelper screenHelper;
    /**
     * topMargin and bottomMargin are 10dp plus the margin from onMarginChanged. The other insets
     * and sizes are recomputed in setBestViewParams.
     */
    public int topMargin;
    public int bottomMargin;
    public int startInset;
    public int endInset;
    public int cardHeight;
    public int leftInset;
    public int rightInset;
    public int cardTop;
    public int cornerInset;
    public DidiMap didiMap;
    public boolean nightModeOn;
    public DeviceWrapper.PageState pageState;
    public RouteMarkerManager markerManager;
    /**
     * Rebuilt as a new list of three corner rectangles on every setBestViewParams call.
     */
    public List<DidiMap.ViewBounds> viewBounds;

    public DriverNaviHelper driverHelper;
    public DiDiNavigationDefaultView navigationHelper;
    public verification.VerificationPage verificationPage;
    /** Whether the guidance view uses its second-generation layout. */
    public boolean useV2Ui;
    /** Told when the navigation is set up on the map; none unless the page sets one. */
    public DeviceWrapper.NaviObserver naviObserver;

    /**
     * Registers itself as the host's presenter. screenHelper is created only when ScreenHelper is
     * supported and the context is an Activity, so it may stay null. Both margins start at 10dp.
     */
    public SelfNaviPresenter(DeviceWrapper.NavHost view) {
        super(view.getContext());

        context = view.getContext();
        naviView = view;
        naviView.setPresenter(this);
        if (ScreenHelper.isSupported() && context instanceof Activity) {
            screenHelper = new ScreenHelper((Activity) context);
        }
        bottomMargin = topMargin = DisplayUtils.dpToPxFloat(context, 10.0F);
    }

    /**
     * These static getters and setters give code holding a presenter, such as the MapReadyCallback
     * and MessageSender built with this, access to its fields and helpers. Each setter returns the
     * value it stored.
     */
    public static RouteMarkerManager getMarkerManager(SelfNaviPresenter presenter) {
        return presenter.markerManager;
    }

    public static RouteMarkerManager setMarkerManager(SelfNaviPresenter presenter, RouteMarkerManager markerManager) {
        presenter.markerManager = markerManager;
        return markerManager;
    }

    public static LatLng callGetLastPoint(SelfNaviPresenter presenter, List list) {
        return presenter.getLastPoint(list);
    }

    public static DeviceWrapper.NavHost getNaviView(SelfNaviPresenter presenter) {
        return presenter.naviView;
    }

    public static NaviParams getNaviParams(SelfNaviPresenter presenter) {
        return presenter.naviParams;
    }

    public static boolean isStopped(SelfNaviPresenter presenter) {
        return presenter.stopped;
    }

    public static drivernav.DriverNaviController setNavPresenter(SelfNaviPresenter presenter,
            drivernav.DriverNaviController navPresenter) {
        presenter.navPresenter = navPresenter;
        return navPresenter;
    }

    public static boolean isTtsErrorSpoken(SelfNaviPresenter presenter) {
        return presenter.ttsErrorSpoken;
    }

    public static DidiMap getDidiMap(SelfNaviPresenter presenter) {
        return presenter.didiMap;
    }

    /**
     * The view must already have layout params, since they are read and changed in place. A -1
     * size is ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static DidiMap setDidiMap(SelfNaviPresenter presenter, DidiMap didiMap) {
        presenter.didiMap = didiMap;
        return didiMap;
    }

    public static boolean setTtsErrorSpoken(SelfNaviPresenter presenter, boolean ttsErrorSpoken) {
        presenter.ttsErrorSpoken = ttsErrorSpoken;
        return ttsErrorSpoken;
    }

    public static MapGestureListener getMapGestureListener(SelfNaviPresenter presenter) {
        return presenter.mapGestureListener;
    }

    public static void callSetBestViewParams(SelfNaviPresenter presenter, int mapWidth, int mapHeight) {
        presenter.setBestViewParams(mapWidth, mapHeight);
    }

    public static String getTripId(SelfNaviPresenter presenter) {
        return presenter.tripId;
    }

    public static int getNavSource() {
        return navSource;
    }

    public static boolean getLoadingFlag(SelfNaviPresenter presenter) {
        return presenter.loadingFlag;
    }

    public static DiDiNavigationDefaultView getNavigationHelper(SelfNaviPresenter presenter) {
        return presenter.navigationHelper;
    }

    public static DiDiNavigationDefaultView setNavigationHelper(SelfNaviPresenter presenter, DiDiNavigationDefaultView navigationHelper) {
        presenter.navigationHelper = navigationHelper;
        return navigationHelper;
    }

    public static boolean isNightModeOn(SelfNaviPresenter presenter) {
        return presenter.nightModeOn;
    }

    public static View getMarginView(SelfNaviPresenter presenter) {
        return presenter.marginView;
    }

    public static View setMarginView(SelfNaviPresenter presenter, View marginView) {
        presenter.marginView = marginView;
        return marginView;
    }

    public static ScreenHelper getScreenHelper(SelfNaviPresenter presenter) {
        return presenter.screenHelper;
    }

    public static boolean isRouteReady(SelfNaviPresenter presenter) {
        return presenter.routeReady;
    }

    public static drivernav.DriverNaviController getNavPresenter(SelfNaviPresenter presenter) {
        return presenter.navPresenter;
    }

    public static NavCloseCallback getCloseCallback(SelfNaviPresenter presenter) {
        return presenter.navCloseCallback;
    }

    public static boolean setRouteReady(SelfNaviPresenter presenter, boolean routeReady) {
        presenter.routeReady = routeReady;
        return routeReady;
    }

    public static NaviPoi getStartPoi(SelfNaviPresenter presenter) {
        return presenter.startPoi;
    }

    public static RouteSearcher.Callback getRouteCallback(SelfNaviPresenter presenter) {
        return presenter.routeCallback;
    }

    public static DeviceWrapper.PageState getPageState(SelfNaviPresenter presenter) {
        return presenter.pageState;
    }

    public static DeviceWrapper.PageState setPageState(SelfNaviPresenter presenter, DeviceWrapper.PageState pageState) {
        presenter.pageState = pageState;
        return pageState;
    }

    public static PushDispatcher.Listener getTrafficPushListener(SelfNaviPresenter presenter) {
        return presenter.trafficPushListener;
    }

    public static TpushListener getTpushListener(SelfNaviPresenter presenter) {
        return presenter.tpushListener;
    }

    public static int getCardHeight(SelfNaviPresenter presenter) {
        return presenter.cardHeight;
    }

    public static int getBottomMargin(SelfNaviPresenter presenter) {
        return presenter.bottomMargin;
    }

    public static int getStartInset(SelfNaviPresenter presenter) {
        return presenter.startInset;
    }

    public static int getEndInset(SelfNaviPresenter presenter) {
        return presenter.endInset;
    }

    public static void callPlayTts(SelfNaviPresenter presenter, VoiceMessage msg) {
        presenter.playTts(msg);
    }

    public static List getViewBounds(SelfNaviPresenter presenter) {
        return presenter.viewBounds;
    }

    public static int getLeftInset(SelfNaviPresenter presenter) {
        return presenter.leftInset;
    }

    public static int getCardTop(SelfNaviPresenter presenter) {
        return presenter.cardTop;
    }

    public static int getRightInset(SelfNaviPresenter presenter) {
        return presenter.rightInset;
    }

    public static int getTopMargin(SelfNaviPresenter presenter) {
        return presenter.topMargin;
    }

    public static int getCornerInset(SelfNaviPresenter presenter) {
        return presenter.cornerInset;
    }

    public static byte[] callBuildTrackPayload(SelfNaviPresenter presenter) {
        return presenter.buildTrackPayload();
    }

    public static boolean isUseV2Ui(SelfNaviPresenter presenter) {
        return presenter.useV2Ui;
    }

    public static DeviceWrapper.NaviObserver getNaviObserver(SelfNaviPresenter presenter) {
        return presenter.naviObserver;
    }

    public static Context getContext(SelfNaviPresenter presenter) {
        return presenter.context;
    }

    /**
     * Entry point of a session. It must be followed by stopNavigation before it is called again,
     * because it registers with EventBus, which rejects a second registration of the same
     * subscriber.
     */
    @Override
    public void onStart(final NaviParams params) {
        naviParams = params;
        final Context context = naviView.getContext();
        stopped = false;

        DriverReportFunctions.resetState(context);
        startPoi = params.getStartPoi();
        // Records whether the start point came from the location fix rather than from the
        // parameters; it is used only in the debug log.
        boolean useLastKnownLocation = false;

        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        // A fix replaces the parameter start point with a new NaviPoi holding only its
        // coordinates, so name and uid are left unset.
        if (lastLocation != null) {
            useLastKnownLocation = true;
            startPoi = new NaviPoi();
            startPoi.point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        final NaviPoi endPoi = params.getEndPoi();

        final SelfNaviDriverInfo driverInfo = params.getDriverInfo();
        // The trip id is generated before the command so the command carries this session's id.
        // stopNavigation sends the same command with an empty string.
        initTripId();
        ComponentStarter.getInstance().sendCommand(4099, tripId);
        BlockAccidentApolloManager.setCurrentSceneWindowAutoShow(true);
        // Without driver info, bizType keeps its earlier value, which is -1 on a fresh presenter.
        if (driverInfo != null) {
            bizType = driverInfo.getBizType();
        }

        // Map setup continues later in MapReadyCallback. Everything after this line runs before
        // the map is ready, so navPresenter may still be null here.
        naviView.getMapView().getMapAsync(new MapReadyCallback(this, context, driverInfo, params, endPoi));

        // Lets lifecycleObserver hear when the whole app goes to the background. stopNavigation
        // removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        MapRouterLog.logDebug(LOG_TAG, "onStart ok, startNaviPoi:" + startPoi + ", endNaviPoi:" + endPoi +
                ", useLastKnownLocation:" + useLastKnownLocation);

        SceneTracker.start();

        // Starts the 10-second timer whose end reports whether a route arrived in time.
        startCountdown();

        NavAnalytics.trackNaviEnter(false, "", 4);

        // From here on the @Subscribe methods below receive events on the main thread.
        EventBus.getDefault().register(this);
        // Converts each NaviPoi into a RoutePoint with the common-map LatLng type; a missing end
        // point becomes null.
        driverHelper = DriverNaviHelper.create(context, "", 4,
                System.currentTimeMillis(),
                startPoi != null ? new RoutePoint(new com.didi.common.map.model.LatLng(startPoi.point.latitude, startPoi.point.longitude), startPoi.name, startPoi.uid) : null,
                endPoi != null ? new RoutePoint(new com.didi.common.map.model.LatLng(endPoi.point.latitude, endPoi.point.longitude), endPoi.name, endPoi.uid) : null);
    }

    public void refreshRoute(int i) {
        if(navPresenter!=null) {
            navPresenter.refreshRoute(i);
        }
    }

    /**
     * Recomputes the map insets and three corner rectangles for a map of the given size, then
     * pushes them to the controller if one exists. Example at 3x density: margin is 30px. With
     * btnImageSize 120, speedWidth 150, status bar 72 and card height 300, cardHeight is 372 and
     * cardTop is 372-21=351. For a 1080x2000 map, the top-left rectangle spans (0,351)-(180,651),
     * the bottom-left one (0,1850)-(150,2000) and the bottom-right one (930,1850)-(1080,2000).
     */
    public final void setBestViewParams(int mapWidth, int mapHeight) {
        MapRouterLog.logDebug(LOG_TAG, "setBestViewParams, w:" + mapWidth + ", h:" + mapHeight);
        int margin = DisplayUtils.dpToPxFloat(context, 10.0F);
        int btnImageSize = context.getResources().getDimensionPixelSize(R.dimen.nav_btn_src_width);
        int speedWidth = context.getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);
        endInset = startInset = margin;

        // Padding is pushed with the current bottomMargin, so onMarginChanged must update
        // bottomMargin before calling this method.
        cardHeight = StatusBarUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        if (navPresenter != null) {
            navPresenter.updatePadding(cardHeight, bottomMargin, startInset, endInset);
        }

        rightInset = leftInset = margin;
        // Same card height as cardHeight but read from the common module's resources, minus 7dp,
        // so the top-left rectangle starts slightly above the card's bottom edge.
        cardTop = StatusBarUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height) - DisplayUtils.dpToPxFloat(context, 7.0F);

        cornerInset = DisplayUtils.dpToPxFloat(context, 45.0F);

        viewBounds = new ArrayList<>();
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, cardTop,
                leftInset + speedWidth, cardTop + speedWidth + leftInset + btnImageSize),
                DidiMap.ViewBounds.P_LEFT_TOP));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, mapHeight - margin - btnImageSize,
                margin + btnImageSize, mapHeight), DidiMap.ViewBounds.P_LEFT_BOTTOM));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(mapWidth - margin - btnImageSize,
                mapHeight - margin - btnImageSize, mapWidth, mapHeight),
                DidiMap.ViewBounds.P_RIGHT_BOTTOM));

        if (navPresenter != null) {
            navPresenter.updateViewBounds(viewBounds, leftInset, cardTop, rightInset, topMargin, cornerInset);
        }

        // Reports the resulting map state under the label "Self-SetBestView" after each
        // recomputation.
        MapReportHelper.reportMapState(context, didiMap, DisplayUtils.getMapPaddingTop(context),
                "Self-" + "SetBestView", loadingFlag, false);
    }

    /**
     * Configures the shared TrackManager before startTrackSdk creates a client from it. Messages
     * go out through a MessageSender bound to this presenter. The user identity comes from
     * RouteContext on each request; the phone is empty and the city and country ids are 0.
     */
    public final void initTrackSdk(Context context) {
        MapRouterLog.logDebug(LOG_TAG, "initTrackSDK");
        TrackSdk.Builder builder = new TrackSdk.Builder();
        builder.setSender(new MessageSender(this));
        builder.setUserInfo(new UserInfo2() {
            @Override
            public String getUid() {
                return RouteContext.getInstance().getUid();
            }

            @Override
            public String getToken() {
                return RouteContext.getInstance().getRouteToken();
            }

            @Override
            public String getPhone() {
                return "";
            }

            @Override
            public long getCityId() {
                return 0;
            }

            @Override
            public long getCountryId() {
                return 0;
            }
        });

        builder.enableLog();

        builder.setCacheDir(new File("/sdcard/.KF_WL/"));

        TrackManager.getInstance().init(context, builder.build());

        MapRouterLog.logDebug(LOG_TAG, " TrackManager.getInstance().init() ");

    }

    /**
     * A new id per onStart call. It is sent with the component command and exposed through
     * getTripId.
     */
    public final void initTripId() {
        tripId = TripIdGenerator.generate();
        MapRouterLog.logDebug(LOG_TAG, "initTripId," + "randomTripID" + ", :" + tripId);
    }

    public final LatLng getEmptyPoint() {
        return null;
    }

    /**
     * Runs only when the countdown feature switch is on. Ticks do nothing; at 10 s, onFinish
     * reports whether routeReady had become true. If stopNavigation cancels the timer first,
     * nothing is reported.
     */
    public final void startCountdown() {
        if (DriverFeatureSwitch.isCountdownEnabled()) {
            countdownTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    NavAnalytics.trackCountdownEnd(SCENE, routeReady ? "yes" : "no", "");
                }
            }.start();
        }
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * TrackManager must be initialised before createClient, so initTrackSdk runs first. The client
     * gathers and uploads at high frequency and asks buildTrackPayload for fresh bytes each time
     * it needs a payload.
     */
    public final void startTrackSdk() {
        if (DriverFeatureSwitch.isEnabled(navSource)) {
            initTrackSdk(context);
            trackClient = TrackManager.getInstance().createClient(TrackClientType.DRIVER_HEAT, "driver_self_nav");
            trackClient.setOptions(new TrackOptions(
                    TrackOptions.GatherIntervalMode.HIGH_FREQUENCY,
                    TrackOptions.UploadIntervalMode.HIGH_FREQUENCY
            ));
            trackClient.setPayloadProvider(new PayloadProvider() {
                @Override
                public byte[] getPayload() {
                    return buildTrackPayload();
                }
            });
            trackClient.start();
            MapRouterLog.logDebug(LOG_TAG, "startTrackSDK ok");
        }
    }

    /**
     * Returns null when the switch is off or bizType is still -1. Otherwise it returns a
     * CollectSvrCoordinateReq carrying only the business type; for example, bizType 3 gives that
     * request with biztype 3 serialised to bytes.
     */
    public final byte[] buildTrackPayload() {
        byte[] payload = null;
        if (DriverFeatureSwitch.isEnabled(navSource) && bizType != -1) {
            CollectSvrCoordinateReq req = new CollectSvrCoordinateReq.Builder().biztype(bizType).build();
            payload = req.toByteArray();
        }
        return payload;
    }

    public final void playTts(final VoiceMessage msg) {
        VoicePlayer.play(msg);
    }

    @Override
    public void speak(String tts, boolean setProrityHigh, AssistantSession session) {
        if (navPresenter != null) {
            navPresenter.speak(tts, setProrityHigh, session, null, false);
        }
    }

    @Override
    public void onVoiceModeChanged(int mode) {
        if (navPresenter == null) {
            return;
        }
        DriverSettingFunctions.applyVoiceMode(context, navPresenter);
    }

    @Override
    public String getEDAText() {
        if (navPresenter != null) {
            return navPresenter.getEDAText();
        }
        return null;
    }

    @Override
    public String getETAText() {
        if (navPresenter != null) {
            return navPresenter.getETAText();
        }
        return null;
    }

    @Override
    public String getFormatETAText() {
        if (navPresenter != null) {
            return navPresenter.getFormatETAText();
        }
        return null;
    }

    public NavigationController.TrafficInfo getTrafficInfo() {
        if (navPresenter != null) {
            return navPresenter.getTrafficInfo();
        }
        return null;
    }

    @Override
    public int getSegmentIndex() {
        if (navPresenter != null) {
            return navPresenter.getSegmentIndex();
        }
        return 0;
    }

    @Override
    public NavCloseCallback getNavCloseCallback() {
        return navCloseCallback;
    }

    @Override
    public void setViewMode(int mode) {
        if (navPresenter == null) {
            return;
        }
        if (mode == 1) {
            navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
        } else {
            navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        }
    }

    @Override
    public void setNightMode(boolean on) {
        nightModeOn = on;
        if (navPresenter != null) {
            navPresenter.setNightMode(on);
        }
        if (driverHelper != null) {
            driverHelper.setNightModeFlag(nightModeOn ? 1 : 0);
        }
    }

    @Override
    public String getSessionId() {
        if (navPresenter != null) {
            return navPresenter.getSessionId();
        }
        return null;
    }

    @Override
    public void attachContainer(ViewGroup container) {
        if (naviView != null) {
            naviView.attachContainer(container);
        }
    }

    @Override
    public boolean isFeatureEnabled(int feature) {
        if (navPresenter != null) {
            return navPresenter.isFeatureEnabled(feature);
        }
        return false;
    }

    @Override
    public void onMarginChanged(int margin) {
        bottomMargin = DisplayUtils.dpToPxFloat(context, 10.0F) + margin;
        topMargin = margin + DisplayUtils.dpToPxFloat(context, 10.0F);
        if (didiMap != null) {
            setBestViewParams(didiMap.getWidth(), didiMap.getHeight());
        }
        if (navPresenter != null) {
            if (navPresenter.isCardExpanded()) {
                navPresenter.setCardState(1);
            } else {
                navPresenter.updatePadding(cardHeight, bottomMargin, startInset, endInset); //update view's padding
            }
        }
        MapRouterLog.logDebug(LOG_TAG, "MarginChange bottomMargin:" + bottomMargin);
    }

    @Override
    public boolean isFeatureActive(final int feature) {
        if (navPresenter != null) {
            return navPresenter.isFeatureActive(feature);
        }
        return false;
    }

    @Override
    public void setVoiceEnabled(boolean enable) {
        if (null != navPresenter) {
            int mode = MapSettingManager.getInstance(context).getVoicePlayMode();
            if (2 != mode) {
                navPresenter.setNGVoicePlayMode(mode);
            }
            navPresenter.setVoiceEnabled(enable);
        }
    }

    @Override
    public void setRouteGuideOpen(boolean open) {
        if (navPresenter != null) {
            navPresenter.setRouteGuideOpen(open);
        }
    }

    @Override
    public boolean isCardExpanded() {
        if (navPresenter != null) {
            return navPresenter.isCardExpanded();
        }
        return false;
    }

    @Override
    public int getCardState() {
        if (navPresenter != null) {
            return navPresenter.getCardState();
        }
        return 0;
    }

    @Override
    public void setCardState(int state) {
        if (navPresenter != null) {
            navPresenter.setCardState(state);
        }
    }

    @Override
    public boolean closeCard() {
        if (navPresenter != null) {
            navPresenter.closeCard();
            return true;
        }
        return false;
    }

    @Override
    public void stopNavigation() {
        stopped = true;
        // Clears the trip id that onStart sent with the same command.
        ComponentStarter.getInstance().sendCommand(4099, "");

        DriverNavUtils.unregisterReceivers(context);
        DriverReportFunctions.unregisterOneKeyReportReceiver(context);
        DriverSettingFunctions.restoreSettings(context);

        EventBus.getDefault().unregister(this);

        if (didiMap != null) {
            didiMap.removeMapGestureListener(mapGestureListener);
        }

        if (navPresenter != null) {
            // Drops the controller's push listener before release so no push traffic is forwarded
            // during or after release.
            navPresenter.setTrafficForPushListener(null);
            navPresenter.setKeepTrafficEvent(naviParams.isKeepTrafficEvent());
            navPresenter.release();
        }

        NavigationConfig.NavTracker.trackNavStop(SCENE);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);

        MapRouterLog.logDebug(LOG_TAG, "onStop ok");

        cancelCountdown();

        if (trackClient != null) {
            trackClient.stop();
            trackClient = null;
        }

        PushDispatcher.getInstance().removeNotifyListener(trafficPushListener);
        trafficPushListener = null;

        if (markerManager != null) {
            markerManager.clearAllMarkers();
            markerManager = null;
        }

        if (screenHelper != null) {
            screenHelper.release();
        }

        // Setting driverHelper to null makes the tunnel, slope, location and night-mode paths skip
        // it afterwards.
        if (driverHelper != null) {
            driverHelper.destroy();
            driverHelper = null;
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (didiMap != null) {
            didiMap.setTrafficEnabled(enabled);
        }
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback callback) {
        navCloseCallback = callback;
        if (navigationHelper != null) {
            navigationHelper.setNavCloseCallback(callback);
        }
    }

    /**
     * execResult is ignored. The result is whatever changeBetterRoute reports, or false when there
     * is no controller.
     */
    public boolean checkBetterRoute(ActionExecResult execResult) {
        if (navPresenter == null) {
            return false;
        }
        boolean checkResult = navPresenter.changeBetterRoute();
        return checkResult;
    }

    /**
     * Returns the final element: a list of 3 points gives index 2 and a list of 1 gives index 0. A
     * null or empty list gives null.
     */
    public final LatLng getLastPoint(List<LatLng> latLngList) {
        int size = 0;
        if (latLngList != null && !latLngList.isEmpty()) {
            size = latLngList.size() - 1;
            return latLngList.get(size <= 0 ? 0 : size);
        }
        return null;
    }

    /**
     * Copies position, name and uid into a new NaviPoi; a null input gives null.
     */
    private NaviPoi toNaviPoi(DestinationInfo destInfo) {
        if (destInfo != null) {
            NaviPoi poi = new NaviPoi();
            poi.point = destInfo.getPosition();
            poi.name = destInfo.getName();
            poi.uid = destInfo.getUid();
            return poi;
        }
        return null;
    }

    /**
     * Handles route results for this session; onModifyDestinationEvent passes it to
     * changeDestination and getRouteCallback exposes it. Each callback ignores results that arrive
     * while no controller is set.
     */
    public RouteSearcher.Callback routeCallback = new RouteSearcher.Callback() {
        @Override
        public void onSuccess(RouteDetails routeDetails, String originRequestId) {
            if (navPresenter == null) {
                MapRouterLog.logDebug(LOG_TAG, "GetSingleRouteCallback onSuccess but navpresenter is null, routeId:" + routeDetails.getRouteId());
                return;
            }
            // A success resets the prompt guard so the next error code can be spoken again.
            ttsErrorSpoken = false;
            routeReady = true;
            MapRouterLog.logDebug(LOG_TAG, "GetSingleRouteCallback onSuccess routeId:" + routeDetails.getRouteId());
            String routeId = routeDetails.getRouteId();
            NavAnalytics.setRouteId(routeId);

            NavigationConfig.NavTracker.trackNavSuccess(SCENE);

            // Only a recommended route has its summary spoken.
            if (routeDetails.isRecommended()) {
                VoiceMessage message = new VoiceMessage(routeDetails.getRouteSummary());
                playTts(message);
            }

            DriverNavUtils.updateNavState(context, navPresenter, true, NavParams.getInstance().isFullScreenEnabled());

            // The last point of the route is used as the destination, both for the end marker
            // (drawn with 70 as given) and for the guideline target.
            if (markerManager != null && routeDetails.getRoutePoints() != null) {
                LatLng destPoint = getLastPoint(routeDetails.getRoutePoints());
                if (destPoint != null) {
                    markerManager.showEndMarker(destPoint, 70);
                    navPresenter.setGuidelineDest(destPoint);
                }
            }

            // A failed apply speaks the open-failed message and reports the failure. The view mode
            // is applied and onRouteLoaded is called either way.
            boolean isSuccess = navPresenter.applyRoute(routeDetails);
            // Map mode 2 means north-up; any other mode uses the plain 3D view.
            if (MapSettingManager.getInstance(context).getMapMode() == 2) {
                navPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                navPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }

            if (isSuccess) {
                MapRouterLog.logDebug(LOG_TAG, "startNav onSuccess");
                NavAnalytics.logRouteSuccess("", routeId);
            } else {
                MapRouterLog.logDebug(LOG_TAG, "startNav failed");
                VoiceMessage message = new VoiceMessage(naviView.getString(R.string.nav_open_failed));
                playTts(message);
                NavAnalytics.reportRouteFailure(context);
            }

            if (naviParams != null) {
                naviParams.onRouteLoaded();
            }
        }

        @Override
        public void onFail(final String message) {
            if (navPresenter == null) {
                MapRouterLog.logDebug(LOG_TAG, "onFail but navpresenter is null");
                return;
            }
            routeReady = false;
            MapRouterLog.logDebug(LOG_TAG, "GetSingleRouteCallback onFail message:" + message);
            if (message.equalsIgnoreCase("30011")) {
                VoiceMessage tts = new VoiceMessage(naviView.getString(R.string.nav_calculate_30011_tts));
                playTts(tts);
                ToastHelper.showLongToast(context, naviView.getString(R.string.nav_calculate_30011_tts));
                if (naviParams != null) {
                    naviParams.onRouteError(false);
                }
            } else {
                // -1 means the message held no usable code, and the error state falls back to 2.
                // Code 1 is spoken on every failure, while other codes are spoken once until a
                // success or retry failure. For example, two failures with code 3 give one prompt.
                int errorCode = DriverNavUtils.parseErrorCode(message);

                DriverNavUtils.updateNavState(context, navPresenter, true, NavParams.getInstance().isFullScreenEnabled());

                if (errorCode != -1) {
                    navPresenter.setErrorState(errorCode);
                    if (errorCode == 1) {
                        playTts(new VoiceMessage(naviView.getString(R.string.nav_route_request_error_code_tts)));
                    } else if (!ttsErrorSpoken) {
                        playTts(new VoiceMessage(naviView.getString(R.string.nav_route_request_error_code_tts)));
                        ttsErrorSpoken = true;
                    }
                } else {
                    navPresenter.setErrorState(2);
                }

                if (MapSettingManager.getInstance(context).getMapMode() == 2) {
                    navPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                } else {
                    navPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D);
                }

                NavAnalytics.trackRouteRequestEnd();
            }
        }

        @Override
        public void onRetryFail() {
            if (navPresenter == null) {
                MapRouterLog.logDebug(LOG_TAG, "onRetryFail but navpresenter is null");
                return;
            }
            routeReady = false;
            ttsErrorSpoken = false;
            navPresenter.setErrorState(1);

            if (MapSettingManager.getInstance(context).getMapMode() == 2) {
                navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }
    };

    public void pauseNavigation() {
        if (navPresenter != null) {
            navPresenter.pauseNavigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverSafeNotifyEvent(DriverSafeNotifyEvent event) {
        if (navPresenter == null || event == null || TextUtils.isEmpty(event.getMessage())) {
            MapRouterLog.logDebug(LOG_TAG, "onDriverTrafficSafeMsgEvent fail: " + "np" + navPresenter + ", event:" + event);
            return;
        }
        navPresenter.handleSafeMessage(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetTunnelFlag(TunnelFlagEvent event) {
        if (event == null || driverHelper == null) {
            return;
        }
        driverHelper.setTunnelFlag(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetSlopeStatus(SlopeStatusEvent event) {
        if (event == null || driverHelper == null) {
            return;
        }
        driverHelper.setSlopeStatus(event.getValue());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (navPresenter == null) {
            return false;
        }
        DiDiNavigationContract.NavigationPanel view = navPresenter.getView();
        if (view != null) {
            return view.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineMarginChangedEvent(LineMarginChangedEvent event) {
        if (marginView != null) {
            setViewSize(marginView.findViewById(R.id.margin_left), event.left, -1);
            setViewSize(marginView.findViewById(R.id.margin_right), event.right, -1);
            setViewSize(marginView.findViewById(R.id.margin_top), -1, event.top);
            setViewSize(marginView.findViewById(R.id.margin_bottom), -1, event.bottom);
        }
    }

    /**
     * Passes pushed traffic bytes to the controller. The receipt is logged even without a
     * controller, with an empty route id.
     */
    public PushDispatcher.Listener trafficPushListener = new PushDispatcher.Listener() {
        @Override
        public void onTrafficData(byte[] msgData) {
            if (navPresenter != null) {
                navPresenter.setTrafficDataForPush(msgData);
            }
            NavAnalytics.trackTpushReceive("", navPresenter != null ? navPresenter.getRouteId() : "", "3");
        }
    };

    /**
     * Every callback returns false. onDown marks a gesture as active only while navigating, and
     * onMapStable clears it, so the controller knows when the user is moving the map.
     */
    public MapGestureListener mapGestureListener = new MapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            if (navPresenter != null && navPresenter.isNavigating()) {
                navPresenter.setGestureActive(true);
            }
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            // 地图上手势打点后的处理
            if (k9.ReportEntryManager.getInstance().isEntryActive()) {
                k9.ReportEntryManager.getInstance().flushEntry();
            }
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // 单击手势直接打点的处理
            if (k9.ReportEntryManager.getInstance().isEntryActive()) {
                NavAnalytics.onMapTap();
                k9.ReportEntryManager.getInstance().setEntryFlag(true);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            if (navPresenter != null && navPresenter.isNavigating()) {
                navPresenter.setGestureActive(false);
            }
        }
    };

    public TpushListener tpushListener = new TpushListener() {
        // Sends a buffer over TPush only while it is connected. The bytes are wrapped in a
        // BinaryMsg of type 29 and sent as a no-response request. The method returns true only
        // after a send; when not connected, or when building or sending throws, it returns false.
        @Override
        public boolean onPush(long stamp, byte[] buffer) {
            boolean usePush = false;
            if (TPushManager.getInstance().isConnected()) {
                NavAnalytics.trackTpushSend("", navPresenter != null ? navPresenter.getRouteId() : "", "3");
                try {
                    BinaryMsg.Builder msgBuilder = new BinaryMsg.Builder();
                    msgBuilder.payload(ByteString.of(buffer, 0, buffer.length));
                    msgBuilder.type(29);
                    byte[] pushMsg = msgBuilder.build().toByteArray();
                    if (pushMsg != null) {
                        PushDispatcher.getInstance().sendNoRspMessage(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), pushMsg);
                        usePush = true;
                    }
                } catch (Exception e) {
                }
            }
            return usePush;
        }
    };

    /**
     * Registered on the app-wide ProcessLifecycleOwner, so it reacts only when the whole app goes
     * to the background. onForeground does nothing.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        public void onForeground() {
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        public void onBackground() {
            // The controller receives action 1 if the screen is still on and 2 if it is off.
            boolean isScreenOn = ScreenWakeHelper.getInstance(context).isScreenOn();
            MapRouterLog.logDebug(LOG_TAG, "onBackground isScreenOn:" + isScreenOn);
            if (navPresenter != null) {
                navPresenter.sendActionToNG(isScreenOn ? 1 : 2);
            }
        }
    };

    @Override
    public void onLocationChanged(DIDILocation location) {
        if (1 == MapSettingManager.getInstance(context).getLocationMode()) {
            DriverSettingFunctions.applyVoiceMode(context, navPresenter);
        }
        if (driverHelper != null) {
            driverHelper.onLocationChanged(location);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(ModifyDestinationEvent event) {
        if (event == null) {
            return;
        }
        DestinationInfo destInfo = event.getDestination();
        if (destInfo == null || destInfo.getPosition() == null || navPresenter == null) {
            return;
        }
        NaviPoi destPoi = toNaviPoi(destInfo);
        LatLng point = DisplayUtils.toLatLng(DIDILocationManager.getInstance(context).getLastLocation());
        if (point != null && destPoi != null) {
            NaviPoi startPoi = new NaviPoi();
            startPoi.point = point;
            navPresenter.changeDestination(startPoi, destPoi, null, routeCallback);
        } else {
            MapRouterLog.logInfo(LOG_TAG, "onModifyDestinationEvent: point is null");
        }
    }
}
