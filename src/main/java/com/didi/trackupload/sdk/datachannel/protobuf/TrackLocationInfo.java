package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one track point: its position, how it was located (locType) and the fix's time
 * in milliseconds (timestamp64_loc).
 */
public final class TrackLocationInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer locType;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp64_loc;

    public TrackLocationInfo(Double lng, Double lat, Integer locType, Long timestamp64_loc) {
        this.lng = lng;
        this.lat = lat;
        this.locType = locType;
        this.timestamp64_loc = timestamp64_loc;
    }
}
