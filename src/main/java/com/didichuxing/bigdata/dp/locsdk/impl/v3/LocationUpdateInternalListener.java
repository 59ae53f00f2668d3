package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * Inside the location SDK: told of each fix (and each failure) of the GPS, the fused provider or a
 * strategy; timestamp is the request's (0 for a fix nobody asked for).
 */
public interface LocationUpdateInternalListener {
    void onLocationUpdated(DIDILocation location, long timestamp);

    void onLocationError(ErrInfo error, long timestamp);
}
