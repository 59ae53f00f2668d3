/*
 * Decides, for each incoming system GPS fix, whether to intercept it as a drift point. intercept
 * rejects invalid fixes, updates the repeated network-location request state from the previous
 * decision, then runs isJammerLocation. That method first applies an order-POI and Wi-Fi distance
 * check, then proximity to an earlier cached drift point, then a speed-and-distance jump from the
 * last valid GPS fix, which a recent network fix can confirm or overrule. Mutable fields carry
 * state between calls: the cached drift point, the latest network fix, the jammer flag with its
 * timestamp, and the last tag and track time. Decisions are buffered as records and passed on to
 * reportJammerLocations once a size threshold is reached.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.UserInfoHelper;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


// 漂移拦截策略
public class FilterJammerLocationStrategyInterceptor {

    public final Context context;
    public final ApolloProxy.JammerLocParams jammerLocParams; // 漂移点判别策略阈值
    public final ApolloProxy.DriftWifiTraceParams driftWifiParams; // 漂移触发wifi策略阈值
    /**
     * True when the tunnel-update switch is off. registerSlopeListener and unregisterSlopeListener
     * then do nothing. It is read only once, in the constructor.
     */
    public final boolean slopeListenerDisabled;

    /**
     * The static instance holds a Context, but the constructor only stores the application
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile FilterJammerLocationStrategyInterceptor instance;

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used, and
     * later arguments are ignored once the instance exists.
     */
    public static FilterJammerLocationStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJammerLocationStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJammerLocationStrategyInterceptor(context);
                }
            }
        }
        return instance;
    }

    public FilterJammerLocationStrategyInterceptor(Context context) {
        // Keeps the application context rather than the caller's, because the singleton can
        // outlive any single component.
        this.context = context.getApplicationContext();
        this.jammerLocationsList = new CopyOnWriteArrayList<>();
        // Threshold objects are fetched once here and kept in final fields for the life of the
        // singleton.
        this.jammerLocParams = ApolloProxy.getJammerLocParams(); // 漂移点判别
        this.driftWifiParams = ApolloProxy.getDriftWifiTraceParams(); //漂移触发wifi
        this.slopeListenerDisabled = !com.didi.flp.utils.ApolloProxy.getInstance().isUpdateTunnelEnabled();
    }

    /**
     * Zero means the fix was not judged drift, and each positive value names the rule that judged
     * it drift. updateWifiRequest treats any positive tag as a drift decision.
     */
    public static final int TAG_IS_NOT_JAMMER_LOCATION = 0; // 不是漂移点
    public static final int TAG_IS_JAMMER_LOCATION_BY_VALID_GPS = 1;
    public static final int TAG_IS_JAMMER_LOCATION_BY_VALID_DRIFT_GPS = 2;
    public static final int TAG_IS_JAMMER_LOCATION_BY_CACHE_WIFI = 3;
    public static final int TAG_IS_JAMMER_LOCATION_BY_VALID_WIFI_AND_VALID_GPS = 4;
    public static final int TAG_IS_JAMMER_LOCATION_BY_ONLY_VALID_WIFI = 5;
    public static final int TAG_IS_JAMMER_LOCATION_BY_ORDER_POI_AND_WIFI = 6;
    public static final int TAG_IS_JAMMER_LOCATION_BY_MODEL = 7;

    /**
     * Stays null until the first callback. That first callback only records the status and does
     * not reset the cache.
     */
    public VDRLocationPlugin.SlopeStatusEnum slopeStatus; // 平路状态 枚举
    public boolean isJammerActive = false; // 是否是漂移状态
    /**
     * Set on every setJammerActive call, whether true or false. Zero means it was never set, and
     * isJammerStatusValid then returns false.
     */
    public long jammerStateTime = 0L; // 当前窗口时间, 用于判断当前是否 漂移状态

    /**
     * Restored from the persisted drift list when null. It is replaced when a Wi-Fi-confirmed jump
     * is found, and cleared by the exit check in isJammerLocation.
     */
    public DIDILocation cachedGpsLocation; //上一次漂移点
    public DIDILocation didiWifiLocation = null; // wifi定位结果
    /**
     * Tag and elapsed-realtime of the most recent tracked record. intercept feeds them to
     * updateWifiRequest on the next fix, so they always describe the previous decision.
     */
    public int lastJammerTag = TAG_IS_NOT_JAMMER_LOCATION;
    public long lastTrackTime = 0L;

    /**
     * Records are appended without the lock, while the size check and the flush in
     * trackJammerLocation run under synchronized(this).
     */
    public final CopyOnWriteArrayList<OmegaJammerLocations> jammerLocationsList;
    /**
     * Resets the system location cache only when a known earlier status changes. The last valid
     * fix used by isJammerLocation is then dropped after a slope change.
     */
    public final VDRLocationPlugin.SlopeStatusCallBack slopeListener = new VDRLocationPlugin.SlopeStatusCallBack() {
        @Override
        public void onSlopeStatusChanged(@NonNull VDRLocationPlugin.SlopeStatusEnum slopeStatusEnum) {
            if (slopeStatus != null && slopeStatusEnum != slopeStatus) {
                LogHelper.log("[FJLSI] => onSlope = " + slopeStatusEnum.name());
                DIDISystemLocationMultiCache.getInstance().reset();
            }
            slopeStatus = slopeStatusEnum;
        }
    };

    /**
     * Restarts the validity window even when clearing the flag. isJammerStatusValid measures its
     * time limit from this moment.
     */
    public final void setJammerActive(boolean jammerActive) {
        isJammerActive = jammerActive;
        jammerStateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Scales cacheWifiDistThreshold in isDriftByOrderPoiAndWifi. With a threshold of 100, a
     * request fires beyond 100, the multiplier becomes 2, and the next request needs more than
     * 200. resetDistMultiplier brings it back to 1.
     */
    public int distMultiplier = 1;

    /**
     * One shared callback for every one-shot request made by requestWifiLocation. Failures are
     * only logged.
     */
    public final DIDINLPManager.DIDINLPLocationCallback wifiLocationCallback = new DIDINLPManager.DIDINLPLocationCallback() {
        @Override
        public void onLocation(DIDILocation location) {

        }

        @Override
        public void onError(ErrInfo errInfo) {
            LogHelper.log("[FJLSI] => get didi-wifi failed:" + errInfo.getErrMessage());
        }
    };

    /**
     * Fires a single network location request. It is called from several drift paths and, while
     * requestingWifi holds, from every updateWifiRequest call.
     */
    public final void requestWifiLocation() {
        DIDINLPManager.getInstance(context).requestLocationOnce(wifiLocationCallback);
    }

    /**
     * Every decision passed here becomes a record, including one tagged TAG_IS_NOT_JAMMER_LOCATION
     * from the jump path. Such a record sets lastJammerTag to zero, so the next updateWifiRequest
     * returns at once.
     */
    public final void trackJammerLocation(DIDILocation wifiLocation, DIDILocation lastLocation, DIDILocation currentLocation, int jammerTag) {
        String locationsString = formatLocations(wifiLocation, lastLocation, currentLocation);
        // The city name is always empty, and the navigation flag is true whenever
        // Config.mNaviLocListener is set.
        OmegaJammerLocations jammerLocations = new OmegaJammerLocations(
                locationsString,
                jammerTag,
                UserInfoHelper.getUid(context),
                FLPManager.getOrderId(),
                System.currentTimeMillis(),
                "",
                FLPManager.getDriverState(),
                Config.mNaviLocListener != null);
        jammerLocationsList.add(jammerLocations);
        LogHelper.log("[FJLSI] => trackJammerLocation:" + jammerLocations.toString());
        lastJammerTag = jammerTag;
        lastTrackTime = SystemClock.elapsedRealtime();
        synchronized (this) {
            // With a threshold of 10, the tenth add makes the size 10. The record at index 9, the
            // one just added, is reported and the other nine are discarded by clear. The size
            // check only guards against an empty list.
            if (jammerLocationsList.size() >= jammerLocParams.jammerLocationsSizeThreshold) {
                final int size = jammerLocationsList.size() - 1;
                if (size >= 0) {
                    OmegaJammerLocations remove = jammerLocationsList.get(size);
                    jammerLocationsList.clear();
                    reportJammerLocations(remove);
                }
            }
        }
    }

    @NonNull
    public final String formatLocations(DIDILocation wifiLocation, DIDILocation lastLocation, DIDILocation currentLocation) {
        // Each present location adds one comma-separated section, and the sections are joined with
        // no separator. The Wi-Fi section has no prefix but includes speed and bearing. The last
        // location is prefixed "w=" and the current one "l=". With all three null the result is an
        // empty string.
        StringBuilder locationsString = new StringBuilder();
        if (wifiLocation != null) {
            String time = wifiLocation.getLongitude() + ","
                    + wifiLocation.getLatitude() + ","
                    + wifiLocation.getSpeed() + ","
                    + wifiLocation.getBearing() + ","
                    + wifiLocation.getAccuracy() + ","
                    + wifiLocation.getTime() + ","
                    + wifiLocation.getProvider() + ","
                    + wifiLocation.getSource();
            locationsString.append(time);
        }
        if (lastLocation != null) {
            String time = "w=" + lastLocation.getLongitude() + ","
                    + lastLocation.getLatitude() + ","
                    + lastLocation.getAccuracy() + ","
                    + lastLocation.getTime() + ","
                    + lastLocation.getProvider() + ","
                    + lastLocation.getSource();
            locationsString.append(time);
        }
        if (currentLocation != null) {
            String time = "l=" + currentLocation.getLongitude() + ","
                    + currentLocation.getLatitude() + ","
                    + currentLocation.getAccuracy() + ","
                    + currentLocation.getTime() + ","
                    + currentLocation.getProvider() + ","
                    + currentLocation.getSource();
            locationsString.append(time);
        }
        return locationsString.toString();
    }

    /**
     * Both conditions must hold. The average speed is distance over whole seconds, because the
     * millisecond gap is truncated by the division. For example, 300 apart with times 2500 ms
     * apart gives interval 2 and speed 150. With speedThreshold 50 and distThreshold 200 the
     * result is true. A null argument returns false.
     */
    public final boolean isDriftByDistAndSpeed(DIDILocation from, DIDILocation to, float speedThreshold, int distThreshold) throws IllegalStateException {
        if (from != null && to != null) {
            final double distance = EvilTransform.distance(
                    from.getLongitude(), from.getLatitude(),
                    to.getLongitude(), to.getLatitude());
            long interval = (to.getTime() - from.getTime()) / 1000;
            // A `to` time earlier than `from` throws. isJammerLocation catches this and returns
            // false without changing the jammer flag.
            if (interval < 0) {
                throw new IllegalStateException("[FJLSI] => location time back=" + interval);
            }
            // Fixes less than a second apart count as one second, which also keeps the division
            // away from zero.
            if (interval == 0) {
                interval = 1L;
            }
            final boolean isDriftBySpeed = distance / (double) interval > speedThreshold;
            final boolean isDriftByDist = distance > (double) distThreshold;
            return isDriftBySpeed && isDriftByDist;
        }
        return false;
    }

    /**
     * 漂移点判别策略
     * 返回当前的数据是否是漂移点
     */
    public final boolean isJammerLocation(OSLocationWrapper wrapper) {
        final Location currentLocation = wrapper.getLocation();
        final long currentSysTime = SystemClock.elapsedRealtime();
        final long currentMills = System.currentTimeMillis();
        // The fix is wrapped with provider "gps" and the current wall-clock time. Age checks below
        // compare elapsedRealtime values, which is why currentSysTime is also taken.
        DIDILocation currentDIDILocation = DIDILocation.fromLocation(currentLocation, "gps", 1, currentMills);

        // 根据最近的定位点和wifi判断是否漂移
        if (isDriftByOrderPoiAndWifi(currentDIDILocation)) {
            return true;
        }

        // 从缓存加载上一次漂移点
        if (cachedGpsLocation == null) {
            // Only the newest persisted drift point is loaded. If parsing fails, the exception is
            // printed and the field stays null, so the drift-point check below is skipped.
            List<gps_info_t> infoList = LocCacheManager.getInstance().getDriftLocList();
            if (!infoList.isEmpty()) {
                try {
                    gps_info_t g = infoList.get(0);
                    cachedGpsLocation = DIDILocation.loadFromGpsInfo(g.lon, g.lat, g.dir, g.acy, g.coordinate, g.spd, g.ts);
                    LogHelper.log("[FJLSI] => loadFromGpsInfo = " + cachedGpsLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Exit check: a valid network fix close to the current fix, together with a cached drift
        // point older than lastDriftGpsOverTimeThreshold, clears the cached point.
        // isValidWifiLocation guarantees didiWifiLocation is non-null before the distance is
        // taken.
        if (cachedGpsLocation != null && isValidWifiLocation(didiWifiLocation, jammerLocParams.wifiValidThreshold)) {
            double distance = EvilTransform.distance(
                    didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude(),
                    currentDIDILocation.getLongitude(), currentDIDILocation.getLatitude());
            if (distance < jammerLocParams.lastWifiWithCurLocDistThreshold && currentSysTime - cachedGpsLocation.getElapsedRealtime() > jammerLocParams.lastDriftGpsOverTimeThreshold) {
                // 当前点和当前wifi离得近，且时间离前一个漂移点时间超过阈值
                cachedGpsLocation = null;
                LogHelper.log("[FJLSI] => exitCheckByDriftLoc = " + currentDIDILocation);
            }
        }

        // 1.上一个GPS漂移点在时间范围内，且当前位置离它很近，判别结果：漂移
        if (jammerLocParams.lastDriftGpsOverTimeThreshold > 0 && cachedGpsLocation != null) {
            if ((currentSysTime - cachedGpsLocation.getElapsedRealtime()) < jammerLocParams.lastDriftGpsOverTimeThreshold
                    && EvilTransform.distance(
                    cachedGpsLocation.getLongitude(), cachedGpsLocation.getLatitude(), currentDIDILocation.getLongitude(), currentDIDILocation.getLatitude())
                    < jammerLocParams.lastDriftGpsDistThreshold) {
                setJammerActive(true);
                LogHelper.log("[FJLSI] => isDriftByLastDriftGps = " + currentDIDILocation);
                trackJammerLocation(didiWifiLocation, null, currentDIDILocation, TAG_IS_JAMMER_LOCATION_BY_VALID_DRIFT_GPS);
                requestWifiLocation();
                return true;
            }
        }

        // 2.上一个有效GPS点在时间范围内，且漂移，判别结果：漂移
        // 3.当前GPS速度超限 && 距离偏差, 过滤GPS
        // 4.当前GPS速度超限 && wifi有效, 过滤GPS
        final DIDILocation lastValidGpsLocation = DIDISystemLocationMultiCache.getInstance().getLastValidLocation();
        // With no last valid GPS fix there is nothing to compare against. The method returns false
        // and leaves the jammer flag as it was.
        if (lastValidGpsLocation == null) {
            return false;
        }

        boolean jammedBySpeed;
        try {
            // Jump test from the last valid GPS fix to the current one, using the GPS speed and
            // distance thresholds.
            jammedBySpeed = isDriftByDistAndSpeed(lastValidGpsLocation, currentDIDILocation,
                    jammerLocParams.speedDriftThreshold,
                    jammerLocParams.distDriftThreshold);

            if (jammedBySpeed) {
                // 用速度漂移去触发wifi定位
                requestWifiLocation();
                LogHelper.log("[FJLSI] => isDriftByGps = " + currentDIDILocation);

                boolean jammedByWifi = false;
                // A recent, accurate network fix gets a second test with the Wi-Fi thresholds. If
                // the current fix is plausible from the network fix, the system cache is reset so
                // the stale valid fix stops causing jumps, and the result falls through as not
                // drift.
                if (isValidWifiLocation(didiWifiLocation, jammerLocParams.wifiValidThreshold)) {
                    // 用有效的wifi结果再判断一次
                    jammedByWifi = isDriftByDistAndSpeed(didiWifiLocation, currentDIDILocation,
                            jammerLocParams.wifiSpeedDriftThreshold,
                            jammerLocParams.wifiDistDriftThreshold);
                    if (!jammedByWifi) {
                        // wifi判断不漂移，重置系统定位缓存
                        DIDISystemLocationMultiCache.getInstance().reset();
                    }
                } else {
                    // With no usable network fix, the jump alone decides the outcome, provided the
                    // last valid fix is younger than lastValidGpsOverTimeThreshold. A threshold of
                    // zero or less disables this. cachedGpsLocation is not set on this path.
                    if (jammerLocParams.lastValidGpsOverTimeThreshold > 0 && (currentSysTime - lastValidGpsLocation.getElapsedRealtime()) < jammerLocParams.lastValidGpsOverTimeThreshold) {
                        // 没有有效wifi，上一个有效GPS在时间阈值内，认为是漂移状态
                        setJammerActive(true);
                        LogHelper.log("[FJLSI] => isDriftByLastValidGps = " + currentDIDILocation);
                        trackJammerLocation(didiWifiLocation, lastValidGpsLocation, currentDIDILocation, TAG_IS_JAMMER_LOCATION_BY_VALID_GPS);
                        return true;
                    }
                }
                boolean isJammer = false;
                int jammerTag = TAG_IS_NOT_JAMMER_LOCATION;
                if (jammedByWifi) {
                    // Reached only when the network fix also sees a jump. A GPS-to-Wi-Fi distance
                    // threshold of zero or less disables the agreement check, so any
                    // Wi-Fi-confirmed jump counts as drift.
                    if (didiWifiLocation == null || jammerLocParams.lastValidGpsToValidWifiDistThreshold <= 0) {
                        cachedGpsLocation = currentDIDILocation;
                        setJammerActive(true);
                        LogHelper.log("[FJLSI] => interceptor currentLocation by cacheWifi = " + currentDIDILocation);
                        jammerTag = TAG_IS_JAMMER_LOCATION_BY_CACHE_WIFI;
                        isJammer = true;
                    } else if (EvilTransform.distance(
                            lastValidGpsLocation.getLongitude(), lastValidGpsLocation.getLatitude(),
                            didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude())
                            < jammerLocParams.lastValidGpsToValidWifiDistThreshold) {
                        cachedGpsLocation = currentDIDILocation;
                        setJammerActive(true);
                        LogHelper.log("[FJLSI] => interceptor currentLocation by cacheWifi and lastValidGpsToValidWifiDist = " + currentDIDILocation);
                        LocCacheManager.getInstance().addDriftLocation(currentDIDILocation);
                        jammerTag = TAG_IS_JAMMER_LOCATION_BY_VALID_WIFI_AND_VALID_GPS;
                        isJammer = true;
                    }
                }
                // The flag is written even when false, so its window restarts, and the decision is
                // tracked either way.
                setJammerActive(isJammer);
                trackJammerLocation(didiWifiLocation, lastValidGpsLocation, currentDIDILocation, jammerTag);
                return isJammer;
            } else {
                // No jump means the jammer state is cleared and its timestamp restarted.
                setJammerActive(false);
            }
        } catch (IllegalStateException e) {
            LogHelper.log("[FJLSI] => isJammerLocation IllegalStateException:" + e.getMessage());
        }
        return false;
    }

    /**
     * Counting window, counter and timing state used only by updateWifiRequest.
     */
    public long wifiCountWindowStart = 0L;
    public int wifiRequestCount = 0;
    public boolean requestingWifi = false;
    public long wifiRequestStartTime = 0L;

    /**
     * Called at the start of intercept with the previous decision's tag. The count rises only when
     * the previous record is under 2 s old. A window older than 10 s is restarted after the
     * increment, which zeroes the triggering count. After a reset at t=0, six more qualifying
     * calls within 10 s reach 6 (> 5) and start requesting. Each further qualifying call past 5
     * moves the start time forward.
     */
    public final synchronized void updateWifiRequest(int tag) {
        if (tag == TAG_IS_NOT_JAMMER_LOCATION) { // do nothing
            return;
        }
        if (!driftWifiParams.isOpen) { // 若开关jammerWifi没打开,就不做压制和触发wifi策略
            return;
        }
        final long now = SystemClock.elapsedRealtime();
        // Negative tags skip the counting but still reach the guard block below.
        if (tag > TAG_IS_NOT_JAMMER_LOCATION) {
            // 确定连续偏移数据
            if (now - lastTrackTime < 2000L) {
                wifiRequestCount++;
                if (now - wifiCountWindowStart > 10000L) {
                    wifiCountWindowStart = now;
                    wifiRequestCount = 0;
                }
                if (wifiRequestCount > 5) {
                    // 达到阈值，开启wifi定位
                    requestingWifi = true;
                    wifiRequestStartTime = now;
                }
            }
        }
        // 守护开启的wifi定位不超时
        if (requestingWifi) {
            long duration = now - wifiRequestStartTime;
            if (wifiRequestStartTime != 0L && duration < driftWifiParams.longTimeDriftReqWifiTimeThreshold) {
                // try requestOnce each locationWrapper processed
                requestWifiLocation();
            } else {
                wifiRequestStartTime = 0L;
                requestingWifi = false;
                LogHelper.log("stopRequestWifiLocation");
            }
        }
    }

    // 是否是有效的wifi数据
    public final boolean isValidWifiLocation(DIDILocation didiWifiLocation, long wifiValidThreshold) {
        final long currentTime = SystemClock.elapsedRealtime();
        return (
                didiWifiLocation != null &&
                        currentTime - didiWifiLocation.getElapsedRealtime() < wifiValidThreshold &&
                        didiWifiLocation.getAccuracy() < jammerLocParams.wifiAccThreshold &&
                        (didiWifiLocation.getSource().equals(DIDILocation.SOURCE_NLP_CELL) || didiWifiLocation.getSource().equals(DIDILocation.SOURCE_NLP_WIFI)));
    }

    /**
     * Registration depends on the switch value captured in the constructor. Later switch changes
     * do not affect it.
     */
    public void registerSlopeListener() {
        if (!slopeListenerDisabled) {
            VDRLocationPlugin.Companion.getInstance().setSlopeStatusCallBack(slopeListener);
        }
    }

    public void unregisterSlopeListener() {
        if (!slopeListenerDisabled) {
            VDRLocationPlugin.Companion.getInstance().removeSlopeStatusCallBack(slopeListener);
        }
    }

    /**
     * 根据最近的定位点和wifi判断当前位置是否漂移
     * @param currentLocation 当前的定位点
     * @return true：当前位置是漂移点，false：当前位置不是漂移点
     */
    public boolean isDriftByOrderPoiAndWifi(DIDILocation currentLocation) {
        if (currentLocation == null) {
            return false;
        }
        // A closed order-POI switch disables this whole check, and isJammerLocation moves on to
        // its other rules.
        if (!ApolloProxy.getOrderPoiControlApollo().isOpen) {
            return false;
        }
        List<gps_info_t> lastLocationList = LocCacheManager.getInstance().getOrderPoiList();
        // Two cached POI points are needed: index 0 is the newest and index 1 the one before it.
        if (lastLocationList.size() <= 1) {
            return false;
        }

        gps_info_t lastLocation = lastLocationList.get(0); // 最近一个点
        gps_info_t secondLocation = lastLocationList.get(1); // 上一个点

        boolean isNeedInterceptor = true;
        // 计算上第一个point和当前point的距离
        double distanceLast = EvilTransform.distance(lastLocation.lon, lastLocation.lat, currentLocation.getLongitude(), currentLocation.getLatitude());

        // Network requests are rate-limited by distance through distMultiplier, independent of
        // whether the fix is finally intercepted.
        if (distanceLast > ApolloProxy.getOrderPoiControlApollo().cacheWifiDistThreshold * distMultiplier) {
            // 距离超过阈值，请求wifi定位
            requestWifiLocation();
            distMultiplier++;
        }

        // 计算上两点的距离
        double distanceSecond = EvilTransform.distance(lastLocation.lon, lastLocation.lat, secondLocation.lon, secondLocation.lat);

        // 当前点离最近一个点很远，且远超前两个点之间的距离
        if (distanceLast > ApolloProxy.getOrderPoiControlApollo().driftDistThreshold
                && distanceLast > distanceSecond + ApolloProxy.getOrderPoiControlApollo().validDistBuffer) {

            List<gps_info_t> wifiLocationList = LocCacheManager.getInstance().getWifiLocList();
            // 距离最近的wifi点距离比较
            if (!wifiLocationList.isEmpty()) {
                gps_info_t lastWifiLocation = wifiLocationList.get(0); // 最近一个wifi点
                double distance = EvilTransform.distance(
                        lastWifiLocation.lon, lastWifiLocation.lat, currentLocation.getLongitude(),
                        currentLocation.getLatitude());
                if (distance < ApolloProxy.getOrderPoiControlApollo().currentWifiDistThreshold) {
                    isNeedInterceptor = false;
                }
            }

            // 与有效的wifi定位结果接近则放过
            if (isNeedInterceptor && cachedGpsLocation != null && isValidWifiLocation(didiWifiLocation, ApolloProxy.getOrderPoiControlApollo().wifiValidThreshold)) {
                double distance = EvilTransform.distance(
                        didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude(),
                        currentLocation.getLongitude(), currentLocation.getLatitude());
                if (distance < ApolloProxy.getOrderPoiControlApollo().currentWifiDistThreshold) {
                    isNeedInterceptor = false;
                }
            }
            // 与上一个点接近则放过
            if (isNeedInterceptor && EvilTransform.distance(secondLocation.lon, secondLocation.lat, currentLocation.getLongitude(),
                    currentLocation.getLatitude()) < ApolloProxy.getOrderPoiControlApollo().driftDistThreshold) {
                isNeedInterceptor = false;
            }
            DIDILocation mLastValidLocation = null;

            // 与最近的有效定位点距离比较
            if (isNeedInterceptor) {
                // A threshold of zero or less skips this exemption. mLastValidLocation is filled
                // only when the check runs, and it is included in the tracked record, or left null
                // otherwise.
                if (ApolloProxy.getOrderPoiControlApollo().validLocDistThreshold > 0) {
                    List<gps_info_t> secondLocationList = LocCacheManager.getInstance().getValidLocList();
                    if (!secondLocationList.isEmpty()) {
                        gps_info_t lastValidLocation = secondLocationList.get(0);
                        mLastValidLocation = DIDILocation.loadFromGpsInfo(
                                lastValidLocation.lon, lastValidLocation.lat, lastValidLocation.dir, lastValidLocation.acy, lastValidLocation.coordinate, lastValidLocation.spd, lastValidLocation.ts);
                        double distance = EvilTransform.distance(
                                lastValidLocation.lon, lastValidLocation.lat, currentLocation.getLongitude(), currentLocation.getLatitude());
                        if (distance < ApolloProxy.getOrderPoiControlApollo().validLocDistThreshold) {
                            isNeedInterceptor = false;
                            LogHelper.log("[FJLSI] => isNeedInterceptor = " + isNeedInterceptor + " mLastValidLocation = " + lastValidLocation.toLogString());
                        }
                    }
                }
            }

            // This path tracks and requests a network fix, but it does not set the jammer flag or
            // the cached drift point.
            if (isNeedInterceptor) {
                LogHelper.log("[FJLSI] => isDriftByOrderPoiAndWifi = " + currentLocation);
                trackJammerLocation(didiWifiLocation, mLastValidLocation, currentLocation, TAG_IS_JAMMER_LOCATION_BY_ORDER_POI_AND_WIFI);
                requestWifiLocation();
                return true;
            }
        }
        return false;
    }

    /**
     * With driftStatusOverTimeThreshold 30000 and the flag set true at 100000, a query at 125000
     * returns true and one at 131000 returns false.
     */
    public boolean isJammerStatusValid() {
        if (!jammerLocParams.isOpen) {
            return false;
        }
        if (jammerStateTime == 0L) {
            return false;
        }
        long currentSysTime = SystemClock.elapsedRealtime();
        // 漂移状态只在时间阈值内有效
        return isJammerActive && (currentSysTime - jammerStateTime) < jammerLocParams.driftStatusOverTimeThreshold;
    }

    /**
     * The only setter of didiWifiLocation in this class. The fix's elapsed realtime drives every
     * freshness check. The argument must be non-null because it is logged via toString.
     */
    public void setWifiLocation(DIDILocation didiWifiLocation) {
        this.didiWifiLocation = didiWifiLocation;
        LogHelper.log("[FJLSI] didiWifiLocation=>" + didiWifiLocation.toString());
    }

    /**
     * 全局漂移点判别逻辑入口
     * 无效的系统定位直接拦截
     */
    public boolean intercept(OSLocationWrapper wrapper) {
        // Invalid system fixes are intercepted before any state changes. updateWifiRequest runs
        // with the previous decision's tag before isJammerLocation can replace it.
        if (!Utils.isValidSystemLocation(wrapper.getLocation())) {
            return true;
        }
        updateWifiRequest(lastJammerTag);
        return isJammerLocation(wrapper);
    }

    /**
     * Immutable record built by trackJammerLocation and handed to reportJammerLocations when the
     * buffer flushes.
     */
    public static class OmegaJammerLocations {
        public final String locationsStr;
        public final int jammerLocationTag;
        public final String uid;
        public final String orderId;
        public final long phoneTimeMillis;
        public final String driftLocCityName;
        public final String orderStatus;
        public final boolean isNavStatus;


        public OmegaJammerLocations(String locationsStr, int jammerLocationTag, String uid, String orderId, long phoneTimeMillis, String driftLocCityName, String orderStatus, boolean isNavStatus) {
            this.locationsStr = locationsStr;
            this.jammerLocationTag = jammerLocationTag;
            this.uid = uid;
            this.orderId = orderId;
            this.phoneTimeMillis = phoneTimeMillis;
            this.driftLocCityName = driftLocCityName;
            this.orderStatus = orderStatus;
            this.isNavStatus = isNavStatus;
        }

        public boolean isNavStatus() {
            return isNavStatus;
        }

        public String getLocationsStr() {
            return locationsStr;
        }

        public long getPhoneTimeMillis() {
            return phoneTimeMillis;
        }

        public int getJammerLocationTag() {
            return jammerLocationTag;
        }

        public String getUid() {
            return uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getDriftLocCityName() {
            return driftLocCityName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        @Override
        public String toString() {
            return "OmegaJammerLocations{" +
                    "jammerLocationsStr='" + locationsStr +
                    "'jammerLocationTag='" + jammerLocationTag + '\'' +
                    ", uid='" + uid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phoneTimeMills=" + phoneTimeMillis +
                    ", driftLocCityName='" + driftLocCityName + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", isNavStatus=" + isNavStatus +
                    '}';
        }
    }

    /**
     * Receives one record per flush, called while holding this object's lock.
     */
    public final void reportJammerLocations(OmegaJammerLocations jammerLocations) {
        OmegaUtils.trackJammerLocations(jammerLocations);
    }

    // 重置当前定位距离搭载
    public void resetDistMultiplier() {
        // Brings the order-POI request distance back to its base threshold.
        distMultiplier = 1;
    }
}
