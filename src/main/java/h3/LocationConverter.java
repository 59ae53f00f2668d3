/*
 * Copies a DIDILocation fix field by field into a new LocationInfo2 and keeps no state between
 * calls.
 */
package h3;

import ca.LocationInfo2;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * A location fix as the navigation's location record (position, time, direction, accuracy, speed,
 * altitude, provider and source).
 */
public final class LocationConverter {
    private LocationConverter() {
    }

    public static LocationInfo2 convert(DIDILocation location) {
        LocationInfo2 info = new LocationInfo2();
        // A null fix gives an empty record, so the result is never null.
        if (location == null) {
            return info;
        }
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.time = location.getTime();
        // The fix's bearing becomes the record's direction and its speed becomes velocity; the
        // other fields keep their names.
        info.direction = location.getBearing();
        info.accuracy = location.getAccuracy();
        info.velocity = location.getSpeed();
        info.altitude = location.getAltitude();
        info.provider = location.getProvider();
        info.localTime = location.getLocalTime();
        info.source = location.getSource();
        return info;
    }
}
