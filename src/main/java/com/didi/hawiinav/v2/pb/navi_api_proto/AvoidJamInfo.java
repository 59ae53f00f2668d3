/*
 * Holds the jam a request asks to avoid, as an event id string and an int32 index, in an immutable
 * Wire message that RouteInfo carries under tag 26. Instances come only from Builder.build().
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The jam a route request asks to avoid: its event and its index on the route.
 */
public final class AvoidJamInfo extends Message {

    /**
     * Tags 1 and 2 are the keys written on the wire, so renumbering either one breaks the reading
     * of data encoded under the old numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String eventId;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer avoidJamGeoIdx;

    private AvoidJamInfo(Builder builder) {
        this.eventId = builder.eventId;
        this.avoidJamGeoIdx = builder.avoidJamGeoIdx;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AvoidJamInfo> {
        public String eventId;
        public Integer avoidJamGeoIdx;

        public Builder() {
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder avoidJamGeoIdx(Integer avoidJamGeoIdx) {
            this.avoidJamGeoIdx = avoidJamGeoIdx;
            return this;
        }

        @Override
        public AvoidJamInfo build() {
            return new AvoidJamInfo(this);
        }
    }
}
