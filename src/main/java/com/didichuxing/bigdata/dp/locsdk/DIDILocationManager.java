/*
 * Exposes the location SDK through one facade object that forwards almost every
 * IDIDILocationManager call to a single engine kept in the static manager field. init stores the
 * application context and fetches that engine from DIDILocationManagerImpl, and getInstance
 * creates the facade lazily and then runs init on every call. The forwarders call getManager()
 * with no null check, so init, directly or through getInstance, has to run before any of them.
 * Besides forwarding, the class adds aliases for the last fix, a one-shot request built on
 * OnceListenerManager, build details from BuildConfig and a read of the system's own last known
 * fix.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

import honghu.HongHuManager;

public class DIDILocationManager implements IDIDILocationManager{

    /**
     * Volatile, so the double-checked creation in getInstance never lets another thread see a
     * half-built facade.
     */
    public volatile static DIDILocationManager instance;
    /**
     * The engine behind every forwarder; null until init runs, and read and written only through
     * the synchronized getManager and init.
     */
    public static IDIDILocationManager manager;

    public static void setLogEnabled(boolean isEnabled) {
        LogHelper.setLogEnabled(isEnabled);
    }

    private DIDILocationManager() {
    }

    /**
     * Takes the same class lock as init, so a reader sees either the old engine or the newly
     * fetched one, never a torn state.
     */
    public static synchronized IDIDILocationManager getManager() {
        return manager;
    }

    public static synchronized void init(@NonNull final Context context){
        // Keeping the application context rather than the caller's context lets
        // getLastKnownLocation(String) reach the system location service later without holding an
        // activity.
        appContext = context.getApplicationContext();
        manager = DIDILocationManagerImpl.getInstance(context);
    }

    /**
     * Volatile because getLastKnownLocation(String) reads it without taking the class lock.
     */
    private static volatile Context appContext;

    public static DIDILocationManager getInstance(Context context){
        // With a null context nothing is created or initialised and the caller gets null.
        if (context == null) {
            LogHelper.forceLog("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }
        // The outer check skips the lock once the facade exists; the inner check stops two threads
        // that both saw null from creating two facades.
        if(instance == null){
            synchronized (DIDILocationManager.class){
                if(instance == null){
                    instance = new DIDILocationManager();
                }
            }
        }

        // Runs on every call, not just the first, so each getInstance re-fetches the engine and
        // replaces appContext.
        init(context.getApplicationContext());
        return instance;
    }

    /** The last fix the SDK handed out, or null before the first. */
    public DIDILocation getLastLocation() {
        // Same result as getLastKnownLocation() and getLastDidiLocation(); all three end at the
        // engine's last fix.
        return getLastDidiLocation();
    }

    public DIDILocation getLastKnownLocation() {
        return getLastDidiLocation();
    }

    /** The system's last fix from that provider (the phone's own location service), or null. */
    @Nullable
    public Location getLastKnownLocation(String provider) {
        // Read once into a local so the null check and the service lookup use the same context.
        Context context = appContext;
        android.location.LocationManager system = context == null ? null
                : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Returns null when init has not run yet, when the location permission is missing
            // (SecurityException) or when the provider is null or unknown
            // (IllegalArgumentException), so callers only need a null check.
            return system == null ? null : system.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public DIDILocationUpdateOption newUpdateOption() {
        return getLocationUpdateOption();
    }

    public void removeLocationUpdates(DIDILocationListener listener) {
        // A null coordinate type is passed on to the engine's two-argument removeListener.
        removeListener(listener, null);
    }

    /** One fix for the listener (through OnceListenerManager), tagged with the order it is for. */
    public void requestSingleUpdate(DIDILocationListener listener, String orderId) {
        // Each call builds its own wrapper around the current engine; the caller's listener goes
        // into the wrapper, and the wrapper's own listener and option are what get registered with
        // the engine.
        OnceListenerManager once = new OnceListenerManager(getManager());
        once.addListener(listener);
        // TextUtils.isEmpty is true for both null and "", so either one tags the request as
        // "once".
        once.setOptionTag(TextUtils.isEmpty(orderId) ? "once" : orderId);
        requestLocationUpdates(once.getOnceListener(), once.getOption());
    }

    public void setUid(String uid) {
        setUserId(uid);
    }

    /** The branch the SDK was built from. */
    public String getBranch() {
        return BuildConfig.BUILD_BRANCH;
    }

    public String getBuildVersion() {
        return BuildConfig.BUILD_VERSION;
    }

    /** The engine keeps no phone number. */
    public void setPhone(String phone) {
    }

    /** The engine's cache is its own (its log folder under the app's files); a name changes nothing. */
    public void setCacheDir(String dir) {
    }

    /** The engine's debug log (taken while it does not run). */
    public void setDebugMode(boolean debugMode) {
        // Needs init to have run, since getManager() is used without a null check.
        getManager().setDebugLog(debugMode);
    }

    /**
     * 移除全部监听器。
     */
    private void removeAllListeners() {
        // Logs a stack trace built from a new Throwable so the log shows who asked for the
        // removal.
        LogHelper.log("DIDILocationManager removeAllListeners trace=" + Log.getStackTraceString(new Throwable()));
        final IDIDILocationManager manager = getManager();
        // Only when the engine is a DIDILocationManagerImpl is the collection scheduled; for any
        // other engine the call does nothing beyond logging.
        if (manager instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl)manager).scheduleCollectWrappers();
        }
    }

    @Override
    public String getVersion() {
        return getManager().getVersion();
    }

    @Override
    public void setToken(String token) {
        getManager().setToken(token);
    }

    @Override
    public void setOnlyOsLocationAbroad(boolean onlyTransCorLocAbroad) {
        // Mode, strategy and fused-provider setters go through forceLog, while startNavLocate and
        // removeAllListeners use plain log.
        LogHelper.forceLog("setOnlyOSLocationAbroad " + onlyTransCorLocAbroad);
        getManager().setOnlyOsLocationAbroad(onlyTransCorLocAbroad);
    }

    @Override
    public void setInterval(int interval) {
        getManager().setInterval(interval);
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String coordinateType) {
        // The engine's result code is logged and then returned to the caller unchanged.
        final int resultCode = getManager().startNavLocate(listener, coordinateType);
        LogHelper.log("startNavLocate errCode=" + resultCode);
        return resultCode;
    }

    @Override
    public void setOrderId(String orderId) {
        getManager().setOrderId(orderId);
    }

    @Override
    public boolean isLocating() {
        return getManager().isLocating();
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy locatePermissonStrategy) {
        LogHelper.forceLog("setLocatePermissonStrategy strategy=" + locatePermissonStrategy);
        getManager().setLocatePermissionStrategy(locatePermissonStrategy);
    }

    @Override
    public String getAppKey() {
        return getManager().getAppKey();
    }

    @Override
    public void stopLocate() {
        getManager().stopLocate();
    }

    @Override
    public int addListener(DIDILocationListener listener) {
        return getManager().addListener(listener);
    }

    @Override
    public DIDILocationUpdateOption getLocationUpdateOption() {
        return getManager().getLocationUpdateOption();
    }

    @Override
    public String getSessionId() {
        return getManager().getSessionId();
    }

    /**
     * Bypasses the engine: it switches background tracing on TraceManager for the given context,
     * then initialises HongHuManager with that context before setting its flag, so init always
     * runs ahead of setUseHongHu.
     */
    public void setBackgroundLocate(boolean bool, Context context){
        TraceManager.getInstance(context).setBackgroundEnabled(bool);
        HongHuManager.getInstance().init(context);
        HongHuManager.getInstance().setUseHongHu(bool);
    }

    @Override
    public void setUserId(String uid) {
        getManager().setUserId(uid);
    }

    @Override
    public boolean isOffline() {
        return getManager().isOffline();
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String language) {
        getManager().setReverseGeoResult(result, language);
    }

    @Override
    public void setDrariTixInfo(String addr, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> pois) {
        getManager().setDrariTixInfo(addr, startPoi, endPoi, pois);
    }

    @Override
    public void setUseGps(boolean isUseGps) {
        getManager().setUseGps(isUseGps);
    }

    @Override
    public boolean isGpsUsed() {
        return getManager().isGpsUsed();
    }

    @Override
    public void setCityCode(String cityId) {
        getManager().setCityCode(cityId);
    }

    @Override
    @Deprecated
    public void setExtraParam(Object param) {
        // Though marked deprecated, the call is still forwarded in full to the engine.
        getManager().setExtraParam(param);
    }

    @Override
    public void setCacheDir(File dir) {
        getManager().setCacheDir(dir);
    }

    @Override
    public void setForceWifi(boolean isForceWifi) {
        getManager().setForceWifi(isForceWifi);
    }

    @Override
    public int getStatus() {
        return getManager().getStatus();
    }

    @Override
    public boolean isLocateAllowed() {
        return getManager().isLocateAllowed();
    }

    @Override
    public void setUseFlp(boolean isUseFlp) {
        LogHelper.forceLog("set use flp:" + isUseFlp);
        getManager().setUseFlp(isUseFlp);
    }

    @Override
    public String getVersionName() {
        return getManager().getVersionName();
    }

    @Override
    public int removeListener(DIDILocationListener listener, String coordinateType) {
        // Unlike removeLocationUpdates, which always passes null, this lets the caller name the
        // coordinate type to remove.
        return getManager().removeListener(listener, coordinateType);
    }

    @Override
    public void stopNavLocate() {
        getManager().stopNavLocate();
    }

    @Override
    public boolean isNavigating() {
        return getManager().isNavigating();
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        LogHelper.forceLog("setLocateMode mode=" + locateMode);
        getManager().setLocateMode(locateMode);
    }

    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return getManager().getReverseGeoResult();
    }

    @Override
    public boolean isTracing() {
        return getManager().isTracing();
    }

    @Override
    public int getLocateState() {
        return getManager().getLocateState();
    }

    @Override
    @Deprecated
    public void setScene(DIDIScene scene) {
        getManager().setScene(scene);
    }

    @Override
    public void setFusedEnabled(boolean isEnabled) {
        getManager().setFusedEnabled(isEnabled);
    }

    @Override
    public boolean isLocationReady() {
        return getManager().isLocationReady();
    }

    @Nullable
    @Override
    public Location getLocation(@NonNull String coordinateType) {
        return getManager().getLocation(coordinateType);
    }

    @Override
    public void setBusinessTag(String tag) {
        getManager().setBusinessTag(tag);
    }

    @Override
    public DIDILocation getLastDidiLocation() {
        return getManager().getLastDidiLocation();
    }

    @Override
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption request) {
        // requestSingleUpdate also ends here, registering its wrapper listener and option.
        return getManager().requestLocationUpdates(listener, request);
    }

    @Override
    public int getRequestCount() {
        return getManager().getRequestCount();
    }

    @Override
    public void release() {
        // Forwards to the engine; the facade instance and the static manager field are left as
        // they are.
        getManager().release();
    }

    @Override
    public int getPermissionStatus() {
        return getManager().getPermissionStatus();
    }

    @Override
    public boolean isRunning() {
        return getManager().isRunning();
    }
}
