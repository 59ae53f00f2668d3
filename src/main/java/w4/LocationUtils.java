package w4;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * Where the user is, for the cards' events: the location SDK's last fix (not a fresh one), or null
 * without a valid fix.
 */
public class LocationUtils {

    public static LatLng getLastLocation(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location == null || !location.isValid()) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
