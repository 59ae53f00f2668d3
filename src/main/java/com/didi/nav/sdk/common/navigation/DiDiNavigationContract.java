/*
 * Declares the contract between a navigation page, its guidance views and the navigation
 * presenter, using only constants, nested interfaces and one enum. The only behaviour is a handful
 * of default methods that return fixed values or do nothing. NavigationView is the widest surface:
 * its setX(listener) methods take the callback types nested inside it, and attachView pairs it
 * with a NavigationPanel in a container. Presenter extends both NavigationListener and
 * NavigationHost, so one implementation answers the panel's taps and the report popups as well as
 * its own calls. Callbacks, ReportCallbacks, NavigationPresenter, Listeners, Navigator,
 * NavClickContract and DialogContract declare no methods of their own and only group nested types.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapProjection;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import a8.ResultListener;
import voice.assist.AssistantSession;
import b8.VoiceViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every field here is implicitly public static final and every nested type implicitly public and
 * static, so they are reached as DiDiNavigationContract.X with no instance.
 */
public interface DiDiNavigationContract {

    /**
     * Dialog kind ids run from 1 to 4. They are plain ints, not an enum, so the compiler accepts
     * any int where one is expected, and a new kind needs a value outside 1 to 4.
     */
    int NAV_DIALOG_ONE_KEY_REPORT = 1;
    int NAV_DIALOG_QUICK_SETTINGS = 2;
    int NAV_DIALOG_TRAFFIC_EVENT = 3;
    int NAV_DIALOG_MODIFY_DEST = 4;

    /**
     * Methods with a default body here (route index, state clear, saved time, navi type, traffic
     * event, speed settings) may be left out by an implementation; every other method must be
     * written. attachView takes a NavigationPanel, and getView returns one.
     */
    public interface NavigationView {

        /**
         * 无数据状态
         */
        int NAV_STATUS_NO_DATA = 3;

        /**
         * The four status codes form one int space: retry for click 1, updating 2, no data 3, no
         * enter full 4. They are declared out of numeric order, so read the values, not their
         * position.
         */
        int NAV_STATUS_NO_ENTER_FULL = 4;

        int NAV_STATUS_RETRY_FOR_CLICK = 1;

        int NAV_STATUS_UPDATING = 2;

        /**
         * The view type values are light 1, full portrait 2 and full landscape 3. The default
         * getNaviType returns 3, so a view that never overrides it reports full landscape.
         */
        int NAV_VIEW_TYPE_FULL_PORTRAIT = 2;
        int NAV_VIEW_TYPE_FULL_LANDSCAPE = 3;
        int NAV_VIEW_TYPE_LIGHT = 1;

        /**
         * This is a String code, not an int, so compare it with equals; == on strings tests
         * identity and can fail for an equal value built at run time.
         */
        String NAV_ERROR_CODE_BACKUP_APLUS = "999";

        /**
         * -1 is never a valid list index, so a caller reading this default can tell that the view
         * tracks no route index. A view that does track routes must override it.
         */
        default int getCurrentRouteIndex() {
            return -1;
        }

        /**
         * The empty default lets the page call this on any view. Only a view that overrides it
         * actually clears anything.
         */
        default void clearState() {

        }

        /**
         * The default drops the value. A caller cannot read it back through this interface, which
         * has no matching getter.
         */
        default void setSavedTime(long savedTime) {

        }

        /**
         * A view that never overrides this returns the landscape type even after setNaviType(1) or
         * setNaviType(2), because setNaviType is abstract and the default does not consult it.
         */
        default int getNaviType() {
            return NAV_VIEW_TYPE_FULL_LANDSCAPE;
        }

        /**
         * The default ignores the event, so traffic icon changes reach only views that override
         * this.
         */
        default void onTrafficEventChanged(o4.MapTrafficIcon trafficEvent) {

        }

        /**
         * Like setIsAllowNaviOverspeedAnim below, the default keeps no state. A view without speed
         * alerts accepts the call and changes nothing.
         */
        default void setSpeedAlertEnabled(boolean enabled) {

        }

        default void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim) {

        }

        /**
         * The default returns null, so any caller must null-check before reading speed fields.
         * Only an overriding view supplies real data.
         */
        default NavSpeedInfo getSpeedInfo() {
            return null;
        }

        void setArrivalListener(ArrivalListener arrivalListener);

        void setTouchCloseListener(NavTouchToCloseView.CloseStatusListener closeListener);

        boolean isNaviStarted();

        void setFullScreenMode(boolean isFullScreen);

        void setBoundsProvider(BoundsProvider provider);

        void onClickVoiceAssist();

        void setIndexProvider(IndexProvider provider);

        void setCarpool(boolean isCarpool);

        void setNaviType(int type);

        void setNavMode(int mode);

        void resetTrafficState();

        void setRefreshCallback(RefreshCallback callback);

        boolean isGuiding();

        void setFloatingVisible(boolean visible);

        boolean isLightMode();

        void hideGuide();

        void stopNavigation();

        void setRouteListener(RouteListener callback);

        void setInterceptBack(boolean interceptBack);

        void setPlayText(String text);

        void setOnCloseClick(View.OnClickListener onClickListener);

        /**
         * The container is a plain ViewGroup and the panel a NavigationPanel. Presenter.attachView
         * takes the wider NaviDelegate instead, so the two attach calls are not interchangeable.
         */
        void attachView(ViewGroup container, DiDiNavigationContract.NavigationPanel panel);

        boolean isAddressValid(String address);

        void setSpeedListener(SpeedInfoListener listener);

        void setPanelListener(PanelListener listener);

        void setMuteState(boolean isMute);

        void setModeListener(ModeListener listener);

        /**
         * The padding order is top, bottom, left, right. setPadding and setMargin use left, top,
         * right, bottom. Since every argument is an int, a swapped order still compiles and only
         * shows on screen. setViewBoundsInBigInfo and zoomToAll use the same top-first order as
         * this method.
         */
        void setViewBounds(List<DidiMap.ViewBounds> viewBounds, int topPadding, int bottomPadding, int leftPadding, int rightPadding, int type);

        void resetBounds();

        guidance.FacilityInfo queryFacilityInfo(String type);

        void setSizeListener(SizeListener listener);

        void setProgress(int progress);

        void setRoadAlert(boolean isNew);

        void setAddress(String address);

        void setCountdown(int seconds);

        String getCurRoadName();

        void setMapStateChecker(MapStateChecker stateChecker);

        void setRouteVisible(boolean visible);

        void clearDisplay();

        boolean isRouteShowing();

        void setCameraCount(int count);

        void setEventListener(NavEventListener eventListener);

        void setNightStyle(boolean night);

        void setFlagListener(FlagListener listener);

        void setRoadInfoListener(RoadInfoListener listener);

        void refreshMap();

        void setTextCallback(TextCallback textCallback);

        void setViewMode(NavigationAdapter.ViewMode mode, boolean forStart);

        void setToggleListener(ToggleListener toggleListener);

        String getRouteSummaryText();

        void setStateVisible(boolean visible);

        void hideRoute();

        /**
         * Left, top, right, bottom, the same order as setMargin and unlike the top-first
         * setViewBounds family. For example, setPadding(10, 20, 30, 40) puts 20 at the top, while
         * setViewBounds(b, 10, 20, 30, 40, t) puts 10 at the top.
         */
        void setPadding(int left, int top, int right, int bottom);

        void setDoneCallback(DoneCallback doneCallback);

        void setMargin(int left, int top, int right, int bottom);

        void setDynamicVisible(boolean dynamicVisible);

        void setViewBoundsInBigInfo(List<DidiMap.ViewBounds> viewBounds, int topPadding, int bottomPadding, int leftPadding, int rightPadding, int type);

        void reset();

        void zoomToAll(List<MapElement> mapElements, int topPadding, int bottomPadding, int leftPadding, int rightPadding);

        boolean isRouteActive(ca.RouteDetails details);

        void setNavFinishCallback(NavFinishCallback callback);

        void setRouteText(String text);

        boolean isEventShown();

        void clearEvents();

        void setFastMode(boolean isFastMode);

        void setRouteTag(String tag);

        RouteSearcher getRouteSearcher();

        void showNotify(boolean isWrong, String text);

        void setCrossVisible(boolean visible);

        boolean changeBetterRoute();

        void changeDestination(NaviPoi naviPoi, ca.NavigationController.DestinationChangeCallback callback);

        /**
         * Five positional arguments, two of them booleans (autoStart, isCheckPrivacy) that the
         * compiler cannot tell apart if they are swapped. What the boolean result means is left to
         * the implementation.
         */
        boolean showAssistant(String desturi, boolean autoStart, AssistantSession assistantSession, WakeScene origin, boolean isCheckPrivacy);

        void setRouteCount(int routeCount);

        void doPassPointChangedRequest(List<NavigationNodeDescriptor> nodeDescriptors);

        void setRecalculating(boolean isRecalculating);

        boolean isDisplayingRoute();

        boolean isSwitching();

        boolean isFastRouteIndex(int routeIndex);

        void forcePassNext();

        void setRouteSelectable(boolean isSelectable);

        boolean isAudioOn();

        void setSpokenText(String text);

        List<Integer> getAvoidCircleParams();

        float getDrivedDistance();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        String getLinkId();

        LatLng getMatchedPoint();

        List<Long> getOptionalNavRouteIds();

        String getOrderId();

        int getOrderStage();

        ca.NavigationController.TrafficInfo getTrafficInfo();

        DiDiNavigationContract.NavigationPanel getView();

        boolean switchNavMode(boolean enabled);

        void onRouteRefreshed(ca.RouteDetails details, String desc);

        void showMessage(String text, boolean show);

        void highLightAvoidJamMapLine(long routeId);

        void onStart();

        int getDisplayMode();

        void onFinish();

        boolean isRouteHighway();

        void hideRouteView();

        void onPause();

        void onResume();

        boolean isVisible();

        void resetView();

        void setDetourVisible(boolean visible);

        void setCameraVisible(boolean visible);

        String getNavSourceName();

        boolean isNavigatingMode(int flag);

        List<TrafficEventRoutePoint> getTrafficEventPoints(long routeId);

        boolean isMainRoad(int roadType);

        void setMapBarVisible(boolean visible);

        void setMapVisible(boolean visible);

        void setOrderStage(int orderStage);

        void showDialogWith(boolean isWrong, int type, String eventId);

        void setBottomVisible(boolean visible);

        void clearRoute();

        int getRemainDistance();

        int getRouteCount();

        String getRouteKey();

        boolean isInitialized();

        boolean isLoading();

        void onRouteChanged();

        String getStatusText();

        void onCloseStatusChanged(TouchToCloseStatus status);

        boolean isPassPointEnabled();

        void onScreenModeChanged(boolean isFullScreen);

        boolean isDriverDistanceInfoValid();

        void hideMapRoute();

        void setTripId(String tripId);

        void setNightRoute(boolean isNight);

        void setCurNavViewType(int viewType);

        TrafficCauseInfo getTrafficCauseInfo();

        int getRemainTime(int routeIndex);

        void hideLaneGuide();

        void setSettingsClickListener(View.OnClickListener onClickListener);

        void resetZoom();

        void setOrderPoints(List<DriverRouteParamReq.RouteParamItem> orderPoints);

        boolean isNaviRunning();

        void refreshState();

        void setMissionListener(NaviMissionListener naviMissionListener);

        void setNorthMode(boolean isNorthMode);

        void naviMissionDialogDisMiss();

        void naviMissionDialogShow(long missionId);

        void notifyTrafficDialogShow(long eventId, boolean isShow);

        void exchangeOrientation();

        void zoomAllInFullNav(boolean isRouteChanged, String desc);

        void setSafeNotify(String text);

        void pauseNav();

        void onSettingsClick();

        void setDolphin(boolean isDolphin);

        boolean isSwitchingRoute();

        void setFullScreenTime(int time);

        void setDynamicContainer(ViewGroup container);

        void showRoadCondition(boolean show);

        void onNaviModeChanged(boolean isChanged);

        int getMapScale();

        /**
         * This form and the one below differ only by the reroute callback. A call with a bare null
         * second argument still resolves to the two-argument form, since only it has two
         * parameters.
         */
        void refreshRoute(int type);

        void refreshRoute(int type, ca.NavigationController.RerouteCallback rerouteCallback);

        void rejectChargeRoute();

        void setAllowRefresh(boolean allowRefresh);

        String getGuideText();

        int getRemainDistanceAt(int routeIndex);

        void selectMapLine(long routeId);

        void sendActionToNG(int action);

        void setAccidentDialogState(long duration, boolean isShow);

        void setAutoSetNaviMode(boolean autoSetNaviMode);

        void setCalculateRouteCallback(ca.NavigationController.CalculateRouteCallback calculateRouteCallback);

        void setCurRoadNameVisible(boolean isVisible);

        void setDestinationPosition(LatLng latLng);

        void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener);

        void setDynamicRouteState(boolean state);

        /**
         * Keyed by MapElement, so one element carries only one Integer. Putting the same element
         * twice keeps the last value, and equality follows MapElement's own equals.
         */
        void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean isNearestEventDestBetweenStartAndDest);

        void setGuideInfo(NaviPoi naviPoi, String guideText);

        void setGuidelineDest(LatLng dest);

        void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

        void setKeepTrafficEvent(boolean keepTrafficEvent);

        void setLandScapeView(boolean isLandScapeView);

        void setMp3PkgDirName(String dirName);

        void setNGVoicePlayMode(int playMode);

        void setNaviScene(int scene);

        void setNavigationClickListener(DiDiNavigationContract.NavigationPanel.ClickCallback callback);

        void setNeedIncreasePlayPriority(boolean isNeedIncreasePlayPriority);

        void setOnOrderTravel(boolean onOrderTravel);

        void setOrderId(String orderId);

        void setPassPointNavMode(int passPointNavMode);

        void setRealDayNight(boolean realDayNight);

        /**
         * Six booleans named only first to sixth. Every call must keep the order the
         * implementation reads them in, and the compiler cannot catch a swap.
         */
        void setRouteStrategy(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth);

        void setSpecialLightMode(boolean isSpecialLightMode);

        void setTrafficDialogState(long eventId, boolean isShow);

        /**
         * The angle, two PointF ends and a length are passed separately. Nothing in the signature
         * ties the length to the distance between the two points, so the caller keeps them
         * consistent.
         */
        void setTrafficGuideBarn(double angle, PointF startPoint, PointF endPoint, double length);

        void setTrafficGuideIconState(boolean state);

        void setTrafficDialogListener(TrafficDialogListener listener);

        boolean isBigViewReady();

        boolean checkCrossCE(String text);

        void setDependenciesView(ViewGroup container);

        void setEndPoi(NaviPoi naviPoi);

        void setNavigationMode(NavigationAdapter.ViewMode mode);

        void updateCarpool(boolean isCarpool);

        void setProjection(MapProjection mapProjection);

        void setOperationAutoBack(boolean isOperation);

        traffic.TrafficSegment getTrafficSegment(long timeLeft);

        boolean isTrafficPanel();

        boolean isStateAllowed();

        boolean isOverlayShown();

        boolean isRouteShown();

        void setFullScreen(int time);

        void changeToFullNav(NavigationAdapter.ViewMode mode);

        void updateDefaultPosition(DIDILocation location);

        void resetZoomTimer();

        void resumeVoiceAssist(String desturi);

        NavigationAdapter.ViewMode getViewMode();

        /**
         * This short form takes a single padding. The overload below adds view bounds plus four
         * paddings in top, bottom, left, right order, matching setViewBounds.
         */
        void zoomToLeftRoute(List<MapElement> mapElements, List<LatLng> points, int padding);

        void zoomToLeftRoute(List<MapElement> mapElements, List<LatLng> points, int padding, List<DidiMap.ViewBounds> viewBounds,
                int topPadding, int bottomPadding, int leftPadding, int rightPadding);

        /**
         * Taps on the guidance panel that the navigation hears: resume guidance, the progress bar
         * and a route choice (the index of the tapped item).
         */
        interface ClickListener {
            void onResumeClick();

            void onProgressClick(int result);

            void onRouteClick(int result);
        }

        /**
         * A tap on the full-screen guidance card that asks to open the navigation page.
         */
        interface OnNavigationClickListener extends NavClickContract.NavClickListener {
        }

        /**
         * TextCallback, RouteListener, BoundsProvider, ToggleListener, IndexProvider,
         * DoneCallback, SpeedInfoListener, SizeListener and FlagListener below each declare one
         * abstract method, so a lambda can stand in for any of them.
         */
        interface TextCallback {
            void onText(String text);
        }

        /**
         * Selection and deselection arrive through the same method, told apart by the boolean.
         * Dialog visibility has its own method, apart from event taps.
         */
        interface TrafficDialogListener {

            void onTrafficEventSelected(trafficevent.TrafficEvent selectedEvent, boolean selected);

            void onDialogVisible(boolean visible);

            void onTrafficEventClick(trafficevent.TrafficEvent event);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param);
        }

        interface RouteListener {
            void onRouteUpdated(ca.RouteDetails details);
        }

        interface BoundsProvider {
            List<MapElement> getBounds();
        }

        /**
         * None of the four methods has a default, so every implementation must give each one a
         * body, even an empty one.
         */
        interface NavEventListener {

            void onRouteUpdate(navcontrol.RouteUpdate update);

            void onEventEnd();

            void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

            void onEventMessage(String content, String traceId);
        }

        /**
         * onModeChanged carries only full versus not full. onStateChanged adds an int source whose
         * values this file does not define.
         */
        interface ModeListener {
            void onModeChanged(boolean isFull);

            void onStateChanged(boolean isVisible, int source);
        }

        /**
         * Success and failure arrive through separate methods. A failure carries only a
         * description string and no route.
         */
        interface RefreshCallback {
            void onRefresh(ca.RouteDetails details, String desc);

            void onRefreshFailed(String desc);
        }

        interface ArrivalListener {
            void onArrive();

            void onArriveFinished();

            void onArriveInfo(String address, NavArrivedEventBackInfo arrivedInfo);
        }

        interface ToggleListener {
            void onToggle(boolean isShow);
        }

        /**
         * The value is read on demand: getIndex takes no argument and returns the current index,
         * so the provider must be able to answer whenever it is asked.
         */
        interface IndexProvider {
            int getIndex();
        }

        interface DoneCallback {
            void onDone();
        }

        interface SpeedInfoListener {
            void onSpeedInfo(NavSpeedInfo info);
        }

        interface SizeListener {
            void onSizeChanged(int width, int height);
        }

        interface FlagListener {
            void onFlag(boolean isNear);
        }

        /**
         * The boolean can* and isAllowed methods are answers the listener gives, and the void on*
         * methods are notifications it receives. With eight abstract methods, it cannot be a
         * lambda.
         */
        interface PanelListener {
            boolean canShow();

            boolean canHide();

            boolean canStart();

            void onPanelShown();

            void onPanelHidden();

            boolean canStop();

            void onPanelChanged();

            boolean isAllowed();
        }

        /**
         * Three boolean queries (visible, ready, loaded) plus one void notification, so an
         * implementation both answers and listens.
         */
        interface MapStateChecker {
            boolean isMapVisible();

            boolean isMapReady();

            void onMapChanged();

            boolean isMapLoaded();
        }

        /**
         * onRoadChanged has an empty default, so an implementer writes only onRoadName and
         * onRoadInfo. With two abstract methods left, this is still not a lambda target.
         */
        interface RoadInfoListener {
            default void onRoadChanged() {}

            void onRoadName(String roadName);

            void onRoadInfo(d8.VoiceMessage voiceMessage);
        }

        /**
         * Arrival info comes with a flag saying whether the arrival was triggered. Finish and stop
         * are separate calls, so a listener that treats them alike must handle both.
         */
        interface NavFinishCallback {
            void onNavFinish();

            void onArrivedInfo(NavArrivedEventBackInfo navArrivedEventBackInfo, boolean isArrivalTriggered);

            void onNavStop();
        }

    }

    /**
     * What a navigation page hands the navigation controller to hear from the guidance: the arrival,
     * its voice prompts and crossings, the points to zoom to, the quick setting window, the voice switches
     * and the setting window's result.
     */
    interface Callbacks {
        /** The guidance arrived at the destination, asks for a new route, or finished. */
        interface ArrivalCallback {
            /**
             * The isEmulator flag comes with the back info, so one callback covers both emulated
             * and real runs.
             */
            void onCloseByArrived(NavArrivedEventBackInfo backInfo, boolean isEmulator);

            void onRequestRoute();

            void onNaviFinished();
        }

        interface NaviEventCallback {
            void onTtsMessage(d8.VoiceMessage voiceMessage);

            void onExtraData(String jsonString);

            void onPassCrossing();
        }

        interface ZoomParamsGetter {
            List<com.didi.map.outer.model.Marker> getZoomPoints();
        }

        /**
         * Three boolean queries and one close action. A caller can test isQuickSettingVisible
         * before calling closeQuickSetting.
         */
        interface QuickSettingWindowState {
            boolean isQuickSettingEnabled();

            boolean isQuickSettingVisible();

            void closeQuickSetting();

            boolean isNavWindowShow();
        }

        interface VoiceSwitchListener {
            void onVoiceSwitched(boolean beClosed, int type);

            void onSoundChanged(boolean isOpen);
        }

        /**
         * Both outcomes carry a tag string, so one listener shared by several setting windows can
         * match each result to its caller.
         */
        interface SettingResultListener {
            void onSettingConfirmed(approval.MapApproval mapApproval, String tag);

            void onSettingCanceled(String tag);
        }
    }

    /**
     * What a navigation page hands the navigation controller for the one-key report: the report
     * entry's state and the traffic events the driver taps.
     */
    interface ReportCallbacks {
        /**
         * Five boolean queries about the report entry and its detail dialog, then three void
         * actions. releaseEntry, clearEntryFlag and resetEntry are separate calls, and the
         * interface does not say that any one of them implies another.
         */
        interface ReportStateProvider {
            boolean isEventDetailDialogShowing();

            boolean isEntryHidden();

            boolean isEntryRequester();

            boolean isEntryFlagSet();

            boolean isEntryShowing();

            void releaseEntry();

            void clearEntryFlag();

            void resetEntry();
        }

        /**
         * Presenter.BubbleListener covers the same four kinds of call, but the two are unrelated
         * types. An object serving both must implement each, and the click's flag means
         * isClickRecommend here but isTypeListChange there.
         */
        interface TrafficEventCallback {
            void onTrafficEventClick(o4.MapTrafficIcon trafficEvent, boolean isClickRecommend);

            void onTrafficEventChanged(o4.MapTrafficIcon trafficEvent);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam event);

            void onBigViewStatusChanged(boolean isBigView);
        }
    }

    /**
     * Declaration order fixes ordinal() and values(): ACTION_DOWN 0, ACTION_UP_CANCEL 1,
     * ACTION_UP_EXECUTE 2, ACTION_CANCEL 3. Inserting a constant shifts every later ordinal, which
     * matters to any code that stores ordinals.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN,
        ACTION_UP_CANCEL,
        ACTION_UP_EXECUTE,
        ACTION_CANCEL;

        /**
         * An enum constructor is implicitly private. This one takes nothing and does nothing, so
         * the constants carry no fields.
         */
        TouchToCloseStatus() {
        }
    }

    /**
     * A view the order page's navigation draws into: the full guidance panel or the light card.
     */
    interface NaviDelegate {
    }

    /**
     * Extending the empty NaviDelegate lets any panel be passed where a NaviDelegate is taken,
     * such as Presenter.attachView, without adding methods. The ResultListener parent is
     * parameterised on NavigationView.
     */
    public interface NavigationPanel extends ResultListener<DiDiNavigationContract.NavigationView>, NaviDelegate {

        /**
         * The bridge and road constants overlap: NAV_BRIDGE_UP and NAV_MAIN_ROAD are both 1,
         * NAV_BRIDGE_DOWN and NAV_SIDE_ROAD both 2, NAV_BRIDGE_LOAD and NAV_ROAD_LOAD both 3. An
         * int alone does not say which set it came from, so keep each set in its own parameter.
         */
        int NAV_BRIDGE_UP = 1;
        int NAV_BRIDGE_DOWN = 2;
        int NAV_BRIDGE_LOAD = 3;

        int NAV_ROAD_LOAD = 3;
        int NAV_MAIN_ROAD = 1;
        int NAV_SIDE_ROAD = 2;

        /**
         * The zoom actions 1 and 2 reuse values from the sets above, so only the receiving
         * parameter says which meaning applies.
         */
        int NAV_ZOOM_ALL = 1;
        int NAV_ZOOM_BACK = 2;

        /**
         * Like setRouteImage, onPanelReady and the other defaults below, the empty default lets a
         * panel without that feature skip the method.
         */
        default void setHint(String hint){}

        default void setRouteImage(Bitmap bitmap, String imageUrl, String imageKey){}

        /**
         * The default returns 0, a value none of this file's constants uses, so a panel that does
         * not override it reports a style outside the declared sets.
         */
        default int getNaviStyle() {
            return 0;
        }

        /**
         * The default never calls the modeChangeListener, so a caller waiting on that listener
         * gets no answer from a panel that keeps the default. setHeaderState below behaves the
         * same way.
         */
        default void onPanelAction(int action, navcontrol.ModeChangeListener modeChangeListener, String desc){}

        default void onPanelReady(){}

        default void setHeaderState(boolean show, navcontrol.ModeChangeListener modeChangeListener){}

        /**
         * Ten positional arguments, with three Strings in a row (title, subTitle, desc) and two
         * booleans. A swap among same-typed arguments compiles without complaint.
         */
        void showRouteGuidePanel(ViewGroup container, d8.NavInfo.RoadSideInfo roadSideInfo, boolean show, int type, String title, String subTitle, String desc, long routeId, boolean isLandscape, int position);

        void clearRouteGuide();

        /** The navigation that feeds this panel and hears its taps; a later call replaces it. */
        void setNavigationListener(NavigationListener listener);

        void clearRouteOverlay();

        void resetNavigationState();

        void setNavigationStyle(int style);

        int getCurrentStatus();

        void showNotice(String notice);

        void onNavigationStart();

        void showWakeScene(boolean show, String desturi, VoiceViewCallback voiceViewCallback, boolean autoStart, AssistantSession assistantSession, WakeScene wakeScene, boolean isCheckPrivacy);

        boolean isVoiceEnabled();

        void setSpeedLimit(int speedLimit);

        void showRouteSummary();

        void setNightMode(boolean isNight);

        void hideTrafficBar();

        void hideTrafficCard();

        void showArrivalInfo(String title, String desc);

        /**
         * Four String arguments (title, subTitle, text, extra) sit among the others, so their
         * order has to be kept by hand.
         */
        void showEnlargedView(ViewGroup container, boolean show, int type, String title, String subTitle, long eventId, String text, String extra, boolean isLandscape);

        void updateRemainDistance(String text, int distance);

        int getRemainingTime();

        int getRemainingDistance();

        void hideLaneView();

        void refreshView();

        /**
         * routeId and timeDiff are both long, and title and subTitle both String, so either pair
         * can be swapped without a compile error.
         */
        void showDetourView(ViewGroup container, boolean show, long routeId, String title, String subTitle, int type, String desc, long timeDiff);

        void setSoundEnabled(boolean enabled);

        RoadConditionHolder getRoadConditionHolder();

        void setRouteVisible(boolean visible);

        void updateProgress(int current, int total, int type);

        void showToast(String text, boolean isLong);

        void updateCameraInfo(guidance.CameraInfo cameraInfo);

        void dismissAll();

        void setBigModeEnabled(boolean enabled);

        void updateSpeedState(boolean show, int speed, boolean isOverspeed);

        void setTrafficVisible(boolean visible);

        int getBigmodeTopMargin();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        View getRealNavigationView();

        void updateDynamicView(boolean show, int type, boolean animate);

        void hideSpeedView();

        void onShow();

        void onHide();

        void addRouteView(View view);

        void hideRouteView();

        boolean isCompactMode();

        void onPause();

        View wrapView(View view);

        void onResume();

        void resetView();

        void setNoticeText(String text);

        void setRouteLineVisible(boolean visible);

        void clearAll();

        void setDetourVisible(boolean visible);

        void updateRoadState(boolean show, int roadType);

        void setCameraVisible(boolean visible);

        void showHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void showRoadSigns(ViewGroup container, boolean show, List<d8.RouteInfo2> routeInfos, String desc);

        void setRouteNavInfo(guidance.RouteNavInfo routeInfo);

        void setBitmaps(Bitmap bitmap, Bitmap secondBitmap);

        void setRoadInfo(guidance.RoadInfo roadInfo);

        void updateSpeedInfo(boolean show, NavSpeedInfo navSpeedInfo);

        void setCameraEnabled(boolean enabled);

        void setNavigationMode(int mode);

        void showTipsWith(boolean show, int type, String text);

        void setCongestionVisible(boolean visible);

        void setLaneVisible(boolean visible);

        void setNaviBarVisible(boolean visible);

        void setMode(int mode);

        void updateProgressFloat(int current, int total, float ratio);

        void showTips(String text);

        void showRouteMessage(boolean show, String title, String desc);

        void setRoadYaw(boolean isYaw);

        boolean isValidText(String text);

        void hideAll();

        void onStopNavigation();

        void onAnimationEnd();

        void showRerouteTip();

        void setHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void showTrafficCause(TrafficCauseInfo trafficCauseInfo);

        void clearState();

        void showGuideCard(boolean show);

        void hideDialog();

        /**
         * Like updateVoiceButtons and updateBottomButtons, the flags are named only first, second
         * and third, so callers must follow the implementation's order.
         */
        void updateRouteButtons(boolean first, boolean second);

        void updateVoiceButtons(boolean first, boolean second);

        void updateOverspeedState(boolean show, int speed, boolean animate);

        void showLoading();

        void hideLoading();

        void showRouteTip(boolean show, String text, boolean animate);

        void hidePanel(boolean animate);

        void updateBottomButtons(boolean first, boolean second, boolean third);

        void onDestroy();

        void onExploreCameraEvent(List<ca.CameraDescriptor> cameras);

        boolean onKeyDown(int keyCode, KeyEvent keyEvent);

        void showSettings();

        boolean isSettingsShown();

        void hideSettings();

        void refreshDayNight();

        void setDayNightMode(boolean isNight);

        /**
         * Fourteen positional arguments, six of them booleans (show, isAuto, isLandscape, animate,
         * showButton, isNew) and three ints (type, timeDiff, distance). Two longs, routeId and
         * duration, are also easy to swap.
         */
        void showDynamicRouteView(ViewGroup container, long routeId, String title, int type, int timeDiff, boolean show, int distance, boolean isAuto, boolean isLandscape, boolean animate, long duration, DynamicRouteListener.TextParam textParam, boolean showButton, boolean isNew);

        void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim);

        void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

        /**
         * This takes NavigationPanel.ClickCallback. NavigationView.setNavigationClickListener
         * takes the same type, but Presenter's method of the same name takes
         * NavigationView.ClickListener, so the three are not interchangeable.
         */
        void setNavigationClickListener(ClickCallback callback);

        boolean isDynamicRouteShown();

        void setEtaVisible(boolean visible);

        void hideDynamicRouteView();

        void setZoomButtonVisible(boolean visible);

        void setRoadName(String roadName);

        boolean isFullMode();

        void setNextRoadName(String roadName);

        void updateViewLayout();

        /**
         * Three abstract methods, so a lambda cannot stand in for it. It reports a click with a
         * type, with an index, or with neither.
         */
        public interface ClickCallback {
            void onClickType(int type);

            void onClickIndex(int index);

            void onClick();
        }

    }


    /**
     * The navigation page as the traffic report popups drive it: full or light guidance, the top
     * line and road name bar, the traffic and accident dialogs, the order and the guide text.
     */
    interface NavigationHost {
        /**
         * NavigationView declares many of these methods with the same signatures
         * (isSwitchingRoute, isBigViewReady, setTrafficDialogState, getOrderId, getGuideText among
         * them) but does not extend this interface. A class implementing both satisfies each with
         * one method body.
         */
        boolean isInFullNav();

        void setTopLineMargin(int margin);

        void setCurRoadNameVisible(boolean visible);

        void setAutoSetNaviMode(boolean auto);

        boolean isSwitchingRoute();

        boolean isPassPointEnabled();

        boolean isBigViewReady();

        /**
         * notifyTrafficDialogShow has the same (long, boolean) shape but is a separate call, and
         * an implementation may treat the two differently.
         */
        void setTrafficDialogState(long eventId, boolean showing);

        void setFullScreen(int mode);

        void setAccidentDialogState(long eventId, boolean showing);

        void notifyTrafficDialogShow(long eventId, boolean showing);

        String getOrderId();

        boolean isTrafficDialogShown();

        String getGuideText();
    }


    /**
     * What the full-screen guidance view asks of the navigation that feeds it: the taps on its
     * cards, the answer to an avoid-jam offer, the view mode, the distance driven, and the route
     * the driver picks on the multi-route card.
     */
    interface NavigationListener {
        void onCardClick();

        void onIllegalClick();

        void onRetry();

        /**
         * Both this and onNavEndClick take a flag and a reason string, so the listener learns why
         * the click was reported as well as whether it happened.
         */
        void onBigViewClick(boolean isClick, String reason);

        void onNavEndClick(boolean isClick, String reason);

        void onCloseStatus(TouchToCloseStatus status);

        void onCloseCard();

        /**
         * Confirm and cancel each carry a way string naming how the answer was given. onDismiss
         * takes none.
         */
        void onConfirm(String way);

        void onCancel(String way);

        void onDismiss();

        void highLightAvoidJamMapLine(long routeId);

        /** How a car-pool avoid-jam offer counts down (the offer's countdown mode style). */
        int getRouteOptions();

        NavigationAdapter.ViewMode getViewMode();

        float getDrivedDistance();

        boolean needShowLoading();

        void onAttached(boolean attached);

        void setUseNewQuickBtn(boolean useNewQuickBtn);

        void onYawEnd();

        void onYawResult(boolean isSure);

        void clearRouteSelection();

        /**
         * Route ids come as String here but as long in highLightAvoidJamMapLine, so callers
         * convert explicitly between the two forms.
         */
        void setRouteSelection(String routeId);
    }

    /**
     * The navigation presenter as the guidance view and the order pages see it: day or night,
     * the operation cards it may take over, the navigation info a report carries, and the
     * callbacks an order page sets on it, the route it draws and the view it keeps.
     */
    interface Presenter extends NavigationListener, NavigationHost {
        boolean isDay();

        /**
         * Both return a boolean and take a reason string. The result lets the presenter say
         * whether it took the operation card over.
         */
        boolean handleOperationHidden(String reason);

        boolean handleOperationDismissed(String reason);

        String getNavigationInfo();

        /**
         * BackupRouteListener, MovingListener, RouteInfoListener, SpeedInfoListener,
         * MapUpdateListener, ViewHeightProvider, ServerErrorListener, RoutePointsProvider and the
         * single-method listeners below each have one abstract method, so a lambda fits them.
         */
        interface BackupRouteListener {
            void onBackupRoute(boolean isBackupRoute);
        }

        /**
         * Three abstract methods, so a lambda cannot stand in for it. Arrival carries whether it
         * happened in the background.
         */
        interface NavCloseCallback {
            void onArrived(NavArrivedEventBackInfo info, boolean isBackground);

            void onExit();

            void onRecalculate();
        }

        interface QuickSettingProvider {
            boolean isNightMode();

            boolean isVoiceOn();

            boolean isHidden();

            void dismissQuickSetting();
        }

        /**
         * Six queries and three actions. clearAndRelease is its own method, next to separate
         * release and clearFlag calls.
         */
        interface ReportEntryProvider {
            boolean isShowing();

            boolean isEnabled();

            boolean isEventDialogShowing();

            boolean hasFlag();

            void release();

            boolean isRequester();

            void clearAndRelease();

            void clearFlag();
        }

        interface MovingListener {
            void onMovingChanged(boolean isMoving);
        }

        interface RouteInfoListener {
            /**
             * Two bare ints, traffic then remain. Swapping them compiles without complaint.
             */
            void onRouteInfo(int traffic, int remain);
        }

        /**
         * This has the same simple name and shape as NavigationView.SpeedInfoListener but is a
         * distinct type. Inside Presenter, the short name means this one, so a NavigationView
         * listener cannot be passed to setSpeedInfoListener.
         */
        interface SpeedInfoListener {
            void onSpeedInfo(NavSpeedInfo navSpeedInfo);
        }

        interface MapUpdateListener {
            void onMapUpdate();
        }

        interface ViewHeightProvider {
            int getCardHeight();
        }

        /**
         * Failure gives only a code string, while success gives the new route with a result
         * string.
         */
        interface OffRouteListener {
            void onOffRouteFail(String code);

            void onOffRouteSuccess(ca.RouteDetails route, String result);
        }

        interface NavigationInfoListener {
            void onPassChanged(boolean pass);

            void onVoiceChanged(boolean isVoiceOpen, int curVoice);
        }

        /**
         * The error number arrives as a String, not an int.
         */
        interface ServerErrorListener {
            void onServerError(String errno);
        }



        interface RoutePointsProvider {
            List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> getRoutePoints();
        }

        interface BubbleListener {
            void onBubbleEvent(o4.MapTrafficIcon bubbleInfo);

            void onBubbleClick(o4.MapTrafficIcon bubbleInfo, boolean isTypeListChange);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam);

            void onBigViewStatusChanged(boolean isBigView);
        }

        /** Told when the camera follows or leaves the car. */
        interface CameraListener {
            void onCameraFollow(boolean follow);
        }

        /** Told when the map under the navigation changed. */
        interface MapListener {
            void onMapChanged();
        }

        /** Told when the navigation started or stopped. */
        interface NaviListener {
            void onNaviStateChanged(boolean navigating);
        }

        /** Told when the navigation's voice played a text. */
        interface VoiceListener {
            void onVoice(String text);
        }

        /** Told when the navigation's state (light 1, full 2) changed. */
        interface StatusListener {
            void onStatusChanged(int state);
        }

        /** Told how far along the route the car is (0-100). */
        interface ProgressListener {
            void onProgress(int progress);
        }

        /** Fits the camera to the elements and points left on the route (from the way point given, -1 the whole). */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int passPointIndex);

        /**
         * Presenter also inherits isInFullNav and declares isFullNavMode. Each of the three is its
         * own method that an implementation must write, and nothing here says they agree.
         */
        boolean isFullNav();

        boolean isLightView();

        MapView getMapView();

        /** The id of the road link the car is on (empty before a match). */
        String getLinkId();

        void setPassPointNavMode(int mode);

        void setNodesVisible(boolean visible);

        /**
         * This is overloaded with the NavigationPresenter.NavigationCallback form below, so a bare
         * null argument does not compile; cast it to the wanted type. Neither callback type takes
         * a lambda, since each has three methods.
         */
        void setNavigationCallback(Navigator.NavigationCallback callback);

        void setModeCallback(Navigator.ModeCallback callback);

        /** The end of the guide line from the car. */
        void setGuidelineDest(LatLng dest);

        /** The place the guidance names as its target (and the name shown, null for the place's). */
        void setGuideInfo(NaviPoi target, String label);

        /** Elements the destination's best view keeps in sight (each within its distance, m). */
        void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean animate);

        void setDynamicRouteState(boolean dynamic);

        /** Where the car stands before the first route. */
        void setDefaultPosition(DIDILocation location);

        void setCameraZoomLevel(int level);

        void setAutoZoom(boolean autoZoom);

        /** Told of each route the navigation plans for the order. */
        void registerRouteCallback(RouteSearcher.Callback callback);

        /**
         * All four arguments are ints (zoom level, pitch, top, bottom). setZoomMargins and
         * zoomToRouteBounds take four ints in a different sense, light zoom and full zoom first.
         */
        void setRouteMargins(int zoomLevel, int pitch, int top, int bottom);

        void selectRoute(String routeId);

        /** Plans the route again to the passenger's new place (the scene of the change). */
        void changePassengerDestination(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RouteParamItem> passes,
                int scene, RouteSearcher.Callback callback);

        /** The navigation view the trip is shown in. */
        NaviDelegate getNavigationView();

        /** Fits the camera to the route inside the margins. */
        void zoomToRouteBounds(int lightZoomLevel, int fullZoomLevel, int top, int bottom);

        /** Plans the route from start to the place and draws it; the result comes to the callback. */
        void startRouteToPoi(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                RouteSearcher.Callback callback);

        /** The next way point counts as passed. */
        void forcePassNext();

        void setGuideEnabled(boolean enabled);

        void setPassPointIndex(int index);

        void setPassPointVisible(boolean visible);

        /**
         * This takes Listeners.NavigationCallback, the third unrelated NavigationCallback type in
         * this file. An object must implement each one it is meant to serve.
         */
        void setPassPointListener(Listeners.NavigationCallback callback);

        boolean isCarpoolMode();

        void setNavigationCallback(NavigationPresenter.NavigationCallback callback);

        void setStateListener(NavigationPresenter.NavigationStateListener listener);

        /** The way point the car goes to next (-1 none). */
        void setNextPassPoint(int index);

        void setZoomMargins(int lightZoomLevel, int fullZoomLevel, int top, int bottom);

        /** Whether the navigation runs the trip (after the pick-up). */
        boolean isTripMode();

        boolean isFullNavMode();

        /** The guidance view the navigation shows in. */
        NaviDelegate getGuide();

        /** The car-pool's stops the route goes through. */
        void setRouteParams(List<DriverRouteParamReq.RouteParamItem> params);

        void setDynamicRoute(boolean dynamic);

        void setAutoRoute(boolean autoRoute);

        /** Takes the route off the map (a new one is coming). */
        void resetRoute();

        boolean applyRoute(ca.RouteDetails details);

        void applyViewMode(NavigationAdapter.ViewMode viewMode);

        void attachView(ViewGroup container, NaviDelegate naviDelegate);

        long getCurrentRouteId();

        /**
         * This takes a String route id, while getCurrentRouteId returns a long, so callers convert
         * before passing it in.
         */
        route.EtaEdaInfo getEtaEda(String routeId);

        boolean getFenceVisibility();

        LatLng getMatchedPoint();

        y9.MatchedRouteInfo getMatchedRouteInfo();

        int getNavMapType();

        List<Long> getOptionalNavRouteIds();

        /**
         * getRemainingTime below takes the same kind of way-point index. Both differ from
         * NavigationView's getRemainTime, which takes a route index.
         */
        int getRemainingDistance(int wayPointIndex);

        int getRemainingTime(int wayPointIndex);

        ca.RouteDetails getRouteInfo();

        TrafficCauseInfo getTrafficCauseInfo();

        traffic.TrafficInfo getTrafficInfo(long routeId);

        String getTrafficRouteKey();

        List<LatLng> getWayPoints();

        boolean isDriverDistanceInfoValid();

        boolean isInNavMode();

        boolean isMandatoryLocal();

        boolean isNavShowing();

        boolean isNavigationActive();

        boolean isTrafficEnabled();

        void onOneKeyReport();

        void release();

        void sendActionToNG(int action);

        void setBackupRouteListener(BackupRouteListener listener);

        void setBubbleListener(BubbleListener listener);

        void setCameraListener(CameraListener listener);

        void setDefaultBottomMargin(int bottomMargin);

        void setDependenciesView(ViewGroup dependenciesView);

        void setEdgeStyle(boolean edge);

        void setEventListener(NavigationView.NavEventListener listener);

        void setFullScreenTime(int millis);

        void setIsAllowTrafficCause(boolean allow);

        void setMainViewVisible(boolean visible);

        void setMapListener(MapListener listener);

        void setMapMode(int mapMode);

        /**
         * Top, bottom, left, right order, the same as setOverviewPadding. updateBestViewBounds
         * uses left, top, right, contentHeight, bottom instead.
         */
        void setMapPadding(int top, int bottom, int left, int right);

        void setMapUpdateListener(MapUpdateListener listener);

        void setMapVisible(boolean visible);

        void setMovingListener(MovingListener listener);

        void setNGVoicePlayMode(int mode);

        void setNavCloseCallback(NavCloseCallback callback);

        void setNavMode(boolean moving);

        void setNavQuickSettingClickCallback(View.OnClickListener listener);

        void setNavReportClickCallback(View.OnClickListener listener);

        void setNavScene(int scene);

        void setNavState(int state);

        void setNavViews(View navView, View bottomView);

        void setNaviListener(NaviListener listener);

        void setNavigationClickListener(NavigationView.ClickListener listener);

        void setNavigationInfoListener(NavigationInfoListener listener);

        void setNeedIncreasePlayPriority(boolean increase);

        void setOffRouteListener(OffRouteListener listener);

        void setOrderId(String orderId);

        void setOrderStage(int orderStage);

        void setOverviewPadding(int top, int bottom, int left, int right);

        void setProgressListener(ProgressListener listener);

        void setQuickSettingProvider(QuickSettingProvider provider);

        void setReportEntryProvider(ReportEntryProvider provider);

        void setResendEnabled(boolean resend);

        void setRouteInfoListener(RouteInfoListener listener);

        void setRouteKey(String routeKey);

        void setRouteLength(int routeLength);

        void setRouteLineId(int lineId);

        void setRouteListener(NavigationView.RouteListener listener);

        void setRoutePointsProvider(RoutePointsProvider provider);

        void setRouteState(int routeState);

        void setServerErrorListener(ServerErrorListener listener);

        void setSpeedInfoListener(SpeedInfoListener listener);

        void setStatusListener(StatusListener listener);

        void setTopView(View topView);

        void setTouchToCloseListener(NavTouchToCloseView.CloseStatusListener listener);

        void setTrafficDataForPush(byte[] data);

        void setTrafficForPushListener(ca.TrafficPushListener listener);

        void setViewHeightProvider(ViewHeightProvider provider);

        void setViewMode(NavigationAdapter.ViewMode viewMode);

        void setVoiceListener(VoiceListener listener);

        void setVoiceModeChanged(boolean changed);

        void showRouteError(int errorCode);

        void showSafeNotify(String message);

        /**
         * Five ints in left, top, right, contentHeight, bottom order, unlike this interface's
         * top-first padding setters. A swap compiles without complaint.
         */
        void updateBestViewBounds(List<DidiMap.ViewBounds> viewBounds, int left, int top, int right, int contentHeight, int bottom);

        void updateCarpoolTrip(boolean carpool);

        void updateLocation(DIDILocation location);

        void updateTripRouter(boolean trip);
    }

    /**
     * What a car-pool trip's navigation tells its page: voice texts, way-point messages, crossings
     * passed, and whether the navigation shows the overview.
     */
    interface NavigationPresenter {
        /**
         * This, Listeners.NavigationCallback and Navigator.NavigationCallback all declare
         * onPassCrossing but are unrelated types. A class serving more than one must implement
         * each interface.
         */
        interface NavigationCallback {
            void onVoiceText(String text);

            void onPassInfo(d8.VoiceMessage voiceMessage);

            void onPassCrossing();
        }

        interface NavigationStateListener {
            /**
             * A single boolean says whether the overview is showing, so one method covers both
             * entering and leaving it.
             */
            void onStateChanged(boolean isOverview);
        }
    }

    /**
     * What a way-point navigation tells its page: route errors, crossings passed, voice messages.
     */
    interface Listeners {
        interface NavigationCallback {
            /**
             * Errors arrive as a message string only, with no code.
             */
            void onRouteError(String errorMsg);

            void onPassCrossing();

            void onVoiceMessage(d8.VoiceMessage message);
        }
    }

    /**
     * What the navigation of a pick-up tells its page: crossings passed, the path changed, voice
     * messages; and whether the passenger mode (passenger markers) is on.
     */
    interface Navigator {
        interface NavigationCallback {
            void onPassCrossing();

            /**
             * The change comes with a type string, whose values this file does not define.
             */
            void onNaviPathChanged(String type);

            void onVoiceMessage(d8.VoiceMessage message);
        }

        /**
         * One abstract method, so a lambda fits. The flag reports the new state, not a toggle.
         */
        interface ModeCallback {
            void onPassengerModeChanged(boolean passengerMode);
        }
    }

    /**
     * The tap on the full-screen guidance card.
     */
    interface NavClickContract {
        /**
         * NavigationView.OnNavigationClickListener extends this and adds nothing, so either type
         * has the single onNavigationClick and takes a lambda.
         */
        interface NavClickListener {
            void onNavigationClick();
        }
    }

    /** The navigation page's pop-up windows, as nav.dialog.NavDialogWindowManager asks them. */
    interface DialogContract {

        /** The road-yaw (left the route) window and the main window under it. */
        interface RoadYawWindow {
            /**
             * Three boolean queries, then one dismiss. A caller can check isWindowShowing before
             * calling dismissWindow.
             */
            boolean isWindowShowing();

            boolean isRoadYawWindowShow();

            boolean isMainWindowBusy();

            void dismissWindow();
        }

        /** The event vote views and the one-key report window. */
        interface EventVoteView {
            /**
             * Three queries and two separate dismiss calls. Dismissing the vote view does not, by
             * this interface, dismiss the one-key report window.
             */
            boolean isOneKeyReportWindowShowing();

            boolean isShowingManualEventVoteBottomView();

            boolean isEventVoteDetailDialogShow();

            void dismissEventVoteView();

            void dismissOneKeyReportWindow();
        }
    }
}
