package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

/**
 * What the location SDK gives the app's business parts besides fixes: recent locations, the best
 * last location, the Wi-Fi and cell data of a network-location request. DIDILocBusinessHelper
 * (the facade) and DIDILocBusinessHelperImpl (the engine's side) name several members each their
 * own way; each pair of names is one member, and either name forwards to the other.
 */
public interface IDIDILocBusinessHelper {

    void init(Context context);

    void destroy();

    List<DIDILocation> getRecentLocations(int max);

    void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback);

    default void setWifiListCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        requestWifiScan(callback);
    }

    default void requestWifiScan(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        setWifiListCallback(callback);
    }

    default byte[] getUploadBytes() {
        return getWifiLocRequestGzip();
    }

    default byte[] getWifiLocRequestGzip() {
        return getUploadBytes();
    }

    default String getWifiCellInfo() {
        return getCellInfoJson();
    }

    default String getCellInfoJson() {
        return getWifiCellInfo();
    }

    default DIDILocation getLastLocation(int type) {
        return getBestLocation(type);
    }

    default DIDILocation getBestLocation(int type) {
        return getLastLocation(type);
    }

    default List<LocDataDef.LocWifiInfo> getWifiList() {
        return getWifiInfoList();
    }

    default List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        return getWifiList();
    }

    default List<DIDILocation> getCachedLocations(int limit) {
        return getRecentValidLocations(limit);
    }

    default List<DIDILocation> getRecentValidLocations(int max) {
        return getCachedLocations(max);
    }

    default String getWifiInfoJsonString() {
        return getStartPointWifiLocJson();
    }

    default String getStartPointWifiLocJson() {
        return getWifiInfoJsonString();
    }

    default List<DIDILocation> getLocationList(int limit) {
        return getLocationHistory(limit);
    }

    default List<DIDILocation> getLocationHistory(int max) {
        return getLocationList(max);
    }
}
