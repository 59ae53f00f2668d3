package com.didi.sdk.business.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The location service as the app's parts see it: the driver's current position, its listeners,
 * the locating state and the driver's city. Implemented by the location module
 * (foundation.location.LocationServiceProviderImpl); the nested types are the values and
 * callbacks its callers pass.
 */
public interface LocationInfo2 {

    /** Location switch levels (see {@link #getLocationSwitch()}'s mapping). */
    int LOCATION_SWITCH_CLOSE = 0;
    int LOCATION_SWITCH_GPS_ONLY = 1;
    int LOCATION_SWITCH_NETWORK_ONLY = 2;
    int WIFI_SCAN_DISABLED = 3;
    int NORMAL_LOC_SWITCH = 4;

    /** Coordinate systems: 1 BD09, 2 GCJ02, 4 WGS84. */
    int COORDINATE_TYPE_BD09 = 1;
    int COORDINATE_TYPE_GCJ02 = 2;
    int COORDINATE_TYPE_WGS84 = 4;

    void init(LocationConfig locationConfig);

    @Nullable
    LocationConfig getLocationConfig();

    @Nullable
    Location getLocation();

    @Nullable
    Coordinate getCoordinate();

    double getLatitude();

    double getLongitude();

    void addListener(LocationListener listener);

    void removeListener(LocationListener listener);

    void registerLocateStatusListener(LocateStatusListener listener);

    void unregisterLocateStatusListener(LocateStatusListener listener);

    void setStatusCallback(StatusCallback callback);

    void startLocate();

    void stopLocate();

    void requestLocateOnce();

    boolean isLocating();

    boolean isAvailable();

    boolean isReportControlEnabled();

    void setUpdateInterval(long interval);

    int getLocationSwitch();

    int getLocationMode();

    void gotoLocateTogglePage(android.content.Context context, @Nullable Runnable errorRunnable);

    @Nullable
    String getCityId();

    int getCityIdInt();

    String getCityName();

    String getCountyId();

    int getCountyIdInt();

    String getAreaId();

    String getAreaName();

    void addCityIdListener(CityIdListener listener);

    void removeCityIdListener(CityIdListener listener);

    void setCityListener(CityListener listener);

    /** The coordinate system of a position: {@link #COORDINATE_TYPE_BD09}, GCJ02 or WGS84. */
    @IntDef({COORDINATE_TYPE_BD09, COORDINATE_TYPE_GCJ02, COORDINATE_TYPE_WGS84})
    @Retention(RetentionPolicy.SOURCE)
    @interface CoordinateTypeDef {
    }

    /** One position fix. */
    interface Location {
        float getAccuracy();

        double getAltitude();

        float getBearing();

        double getLatitude();

        double getLongitude();

        String getProvider();

        float getSpeed();

        /** The fix's time (ms). */
        long getTime();

        /** The device's clock when the fix arrived (ms). */
        long getLocalTime();

        @CoordinateTypeDef
        int getCoordinateType();

        String getSourceName();

        /** The engine's own object behind this fix. */
        @NonNull
        Object getRawLocation();

        boolean isGps();

        /** A fix at a real place (see CoordinateValidator). */
        default boolean isValid() {
            return com.didi.sdk.tools.utils.CoordinateValidator.isValid(getLatitude(), getLongitude());
        }
    }

    /** A fix as the location module hands it out. */
    interface LocationData extends Location {
    }

    /** A latitude/longitude pair. */
    class Coordinate {
        public final double latitude;
        public final double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return latitude + "," + longitude;
        }
    }

    /** A point on the map (a route's start or end). */
    class GeoPoint extends Coordinate {
        public GeoPoint(double latitude, double longitude) {
            super(latitude, longitude);
        }
    }

    /** The engine's error number for a failed fix. */
    class LocationError {
        public final int errNo;

        public LocationError(int errNo) {
            this.errNo = errNo;
        }

        public int getErrNo() {
            return errNo;
        }
    }

    /** Receives each fix, the engine's errors and its provider status. */
    interface LocationListener {
        void onLocationChanged(Location location);

        void onLocationError(int type, @Nullable LocationError error);

        void onStatusUpdate(String provider, int status, String extras);
    }

    /** A {@link LocationListener} that ignores what it does not override. */
    class LocationListenerAdapter implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onLocationError(int type, @Nullable LocationError error) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String extras) {
        }
    }

    /** Told when locating starts and stops. */
    interface LocateStatusListener {
        void onLocateStart();

        void onLocateStop();
    }

    /** The same start/stop callbacks under the name the track saver uses. */
    interface LocateStateListener extends LocateStatusListener {
    }

    /** Told when the driver's city changes. */
    interface CityListener {
        void onCityChanged(String cityId);
    }

    /** Told when the driver's city id changes. */
    interface CityIdListener extends CityListener {
    }

    /** Answers one request for the driver's city. */
    interface CityCallback {
        void onSuccess(@NonNull String cityId);

        void onFailure();
    }

    /** Told of the engine's status text. */
    interface StatusCallback {
        void onStatusUpdate(String provider, int status, String statusInfo);
    }

    /** Supplies a position in place of the engine's (e.g. a simulated one). */
    interface CoordinateSupplier {
        @Nullable
        Coordinate get();
    }

    /** Carries an engine fix to a {@link LocationCallback}. */
    interface LocationSupplier {
        Object getLocation();
    }

    /** Receives each engine fix. */
    interface LocationCallback {
        void onLocationReceived(LocationSupplier locationSupplier);
    }

    /** The fee-point track saver's callback. */
    interface TrackLocationCallback extends LocationCallback {
    }

    /** A fix as the city resolver is told of it, with the engine's address of it when there is one. */
    class LocationResult {
        public final Location location;
        /** The engine's reverse-geocoded address of the fix; the device's own fixes carry none. */
        public Address address;

        public LocationResult(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }

        @Nullable
        public Address getAddress() {
            return address;
        }
    }

    /** An address of a fix and the city lookup service that serves its place. */
    class Address {
        public CityInfo cityInfo;

        @Nullable
        public CityInfo getCityInfo() {
            return cityInfo;
        }
    }

    /** The city lookup service of a place: its base URL and API name, and whether it answers the county. */
    class CityInfo {
        public String apiName;
        public String baseUrl;
        public boolean needCounty;

        public String getApiName() {
            return apiName;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public boolean isNeedCounty() {
            return needCounty;
        }
    }

    /** Told of each fix as a {@link LocationResult}. */
    abstract class BaseLocationListener extends LocationListenerAdapter {
        public abstract void onLocationUpdate(LocationResult locationResult);

        @Override
        public void onLocationChanged(Location location) {
            onLocationUpdate(new LocationResult(location));
        }
    }
}
