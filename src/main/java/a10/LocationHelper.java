/*
 * Static wrappers around the location SDK's per-context manager that start, stop and read location
 * updates. Each method fetches the manager for the given context and does nothing, or returns
 * null, when the manager is unavailable, so callers need no SDK setup of their own.
 */
package a10;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationHelper {

    // 停止定位
    public static void removeLocationUpdates(Context context, DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (null != locationManager) {
            locationManager.removeLocationUpdates(locationListener);
        }
    }

    // 开始定位
    public static void startLocationUpdates(Context context, final DIDILocationUpdateOption.IntervalMode priority, final DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (null != locationManager) {
            final DIDILocationUpdateOption mLocUpdateOption = locationManager.newUpdateOption();
            //此处为定位callername
            mLocUpdateOption.setModuleKey("mapRouter.sdk");
            mLocUpdateOption.setInterval(priority);
            // Unregistering first clears any earlier registration of the same listener, so a
            // repeated start re-registers it with the new interval rather than leaving it
            // registered under two options.
            locationManager.removeLocationUpdates(locationListener);
            locationManager.requestLocationUpdates(locationListener, mLocUpdateOption);
        }
    }

    // 获取最近一次定位
    public static DIDILocation getLastLocation(Context context) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (null != locationManager) {
            return locationManager.getLastLocation();
        }
        // Callers must check for null here, because both a missing manager and a manager without a
        // fix yield null.
        return null;
    }


}
