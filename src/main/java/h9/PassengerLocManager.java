/*
 * Shows passengers' polled positions on the driver's map and reports what it shows.
 * startGetPassenger starts a poller whose callback is wrapped by PassengerCallbackWrapper, so
 * every batch first goes through handlePassengers and then reaches the caller. The caller draws
 * markers with getPassengerPoints and may call tryRequestGaldaVia to draw a walking line from the
 * first passenger to navEndPos. initPsgMarkerDrawer must run first, because drawing, line requests
 * and the show report all need the drawer and map. The static mLastPassengerList holds the
 * previous batch for every instance, and destroyPassenger ends an instance's use.
 */
package h9;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.driver.utils.DistanceUtils;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.NavConfig;
import com.didi.sdk.walknavigationline.GaldaViaCallback;
import com.didi.sdk.walknavigationline.GaldaViaLineManager;
import com.didi.sdk.walknavigationline.GaldaViaRequest;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import a8.NavParams;

import utils.CollectionUtils;

import h0.LocationInfo2;
import h0.RouteInfoProxy;

import n8.MapRouterLog;

import s40.DeviceInfo;

public class PassengerLocManager {
    public static final String TAG = "PsgLocManager";

    public static final int TRIP_NORMAL_PICKUP = 1; // 接乘客
    public static final int TRIP_NORMAL_WAIT = 2;   // 等乘客
    /**
     * Carpool trips get no abnormal-position check and no position inheritance, because those
     * steps run only for the two normal trip values.
     */
    public static final int TRIP_CARPOOL_WAIT = 3;
    public static final int TRIP_CARPOOL_PICKUP = 4;

    // z - index of markers
    public static final int ZINDEX_OF_PASSENGER = 97; // 乘客图标z-index

    /**
     * Compared against the TRIP_* constants to choose the analytics call, whether positions are
     * checked for jumps, and whether the stored list survives destroyPassenger.
     */
    public final int trip; // 接乘客、等乘客
    public final String orderId; // 订单Id
    public final int intervalTime; // 轮询时间间隔
    public final boolean needShow; // 是否需要显示乘客定位
    /**
     * Recomputed on every start call and reported as the reason code when destroyPassenger finds
     * nothing was ever shown.
     */
    public boolean switchOpen; // 线上开关是否打开
    public final Context context; // 上下文
    public DidiMap map; // 地图实例
    public PassengerMarkerDrawer markerDrawer; // 乘客图标绘制
    public PassengerPoller poller; // 轮询定位乘客
    public GaldaViaLineManager galdaViaLine; // 画步行导航线
    /**
     * Guards against starting the poller twice; stopGetPassenger and destroyPassenger clear it.
     */
    public boolean looping; // 是否正在轮询
    /**
     * Set once by the first successful show or by destroyPassenger, so each manager sends exactly
     * one show report.
     */
    public boolean reportedShow; // 是否已上报乘客显示情况
    public PassengerMarkerDrawer.Listener markerListener; // 乘客图标状态监听

    /**
     * Adapter handed to the poller and the switch check; it forwards to the weakly held caller
     * provider and returns null once that provider is collected, cleared, or throws.
     */
    public PassengerPoller.PassengerInfoProvider passengerInfoProvider =
            new PassengerPoller.PassengerInfoProvider() { // 获取乘客属性
                @Override
                public List<PassengerInfo> getPassengerInfoList() {
                    try {
                        PassengerPoller.PassengerInfoProvider listener = listenerRef == null ? null : listenerRef.get();
                        if (listener != null) {
                            return listener.getPassengerInfoList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MapRouterLog.logInfo(TAG, "getPassengerInfoList, e:" + e.getMessage());
                    }
                    return null;
                }
            };

    // 上一次轮询到的乘客信息，用于检测定位异常和继承位置
    public static List<PassengerInfo> mLastPassengerList;
    /**
     * Null means the last line request did not succeed or the line was cleared, which forces the
     * next tryRequestGaldaVia to request again even inside the time and distance gaps.
     */
    public String navSucceedId;                  // 最近一次请求成功的乘客ID
    public long timeStamp;                       // 上次发起步行导航请求的时间戳
    /**
     * Passenger position at the last request; stays null until the first request, which makes the
     * first distance check read 0.
     */
    public LocationInfo2 gpsLocation;            // 上次发起请求时乘客的位置
    /**
     * Must be set by the caller before tryRequestGaldaVia does anything; while null it returns
     * early.
     */
    public LatLng navEndPos;                     // 步行导航终点位置

    /**
     * The config gives seconds, so it is scaled to milliseconds to compare with currentTimeMillis
     * differences; a value of 10 gives 10000.
     */
    public final int timeGap = NavConfig.getTimeGapSeconds() * 1000;    // 两次请求的时间间隔阈值
    public final int distanceGap = NavConfig.getDistanceGapMeters();   // 两次请求位置间的距离间隔阈值

    /**
     * Held weakly so this manager does not keep the caller's provider alive.
     */
    public WeakReference<PassengerPoller.PassengerInfoProvider> listenerRef;

    /**
     * @param context      应用上下文
     * @param trip         行程状态：接乘客、等乘客
     * @param intervalTime 轮询乘客的时间间隔
     * @param needShow     是否需要显示乘客，true 显示；false 不显示
     */
    public PassengerLocManager(@NonNull Context context, int trip, int intervalTime, boolean needShow,
                               PassengerPoller.PassengerInfoProvider listener, String orderId) {
        // The application context is kept instead of the given one so the manager does not hold an
        // Activity past its life.
        this.context = context.getApplicationContext();
        this.trip = trip;
        this.orderId = orderId;
        this.intervalTime = intervalTime;
        this.needShow = needShow;
        this.listenerRef = new WeakReference<>(listener);
        MapRouterLog.logInfo(TAG, "init,  trip:" + trip + ", intervalTime:" + intervalTime +
                ", time:" + intervalTime + ", needShow:" + needShow + "");
    }

    /**
     * Intentionally a no-op; route and waypoint changes do not affect passenger display here.
     */
    public void onNavStateChanged(@NonNull RouteParam state, boolean wayPointChange, @NonNull LatLng wayPoint) {
        // empty
    }

    /**
     * 创建乘客图标绘制对象
     *
     * @param map       地图对象
     * @param iconStyle 乘客图标样式
     */
    public void initPsgMarkerDrawer(@NonNull DidiMap map, int iconStyle) {
        // The drawer's callbacks are forwarded to markerListener; any group change or full clear
        // also removes the walking line and resets navSucceedId, since the line may point at a
        // marker that no longer exists.
        markerDrawer = new PassengerMarkerDrawer(context, map, this.trip, intervalTime, iconStyle, new PassengerMarkerDrawer.Listener() {
            @Override
            public void onGroupMarkersChanged(String groupId, @NonNull List<Marker> markers) {
                if (markerListener != null) {
                    markerListener.onGroupMarkersChanged(groupId, markers);
                }
                if (galdaViaLine != null) {
                    galdaViaLine.clear();
                    navSucceedId = null;
                }
            }

            @Override
            public void onMarkersCleared() {
                if (markerListener != null) {
                    markerListener.onMarkersCleared();
                }
                if (galdaViaLine != null) {
                    galdaViaLine.clear();
                    navSucceedId = null;
                }
            }

            @Override
            public void onMarkerAdded(@NonNull Marker marker, @NonNull List<Marker> markersInGroup) {
                if (markerListener != null) {
                    markerListener.onMarkerAdded(marker, markersInGroup);
                }
            }
        });
        // Set after the drawer is built; tryRequestGaldaVia stays inert while this is null.
        this.map = map;
    }

    public void startGetPassenger(String reason, PassengerPoller.PassengerInfoCallback callback) {
        startGetPassengerIfAllowed(reason, callback, true);
    }

    /**
     * needShow false ignores the call entirely; a closed switch or isAllow false stops polling;
     * otherwise polling starts once.
     */
    public void startGetPassengerIfAllowed(String reason, PassengerPoller.PassengerInfoCallback callback, boolean isAllow) {
        MapRouterLog.logInfo(TAG, "startGetPassenger  refer:" + reason + ", needShow:" + needShow +
                ", switchOpen:" + switchOpen + ", isAllow:" + isAllow + ", isLoop:" + looping);
        if (!needShow) {
            return;
        }
        // The switch is rechecked on every call, so a later start can stop polling that an earlier
        // start began.
        switchOpen = PassengerLocationControl.checkPsgLocSwitch(passengerInfoProvider, reason);
        if (!switchOpen || !isAllow) {
            // 开关关闭或不允许时，停止轮询乘客信息
            stopGetPassenger();
            return;
        }
        if (!looping) {
            MapRouterLog.logInfo(TAG, "startGetPassenger");
            // The poller is built only once per manager and reused after stop, so the interval and
            // callback from the first successful start stay in effect; later callbacks passed here
            // are ignored.
            if (poller == null) {
                poller = new PassengerLocationPoller(context);
                poller.setPassengerInfoProvider(passengerInfoProvider);
                poller.setIntervalSeconds(intervalTime);
                poller.setPassengerInfoCallback(new PassengerCallbackWrapper(callback));
            }
            poller.start();
            looping = true;
        }
    }

    /**
     * Pauses rather than ends: markers and the line are removed and the poller stopped, but both
     * poller and drawer are kept so a later start can resume.
     */
    public void stopGetPassenger() {
        MapRouterLog.logInfo(TAG, "stopGetPassenger, mLocationPoller is " + (poller != null) +
                ", mPsgMarkerDrawer is " + (markerDrawer != null) + ", in " + trip + "");
        if (poller != null) {
            poller.stop();
        }
        if (markerDrawer != null) {
            markerDrawer.removeAllMarkers();
        }
        if (galdaViaLine != null) {
            galdaViaLine.clear();
            navSucceedId = null;
        }
        looping = false;
    }

    public void setVisible(boolean visible) {
        if (markerDrawer != null) {
            markerDrawer.setVisible(visible);
        }
        if (galdaViaLine != null) {
            galdaViaLine.setVisible(visible);
        }
    }

    /**
     * Final teardown; if no passenger was ever shown, a failed show is reported first with the
     * switch state as reason.
     */
    public void destroyPassenger() {
        StringBuilder log = new StringBuilder();
        log.append("destroyGetPassenger, mLocationPoller is ").append(poller != null).append(", mPsgMarkerDrawer is ").append(markerDrawer != null).append(", in ").append(trip);
        if (!reportedShow) {
            reportedShow = true;
            // Reason 1 means the switch was open but nothing got drawn; 0 means the switch was
            // closed.
            int reason = this.switchOpen ? 1 : 0;

            if (trip == PassengerLocManager.TRIP_NORMAL_PICKUP) {
                NavAnalytics.reportNormalShow(this.orderId, 0, reason, markerDrawer != null && markerDrawer.hasShownPsgDirection);
            } else {
                NavAnalytics.reportOtherShow(this.orderId, 0, reason, markerDrawer != null && markerDrawer.hasShownPsgDirection);
            }
            log.append(", do report show pagloc fail, reason:").append(reason);
        } else {
            log.append(", already report show pagloc");
        }
        MapRouterLog.logInfo(TAG, log.toString());
        if (poller != null) {
            poller.destroy();
            poller = null;
        }
        if (markerDrawer != null) {
            markerDrawer.destroy();
            markerDrawer = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (galdaViaLine != null) {
            galdaViaLine.reset();
            galdaViaLine = null;
        }
        // Dropping the provider and weak reference releases the caller's object; looping is reset
        // so state matches the destroyed poller.
        passengerInfoProvider = null;
        looping = false;
        // The list is static, so on the normal pickup trip the last batch is kept for any later
        // manager to compare against.
        if (trip != PassengerLocManager.TRIP_NORMAL_PICKUP) {
            mLastPassengerList = null;
        }
    }

    /**
     * Null when initPsgMarkerDrawer has not run or the manager is destroyed.
     */
    public List<Marker> getMarkers() {
        if (markerDrawer != null) {
            return markerDrawer.getMarkerOverlays();
        }
        return null;
    }

    public List<LatLng> getPassengerLatLngs() {
        if (markerDrawer != null) {
            return markerDrawer.getPassengerPositions();
        }
        return null;
    }

    /*
     * 在地图上添加乘客图标，返回乘客位置点；首次显示成功时上报
     */
    public List<LatLng> getPassengerPoints(List<PassengerInfo> list, LatLng endPoint,
                                           boolean addEndPoint, boolean clearOldMarkers, String source) {
        // Points stay null without a drawer, which also suppresses the show report.
        List<LatLng> points = null;
        if (markerDrawer != null) {
            points = markerDrawer.addPassengerMarkers(list, ZINDEX_OF_PASSENGER, endPoint, addEndPoint, clearOldMarkers, source);
        }
        // Only the first non-empty result reports success (value 1, reason -1); an empty result
        // leaves the report for later or for destroyPassenger.
        if (!reportedShow && points != null && !points.isEmpty()) {
            reportedShow = true;
            if (trip == TRIP_NORMAL_PICKUP) {
                NavAnalytics.reportNormalShow(this.orderId, 1, -1, markerDrawer != null && markerDrawer.hasShownPsgDirection);
            } else {
                NavAnalytics.reportOtherShow(this.orderId, 1, -1, markerDrawer != null && markerDrawer.hasShownPsgDirection);
            }
            MapRouterLog.logInfo(TAG, "mTrip:" + trip + ", do report show pagloc:" + points.size() + ", ok");
        }
        return points;
    }

    public void setMarkerListener(PassengerMarkerDrawer.Listener listener) {
        this.markerListener = listener;
    }

    /**
     * Only the first passenger in the list is routed; the others are ignored.
     */
    public final void tryRequestGaldaVia(@Nullable List<PassengerInfo> passengers) {
        if (CollectionUtils.isEmpty(passengers)) {
            return;
        }
        PassengerInfo info = passengers.get(0);
        MapRouterLog.logInfo(TAG, "tryReqGaldaVia  trip:" + trip +
                ", navSucceedId:" + navSucceedId + ", timeStamp:" + timeStamp + ", timeGap:" + timeGap +
                ", gpsLocation:" + (gpsLocation == null ? "" : gpsLocation.longitude + "-" + gpsLocation.latitude) +
                ", distanceGap:" + distanceGap + ", psgLoc:" +
                (info == null || info.getLocation() == null ? "" : info.getLocation().longitude + "-" + info.getLocation().latitude) +
                ", navEndPos:" + navEndPos + "");
        if (navEndPos == null) {
            return;
        }
        if (map == null) {
            return;
        }
        if (info == null || info.getLocation() == null || TextUtils.isEmpty(info.getPassengerId())) {
            return;
        }
        // The line is only drawn for a passenger whose marker set already exists in the drawer.
        if (markerDrawer == null || markerDrawer.findMarkerSet(info.getPassengerId(), false) == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // timeStamp starts at 0, so before any request runTime is the whole epoch time and far
        // above timeGap.
        long runTime = nowTime - timeStamp;
        double gpsDistance = gpsLocation == null ? 0 : DIDILocation.getDistanceWithDouble(gpsLocation.latitude, gpsLocation.longitude, info.getLocation().latitude, info.getLocation().longitude);
        MapRouterLog.logDebug(TAG, "tryReqGaldaVia  timeGap:" + runTime + ", distanceGap:" + gpsDistance);
        // 如果时间间隔和距离间隔没有到达阈值，且导航线上次请求成功，则不重新请求
        if (runTime <= timeGap || gpsDistance <= distanceGap) {
            if (!TextUtils.isEmpty(navSucceedId)) {
                return;
            }
        } else {
            MapRouterLog.logInfo(TAG, "tryReqGaldaVia  passed check of timeGap and distanceGap, make fetchAndDraw");
        }
        // The previous line is reset before a new manager replaces it, so two lines are never left
        // on the map.
        if (galdaViaLine != null) {
            galdaViaLine.reset();
        }
        // Captured so the async callback records which passenger's line succeeded, even if info
        // changes later.
        final String passengerId = info.getPassengerId();
        GaldaViaCallback callback = new GaldaViaCallback() {
            @Override
            public void onSuccess(RouteInfoProxy routeInfoProxy, int distance, int etaS) {
                navSucceedId = passengerId;
                MapRouterLog.logInfo(TAG, "tryReqGaldaVia  onSuccess  trip:" + trip + ", passengerId:" + passengerId + ", distance:" + distance + ", etaS:" + etaS);
            }

            @Override
            public void onFail(int err) {
                MapRouterLog.logInfo(TAG, "tryReqGaldaVia onFail  trip:" + trip + ", passengerId:" + passengerId + ", error:" + err);
            }
        };
        // Builds a request from the passenger's position to navEndPos, converted to the common
        // LatLng type, with the current user's token, id and biz type.
        GaldaViaRequest request = new GaldaViaRequest(new com.didi.common.map.model.LatLng(info.getLocation().latitude, info.getLocation().longitude),
                new com.didi.common.map.model.LatLng(navEndPos.latitude, navEndPos.longitude),
                NavParams.getInstance().getUserInfo().getToken(), NavParams.getInstance().getUserInfo().getUserId(),
                NavParams.getInstance().getUserInfo().getBizType(), info.getPhone(), 4, "", callback, true);
        request.setLineColor(NavConfig.getLineColor());
        request.setLineWidth(NavConfig.getLineWidth());
        request.setShowArrow(true);
        request.setImageName("maprouter_passenger_galdavia_line_image.png");
        request.setNightImageName("maprouter_passenger_galdavia_line_image_night.png");
        request.setBottomMargin(24.0);
        // A fresh line manager is created for every request instead of reusing the old one.
        galdaViaLine = new GaldaViaLineManager(context, null, request, TAG);
        galdaViaLine.setMap(map);
        MapRouterLog.logInfo(TAG, "tryReqGaldaVia  to fetchAndDraw with params:" + request + ", passengerId:" + passengerId);
        galdaViaLine.fetchAndDraw();
        // Time and position are recorded when the request is sent, not when it succeeds, so a
        // failed request still starts the gap timers.
        timeStamp = System.currentTimeMillis();
        gpsLocation = info.getLocation();
    }

    /**
     * A null or empty batch clears the stored list, so the next batch has nothing to compare with
     * or inherit from.
     */
    public final void storePassengers(List<PassengerInfo> list) {
        if (list == null || list.size() == 0) {
            mLastPassengerList = null;
            return;
        }
        mLastPassengerList = new ArrayList<>(list.size());
        for (PassengerInfo info : list) {
            // Null entries are dropped, so the stored list can be shorter than the input.
            if (info == null) {
                continue;
            }
            // Only the passenger id and the location fields are copied into new objects; other
            // fields, such as the inherited flag and phone, are not kept.
            PassengerInfo copy = new PassengerInfo();
            copy.setPassengerId(info.getPassengerId());
            if (info.getLocation() != null) {
                LocationInfo2 locationInfo = new LocationInfo2();
                locationInfo.latitude = info.getLocation().latitude;
                locationInfo.longitude = info.getLocation().longitude;
                locationInfo.altitude = info.getLocation().altitude;
                locationInfo.accuracy = info.getLocation().accuracy;
                locationInfo.direction = info.getLocation().direction;
                locationInfo.velocity = info.getLocation().velocity;
                locationInfo.time = info.getLocation().time;
                locationInfo.provider = info.getLocation().provider;
                locationInfo.localTime = info.getLocation().localTime;
                copy.setLocation(locationInfo);
            }
            mLastPassengerList.add(copy);
        }
    }

    /**
     * Order matters: the jump check must compare the raw new batch with the previous one before
     * checkInheritPos fills in missing positions and storePassengers overwrites the stored list.
     */
    public final void handlePassengers(List<PassengerInfo> list) {
        reportPosAbnormal(list); // 该方法需要放在checkInheritPos和storePassengers之前
        checkInheritPos(list);
        storePassengers(list);
    }

    /*
    * 检测乘客定位异常：若当前定位的本地时间晚于上次，但位置偏移距离和速度过大，即上报异常。
    * */

    public final void reportPosAbnormal(List<PassengerInfo> list) {
        // Runs only for normal pickup and normal wait trips; carpool trips return here.
        if (trip != TRIP_NORMAL_PICKUP && trip != TRIP_NORMAL_WAIT) {
            MapRouterLog.logInfo(TAG, "reportPosAbnormal  trip is neither pick nor wait, return");
            return;
        }
        if (list == null || list.size() == 0) {
            MapRouterLog.logInfo(TAG, "reportPosAbnormal  list is empty, return");
            return;
        }
        if (mLastPassengerList == null || mLastPassengerList.size() == 0) {
            MapRouterLog.logInfo(TAG, "reportPosAbnormal  storedlist is empty, return");
            return;
        }
        // Positions gathered while the app is in the background are not checked.
        if (DeviceInfo.isInBackground(context)) {
            MapRouterLog.logInfo(TAG, "reportPosAbnormal  not in foreground, return");
            return;
        }
        // Matches each stored passenger to the first entry with the same id in the new batch and
        // then stops scanning for that passenger.
        for (PassengerInfo pre : mLastPassengerList) {
            for (PassengerInfo cur : list) {
                if (pre != null && cur != null && TextUtils.equals(pre.getPassengerId(), cur.getPassengerId())) {
                    if (pre.getLocation() != null && cur.getLocation() != null) {
                        // A fix that is not newer gives a zero or negative time gap, so it is
                        // skipped to avoid dividing by zero or getting a negative speed.
                        if (cur.getLocation().localTime <= pre.getLocation().localTime) {
                            break; // 定位未更新，跳过
                        }
                        double d = DistanceUtils.calcDistance(pre.getLocation().longitude, pre.getLocation().latitude,
                                cur.getLocation().longitude, cur.getLocation().latitude);
                        double dit = cur.getLocation().localTime - pre.getLocation().localTime;
                        // Example: distance 100 over a localTime gap of 10000 gives 3600*100/10000
                        // = 36, above the limit of 9, and 100 is above 30, so a report is sent.
                        double speed = 3600 * d / dit; // 预计速度
                        MapRouterLog.logInfo(TAG, "reportPosAbnormal  id:" + pre.getPassengerId() + ", speed:" + speed +
                                ", dist:" + d + ", preLocalTime:" + pre.getLocation().localTime + ", preTime:" + pre.getLocation().time +
                                ", curLocalTime:" + cur.getLocation().localTime + ", curTime:" + cur.getLocation().time + ", orderId:" + orderId + ", trip:" + trip + "");
                        // Both limits must be exceeded: a jump of 20 over a gap of 1000 gives
                        // speed 72 but is not reported, because 20 is not above 30.
                        if (speed > 9 && d > 30) {
                            // 偏差过大，视为不正常，上报至后台
                            NavAnalytics.reportPosAbnormal(d, pre.getLocation().localTime / 1000L, pre.getLocation().time / 1000L,
                                    cur.getLocation().localTime / 1000L, cur.getLocation().time / 1000L,
                                    orderId, trip == TRIP_NORMAL_PICKUP ? "1" : "2");
                        }
                    }
                    break; // 已找到同一乘客
                }
            }
        }
    }

    /**
     * Runs only on the normal wait trip. It mutates the entries of the new batch in place, and
     * those changes reach the external callback after handlePassengers.
     */
    public final void checkInheritPos(List<PassengerInfo> list) {
        if (trip != TRIP_NORMAL_WAIT) {
            return; // 只有等乘客端需要记录位置继承
        }
        if (list == null || list.size() == 0) {
            return;
        }
        if (mLastPassengerList == null || mLastPassengerList.size() == 0) {
            return;
        }
        StringBuilder inheritPsgIds = new StringBuilder();
        for (PassengerInfo cur : list) {
            for (PassengerInfo pre : mLastPassengerList) {
                if (cur != null && pre != null && TextUtils.equals(cur.getPassengerId(), pre.getPassengerId())) {
                    // A passenger with no position takes the stored position object and is marked
                    // inherited, so the marker keeps showing the last known place.
                    if (cur.getLocation() == null && pre.getLocation() != null) {
                        // 当前无位置而上一次位置不为空，沿用上一次位置
                        cur.setLocation(pre.getLocation());
                        cur.setInherited(true);
                        inheritPsgIds.append(cur.getPassengerId()).append(", ");
                        break;
                    }
                    // The same fix time as last batch means the position has not updated, so it is
                    // marked inherited too, unless it already was.
                    if (cur.getLocation() != null && pre.getLocation() != null && cur.getLocation().time == pre.getLocation().time && !cur.isInherited()) {
                        cur.setInherited(true);
                        inheritPsgIds.append(cur.getPassengerId()).append(", ");
                    }
                    break;
                }
            }
        }
        MapRouterLog.logInfo(TAG, "checkInheritPos  inheritPsgIds:" + inheritPsgIds.toString());
    }

    /**
     * 轮询回调包装：先处理乘客数据，再转发给外部回调
     */
    public class PassengerCallbackWrapper implements PassengerPoller.PassengerInfoCallback {
        /**
         * The external callback; it is called after this manager has processed the batch.
         */
        public final PassengerPoller.PassengerInfoCallback delegate;

        public PassengerCallbackWrapper(PassengerPoller.PassengerInfoCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPassengerInfo(List<PassengerInfo> infos) {
            // With a null delegate, handlePassengers is skipped as well, so no jump check or
            // inheritance is done and the stored list is not updated.
            if (delegate != null) {
                PassengerLocManager.this.handlePassengers(infos);
                delegate.onPassengerInfo(infos);
            }
        }
    }

}
