/*
 * Detects three kinds of navigation anomaly and reports them to one weakly held listener and to
 * MonitorUtils: enlarged-map views still shown after the vehicle has moved past a distance limit,
 * route polylines with a jump between consecutive shape points, and battery overheat broadcasts.
 * Open enlarge views are stored in enlargeMap by notifyEnlargeShow together with the current
 * matched point. Each updateState call then checks them against the latest point and road type.
 * Polyline checks run in onRouteFly, and the battery receiver lives between registerBattery and
 * unregisterBattery.
 */
package com.didi.hawiinav.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.SparseArray;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorConfig;
import com.didi.hawiinav.common.utils.MonitorUtils;
import com.didi.hawiinav.core.engine.car.DistanceCalculator;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.RGRoadTypeEnum;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.NavRoute;

import j4.GeoUtils;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.List;

public final class Monitor {
    public static final String TAG = "HawaiiMonitor";
    public final static boolean isMonitorOpen;

    static {
        // Read once at class load, so later changes to MonitorConfig.isOpenMontor have no effect
        // here.
        isMonitorOpen = MonitorConfig.isOpenMontor;
        HWLog.log(TAG, "OpenMonitor=" + isMonitorOpen);
    }

    // 放大图开始动画时：高速路段800米，普通路段600米；否则高速路段600米，普通路段400米
    public static boolean isEnlargeStartAnimation = false;
    public static final Monitor INSTANCE = new Monitor();

    public static Monitor getInstance() {
        return INSTANCE;
    }

    public static boolean isMonitorEnabled() {
        return isMonitorOpen;
    }

    /**
     * Open enlarge views keyed by EnlargeKind value, so there is at most one entry per kind; each
     * entry keeps the matched point from the moment it was shown.
     */
    public final SparseArray<EnlargeData> enlargeMap = new SparseArray<>();
    /**
     * Latest matched position and link, stored by updateState even when monitoring is off, so
     * notifyEnlargeShow captures the most recent point passed in.
     */
    public RouteGuidanceGPSPoint currentPoint;
    public LinkBrief_t linkBrief;
    public WeakReference<MonitorListener> listenerRef;
    public BatteryReceiver batteryReceiver;

    public void onRouteFly(NavRoute route, BigInteger routeId) {
        monitorPolylineFly(route, routeId);
    }

    /**
     * Register battery receiver to detect overheat.
     * Only registers when the monitor and low-performance reporting are enabled.
     */
    public void registerBattery() {
        // Does nothing unless both flags are on, a context exists and no receiver is held yet, so
        // a second call does not register twice.
        if (!isMonitorOpen || !MonitorConfig.ALLOW_REPORT_LOW_PERF_STATUS) return;

        Context context = HWContextProvider.getContext();
        if (context == null) return;
        if (this.batteryReceiver != null) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        this.batteryReceiver = new BatteryReceiver();
        // Battery-changed broadcasts are sticky, so the receiver also gets the latest battery
        // status right after it is registered.
        context.registerReceiver(this.batteryReceiver, filter);
    }

    public void unregisterBattery() {
        Context context = HWContextProvider.getContext();
        if (context == null) return;
        // Only unregisters a receiver this instance registered, and clears the field so
        // registerBattery can register again later.
        if (this.batteryReceiver != null) {
            context.unregisterReceiver(this.batteryReceiver);
            this.batteryReceiver = null;
        }
    }

    public void notifyEnlargeShow(EnlargeKind kind, String linkId, boolean isShow) {
        HWLog.log(TAG, "notifyEnlargeShow" + kind + ", show " + isShow);
        // Showing a kind again replaces its entry and restarts its distance from the current
        // point; hiding removes the entry so it is no longer checked.
        if (isShow) {
            EnlargeData data = new EnlargeData(kind, linkId, currentPoint);
            enlargeMap.put(kind.getValue(), data);
        } else {
            enlargeMap.remove(kind.getValue());
        }
    }

    public void setListener(MonitorListener listener) {
        // Held weakly, so the monitor does not keep the listener alive; once it is collected,
        // notifyListener drops events silently.
        this.listenerRef = listener != null ? new WeakReference<>(listener) : null;
    }

    public void updateState(RouteGuidanceGPSPoint currentPoint,
                            LinkBrief_t linkBrief,
                            DistanceCalculator calculator
    ) {
        this.currentPoint = currentPoint;
        this.linkBrief = linkBrief;
        if (!isMonitorOpen) return;

        monitorEnlarge(calculator);
    }

    public final void notifyListener(MonitorKind monitorKind, int enlargeKindValue, Object data) {
        MonitorListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
        if (listener == null) return;

        listener.onMonitorEvent(monitorKind, enlargeKindValue, data);
    }

    /**
     * For each open enlarge view, measures the route distance from where it was shown to the
     * current point and reports it once that passes the limit. currentPoint and each entry's
     * showMatchPt must be non-null.
     */
    public final void monitorEnlarge(DistanceCalculator calculator) {
        HWLog.log(TAG, "monitorEnlarge " + this.enlargeMap + ", " + this.currentPoint);
        // Walks backwards, so removing the entry at index i does not shift the entries still to be
        // visited.
        for (int i = this.enlargeMap.size() - 1; i >= 0; i--) {
            EnlargeKind kind = EnlargeKind.fromValue(this.enlargeMap.keyAt(i));
            EnlargeData data = this.enlargeMap.valueAt(i);

            int[] distanceArr = new int[1];
            RouteGuidanceGPSPoint showMatchPt = data.getShowMatchPt();
            calculator.calcDistance(showMatchPt.segmentIndex, showMatchPt.shapeOffset, showMatchPt.point,
                    this.currentPoint.segmentIndex, this.currentPoint.shapeOffset, this.currentPoint.point, distanceArr);
            HWLog.log(TAG, "distance = " + distanceArr[0]);

            // Freeway and urban freeway both count as freeway; with no link, the normal-road
            // limits apply.
            boolean isFreeway = this.linkBrief != null && (this.linkBrief.getRoadType() == RGRoadTypeEnum.RG_RoadType_Freeway
                    || this.linkBrief.getRoadType() == RGRoadTypeEnum.RG_RoadType_UrbanFreeway);

            int limitDis;
            if (!isEnlargeStartAnimation) {
                limitDis = isFreeway ? 600 : 400;
            } else {
                limitDis = isFreeway ? 800 : 600;
            }

            // Example: on a freeway without the start animation the limit is 600, so a distance of
            // 650 notifies the listener, records the kind's name with the link id (or "null") and
            // drops the entry, so each show is reported at most once.
            if (distanceArr[0] > limitDis) {
                HWLog.log(TAG, "monitorEnlarge|enlarge_kind=" + kind +
                        "|show_over_dis=" + distanceArr[0] +
                        "|start=" + data +
                        "|current=" + this.currentPoint.toString());

                notifyListener(MonitorKind.EnlargeNotHide, kind.getValue(), data);
                MonitorUtils.recordEvent(kind.getName(), String.valueOf(this.linkBrief == null ? "null" : this.linkBrief.getLinkId()));

                this.enlargeMap.remove(kind.getValue());
            }
        }
    }

    public final void monitorPolylineFly(NavRoute route, BigInteger routeId) {
        // The list of shape points to scan comes from the route's getRouteId(); a non-null result
        // means a jump was found.
        FlyLineInfo flyInfo = checkPolylineFly(route.getRouteId());
        if (flyInfo != null) {
            HWLog.log(TAG, "monitorPolylineFly|route_id=" + routeId +
                    "|pt1_index=" + flyInfo.index +
                    "|pt2_index=" + (flyInfo.index + 1) +
                    "|distance=" + flyInfo.distance);
            MonitorUtils.recordPolylineFly(routeId.toString(), flyInfo.index, flyInfo.distance);

            notifyListener(MonitorKind.PolylineFly, -1, routeId);
        }
    }

    /**
     * Returns the first pair of consecutive points farther apart than 1000 by
     * GeoUtils.calcDistance, with the first point's index; for example, with gaps of 200 then 1500
     * it returns index 1 and distance 1500. Pairs containing a null point are skipped. A list of
     * fewer than two points, or the fly-line flag being off, gives null.
     */
    public static FlyLineInfo checkPolylineFly(List<LatLng> shapePoints) {
        if (!MonitorConfig.isFlyLineMonitor) {
            return null;
        }

        for (int i = 0; i < shapePoints.size() - 1; i++) {
            LatLng pt1 = shapePoints.get(i);
            LatLng pt2 = shapePoints.get(i + 1);
            if (pt1 == null || pt2 == null) {
                continue;
            }

            double distance = GeoUtils.calcDistance(pt1, pt2);
            if (distance > 1000) {
                FlyLineInfo info = new FlyLineInfo();
                info.distance = distance;
                info.index = i;
                return info;
            }
        }

        return null;
    }

    public enum MonitorKind {
        EnlargeNotHide, // 小地图未消失
        PolylineFly,    // 大地图飞线
        BatteryOverheat, // 电池异常过热
        BatteryInSaveMode // 电池异常省电模式
    }

    /**
     * Each kind pairs the int key used in enlargeMap and listener events with the name passed to
     * MonitorUtils.recordEvent.
     */
    public enum EnlargeKind {
        Bitmap(0, "shange"),
        V1(1, "other"),
        V3(2, "v3"),
        V4(3, "v4"),
        ;

        private final int value;
        private final String name;

        EnlargeKind(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Linear search over the kinds; any other value throws IllegalArgumentException, so keys
         * in enlargeMap must come from getValue.
         */
        public static EnlargeKind fromValue(int value) {
            for (EnlargeKind kind : EnlargeKind.values()) {
                if (kind.getValue() == value) {
                    return kind;
                }
            }

            throw new IllegalArgumentException("Invalid value: " + value);
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * enlargeKindValue is -1 for events not tied to an enlarge kind; data is the EnlargeData for
     * enlarge events, the route id for polyline events and null for battery events.
     */
    public interface MonitorListener {
        void onMonitorEvent(MonitorKind kind, int enlargeKindValue, Object data);
    }

    /**
     * Record of one shown enlarge view: its kind, the link id given when shown and the matched
     * point at that moment, which is the start for distance checks.
     */
    public static class EnlargeData {
        public final EnlargeKind kind;
        public final String cacheLinkId;
        public final RouteGuidanceGPSPoint showMatchPt;

        public EnlargeData(EnlargeKind kind, String linkId, RouteGuidanceGPSPoint showPt) {
            this.kind = kind;
            this.cacheLinkId = linkId;
            this.showMatchPt = showPt;
        }

        public RouteGuidanceGPSPoint getShowMatchPt() {
            return showMatchPt;
        }

        public EnlargeKind getKind() {
            return kind;
        }

        public String getCacheLinkId() {
            return cacheLinkId;
        }

        @Override
        public String toString() {
            return "EnlargeData{" +
                    "kind=" + kind +
                    ", cacheLinkId='" + cacheLinkId + '\'' +
                    ", showMatchPt=" + showMatchPt +
                    '}';
        }
    }

    public static class BatteryReceiver extends BroadcastReceiver {

        /**
         * Private, so instances come only from Monitor.registerBattery.
         */
        private BatteryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // The gating flags are checked again on every broadcast, not only at registration.
            if (!isMonitorEnabled()) return;
            if (!MonitorConfig.ALLOW_REPORT_LOW_PERF_STATUS) return;

            // Health defaults to unknown when the extra is missing, which matches neither reported
            // status.
            int plugStatus = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            if (plugStatus == BatteryManager.BATTERY_HEALTH_OVERHEAT || plugStatus == 5 /* 5 = BATTERY_HEALTH_OVER_VOLTAGE */) {
                HWLog.log(TAG, "Battery overheat detected, reason=" + plugStatus);
                MonitorUtils.updateLowPerf(false, true);
                Monitor.getInstance().notifyListener(MonitorKind.BatteryOverheat, -1, null);
            }
        }
    }

    /**
     * index is the first point of the pair, the second being index + 1, and distance is their
     * separation from GeoUtils.calcDistance.
     */
    public static class FlyLineInfo {
        public double distance;
        public int index;
    }
}
