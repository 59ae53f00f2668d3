package location;

import android.content.Context;

import com.didi.common.map.Map;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * The car's place on a POI page's map: started, it takes the location SDK's last fix and asks it for
 * a fresh one, which reaches the page's listener (and, handed back by the page, this helper). It keeps
 * the latest fix (where the car is, how sure, from what).
 */
public class MyLocationHelper {

    public double latitude;
    public double longtitude;
    public float accuracy;
    public String provider;

    private final Context context;
    private final Map map;
    private final DIDILocationListener listener;

    public MyLocationHelper(Context context, Map map, DIDILocationListener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;
    }

    public void start() {
        DIDILocationManager manager = DIDILocationManager.getInstance(context);
        onLocationChanged(manager.getLastKnownLocation());
        if (listener != null) {
            manager.requestSingleUpdate(listener, "");
        }
    }

    /** A fix without a point is not kept. */
    public void onLocationChanged(DIDILocation location) {
        if (location == null || !location.isValid()) {
            return;
        }
        latitude = location.getLatitude();
        longtitude = location.getLongitude();
        accuracy = location.getAccuracy();
        provider = location.getProvider();
    }

    /** Stops asking the location SDK for fixes. */
    public void stop() {
        if (listener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(listener);
        }
    }

    /** Done with the map: nothing is drawn on it, so nothing is left to take off. */
    public void release() {
    }

    public Map getMap() {
        return map;
    }
}
