/*
 * Declares the manager contract. Abstract members must be implemented by each side. Each pair of
 * defaults forwards to its partner, so an implementation overrides one name and gets both. The
 * remaining defaults do nothing and answer "", 0, false or -1. An implementation must override at
 * least one name of every pair; otherwise a call bounces between the two defaults until the stack
 * overflows.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

/**
 * The location SDK's manager: what the facade (DIDILocationManager) forwards and the engine
 * (DIDILocationManagerImpl) does. The two name several members each their own way (setBusinessTag
 * and setBizTag, getReverseGeoResult and getLastReverseGeo, ...); each such pair is one member,
 * and either name forwards to the other. Members that only one side has, and that no part of the
 * app calls through the other, change nothing there and answer that nothing is set.
 */
public interface IDIDILocationManager {

    // Both sides.

    String getVersion();

    int startNavLocate(DIDILocationListener listener, String scene);

    void stopNavLocate();

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);

    int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption updateOption);

    boolean isRunning();

    void setUseFlp(boolean isUseFlp);

    DIDILocation getLastDidiLocation();

    boolean isNavigating();

    int getRequestCount();

    boolean isLocateAllowed();

    int getPermissionStatus();

    // One member under the facade's name and the engine's.

    default int removeListener(DIDILocationListener listener, String coordinateType) {
        // The coordinate type is dropped here, so an implementation that overrides only
        // removeLocationListener never sees it.
        return removeLocationListener(listener);
    }

    default int removeLocationListener(DIDILocationListener listener) {
        // Forwards a null coordinate type, so an override of removeListener must accept null.
        return removeListener(listener, null);
    }

    default DIDILocationUpdateOption getLocationUpdateOption() {
        // Like every pair below, this pair recurses forever unless one of the two is overridden.
        return createUpdateOption();
    }

    default DIDILocationUpdateOption createUpdateOption() {
        return getLocationUpdateOption();
    }

    default void setLocateMode(Config.LocateMode locateMode) {
        // This overload takes Config.LocateMode; the int overload further down is a separate
        // no-op, and a null argument resolves here because int cannot be null.
        setLocateModeConfig(locateMode);
    }

    default void setLocateModeConfig(Config.LocateMode mode) {
        setLocateMode(mode);
    }

    default void setReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String language) {
        // The second string is passed through by position; it is called language here and provider
        // in the partner.
        saveReverseGeoResult(result, language);
    }

    default void saveReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String provider) {
        setReverseGeoResult(result, provider);
    }

    @Nullable
    default ReverseGeoResult getReverseGeoResult() {
        return getLastReverseGeo();
    }

    @Nullable
    default ReverseGeoResult getLastReverseGeo() {
        return getReverseGeoResult();
    }

    default void setDrariTixInfo(String addr, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> pois) {
        // All four arguments pass through unchanged in the same order.
        saveRpcPoiInfo(addr, startPoi, endPoi, pois);
    }

    default void saveRpcPoiInfo(String addr, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> pois) {
        setDrariTixInfo(addr, startPoi, endPoi, pois);
    }

    default void setScene(DIDIScene scene) {
        updateScene(scene);
    }

    default void updateScene(DIDIScene scene) {
        setScene(scene);
    }

    @Nullable
    default Location getLocation(@NonNull String coordinateType) {
        // The string is passed through as is; it is called coordinateType here and provider in the
        // partner.
        return getLastLocation(coordinateType);
    }

    @Nullable
    default Location getLastLocation(@NonNull String provider) {
        return getLocation(provider);
    }

    default void setBusinessTag(String tag) {
        setBizTag(tag);
    }

    default void setBizTag(String tag) {
        setBusinessTag(tag);
    }

    default void setCacheDir(File dir) {
        setLogDir(dir);
    }

    default void setLogDir(File dir) {
        setCacheDir(dir);
    }

    default String getVersionName() {
        // This has no partner; it relies only on the abstract getVersion, so it needs no override.
        return getVersion();
    }

    default boolean isLocating() {
        // Same as isRunning, with no other check.
        return isRunning();
    }

    default boolean isLocationReady() {
        // True exactly when getLastDidiLocation returns non-null; the fix's age or accuracy is not
        // examined.
        return getLastDidiLocation() != null;
    }

    // The engine's members that the facade does not forward.

    default String getBuildTime() {
        // From here on, an implementation that does not override a member gets a do-nothing call
        // or an empty answer.
        return "";
    }

    default void setDebugLog(boolean isDebug) {
    }

    default void setLocateMode(int locateMode) {
    }

    default int getFlpAllSceneDelayTime() {
        return 0;
    }

    default void startFlp() {
    }

    default void stopFlp() {
    }

    default boolean isJammerActive() {
        return false;
    }

    default void setLocDrift(boolean enabled) {
    }

    default boolean isLowConfidence() {
        return false;
    }

    default boolean isDriftAndLowConfidence() {
        return false;
    }

    default boolean isAlwaysPermission() {
        return false;
    }

    default boolean isForegroundPermissionGranted() {
        return false;
    }

    default boolean isLocateAllowedForRecorder() {
        return false;
    }

    default boolean isProviderDisabled() {
        return false;
    }

    default void setPermissionSwitch(boolean enable) {
    }

    default int getSimStateFlags() {
        return 0;
    }

    default int getLocationErrorFlags() {
        return 0;
    }

    default int getSensorStatusFlags() {
        return 0;
    }

    default void saveAppVersion(String version) {
    }

    default void setAppVersion(String version) {
    }

    default void setToggleName(String toggleName) {
    }

    default void setDeprecatedTag(String tag) {
    }

    default void setDeprecatedFlag(boolean flag) {
    }

    default void setDeprecatedObject(Object object) {
    }

    default void setMockLocation(boolean enable) {
    }

    default String getCenterInfo() {
        return "";
    }

    default String getExtraInfo() {
        return "";
    }

    default int requestLocationUpdatesWithTag(DIDILocationListener listener, String businessName) {
        // Answers -1, while requestLocationUpdates has no default and must be implemented.
        return -1;
    }

    // The facade's members that the engine keeps nothing for.

    default void setToken(String token) {
    }

    default void setOnlyOsLocationAbroad(boolean onlyOsLocationAbroad) {
    }

    default void setInterval(int interval) {
    }

    default void setOrderId(String orderId) {
    }

    default String getAppKey() {
        return "";
    }

    default void stopLocate() {
    }

    default int addListener(DIDILocationListener listener) {
        // Also -1 by default, the same as requestLocationUpdatesWithTag.
        return -1;
    }

    default String getSessionId() {
        return "";
    }

    default void setUserId(String uid) {
    }

    default boolean isOffline() {
        return false;
    }

    default void setUseGps(boolean isUseGps) {
    }

    default boolean isGpsUsed() {
        return false;
    }

    default void setCityCode(String cityId) {
    }

    default void setExtraParam(Object param) {
    }

    default void setForceWifi(boolean isForceWifi) {
    }

    default int getStatus() {
        // Returns 0, as getLocateState does, when not overridden.
        return 0;
    }

    default boolean isTracing() {
        return false;
    }

    default int getLocateState() {
        return 0;
    }

    default void setFusedEnabled(boolean isEnabled) {
    }

    /**
     * A no-op by default; stopNavLocate stays abstract.
     */
    default void release() {
    }
}
