/*
 * Holds one reverse-geocoding answer together with the location fix it was requested for:
 * provider, time the reply arrived, latitude and longitude. toStorageString joins the four scalar
 * fields with commas, and GeoAddressManager splits that line back into exactly four parts when
 * restoring; the ReverseGeoResult is persisted separately. The city getters fall back to
 * DEFAULT_STR or DEFAULT_INT when no result is attached.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import androidx.annotation.NonNull;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public class AddressWrapper {

    public static final String DEFAULT_STR = "default";
    /**
     * Also serves as a "no coordinate" latitude: trackDiffCity treats any latitude within 0.000001
     * of -1 as missing.
     */
    public static final int    DEFAULT_INT = -1;

    public double              mLatitude;
    public double              mLongitude;
    public long                mReverseTime; // 收到回调的时间
    public String              mProvider;
    public ReverseGeoResult    mReverseAddress;
    public static final String SPLIT = ",";

    public AddressWrapper(@NonNull String provider,
                          long reverseTime,
                          double latitude,
                          double longitude,
                          @NonNull ReverseGeoResult address) {
        mProvider = provider;
        mReverseTime = reverseTime;
        mLatitude = latitude;
        mLongitude = longitude;
        mReverseAddress = address;
    }

    /**
     * Example: provider "gps", time 5000, latitude 30.5, longitude 104.0 gives
     * "gps,5000,30.5,104.0". A provider containing a comma yields more than four parts, and the
     * loader then falls back to the POI coordinates.
     */
    public String toStorageString() {
        return mProvider + SPLIT
                + mReverseTime + SPLIT
                + mLatitude + SPLIT
                + mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public ReverseGeoResult getReverseGeoResult() {
        return mReverseAddress;
    }

    public String getCityName() {
        // A missing result gives "default" and -1, so two wrappers without results share city id
        // -1 and compare as the same city.
        if(mReverseAddress != null) {
            return mReverseAddress.city_name;
        }
        return DEFAULT_STR;
    }

    public long getReverseTime() {
        return mReverseTime;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getCityId(){
        if(mReverseAddress != null) {
            return mReverseAddress.city_id;
        }
        return DEFAULT_INT;
    }

    public String getProvider() {
        return mProvider;
    }

    @Override
    public String toString() {
        return "AddressWrapper{" +
                "mProvider='" + mProvider + '\'' +
                ", mReverseTime=" + mReverseTime +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mReverseAddress=" + mReverseAddress +
                '}';
    }
}
