package com.didichuxing.bigdata.dp.locsdk;

/**
 * The last fix of the GPS or the fused provider, as GPSFLPUnifier hands it on.
 */
public class GPSFLPLocationWrapper {
    private final DIDILocation location;

    public GPSFLPLocationWrapper(DIDILocation location) {
        this.location = location;
    }

    public DIDILocation getLocation() {
        return location;
    }
}
