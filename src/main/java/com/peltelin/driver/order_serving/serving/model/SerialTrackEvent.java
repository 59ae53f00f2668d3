package com.peltelin.driver.order_serving.serving.model;

import androidx.annotation.Nullable;

/**
 * One step of a serial (back-to-back) order as the serial error monitor tracks it: eventType 1 is
 * the start, 3 an outcome; the time between the two is reported.
 */
public class SerialTrackEvent {

    public int eventType;
    @Nullable
    public String oid;
    @Nullable
    public Boolean isSpeedOrder;
    public long timestamp;

    public SerialTrackEvent(int eventType, @Nullable String oid, @Nullable Boolean isSpeedOrder, long timestamp) {
        this.eventType = eventType;
        this.oid = oid;
        this.isSpeedOrder = isSpeedOrder;
        this.timestamp = timestamp;
    }
}
