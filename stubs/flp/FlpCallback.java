package flp;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/*
 * Stand-in for the fused-location provider's callback (the native FLP engine's Java side): what
 * the provider reports.
 */
public interface FlpCallback {
    void onStatusChanged(int status);

    void onFlpLocation(FLPLocation location);

    void onDLocation(DLocation location);

    void onLocationChanged(Location location);
}
