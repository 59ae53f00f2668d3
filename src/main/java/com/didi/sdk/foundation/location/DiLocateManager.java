/*
 * Wraps the location SDK's singleton manager as one process-wide instance that starts, stops and
 * retunes continuous location updates, and fans each SDK callback out to a set of registered
 * listeners. Every fix first goes through adjustLocation, which can overwrite its latitude and
 * longitude with a coordinate from an external supplier. The fix is then written, at a throttled
 * rate, into DiLocateCache before listeners are told. startLocate, stopLocating and
 * updateLocateFrequency are synchronized and share the locating flag, which isRunning combines
 * with the SDK's own running state. getCurrentCoordinate tries the supplier first, then the SDK's
 * last fix, then the cache.
 */
package com.didi.sdk.foundation.location;

import android.util.Log;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DeviceInfoProvider;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.CoordinateValidator;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位管理类，对定位SDK提供的方法进行二次封装
 */
@SuppressWarnings("unused")
final class DiLocateManager {

    public static final String LOG_TAG = "LocationService -> ";

    /**
     * Bound once, when the instance is created, to the application context; every start, stop and
     * query below goes through this same SDK instance.
     */
    public final DIDILocationManager locationManager = DIDILocationManager.getInstance(
            AppContextProvider.getInstance().getAppContext());

    /**
     * Only a starting value: the private constructor always overwrites it, and
     * updateLocateFrequency replaces it later.
     */
    public DIDILocationUpdateOption.IntervalMode intervalMode = DeviceInfoProvider.getInstance().getLocateSettings()
            .isBatterySaveMode() ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE
            : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;

    /**
     * Set in startLocate before the SDK is configured and cleared in stopLocating; isRunning also
     * asks the SDK, so the instance counts as running if either one says so.
     */
    public boolean locating = false;

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed from other threads while
     * a callback loop iterates; those iterators do not throw ConcurrentModificationException.
     */
    public final Set<DIDILocationListener> listeners = Collections.newSetFromMap(
            new ConcurrentHashMap<DIDILocationListener, Boolean>());

    /**
     * 坐标供应，坐标由外部模块提供
     */
    public LocationInfo2.CoordinateSupplier coordinateSupplier;

    /**
     * Told of the SDK's status updates as well as the listeners.
     */
    public volatile LocationInfo2.StatusCallback statusCallback;

    /**
     * The single listener handed to the SDK; it adjusts and caches each event, then forwards it to
     * every entry in listeners.
     */
    public final DIDILocationListener locationListener = new DIDILocationListener() {

        @Override
        public void onLocationChanged(DIDILocation location) {
            // 使用外部提供的坐标修正定位信息
            location = adjustLocation(location);
            if (location != null) {
                logInfo("onLocationChanged lat = " + location.getLatitude() + ", lng = "
                                + location.getLongitude() + ", localTime = "
                                + location.getLocalTime());
                // Caching happens before listeners are notified, so a listener that reads
                // DiLocateCache already sees this fix, unless the throttle skipped it.
                cacheLocation(location);
                for (Iterator<DIDILocationListener> iterator = listeners.iterator();
                     iterator.hasNext(); ) {
                    DIDILocationListener listener = iterator.next();
                    if (listener == null) {
                        // 移除空监听
                        iterator.remove();
                        continue;
                    }
                    listener.onLocationChanged(location);
                }
            } else {
                // A null fix becomes an error event with code 0 and ErrInfo(-1), so subscribers
                // get onLocationError instead of a missing update.
                logInfo("onLocationChanged loc err: location is null");
                // location返回null
                onLocationError(0, new ErrInfo(-1));
            }
        }

        @Override
        public void onLocationError(int error, ErrInfo errInfo) {
            StringBuilder builder = new StringBuilder();
            builder.append(error).append(", ");
            if (errInfo != null) {
                builder.append(errInfo.getErrorCode()).append(", ").append(errInfo.getErrorMessage());
            }

            logInfo("onLocationError loc err:" + error + " reason:" + builder.toString());
            for (Iterator<DIDILocationListener> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                listener.onLocationError(error, errInfo);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String des) {
            logInfo("onStatusUpdate: name=" + name + ", status=" + status + ", desc=" + des);
            // The volatile field is read once into a local, so a concurrent
            // setStatusCallback(null) between the check and the call cannot cause a null call. The
            // callback is told before the listeners.
            LocationInfo2.StatusCallback callback = statusCallback;
            if (callback != null) {
                callback.onStatusUpdate(name, status, des);
            }
            for (Iterator<DIDILocationListener> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                listener.onStatusUpdate(name, status, des);
            }
        }

        // Minimum gap between cache writes; because lastUpdateTime starts at 0, the first fix is
        // cached at once.
        public static final long MIN_INTERVAL_MILLIS = 300;

        public long lastUpdateTime = 0;

        /**
         * 缓存定位
         */
        public final void cacheLocation(DIDILocation location) {
            if (shouldCacheLocation(location)) {
                DiLocateCache.getInstance().saveLocation(location.getLatitude(), location.getLongitude());
            }
        }

        // Returns true and records the time only when at least MIN_INTERVAL_MILLIS have passed.
        // Example: last write at 1000 ms and a fix at 1200 ms gives 200 < 300, so false, and
        // lastUpdateTime stays 1000; a fix at 1300 ms gives 300, so true, and lastUpdateTime
        // becomes 1300.
        public final boolean shouldCacheLocation(DIDILocation location) {
            if (location == null) {
                return false;
            }

            long curTime = AppInfoProvider.getInstance().getClock().currentTimeMillis();
            if (curTime - lastUpdateTime < MIN_INTERVAL_MILLIS) {
                // 最多300ms更新一次
                return false;
            }

            lastUpdateTime = curTime;
            return true;
        }
    };

    /**
     * Returns the supplier's value without validating it, or null when no supplier is set;
     * getCurrentCoordinate does the validity check.
     */
    public final LocationInfo2.Coordinate getSuppliedCoordinate() {
        if (coordinateSupplier != null) {
            return coordinateSupplier.get();
        }
        return null;
    }

    /**
     * 使用外部提供的坐标替换定位的经纬度
     */
    public final DIDILocation adjustLocation(DIDILocation rawLocation) {
        if (rawLocation == null) {
            // 原始信息为空
            return rawLocation;
        }

        if (coordinateSupplier == null) {
            // 未设置数据提供者
            return rawLocation;
        }

        // The supplier is queried on every call, so each fix and each getLastKnownLocation call
        // uses its current coordinate.
        LocationInfo2.Coordinate coordinate = coordinateSupplier.get();
        if (coordinate == null || !CoordinateValidator.isValid(coordinate.latitude, coordinate.longitude)) {
            // 提供的坐标为空或不合法
            return rawLocation;
        }

        // 构造副本
        DIDILocation clonedLocation = DIDILocation.copy(rawLocation);

        // 通过反射修改经纬度
        try {
            // The declared field names must match the SDK class exactly, including "longtitude".
            // If any lookup or set throws, the catch logs it and rawLocation is returned, even
            // when the longitude was already set on the copy.
            Field f = DIDILocation.class.getDeclaredField("longtitude");
            f.setAccessible(true);
            f.set(clonedLocation, coordinate.longitude);

            f = DIDILocation.class.getDeclaredField("latitude");
            f.setAccessible(true);
            f.set(clonedLocation, coordinate.latitude);
            return clonedLocation;
        } catch (Exception e) {
            logError("Failed to modify location.", e);
        }
        return rawLocation;
    }

    /**
     * Maps the LocationInfo2 type code: 2 gives GCJ_02 and 1 gives BD_09. Anything else, including
     * the 4 that KfLocation reports for WGS84, gives WGS_84.
     */
    public static CoordinateType toCoordinateType(@LocationInfo2.CoordinateTypeDef int type) {
        switch (type) {
            case 2:
                return CoordinateType.GCJ_02;
            case 1:
                return CoordinateType.BD_09;
            default:
                return CoordinateType.WGS_84;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when Singleton is first touched, which here is the
     * first getInstance call.
     */
    public static DiLocateManager getInstance() {
        return Singleton.INSTANCE;
    }

    public void setCoordinateSupplier(LocationInfo2.CoordinateSupplier supplier) {
        coordinateSupplier = supplier;
    }

    public void setStatusCallback(LocationInfo2.StatusCallback callback) {
        statusCallback = callback;
    }

    /** The location SDK is there (its manager exists for the app's context). */
    public boolean isAvailable() {
        return locationManager != null;
    }

    /**
     * Does nothing unless updates are already running and a config exists; the config's order id
     * goes with the one-off request.
     */
    public void requestLocateOnce() {
        if (isRunning() && LocationProvider.getInstance().getConfig() != null) {
            logDebug("requestLocateOnce");
            String orderId = LocationProvider.getInstance().getConfig().getOrderId();
            locationManager.requestSingleUpdate(locationListener, orderId);
        }
    }

    /**
     * Logs the caller's stack trace on every call. It returns early without a config or when
     * already running, so repeated calls never restart the SDK.
     */
    public synchronized void startLocate() {
        logDebug("startLocate method stack" + Log.getStackTraceString(new Throwable()));
        LocationConfig config = LocationProvider.getInstance().getConfig();
        if (config == null) {
            //没有locate config无法启动定位
            return;
        }
        if (isRunning()) {
            //已经在运行不重启
            return;
        }
        locating = true;

        // Background locating is enabled only for the Honghu source type.
        boolean isHonghu = config.getSourceType() == SourceType.SourceTypeHonghu;
        logDebug("startLocate " + intervalMode + ", user_honghu: " + isHonghu);
        locationManager.setBackgroundLocate(isHonghu, AppContextProvider.getInstance().getAppContext());
        locationManager.setUid(DeviceInfoProvider.getInstance().getUid());
        locationManager.setCacheDir(AbTestConfig.getInstance().getVersionName());
        locationManager.setUseFlp(config.isUseFlp());
        locationManager.setBusinessTag(config.getBusinessTag());
        locationManager.setLocatePermissionStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);
        locationManager.setPhone(DeviceInfoProvider.getInstance().getPhone());
        if (AbTestConfig.getInstance().isDebuggable()) {
            locationManager.setDebugMode(true);
        }
        // Uses whatever intervalMode holds now, so a mode stored by updateLocateFrequency while
        // stopped takes effect here.
        locationManager.requestLocationUpdates(locationListener, buildLocationOption(intervalMode));
    }

    /**
     * After unregistering its own listener, it also calls the SDK's removeAllListeners through
     * reflection. The listeners set of this class is left as it is, so subscribers receive events
     * again after the next startLocate.
     */
    public synchronized void stopLocating() {
        if (isRunning()) {
            logDebug("stopLocate");
            locating = false;
            locationManager.removeLocationUpdates(locationListener);
            clearAllListenersByHook();
        }
    }

    public final boolean isHookEnabled() {
        return false;
    }

    /**
     * getDeclaredMethod searches only the runtime class of locationManager, not its superclasses;
     * a missing method or a failed call is only logged.
     */
    public final void clearAllListenersByHook() {
        Class c = locationManager.getClass();
        try {
            Method m = c.getDeclaredMethod("removeAllListeners");
            m.setAccessible(true);
            m.invoke(locationManager);
        } catch (Exception e) {
            logError("Failed to removeAllListenersByHook. ", e);
        }
    }

    /**
     * Duplicates are ignored because listeners is a set; adding or removing a listener does not
     * start or stop locating.
     */
    public final void addListener(DIDILocationListener latLngListener) {
        listeners.add(latLngListener);
    }

    public final void removeListener(DIDILocationListener latLngListener) {
        listeners.remove(latLngListener);
    }

    /**
     * The supplier coordinate is applied here too, so callers get the same adjusted coordinates
     * that listeners get; getRawLocation skips this step.
     */
    public DIDILocation getLastKnownLocation() {
        DIDILocation lastLoc = locationManager.getLastLocation();
        // 始终使用外部提供的坐标修正定位信息
        return adjustLocation(lastLoc);
    }

    /**
     * 获取当前坐标
     *
     * @return 当前坐标(经纬度值都有效返回Coordinate对象), 获取失败返回null
     */
    public LocationInfo2.Coordinate getCurrentCoordinate() {

        // 依次尝试使用外部提供，系统最后的定位信息、缓存的定位信息
        LocationInfo2.Coordinate coordinate = getSuppliedCoordinate();
        // A valid supplied coordinate wins outright; otherwise the SDK's last known fix is used,
        // and only then DiLocateCache.
        if (coordinate != null && CoordinateValidator.isValid(coordinate.latitude, coordinate.longitude)) {
            return coordinate;
        }

        // 系统信息，从内部数据获取
        double lat = 0;
        double lng = 0;
        // The cache is read only when the SDK has no last fix at all; a fix with invalid
        // coordinates does not fall through to the cache.
        DIDILocation curLoc = getLastKnownLocation();
        if (curLoc != null) {
            lng = curLoc.getLongitude();
            lat = curLoc.getLatitude();
        } else {
            DiLocateCache.LocalCachedLocation cachedLocation = DiLocateCache.getInstance().getCachedLocation();
            if (cachedLocation != null) {
                // 缓存信息，从缓存数据获取
                lng = cachedLocation.lng;
                lat = cachedLocation.lat;
            }
        }

        // 对获取到的信息，依据规则判断合法性
        if (CoordinateValidator.isValid(lat, lng)) {
            return new LocationInfo2.Coordinate(lat, lng);
        }
        return null;
    }

    public CoordinateType getCoordinateType() {
        LocationConfig config = LocationProvider.getInstance().getConfig();
        // Without a config the code 2 is used, which toCoordinateType maps to GCJ_02.
        @LocationInfo2.CoordinateTypeDef int type = config != null
                ? config.getCoordinateType()
                : 2;
        return toCoordinateType(type);
    }

    public DIDILocation getRawLocation() {
        return locationManager.getLastLocation();
    }

    /**
     * Stores the mode first. When stopped, it delegates to startLocate, which may still return
     * without starting if no config exists; the mode is then kept for a later start. When running,
     * it refreshes the uid and requests updates again with the same listener and the new option.
     */
    public synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode mode) {
        logDebug("updateLocateFrequency: " + mode);
        this.intervalMode = mode;
        if (!isRunning()) {
            startLocate();
        } else {
            locationManager.setUid(DeviceInfoProvider.getInstance().getUid());
            locationManager.requestLocationUpdates(locationListener, buildLocationOption(
                    intervalMode));
        }
    }

    public final DIDILocationUpdateOption buildLocationOption(DIDILocationUpdateOption.IntervalMode intervalMode) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setIntervalMode(intervalMode);
        LocationConfig config = LocationProvider.getInstance().getConfig();
        // The order id is attached only when the config has a non-empty one.
        if (config != null && !TextUtil.isEmpty(config.getOrderId())) {
            option.setOrderId(config.getOrderId());
        }
        return option;
    }

    public boolean isRunning() {
        return locating || locationManager.isRunning();
    }

    /**
     * Logs the SDK version info, then picks the interval mode. With the battery-save setting on,
     * it gives NORMAL when isLocateAllowed is true and BATTERY_SAVE when it is false; with the
     * setting off, it gives MORE_BATTERY_SAVE either way.
     */
    private DiLocateManager() {
        AppLogger.getLogger().info(LOG_TAG,
                "定位模块创建 -> sdk版本：" + locationManager.getVersion() + ", 构建分支：" + locationManager.getBranch() + ", 构建版本：" + locationManager.getBuildVersion());
        if (LocationProvider.getInstance().isLocateAllowed()) {
            intervalMode = DeviceInfoProvider.getInstance().getLocateSettings().isBatterySaveMode()
                    ? DIDILocationUpdateOption.IntervalMode.NORMAL : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        } else {
            intervalMode = DeviceInfoProvider.getInstance().getLocateSettings().isBatterySaveMode()
                    ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        }

    }

    /**
     * Every logging helper here ends up in this method, so each message is written at both error
     * and warn level.
     */
    public static void logError(String content, Throwable t) {
        AppLogger.getLogger().error(LOG_TAG, content, t);
        AppLogger.getLogger().warn(LOG_TAG, content, t);
    }

    public static void logInfo(String content) {
        logDebug(content);
    }

    public static void logDebug(String content) {
        logError(content, null);
    }

    public static final class Singleton {
        public static final DiLocateManager INSTANCE = new DiLocateManager();

        private Singleton() {}
    }
}
