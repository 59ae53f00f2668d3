/*
 * Turns location fixes into NavLocation results for the LocationSource interface, both by polling
 * a LocationProvider and by accepting pushed updates. getLatestLocation asks the provider, caches
 * any non-null fix in lastLocation and falls back to that cache. onLocationUpdate filters pushed
 * fixes, records them, converts them and forwards them to the one registered listener. register
 * and unregister both clear lastLocation, so the direction fallback in toLocationResult starts
 * fresh after each.
 */
package a4;

import ca.LocationInfo2;
import ca.LocationProvider;
import ca.NaviGlobals;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.location.NavLocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import k5.NavLocation;
import z2.LocationSource;

public class LocationAdapter implements LocationSource {
    /**
     * Units follow LocationInfo2.time; the limit applies only when the new fix is at the same
     * location as the previous one.
     */
    public static final int MIN_LOCATION_INTERVAL = 700;
    public NavLocationListener locationObserver;
    /**
     * Newest fix seen, set both by polling and by accepted updates; toLocationResult also reads it
     * for its direction fallback.
     */
    public LocationInfo2 lastLocation;
    public LocationProvider locationSource = null;

    @Override // z2.LocationSource
    public NavLocation getLatestLocation() {
        LocationProvider locationProvider = this.locationSource;
        if (locationProvider != null) {
            LocationInfo2 locationLoc = locationProvider.getLocation();
            if (locationLoc != null) {
                this.lastLocation = locationLoc;
            }
        }
        LocationInfo2 location = this.lastLocation;
        if (location != null) {
            return toLocationResult(location);
        }
        return null;
    }

    public void onLocationUpdate(LocationInfo2 loc, int gpsSignal, String cityId) {
        // Fixes are handled only when gpsSignal is 0 and the location is valid; anything else
        // returns without logging or notifying.
        if (gpsSignal == 0 && loc != null && loc.isValid()) {
            LocationInfo2 previosuLocation = this.lastLocation;
            // Skip a repeated fix that arrives within MIN_LOCATION_INTERVAL ms of the previous one
            if (previosuLocation != null && loc.time > 0 && loc.time - previosuLocation.time < MIN_LOCATION_INTERVAL && previosuLocation.isSameLocation(loc)) {
                HWLog.info("hw", "onLocationChanged return.");
                return;
            }
            // Recording comes before the listener check, so an accepted fix is recorded even when
            // no listener is registered.
            NaviGlobals.recordLocation(loc);
            NavLocation res = toLocationResult(loc);
            // lastLocation is updated only after conversion so that the direction fallback in
            // toLocationResult compares against the previous fix, not this one.
            this.lastLocation = loc;
            NavLocationListener locationObserver = this.locationObserver;
            if (locationObserver != null && res != null) {
                this.locationObserver.onLocationChanged(res);
                return;
            }
            HWLog.info("hw", "mLocationObserver == null && loc == null");
        }
    }

    @Override // z2.LocationSource
    public double getSpeed() {
        // Goes through getLatestLocation, so it also polls the provider and may replace
        // lastLocation; gives 0.0 when no valid fix is available.
        NavLocation res = getLatestLocation();
        if (res == null) {
            return 0.0;
        }
        return res.speed;
    }

    public void setLocationSource(LocationProvider locationSource) {
        this.locationSource = locationSource;
    }

    @Override // z2.LocationSource
    public void unregister(NavLocationListener observer) {
        // The observer argument is not compared; whichever listener is registered gets cleared.
        this.locationObserver = null;
        this.lastLocation = null;
    }

    @Override // z2.LocationSource
    public void register(NavLocationListener observer) {
        // Only one listener is kept; registering replaces any earlier one.
        this.lastLocation = null;
        this.locationObserver = observer;
    }

    public final NavLocation toLocationResult(LocationInfo2 location) {
        if (location != null && location.isValid()) {
            NavLocation ret = new NavLocation();
            ret.status = 2;
            ret.latitude = location.getLatitude();
            ret.longitude = location.getLongitude();
            ret.altitude = location.getAltitude();
            ret.accuracy = location.getAccuracy();
            // accuracyRevised starts as the same raw accuracy as accuracy.
            ret.accuracyRevised = location.getAccuracy();
            ret.direction = location.getDirection();
            ret.speed = location.getVelocity();
            ret.time = location.getTime();
            ret.flpBearing = location.getVdrDirection();
            ret.flpConfidence = location.getFlpConfidence();
            ret.flpVdrConfidence = location.getNvdrc();
            ret.flpStatus = location.getFlpStatus();
            ret.localTime = location.localTime;
            ret.orgLng = location.orgLng;
            ret.orgLat = location.orgLat;
            ret.orgAcc = location.orgAcc;
            ret.orgDir = location.orgDir;
            ret.satellitesNum = location.satellitesNum;
            ret.isBeiDou = location.isBeiDou;
            // A direction within 1e-5 of zero counts as missing and is replaced by the cached
            // fix's direction, e.g. 0.000001 becomes the last direction; with no cached fix it
            // stays as is.
            if (this.lastLocation != null && Math.abs(location.getDirection()) < 1.0E-5d) {
                ret.direction = this.lastLocation.getDirection();
            }
            HWLog.info("hw", "getLocationResult_s1=" + location.getSource() + ",s2=" + DIDILocation.SOURCE_FLP_FLP);
            // gpsSource keeps its NavLocation default unless the source matches: VDR gives 1,
            // inertial 2, the four Bluetooth sources 3 and FLP 4. After the first pair the checks
            // are separate ifs, so a later match overwrites an earlier one.
            if (location.getSource().equals(DIDILocation.SOURCE_FLP_VDR)) {
                ret.gpsSource = 1;
            } else if (location.getSource().equals(DIDILocation.SOURCE_FLP_INERTIAL)) {
                ret.gpsSource = 2;
            }
            if (location.getSource().equals(DIDILocation.SOURCE_FLP_BLUETOOTH_GPS)) {
                ret.gpsSource = 3;
            }
            if (location.getSource().equals(DIDILocation.SOURCE_FLP_BLUETOOTH_FLP)) {
                ret.gpsSource = 3;
            }
            if (location.getSource().equals(DIDILocation.SOURCE_BLUETOOTH_GPS)) {
                ret.gpsSource = 3;
            }
            if (location.getSource().equals(DIDILocation.SOURCE_BLUETOOTH_CALCULATOR)) {
                ret.gpsSource = 3;
            }
            if (location.getSource().equals(DIDILocation.SOURCE_FLP_FLP)) {
                ret.gpsSource = 4;
            }
            return ret;
        }
        return null;
    }
}
