/*
 * Callback contract for location updates: implementers must handle fused locations and status
 * changes, while the other two callbacks do nothing by default.
 */
package f1;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface FlpLocationListener {
    void onFlpLocation(FLPLocation flpLocation);
    void onStatusChanged(int status);
    default void onDLocation(DLocation dLocation){}

    default void onLocationChanged(Location location){}
}
