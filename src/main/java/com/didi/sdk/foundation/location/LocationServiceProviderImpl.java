/*
 * Provides the LocationInfo2 service on top of DiLocateManager, and forwards the city, county and
 * area queries to CityIdUtil. Fixes from DiLocateManager arrive in onLocationChanged. There they
 * are wrapped as KfLocation, stored in locationInMemory and then pushed to locationDispatcher. The
 * instance registers with DiLocateManager only while at least one location listener exists. init
 * stores the config, subscribes to audit changes, picks the polling interval and starts a periodic
 * task that calls startLocate. Both that task and each fix run the locate gate, canLocate or
 * isLocationUsable. When the gate refuses, locating stops and polling is re-armed.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import bh.OfflineListener;
import spi.ServiceImpl;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.AuditCenter;
import com.didi.sdk.business.api.DriverAudit;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.ProcessHelper;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;

import java.util.concurrent.ScheduledFuture;

/**
 * The type Location service provider.
 * 定位模块
 */
@ServiceImpl(LocationInfo2.class)
public class LocationServiceProviderImpl implements LocationInfo2, DIDILocationListener,
        DriverAudit.Config.AuditListener {

    public static final String LOG_TAG = "LocationService -> ";

    /**
     * Polling period in ms when report control is on. The other constant works out to 60 * 600 =
     * 36000 ms and is used when it is off.
     */
    public static final long LOOP_LOC_INTERVAL = 3000;
    public static final long LOOP_LOC_INTERVAL_OLD = 60 * 600L;
    public static final int REQ_GPS_SETTING = 100;

    /**
     * 定位配置
     */
    public LocationConfig locationConfig;

    /**
     * 轮询定位间隔
     */
    public long loopLocInterval = LOOP_LOC_INTERVAL;

    /**
     * 轮询定位 future
     */
    public ScheduledFuture<?> loopLocFuture;

    /**
     * Receives a running status on startLocate and notifyStop on stopLocate.
     */
    public final KfLocateStatusDispatcher locateStatusDispatcher = new KfLocateStatusDispatcher();
    public final KfLocationDispatcher locationDispatcher = new KfLocationDispatcher();
    public final KfLocationInMemory locationInMemory = new KfLocationInMemory();

    /**
     * Every message is both written as an error and reported. log passes a null throwable, so
     * plain log lines are reported as well.
     */
    public static void logWithException(final String logStr, final Throwable throwable) {
        AppLogger.getLogger().error(LOG_TAG, logStr, throwable);
        AppLogger.getLogger().report(LOG_TAG, logStr, throwable);
    }

    /**
     * log
     *
     * @param logStr log
     */
    public static void log(final String logStr) {
        logWithException(logStr, null);
    }

    /**
     * Maps 1 to BD_09 and 2 to GCJ_02. Any other value, including 0, falls back to WGS_84.
     */
    public static CoordinateType toCoordinateType(@CoordinateTypeDef int coordinateType) {
        if (coordinateType == 1) {
            return CoordinateType.BD_09;
        } else if (coordinateType == 2) {
            return CoordinateType.GCJ_02;
        } else {
            return CoordinateType.WGS_84;
        }
    }

    @Nullable
    @Override
    public String getCityId() {
        return CityIdUtil.getInstance().getCityId2();
    }

    @Override
    public String getCityName() {
        return CityIdUtil.getInstance().getCityName();
    }

    @Nullable
    @Override
    public Location getLocation() {
        final DIDILocation lastLocation = DiLocateManager.getInstance().getLastKnownLocation();
        // Each call wraps the manager's last fix in a new KfLocation, and returns null when the
        // manager has none.
        return lastLocation != null ? new KfLocation(lastLocation) : null;
    }

    @Override
    public void registerLocateStatusListener(LocateStatusListener listener) {
        locateStatusDispatcher.registerListener(listener);

        // 如果还在定位, 立刻给 listener 推送一次定位状态
        if (isLocating()) {
            locateStatusDispatcher.dispatchStatus(isLocating());
        }
    }

    @Nullable
    @Override
    public Coordinate getCoordinate() {
        return DiLocateManager.getInstance().getCurrentCoordinate();
    }

    @Override
    public double getLongitude() {
        final Coordinate coordinate = getCoordinate();
        // Returns 0 when there is no coordinate, so a caller cannot tell this apart from a real
        // longitude of 0.
        return coordinate != null ? coordinate.longitude : 0;
    }

    @Override
    public void gotoLocateTogglePage(Context context, @Nullable final Runnable errorRunnable) {
        Activity activity;
        if (context instanceof Activity) {//优先用传进来的，拿不到再用APP维护的去拿
            activity = (Activity) context;
        } else {
            // Falls back to the app's top activity when the context is not an Activity. With
            // neither available, the method returns without opening anything.
            activity = AppContextProvider.getInstance().getTopActivity();
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivityForResult(intent, REQ_GPS_SETTING);
        } catch (Exception e) {
            // If the location settings screen cannot be started, the general settings screen is
            // tried with the same request code, 100.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, REQ_GPS_SETTING);
            } catch (Exception ex) {
                //可能没有解决方案，都没有打开设置页
                if (errorRunnable != null) {
                    // errorRunnable runs only when both screens fail to start. Without it, the
                    // failure is just logged as a warning.
                    errorRunnable.run();
                } else {
                    AppLogger.getLogger().warn("Failed to gotoLocateTogglePage. ", ex);
                }
            }
        }
    }

    @Override
    public boolean isLocating() {
        return DiLocateManager.getInstance().isRunning();
    }

    @Override
    public String getCountyId() {
        return CityIdUtil.getInstance().getCountyId();
    }

    @Override
    public void addCityIdListener(CityIdListener listener) {
        CityIdUtil.getInstance().addCallback(listener);
    }

    @Override
    public void removeCityIdListener(CityIdListener listener) {
        CityIdUtil.getInstance().removeCallback(listener);
    }

    @Override
    public double getLatitude() {
        final Coordinate coordinate = getCoordinate();
        return coordinate != null ? coordinate.latitude : 0;
    }

    @Override
    public int getCountyIdInt() {
        int countyId = 0;
        try {
            // A null or non-numeric county id throws NumberFormatException, which is swallowed so
            // the result stays 0.
            countyId = Integer.parseInt(getCountyId());
        } catch (Exception e) {
        }
        return countyId;
    }

    @Override
    public void startLocate() {
        if (!canLocate()) {
            log("Cancel to startLocate.");
            // stopLocate also marks the cache invalid and notifies status listeners. So a refused
            // poll tick also stops any session that is already running.
            stopLocate();
            return;
        }

        DiLocateManager.getInstance().startLocate();
        locateStatusDispatcher.dispatchStatus(isLocating());
    }

    public final void startLoopCheckLoc(long delay) {
        // Cancelling first keeps at most one periodic task alive. init passes delay 0, so the
        // first startLocate runs at once and then repeats every loopLocInterval.
        stopLoopCheckLoc();
        log("startLoopCheckLoc mLoopLocInterval = " + loopLocInterval);
        loopLocFuture = Schedulers.schedulePeriodically(this::startLocate, delay, loopLocInterval);
    }

    @Override
    public void setCityListener(CityListener listener) {
        CityIdUtil.getInstance().addCallback(listener);
    }

    @Override
    public void requestLocateOnce() {
        if (!canLocate()) {
            log("Cancel to requestLocateOnce.");
            stopLocate();
            return;
        }

        DiLocateManager.getInstance().requestLocateOnce();
    }

    public final void stopLoopCheckLoc() {
        if (loopLocFuture != null) {
            try {
                // cancel(true) may interrupt a running tick. The finally block clears the field
                // even if logging throws.
                log("stopLoopCheckLoc " + loopLocFuture.cancel(true));
            } finally {
                loopLocFuture = null;
            }
        }
    }

    @Override
    public void init(LocationConfig locationConfig) {
        this.locationConfig = locationConfig;

        // 注册审核状态监听器
        AuditCenter.getInstance().getConfig().addListener(this);

        // The interval is chosen once here, 3000 or 36000 ms. Flipping report control later does
        // not change it until init runs again.
        if (isReportControlEnabled()) {
            loopLocInterval = LOOP_LOC_INTERVAL;
        } else {
            loopLocInterval = LOOP_LOC_INTERVAL_OLD;
        }

        // 启动轮询定位
        startLoopCheckLoc(0);
    }

    @Override
    public void removeListener(LocationListener listener) {
        locationDispatcher.removeListener(listener);
        // Checked after the removal, so the provider detaches from DiLocateManager only when the
        // last listener leaves.
        if (!locationDispatcher.hasListeners()) {
            DiLocateManager.getInstance().removeListener(this);
        }
    }

    @Nullable
    @Override
    public int getCityIdInt() {
        int cityId = 0;
        try {
            // Same fallback as getCountyIdInt: an unparsable or null city id yields 0.
            cityId = Integer.parseInt(getCityId());
        } catch (Exception ignored) {
        }
        return cityId;
    }

    @Override
    public boolean isReportControlEnabled() {
        return LocationReportControlApollo.INSTANCE.isEnabled();
    }

    @Override
    public String getAreaName() {
        return CityIdUtil.getInstance().getCountyName();
    }

    @Override
    public void addListener(LocationListener listener) {
        // Captured before the add, so the provider registers with DiLocateManager only on the
        // transition from no listeners to one.
        boolean wasListenerEmpty = !locationDispatcher.hasListeners();
        locationDispatcher.addListener(listener);
        if (wasListenerEmpty) {
            DiLocateManager.getInstance().addListener(this);
        }

        if (locationInMemory.isFresh()) {
            // A fresh cached fix is replayed through the dispatcher. This reaches every registered
            // listener, not only the new one.
            locationDispatcher.notifyLocationChanged(locationInMemory.getLatestLocation());
        }
    }

    @Override
    public int getLocationSwitch() {
        // Maps the switch level to: closed 0, GPS only 1, network only 2, WiFi scan disabled 3,
        // normal 4. Any unknown level gives -1.
        int locationState = 1;
        switch (PermissionSwitchUtils.getLocationSwitchLevel(
                AppContextProvider.getInstance().getAppContext())) {
            case LOCATION_SWITCH_CLOSE:
                locationState = 0;
                break;
            case LOCATION_SWITCH_GPS_ONLY:
                locationState = 1;
                break;
            case LOCATION_SWITCH_NETWORK_ONLY:
                locationState = 2;
                break;
            case WIFI_SCAN_DISABLED:
                locationState = 3;
                break;
            case NORMAL_LOC_SWITCH:
                locationState = 4;
                break;
            default:
                locationState = -1;
                break;
        }
        return locationState;
    }

    @Override
    public void stopLocate() {
        // The order is: stop the manager, invalidate the cache, then tell status listeners that
        // locating stopped.
        DiLocateManager.getInstance().stopLocating();
        locationInMemory.reset();
        locateStatusDispatcher.notifyStop();
    }

    @Override
    public void setStatusCallback(StatusCallback callback) {
        DiLocateManager.getInstance().setStatusCallback(callback);
    }

    @Override
    public void unregisterLocateStatusListener(LocateStatusListener listener) {
        locateStatusDispatcher.unregisterListener(listener);
    }

    @Override
    public void onDriverAudited(boolean isAudited) {
        // Only a transition to audited starts locating. A false value leaves the current state
        // untouched.
        if (isAudited) {
            log("start locate.(driver audited)");
            startLocate();
        }
    }

    @Nullable
    @Override
    public LocationConfig getLocationConfig() {
        return locationConfig;
    }

    public final boolean isLocationUsable(KfLocation loc) {
        // Unlike canLocate, this gate skips the foreground, cache-freshness and NoLocation page
        // checks. Instead it ends with a check on the fix's age.
        if (!ProcessHelper.getInstance().isMainProcess()) {
            log("loc disable. (illegal process)");
            return false;
        }

        // Reads the config through the LocationProvider singleton, not through this instance's
        // locationConfig field.
        final LocationConfig locationConfig = LocationProvider.getInstance().getLocationConfig();
        final boolean pairedLpEnabled = locationConfig != null
                && locationConfig.getPermission() != null
                && (locationConfig.getPermission().isGpsEnabled()
                || locationConfig.getPermission().isNetworkEnabled());
        if (pairedLpEnabled) {
            //GPS 或网络定位权限已开启时直接允许定位
            return true;
        }

        if (!AuditCenter.getInstance().getConfig().isAudited()) {
            log("loc disable. (not audited)");
            return false;
        }

        // Compares wall-clock time with the fix time. Example with loopLocInterval 3000: for a fix
        // at 10000, the age at 12500 is 2500, which is above 2000, so the fix is usable. At 11500
        // it is not.
        return System.currentTimeMillis() - loc.getTime() > loopLocInterval - 1000;
    }

    /**
     * 判断当前状态时候可以进行定位.
     *
     * @return boolean
     */
    public final boolean canLocate() {
        // 0: 非主进程不允许定位
        if (!ProcessHelper.getInstance().isMainProcess()) {
            log("loc disable. (illegal process)");
            return false;
        }

        final LocationConfig locationConfig = LocationProvider.getInstance().getLocationConfig();

        // When GPS or network permission is set in the config, every later check is skipped:
        // audit, foreground, freshness and the page annotation.
        final boolean pairedLpEnabled = locationConfig != null
                && locationConfig.getPermission() != null
                && (locationConfig.getPermission().isGpsEnabled()
                || locationConfig.getPermission().isNetworkEnabled());
        //GPS 或网络定位权限已开启时直接允许定位
        if (pairedLpEnabled) {
            return true;
        }

        // 1: 未审核不允许定位
        if (!AuditCenter.getInstance().getConfig().isAudited()) {
            log("loc disable. (not audited)");
            return false;
        }
        // 2: 非前台不允许定位
        if (!isReportControlEnabled() && !ProcessHelper.getInstance().isForeground()) {
            log("loc disable. (run on background)");
            return false;
        }
        // 3: 最新的缓存坐标还在有效期内不重新请求定位
        if (locationInMemory.isFresh()) {
            log("loc disable. (mLatestLoc is valid: " + locationInMemory + ") ");
            return false;
        }
        // 4: 当前页面不允许定位
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        // A top activity whose class carries @NoLocation blocks locating. When there is no top
        // activity, this check passes.
        if (activity != null && activity.getClass().isAnnotationPresent(NoLocation.class)) {
            log("loc disable. (current top activity don't allow location)");
            return false;
        }
        return true;
    }

    @Override
    public String getAreaId() {
        return CityIdUtil.getInstance().getDistrictCode();
    }

    @Override
    public int getLocationMode() {
        final LocationConfig locationConfig = LocationProvider.getInstance().getLocationConfig();
        int mode;
        if (locationConfig != null) {
            mode = locationConfig.getMode();
        } else {
            // 如果没有配置，则使用默认定位模式
            mode = 2;
        }

        return mode;
    }

    @Override
    public boolean isAvailable() {
        return DiLocateManager.getInstance().isAvailable();
    }

    @Override
    public void setUpdateInterval(long interval) {
        IntervalMode mode = IntervalMode.HIGH_FREQUENCY;
        // 按间隔选择定位频率
        if (interval > IntervalMode.HIGH_FREQUENCY.getInterval()) {
            mode = IntervalMode.NORMAL;
            if (interval > IntervalMode.NORMAL.getInterval()) {
                mode = IntervalMode.LOW_FREQUENCY;
                if (interval > IntervalMode.LOW_FREQUENCY.getInterval()) {
                    mode = AuditCenter.getInstance().getConfig().isAudited()
                            ? IntervalMode.BATTERY_SAVE : IntervalMode.MORE_BATTERY_SAVE;
                }
            }
        }

        DiLocateManager.getInstance().updateLocateFrequency(mode);
    }

    @Override
    public void onLocationChanged(DIDILocation locFromDiDi) {
        KfLocation currentLoc = new KfLocation(locFromDiDi);

        // The cache is updated before dispatch, so a listener that calls addListener or canLocate
        // during the callback already sees this fix.
        locationInMemory.update(currentLoc);
        locationDispatcher.notifyLocationChanged(currentLoc);

        if (isReportControlEnabled()) {
            if (!isLocationUsable(currentLoc)) {
                log("onLocationChanged -> loc disable -> stop!!");
                stopLocate();
                // The next poll is delayed by a full interval rather than firing at once.
                startLoopCheckLoc(loopLocInterval);
            }
        } else {
            // The cache was just refreshed, so unless the permission shortcut applies, canLocate's
            // freshness check refuses. The session then stops after this fix and waits for the
            // next poll.
            if (!canLocate()) {
                log("onLocationChanged -> loc disable -> stop!!");
                stopLocate();
                startLoopCheckLoc(loopLocInterval);
            }
        }
    }

    @Override
    public void onLocationError(int errCode, ErrInfo errInfo) {
        // Listeners receive a null error when the SDK supplies no ErrInfo.
        final LocationInfo2.LocationError error = (errInfo != null)
                ? new LocationInfo2.LocationError(errInfo.getErrNo())
                : null;
        locationDispatcher.notifyLocationError(errCode, error);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String statusInfo) {
        locationDispatcher.notifyStatusUpdate(provider, status, statusInfo);
    }

    /**
     * 推送启动时，若未在定位则启动定位
     */
    @ServiceImpl(OfflineListener.class)
    public static class LocOnStartPushListener implements OfflineListener {

        /**
         * Starts locating whenever it is not already running, whatever the offline value is.
         * startLocate still applies the canLocate gate.
         */
        @Override
        public void onOfflineChanged(boolean offline) {
            if (!LocationProvider.getInstance().isLocating()) {
                LocationProvider.getInstance().startLocate();
            }
        }
    }
}
