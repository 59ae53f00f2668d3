package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * How a location strategy answers one request for a fix (ILocationStrategy.requestLocation).
 */
public final class LocConfessor {

    private LocConfessor() {
    }

    /** Told once: the fix, or why there is none. */
    public interface RetrieveLocationCallback {
        void onLocationChanged(DIDILocation location);

        void onLocationError(int errCode, ErrInfo errInfo);
    }
}
