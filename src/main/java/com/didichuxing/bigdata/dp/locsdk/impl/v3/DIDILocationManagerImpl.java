/*
 * Manages location requests as a singleton that shares one LocCenter across all callers. Public
 * request and remove calls check their input on the caller's thread, then post the real work to
 * ThreadDispatcher, where requestLocationUpdatesInternal either adds a wrapper to the running
 * center or starts the service and creates the center if there is none. Tag-based requests all
 * share internalListener and updateOption: their tags are joined with "|", and the first location
 * or error is passed to every listener in listeners, after which they are cleared. tryRecovery
 * stops the service and holds new requests in pendingWrappers while recovering is true, then
 * replays them after a delay, possibly in degrade mode. The flp switch is turned off only when
 * neither navigation nor all-scene flp is active.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceHelper;
import com.telvevan.common.tracesdk.TraceSdk;
import com.didi.flp.v3.FlpV3Starter;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import s40.DeviceInfo;

import flpcore.FlpService;

import eskf.ExperimentConfig;

public class DIDILocationManagerImpl implements IDIDILocationManager, AppStateMonitor.AppStateListener {

    public final Object lock = new Object();
    /**
     * 定位服务是否启动
     */
    public boolean running = false;
    /**
     * flp 服务是否已经初始化
     */
    public boolean flpInitialized = false;
    /**
     * 当前定位中心
     */
    public LocCenter locCenter = null;
    /**
     * trace
     */
    public TraceHelper helper = null;
    /**
     * 是否是第一个LocCenter的实例
     */
    public boolean isFirstCenter = true;

    /**
     * Static and written only by setLocDrift in this class.
     */
    public static boolean locDriftEnabled;

    /**
     * 业务线标识
     */
    public static String bizTag = "test";

    /**
     * Overwritten by each getInstance call with a non-null context and by the constructor, so it
     * always holds the application context of the latest caller.
     */
    public static Context appContext;
    /**
     * Set by setMockLocation; enabling it also logs the caller's stack trace.
     */
    public static boolean mockLocationEnabled;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile DIDILocationManagerImpl instance;
    /**
     * Wall-clock milliseconds stamped at the start of every startLocService call.
     */
    public static volatile long lastStartLocServiceTime;

    /**
     * flpStarted and navLocateStarted are tracked apart because stopFlp and stopNavLocate each
     * switch flp off only when the other flag is false.
     */
    public boolean flpStarted = false;
    public boolean navLocateStarted = false;

    /** 恢复中，新的定位请求先暂存 */
    public boolean recovering;
    /** 是否处于降级状态 */
    public boolean inDegrade;
    /** 恢复期间暂存的定位请求 */
    public List<LocationListenerWrapper> pendingWrappers = new LinkedList<>();
    /** 上次检查漂移与低置信度状态的时间 */
    public long lastDriftCheckTime = 0;
    /** 上次检查漂移与低置信度状态的结果 */
    public boolean driftLowConfidence = false;

    public final int retryCount = 1;

    /**
     * Returns null for a null context. Otherwise it uses double-checked locking, so the
     * constructor's heavy setup runs at most once through this path.
     */
    public static DIDILocationManagerImpl getInstance(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext();
        if (null == instance) {
            synchronized (DIDILocationManagerImpl.class) {
                if (null == instance) {
                    instance = new DIDILocationManagerImpl(appContext);
                }
            }
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Business listeners added by requestLocationUpdatesWithTag. They are never registered with
     * LocCenter directly; they receive results only through internalListener.
     */
    public HashSet<DIDILocationListener> listeners;
    /**
     * Shared option for all tag-based requests. Its tag grows with each request and is reset to
     * null by clearAllListeners.
     */
    public DIDILocationUpdateOption updateOption;
    public DIDILocationListener internalListener;
    public DIDILocationManagerImpl(@NonNull Context context) {
        appContext = context.getApplicationContext();
        LocCacheManager.getInstance().init(appContext);
        LogHelper.init(appContext);
        listeners = new HashSet<>();
        // Gives one-shot fan-out: on the first location or error it notifies every business
        // listener, then clearAllListeners empties the set, resets the shared tag and posts the
        // removal of this listener.
        internalListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                notifyLocationChanged(didiLocation);
                clearAllListeners();
            }
            @Override
            public void onStatusUpdate(String provider, int status, String extras) {
            }
            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
                notifyLocationError(errCode, errInfo);
                clearAllListeners();
            }
        };
        // The shared option always asks for high-frequency updates with the request flag set.
        updateOption = createUpdateOption();
        updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setRequestFlag(true);
        BizManager.getInstance().init(context);
        AppStateMonitor.getInstance().init(context);
        SystemUtil.init(context.getApplicationContext());
        // Registers this instance so onAppStateChanged re-checks permission each time the app
        // comes to the foreground.
        AppStateMonitor.getInstance().addListener(this);
        DIDILocBusinessHelper.getInstance().init(context);
        DIDILocBusinessHelper.getInstance().registerSwitchReceiver();
        FlpV3Starter.INSTANCE.init(context);
        log("DIDILocationManager single instance constructed!!");
    }

    /**
     * Stops the service and queues every current request, then after delay milliseconds replays
     * them on the dispatcher. With DEGRADE, the next LocCenter is built in degrade mode.
     */
    @MainThread
    public void tryRecovery(final LocRecoveryManager.RecoveryStrategy strategy, String refer, int delay) {
        log("LocManager::try2Recovery: " + strategy + ", refer:" + refer);
        // Drops requests left over from an earlier recovery before collecting the current ones.
        pendingWrappers.clear();
        // collectWrappers calls clearAllListeners, which empties listeners and nulls the shared
        // tag. Both are saved here and restored afterwards, so tag-based listeners survive the
        // restart and are fed again by the replayed internal wrapper.
        HashSet<DIDILocationListener> keptListeners = new HashSet<>(listeners);
        String keptTag = updateOption.getTag();
        // Returns an empty list if the service is not running or the main thread is not ready;
        // then only requests that arrive during the delay get replayed.
        pendingWrappers.addAll(collectWrappers());
        listeners.addAll(keptListeners);
        updateOption.setTag(keptTag);
        // Set only after collecting, so any request that arrives from now until the delayed task
        // runs is buffered in pendingWrappers instead of starting a center.
        recovering = true;
        ThreadDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                log("LocManager::" + strategy + ": do try2Recovery");
                recovering = false;
                // Resetting running and locCenter makes the first replayed wrapper go through
                // startLocService, which builds a new LocCenter with inDegrade true. Any other
                // strategy clears degrade mode.
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    inDegrade = true;
                    running = false;
                    locCenter = null;
                } else {
                    inDegrade = false;
                }
                // recovering is already false here, so each wrapper takes the normal path: the
                // first starts the service and the rest are added to the now-running center.
                for (LocationListenerWrapper wrapper : pendingWrappers) {
                    requestLocationUpdatesInternal(wrapper, strategy.name());
                }
            }
        }, delay);
    }

    @Override
    public void setLogDir(File dir) {
        LogHelper.setLogDir(dir);
    }

    @Override
    public String getBuildTime() {
        return "202510291714";
    }

    @Override
    public String getVersion() {
        return "4.0.2.81-acme";
    }

    /**
     * Ignored while the service is running.
     */
    @Override
    public void setDebugLog(boolean isDebug) {
        if (running) {
            return;
        }
        Utils.setDebugLog(isDebug);
    }

    /**
     * Ignored while running; only the values 0 and 1 are passed on, and anything else is dropped
     * silently.
     */
    @Override
    public void setLocateMode(int locateMode) {
        if (running) {
            return;
        }
        if (locateMode == 1 || locateMode == 0) {
            Utils.setLocateMode(locateMode);
        }
    }

    /**
     * Returns -1 with no side effects for an empty scene. Otherwise it stores the listener in
     * Config so stopNavLocate can remove it, turns on flp, and requests updates with a fresh
     * option tagged with the scene. The shared updateOption is left untouched.
     */
    @Override
    public synchronized int startNavLocate(DIDILocationListener listener, String scene) {
        if (TextUtils.isEmpty(scene)) {
            return -1;
        }
        log("LocManager::startNavLocate");
        Config.mNaviLocListener = listener;
        DIDIGpsStuckStatHelper.getInstance().start();

        navLocateStarted = true;
        setUseFlp(true);
        trackNavState("开启导航\n开启融合定位");

        DIDILocationUpdateOption option = createUpdateOption();
        option.setTag(scene);
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        option.setRequestFlag(true);

        return requestLocationUpdates(listener, option);
    }

    /**
     * Leaves flp on if startFlp is still active. The listener removal is posted, so it completes
     * after this method returns.
     */
    @Override
    public synchronized void stopNavLocate() {
        log("LocManager::stopNavLocate");
        DIDIGpsStuckStatHelper.getInstance().stop();
        navLocateStarted = false;
        if (!flpStarted) {
            setUseFlp(false);
        } else {
            log("LocManager::stopNavLocate::isStartFlp is true");
        }
        removeLocationListener(Config.mNaviLocListener);
        Config.mNaviLocListener = null;

        if (ExperimentConfig.isEskfGroupTwo()) {
            FLPManager.getInstance().setNaviStopInfo(1);
        }

        // The analytics flush is skipped when the work dispatcher is missing or its thread has
        // ended.
        if (ThreadDispatcher.getWorkDispatcher() != null && ThreadDispatcher.getWorkDispatcher().isAlive()) {
            ThreadDispatcher.getWorkDispatcher().post((new Runnable() {
                public void run() {
                    LocOutToNavOmegaUtils.flushOmega();
                    LocOutToNavOmegaUtils.resetOmega();
                }
            }));
        }
    }

    /**
     * Returns 0 outside the experiment group; otherwise it returns the configured delay.
     */
    @Override
    public int getFlpAllSceneDelayTime() {
        if (!ExperimentConfig.isEskfGroupTwo()) {
            log("LocManager::getFlpAllSceneDelayTime,no all scene");
            return 0;
        }
        int delayTime = ExperimentConfig.getEskfDelayTime();
        log("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
        return delayTime;
    }

    /**
     * Does nothing outside the experiment group, so flpStarted stays false there.
     */
    @Override
    public void startFlp() {
        if (!ExperimentConfig.isEskfGroupTwo()) {
            log("LocManager::startFlp,no all scene");
            return;
        }
        log("LocManager::startFlp");
        flpStarted = true;
        setUseFlp(true);
        trackNavState("全场景开启融合定位");
    }

    /**
     * Outside the experiment group this is a no-op as well, which keeps flpStarted in step with
     * startFlp.
     */
    @Override
    public void stopFlp() {
        if (!ExperimentConfig.isEskfGroupTwo()) {
            log("LocManager::stopFlp,no all scene");
            return;
        }
        flpStarted = false;
        if (!navLocateStarted) {
            log("LocManager::stopFlp");
            setUseFlp(false);
            trackNavState("全场景结束\n关闭融合定位");
        } else {
            log("LocManager::stopFlp,but isStartNavLocateForFlp true");
            trackNavState("全场景结束\n不关闭融合定位");
        }
    }

    /**
     * Returns false until some getInstance call or the constructor has set appContext.
     */
    @Override
    public boolean isJammerActive() {
        if (appContext != null) {
            return FilterJammerLocationStrategyInterceptor.getInstance(appContext).isJammerStatusValid();
        }
        return false;
    }

    @Override
    public void setLocDrift(boolean enabled) {
        log("enableLocDrift: " + enabled);
        locDriftEnabled = enabled;
    }

    @Override
    public boolean isLowConfidence() {
        return DIDILocationLowConfidenceHelper.getInstance().isLocLowConfidence();
    }

    /**
     * Caches the result for the remotely configured threshold. Example with a threshold of 5000
     * ms: a check at 10000 stores the time, a call at 13000 returns the cached value because 3000
     * < 5000, and a call at 16000 recomputes.
     */
    @Override
    public boolean isDriftAndLowConfidence() {
        long elapsed = SystemClock.elapsedRealtime();
        if (elapsed - lastDriftCheckTime < ApolloProxy.getDriftAndLowConfidenceStatusOverTimeThreshold()) {
            return driftLowConfidence;
        }
        // Because of short-circuit evaluation, the low-confidence helper is queried only when the
        // jammer is active.
        driftLowConfidence = isJammerActive() && isLowConfidence();
        log("isDriftAndLowConfidenceStatus=" + driftLowConfidence);
        lastDriftCheckTime = elapsed;
        return driftLowConfidence;
    }

    /**
     * True only when app permission is allowed and the switch state equals 3.
     */
    @Override
    public boolean isAlwaysPermission() {
        boolean locationPermissionGranted = Utils.isAppPermissionAllowed(getAppContext());
        if (locationPermissionGranted && Utils.getLocationSwitchState(getAppContext()) == 3) {
            return true;
        }
        return false;
    }

    /**
     * Accepts switch states 3 and 1, and only when app permission is allowed.
     */
    @Override
    public boolean isForegroundPermissionGranted() {
        boolean locationPermissionGranted = Utils.isAppPermissionAllowed(getAppContext());
        if (locationPermissionGranted) {
            int allowLocation = Utils.getLocationSwitchState(getAppContext());
            if (allowLocation == 3 || allowLocation == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts switch states 3 and 2, and only when app permission is allowed.
     */
    @Override
    public boolean isLocateAllowedForRecorder() {
        boolean locationPermissionGranted = Utils.isAppPermissionAllowed(getAppContext());
        if (locationPermissionGranted) {
            int allowLocation = Utils.getLocationSwitchState(getAppContext());
            return (allowLocation == 3
                    || allowLocation == 2);
        } else{
            return false;
        }
    }

    @Override
    public boolean isProviderDisabled() {
        return Utils.isProviderDisabled(appContext);
    }

    @Override
    public void setPermissionSwitch(boolean enable) {
        Utils.setPermissionSwitch(enable);
    }

    /**
     * Bit 0 marks an unknown or absent SIM and bit 1 missing location permission. For example, an
     * absent SIM with no permission gives 1 | 2 = 3.
     */
    @Override
    public int getSimStateFlags() {
        int flags = 0;
        TelephonyManager tm = (TelephonyManager) SystemServiceUtil.getSystemService(appContext, Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                || simState == TelephonyManager.SIM_STATE_ABSENT) {
            flags |= 1;
        }
        if (!Utils.isAppPermissionAllowed(appContext)) {
            flags |= 1 << 1;
        }
        return flags;
    }

    /**
     * Uses bits 4 to 6, so this result can be ORed with the SIM flags (bits 0 and 1) and sensor
     * flags (bits 8 and 9) without overlap. For example, no gyroscope and a disabled provider give
     * 16 | 64 = 80.
     */
    @Override
    public int getLocationErrorFlags() {
        int flags = 0;
        if (!SensorMonitor.getInstance(appContext).isGyroscopeAvailable()) {
            flags |= 1 << 4;
        }
        if (!Utils.isAppPermissionAllowed(appContext)) {
            flags |= 1 << 5;
        }
        if (Utils.isProviderDisabled(appContext)) {
            flags |= 1 << 6;
        }
        return flags;
    }

    /**
     * Bit 8 marks a missing accelerometer and bit 9 fine-location permission not granted. Both
     * together give 256 | 512 = 768.
     */
    @Override
    public int getSensorStatusFlags() {
        int flags = 0;
        if (!SensorMonitor.getInstance(appContext).isAccelerometerAvailable()) {
            flags |= 1 << 8;
        }
        if (Utils.checkPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            flags |= 1 << 9;
        }
        return flags;
    }

    @Override
    public void saveAppVersion(String version) {
        Utils.saveAppVersion(appContext, version);
    }

    @Override
    public void setAppVersion(String version) {
        TraceSdk.setAppVersion(appContext, version);
    }

    @Override
    @Deprecated
    public void setToggleName(String toggleName) {
        ApolloProxy.getInstance().setToggleName(toggleName);
    }

    @Override
    @Deprecated
    public void setDeprecatedTag(String tag) {

    }

    @Override
    @Deprecated
    public void setDeprecatedFlag(boolean flag) {

    }

    @Override
    @Deprecated
    public void setDeprecatedObject(Object object) {

    }

    /**
     * A change is accepted only while the service is stopped and the strategy is non-null; other
     * calls are just logged.
     */
    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        log("setLocatePermissonStrategy strategy=" + strategy + " isRunning=" + running);
        if (!running && strategy != null) {
            Config.sPermissionStrategy = strategy;
        }
    }

    /**
     * Changes the mode only when the remote switch allows low-power GPS and the mode actually
     * differs. Switching to SAVE_GPS_POWER logs the caller's stack trace.
     */
    @Override
    public void setLocateModeConfig(Config.LocateMode mode) {
        if (ApolloProxy.getInstance().isAllowLowPowerGpsMode() && Config.getLocateMode() != mode) {
            Config.setLocateMode(mode);
            if (mode == Config.LocateMode.SAVE_GPS_POWER) {
                log("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
            }
        }
    }

    @Override
    public void setMockLocation(boolean enable) {
        mockLocationEnabled = enable;
        if (enable) {
            log("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    @Override
    public String getCenterInfo() {
        return locCenter != null ? locCenter.getInfo() : "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    /**
     * A null listener gets -1 with no callback. An empty business name returns -1 at once and
     * posts error 202 to the listener. Otherwise it returns 0 before the request is actually
     * registered on the dispatcher thread.
     */
    @Override
    public int requestLocationUpdatesWithTag(final DIDILocationListener locListener, final String businessName) {
        if(locListener == null){
            return -1;
        }
        int errcode = 0;
        if (TextUtils.isEmpty(businessName)) {
            errcode = -1;
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setMessage("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                public void run() {
                    locListener.onLocationError(202, errInfo);
                }
            });
            return errcode;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            public void run() {
                addListenerAndRequest(locListener, businessName);
            }
        });
        return 0;
    }

    /**
     * Changes the caller's option in place: it forces the request flag on and lowers
     * SUPER_HIGH_FREQUENCY to HIGH_FREQUENCY unless the app is a driving-recorder app. An empty
     * tag returns -1 and posts error 202 asynchronously.
     */
    @Override
    public int requestLocationUpdates(final DIDILocationListener locationListener, final DIDILocationUpdateOption updateOption) {
        LogHelper.logDebug("locMagrImpl requestLocationUpdates, " + locationListener + ", " + updateOption);
        int errcode = 0;
        if (updateOption == null || locationListener == null) {
            errcode = -1;
            return errcode;
        }

        if (!updateOption.isRequestFlag()) {
            updateOption.setRequestFlag(true);
        }
        if (updateOption.getIntervalMode() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY
                && !Utils.isDrivingRecorderApp(appContext)) {
            updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        }

        if (TextUtils.isEmpty(updateOption.getTag())) {
            errcode = -1;
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setMessage("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                public void run() {
                    locationListener.onLocationError(202, errInfo);
                }
            });
            return errcode;
        } else {
            ThreadDispatcher.getInstance().post(new Runnable() {
                public void run() {
                    requestUpdates(locationListener, updateOption);
                }
            });
        }
        return errcode;
    }

    /**
     * Returns 0 as soon as the removal is posted, whether or not the listener was ever registered.
     */
    @Override
    public int removeLocationListener(final DIDILocationListener locationListener) {
        if (locationListener == null) {
            return -1;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                removeListenerInternal(locationListener);
            }
        });
        return 0;
    }

    @Override
    public DIDILocationUpdateOption createUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isNavigating() {
        return navLocateStarted;
    }

    /**
     * Returns 0 while no center exists, such as after stopLocService or a degrade reset.
     */
    @Override
    public int getRequestCount() {
        return locCenter != null ? locCenter.getWrapperCount() : 0;
    }

    @Override
    public boolean isLocateAllowed() {
        return Utils.shouldLocate(appContext);
    }

    @Override
    public int getPermissionStatus() {
        return Utils.getPermissionStatus(appContext);
    }

    @Override
    public void setBizTag(String tag) {
        bizTag = tag;
    }

    @Nullable
    @Override
    public Location getLastLocation(@NonNull String provider) {
        return LocationStorage.getInstance().getLastLocation(provider);
    }

    @Override
    public DIDILocation getLastDidiLocation() {
        return LocationStorage.getInstance().getLastDidiLocation();
    }

    @Override
    public void saveReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String provider) {
        LocationStorage.getInstance().saveReverseGeo(result, provider);
    }

    @Nullable
    @Override
    public ReverseGeoResult getLastReverseGeo() {
        return LocationStorage.getInstance().getLastReverseGeo();
    }

    @Override
    public void saveRpcPoiInfo(String addr, RpcPoiBaseInfo rpcDrariTixInfo, RpcPoiBaseInfo running, List<RpcPoiBaseInfo> rpcDrariTixInfos) {
        LocationStorage.getInstance().saveRpcPoiInfo(addr, rpcDrariTixInfo, running, rpcDrariTixInfos);
    }

    /**
     * Only foreground transitions re-check fine-location permission; other states are ignored.
     */
    @Override
    public void onAppStateChanged(AppStateMonitor.AppState newState) {
        if (newState == AppStateMonitor.AppState.FOREGROUND) {
            Utils.checkSystemPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION, true);
            log("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:"
                    + Utils.isAppPermissionAllowed(appContext));
        }
    }

    @Override
    public void updateScene(DIDIScene poi) {
        DIDISceneHelper.updateScene(poi);
    }


    /**
     * Called from internalListener's callbacks and from collectWrappers. The removal of
     * internalListener is posted, so by the time it runs listeners is usually empty and
     * removeListenerInternal lets it through.
     */
    public final void clearAllListeners() {
        listeners.clear();
        updateOption.setTag(null);
        removeLocationListener(internalListener);
    }

    public final void trackNavState(String message) {
    }

    /**
     * Writes the config only when the remote switch allows flp and the value changes; otherwise
     * the call is only logged.
     */
    public final void setUseFlp(boolean isUseFlp) {
        log("set useFlp:" + isUseFlp);
        if (ApolloProxy.getInstance().isUseFlp() && Config.isUseFlp() != isUseFlp) {
            Config.setUseFlp(isUseFlp);
        }
    }

    /**
     * 在定位线程收集当前的定位请求并停止定位服务
     */
    public void scheduleCollectWrappers() {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                collectWrappers();
            }
        });
    }

    /**
     * 收集当前定位中心的定位请求，并停止定位服务
     */
    @MainThread
    public final List<LocationListenerWrapper> collectWrappers() {
        List<LocationListenerWrapper> collect = new ArrayList<>();
        if (!ThreadDispatcher.getInstance().isMainThreadReady()) {
            // 主线程还没启动，不查定位状态
            return collect;
        }
        if (!running || locCenter == null) {
            return collect;
        }
        clearAllListeners();
        collect.addAll(locCenter.getWrappers());
        stopLocService();
        return collect;
    }

    /**
     * Matching is by reference. During recovery it removes the first pending wrapper for the
     * listener, and the break is needed because removing inside a for-each loop would throw on the
     * next iteration. internalListener is kept while business listeners remain.
     */
    @MainThread
    public final void removeListenerInternal(DIDILocationListener locationListener) {
        if (recovering) {
            if (locationListener == internalListener && listeners.size() > 0) {
                return;
            }
            for (LocationListenerWrapper wrapper: pendingWrappers) {
                if (wrapper.getListener() == locationListener) {
                    pendingWrappers.remove(wrapper);
                    break;
                }
            }
            return;
        }

        if (!running || locCenter == null) {
            return;
        }
        if (locationListener == internalListener) {
            if (listeners.size() > 0) {
                // 仍有业务监听时不移除内部监听
                return;
            }
        }
        locCenter.removeListener(locationListener);
        // The service stops only when the center has no wrappers and no tag-based listeners are
        // waiting.
        if (locCenter.getWrapperCount() == 0 && listeners.size() == 0) {
            // 业务locListener、系统locListener已全部移除，关闭定位服务
            stopLocService();
        }
    }

    /**
     * Joins tags with "|": a shared tag "a" plus a new request "b" becomes "a|b". A new wrapper
     * for internalListener with the shared option is then requested each time.
     */
    @MainThread
    public final void addListenerAndRequest(DIDILocationListener locListener, String tag) {
        listeners.add(locListener);
        String oldTag = updateOption.getTag();
        if (!TextUtils.isEmpty(oldTag)) {
            tag = oldTag + "|" + tag;
        }
        updateOption.setTag(tag);
        requestUpdates(internalListener, updateOption);
    }

    @MainThread
    public final void requestUpdates(@NonNull DIDILocationListener locationListener,
                                @NonNull DIDILocationUpdateOption updateOption) {
        requestLocationUpdatesInternal(new LocationListenerWrapper(locationListener, updateOption), "normal");
    }

    /**
     * While recovering, the wrapper is only queued. Otherwise a running center gets it added, and
     * a stopped one is started with it.
     */
    @MainThread
    public final void requestLocationUpdatesInternal(@NonNull LocationListenerWrapper wrapper, String refer) {
        if (recovering) {
            pendingWrappers.add(wrapper);
            return;
        }
        LogHelper.logDebug("locMagrImpl requestLocationUpdatesInternal, refer: " + refer + ", isRunning:" + running
                + ",mLocCenter: " + locCenter + ", listeners: " + wrapper.getListener()
                + ", " + wrapper.getOption());
        if (running && locCenter != null) {
            DIDILocation location = LocationStorage.getInstance().getLastDidiLocation();
            // Gives the new listener a quick first fix from cache, but only if it is reliable and
            // not older than the center's last request. For example, with a last request at time
            // 1000, a cached fix at 1200 is delivered and one at 900 is skipped. For
            // internalListener this delivery already notifies and clears the tag-based listeners.
            if (location != null && location.isReliable()) {
                if (locCenter.getLastRequest() == null || locCenter.getLastRequest().getTime() <= location.getTime()) {
                    wrapper.getListener().onLocationChanged(location);
                }
            }
            locCenter.requestUpdate(wrapper);
        } else {
            startLocService(wrapper);
        }
    }

    /**
     * Re-initializes LogHelper, which stopLocService releases. FlpService is initialized only once
     * per instance. The first center ever created gets isFirstCenter true. It always returns 0.
     */
    public final synchronized int startLocService(LocationListenerWrapper wrapper) {
        lastStartLocServiceTime = System.currentTimeMillis();
        LogHelper.init(appContext);
        if(!flpInitialized){
            FlpService.getInstance().init(appContext);
            flpInitialized = true;
        }
        log("LocManager # startLocService called, locListener hash " + wrapper.hashCode() + ", mIsInDegrade:" + inDegrade);
        log("SDK VER : " + "4.0.2.81-acme" + ", BUILD : " + "202510291714" +
                ", mIsInDegrade:" + inDegrade + ", app_version_code:" + DeviceInfo.getAppVersionCode(appContext));
        if (locCenter == null) {
            locCenter = new LocCenter(appContext, isFirstCenter, inDegrade);
            isFirstCenter = false;
        }
        locCenter.addWrapper(wrapper);
        running = true;
        log("-startLocService- : success!");
        return 0;
    }

    /** 停止定位服务 */
    public final void stopLocService() {
        if (!running && locCenter == null) {
            return;
        }

        if (locCenter != null) {
            locCenter.stop();
        }
        locCenter = null;
        DIDILocBusinessHelper.getInstance().destroy();
        LogHelper.release();
        running = false;
    }

    /**
     * Delivers callbacks in HashSet iteration order, which is unspecified.
     */
    public final void notifyLocationChanged(DIDILocation location) {
        if (listeners != null) {
            Iterator<DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                DIDILocationListener locationListener = iterator.next();
                locationListener.onLocationChanged(location);
            }
        }
    }

    public final void notifyLocationError(int errCode, ErrInfo errInfo) {
        if (listeners != null) {
            Iterator<DIDILocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                DIDILocationListener locationListener = iterator.next();
                locationListener.onLocationError(errCode, errInfo);
            }
        }
    }

    /**
     * Sends every message both to the file log and to the debug log.
     */
    public final void log(String msg) {
        LogHelper.writeLog(msg);
        LogHelper.logDebug(msg);
    }
}
