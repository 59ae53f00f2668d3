package com.didi.nav.sdk.driver.order.trip;

import android.graphics.Rect;
import android.os.CountDownTimer;

import base.BasePresenter;
import base.NavConfig;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.outer.move.VehicleMove;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LocationPoint;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.map.maprouter.sdk.base.IBaseContract;
import common.CollectionUtils;
import display.StatusBarUtils;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import liveview.LiveViewInfo;
import navigation.NavigationPresenter;
import ca.RouteDetails;
import util.Dip2pxUtile;
import n8.MapRouterLog;
import n8.NaviPreferences;
import d8.VoiceMessage;

/**
 * Presenter shared by order trip stages. Keeps the route, the map, the vehicle-move state and the
 * best-view padding used while an order is on screen.
 */
public abstract class BaseOrderBusinessPresenter extends BasePresenter<IBaseContract>
        implements BaseOrderContract.Presenter, IVehicleMove {

    public RouteDetails routeDetails;
    public int tripStage;
    public String orderId = "";

    public DidiMap map;
    public BaseOrderContract.View orderView;
    public IBaseContract contract;
    public NavigationPresenter navigationPresenter;
    public int contentHeight;
    public Object cachedData;
    public boolean followVehicle = true;
    public int calcType;
    public int sceneType;
    public int sourceType;

    /**
     * 到达目的地时播放默认tts，可重写此方法自定义播放内容。
     */
    public void playArriveDestinationTts(NavArrivedEventBackInfo arrivedEventBackInfo) {
        MapRouterLog.info("BaseOrderBusinessPresenter ", "on arrive play default tts");
        VoiceMessage voiceMessage = new VoiceMessage(context.getResources().getString(R.string.nav_arrive_destination_tts));
        playVoiceMessage(voiceMessage);
    }

    public void exitTrip() {
        changeToLightView();
        updateVehicleMarker(false, null);
    }

    public LocationPoint lastLocation;
    public int lastStatus = -1;
    public final List<Integer> activeLineIds = new ArrayList<>();

    /**
     * Only acts when the vehicle-move toggle is on. Pending ids are flushed before stop(), because
     * flushPendingOrderIds returns early once vehicle move is no longer started.
     */
    public final void stopVehicleMove() {
        if (com.didi.nav.sdk.driver.utils.NavToggles.isVehicleMoveEnabled()) {
            if (map != null) {
                map.setVioParkingRegionData(null, 0);
            }
            flushPendingOrderIds();
            VehicleMove.getInstance().stop();
        }
    }

    public final void saveLiveViewData(LiveViewInfo liveViewInfo) {
        MapRouterLog.info("BaseOrderBusinessPresenter ", "saveLiveViewData： info = "
                + liveViewInfo + "，" + " iContract is IPIckupContract" + (contract instanceof com.didichuxing.map.maprouter.sdk.base.IPickupContract));
        // Stores live-view data only for pickup contracts. A null info, or any other contract,
        // clears all stored urls and ids and resets the gallery.
        if (liveViewInfo != null && contract instanceof com.didichuxing.map.maprouter.sdk.base.IPickupContract) {
            LiveViewInfo.PicInfo dayInfo = liveViewInfo.getDayInfo();
            LiveViewInfo.PicInfo nightInfo = liveViewInfo.getNightInfo();
            NaviPreferences.getInstance(context).setPicPoiId(liveViewInfo.getPoiId());
            NaviPreferences.getInstance(context).setLiveViewId(liveViewInfo.getLiveViewId());

            if (dayInfo != null) {
                NaviPreferences.getInstance(context).setMarkerDayUrl(dayInfo.thumbPicUrl);
                // Copies the picture urls into a LinkedHashSet, which drops duplicates but keeps
                // the original order.
                NaviPreferences.getInstance(context).setDayPicUrls(new LinkedHashSet<>(dayInfo.picUrls));
            }

            if (nightInfo != null) {
                NaviPreferences.getInstance(context).setMarkerNightUrl(nightInfo.thumbPicUrl);
                NaviPreferences.getInstance(context).setNightPicUrls(new LinkedHashSet<>(nightInfo.picUrls));
            }
        } else {
            NaviPreferences.getInstance(context).setMarkerDayUrl("");
            NaviPreferences.getInstance(context).setMarkerNightUrl("");
            NaviPreferences.getInstance(context).setDayPicUrls(null);
            NaviPreferences.getInstance(context).setNightPicUrls(null);
            NaviPreferences.getInstance(context).setLiveViewId("");
            NaviPreferences.getInstance(context).setPicPoiId("");
            LiveViewGalleryActivity.resetGallery();
        }
    }

    /**
     * 发送车辆轨迹
     */
    public final void flushPendingOrderIds() {
        // Does nothing while vehicle move is stopped. In that case activeLineIds keeps its entries
        // until a later flush while moving.
        if (!VehicleMove.getInstance().isStart()) {
            return;
        }
        LocationPoint lastLocation = this.lastLocation;
        LatLng gcjLatLng = lastLocation != null ? lastLocation.getLatLng() : null;
        // With no last location, the coordinates are sent as 0, 0.
        double lng = gcjLatLng != null ? gcjLatLng.longitude : 0f;
        double lat = gcjLatLng != null ? gcjLatLng.latitude : 0f;
        if (!CollectionUtils.isEmpty(activeLineIds)) {
            for (int orderId : activeLineIds) {
                NavAnalytics.trackVehicleMove(2, System.currentTimeMillis(), NavConfig.getInstance().getDriverId(), orderId, 2, lng, lat, this.orderId);
            }
        }
        // The list is cleared after reporting so each line id is reported at most once per flush.
        activeLineIds.clear();
    }

    public final int dpToPx(int dp) {
        // Adds the pixel size of 4 dp to the raw dp value. The result is dp plus pixels, not a
        // true conversion of dp to pixels.
        int padding = dp + Dip2pxUtile.dpToPxFloat(context, 4.0F);
        return padding;
    }


    public CountDownTimer countDownTimer = null;
    public boolean autoZoomSuspended = false;
    public DIDILocationListener locationListener = null;

    public final void registerCalculateRouteLocation(){
        // Each call starts a new one-shot registration. It resets the follow flag and creates a
        // new lock object, and the callback checks both.
        locationListener = null;
        followVehicle = true;
        cachedData = new Object();
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Any callback, including an error, makes the map visible. This is the state the
                // timeout timer checks.
                setMapVisible(BaseOrderBusinessPresenter.this, true);
                // Once cachedData is null, later callbacks fall through here. This keeps the
                // camera move and the tracking event to at most one per registration.
                if(!autoZoomSuspended && getCachedData(BaseOrderBusinessPresenter.this) != null){
                    MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged didiLocation:" + location);
                    // Locks on the cached object so only one callback at a time can go through the
                    // follow-vehicle step. The lock object itself is created in
                    // registerCalculateRouteLocation and set to null after the first good fix.
                    synchronized (getCachedData(BaseOrderBusinessPresenter.this)){
                        if(location != null){
                            MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged isEffective:" + location.isEffective());
                            // Clears followVehicle before the camera moves, so a second effective
                            // fix cannot move the camera again.
                            if(location.isEffective() && isFollowVehicle(BaseOrderBusinessPresenter.this)){
                                setFollowVehicle(BaseOrderBusinessPresenter.this, false);
                                LatLng carLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                moveCameraTo(BaseOrderBusinessPresenter.this, carLatLng);
                                NavAnalytics.trackLocationReady(orderId, getOrderType(BaseOrderBusinessPresenter.this));
                                // The listener removes itself after the first effective fix, so
                                // location updates stop once the camera is placed.
                                DIDILocationManager.getInstance(getContext(BaseOrderBusinessPresenter.this))
                                        .removeLocationUpdateListener(this);
                                setLocationListener(BaseOrderBusinessPresenter.this, null);
                                setCachedData(BaseOrderBusinessPresenter.this, null);
                                MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged begin calculate again");
                            }
                        }
                    }
                }
            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {
                setMapVisible(BaseOrderBusinessPresenter.this, true);
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };

        DIDILocationManager manager = DIDILocationManager.getInstance(context);
        if(manager != null){
            DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
            option.setModuleKey("mapRouter.sdk.calculate");
            option.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            // Removes the listener before requesting updates so the same listener is never
            // registered twice.
            manager.removeLocationUpdateListener(locationListener);
            manager.requestLocationUpdates(locationListener, option);
            NavAnalytics.trackLocationRegister(orderId, calcType);
            MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation open location register");

            if(com.didi.nav.sdk.driver.utils.NavToggles.isLocationTimeoutReportEnabled()){
                countDownTimer = null;
                // 60s内未收到定位回调时上报埋点
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (!isMapVisible(BaseOrderBusinessPresenter.this)) {
                            NavAnalytics.trackLocationTimeout(orderId);
                        }
                        cancel();
                    }

                };
                countDownTimer.start();
            }
        }
    }

    public int rightPadding, leftPadding, topPadding, bottomPadding;
    public List<DidiMap.ViewBounds> viewBounds;

    /**
     * 设置最佳视野参数
     */
    public final void setBestViewParams(int contentHeight) {
        this.contentHeight = contentHeight;
        int viewWidth = Dip2pxUtile.getScreenWidth(context);
        // The visible map height is the screen height minus the bottom content card height.
        int viewHeight = Dip2pxUtile.getScreenHeight(context) - contentHeight;
        MapRouterLog.info("BaseOrderBusinessPresenter ", "setBestViewParams, w:" + viewWidth + ", h:" + viewHeight);

        int padding = Dip2pxUtile.dpToPxFloat(context, 10.0F);
        int size = context.getResources().getDimensionPixelSize(R.dimen.nav_btn_src_width);
        int mapBgSize = context.getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);

        // 设置四个方向的padding
        leftPadding = rightPadding = padding;
        // The top padding is the card height plus the status bar height, minus 7 dp of overlap.
        topPadding = context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height)
                + StatusBarUtils.getStatusBarHeight(context) - Dip2pxUtile.dpToPxFloat(context, 7.0F);
        bottomPadding = Dip2pxUtile.dpToPxFloat(context, 45.0F);

        viewBounds = new ArrayList<>();
        // 仅在控件可能出现的地方设置viewBounds
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, topPadding, rightPadding + mapBgSize, topPadding + rightPadding + mapBgSize + size), DidiMap.ViewBounds.P_LEFT_TOP));
        // Left-bottom and right-bottom squares of button size plus padding, placed at the bottom
        // edge of the visible map area.
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, viewHeight - padding - size, padding + size, viewHeight), DidiMap.ViewBounds.P_LEFT_BOTTOM));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(viewWidth - padding - size, viewHeight - padding - size, viewWidth, viewHeight), DidiMap.ViewBounds.P_RIGHT_BOTTOM));
        if (navigationPresenter != null) {
            // Passes contentHeight, not bottomPadding, as the fifth argument. bottomPadding is
            // passed last.
            navigationPresenter.updateBestViewBounds(viewBounds, leftPadding, topPadding, rightPadding, this.contentHeight, bottomPadding);
        }
    }
}
