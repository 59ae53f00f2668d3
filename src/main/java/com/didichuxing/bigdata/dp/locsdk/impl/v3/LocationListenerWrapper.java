package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/**
 * A listener of the location SDK with the options it asked with.
 */
public class LocationListenerWrapper {
    private final DIDILocationListener listener;
    private final DIDILocationUpdateOption option;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    /** How often it asked for fixes, in milliseconds. */
    public long getInterval() {
        return option.getIntervalMode().getInterval();
    }

    @Override
    public String toString() {
        return "LocationListenerWrapper{" + listener + ", tag=" + option.getTag() + ", "
                + option.getIntervalMode() + "}";
    }
}
