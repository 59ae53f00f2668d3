package com.didichuxing.tracklib.model;

/**
 * The kind of a tracker event, with its flag bits (bit 0x20 is tested by {@code q50.Utils.hasFlag20}).
 */
public class TrackEventType {

    public final int flags;

    public TrackEventType(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }
}
