/*
 * A Wire response message: an int32 code, two repeated nested messages and a raw bytes field,
 * filled through the Builder. The list setters reject null elements, and the constructor turns the
 * lists into unmodifiable copies, so a list changed after it was handed to the builder does not
 * change a response that was already built.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import okio.ByteString;

/**
 * The traffic server's answer (d5.TrafficManager): its code (0 when served), the traffic of the
 * route's stretches, the time of each route segment, and the navigation's traffic events.
 */
public final class TrafficStatusRes extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = NaviTrafficSegment.class)
    public final List<NaviTrafficSegment> traffic_segments;

    /**
     * naviEvents stays as raw bytes (an okio ByteString); this message does not parse them.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString naviEvents;

    private TrafficStatusRes(Builder builder) {
        this.ret = builder.ret;
        // immutableCopyOf gives an empty list when the builder's list was never set, so traffic
        // and traffic_segments are never null, unlike ret and naviEvents.
        this.traffic = immutableCopyOf(builder.traffic);
        this.traffic_segments = immutableCopyOf(builder.traffic_segments);
        this.naviEvents = builder.naviEvents;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TrafficStatusRes> {
        public Integer ret;
        public List<TrafficItem> traffic;
        public List<NaviTrafficSegment> traffic_segments;
        public ByteString naviEvents;

        public Builder() {
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder traffic(List<TrafficItem> traffic) {
            // checkForNulls throws NullPointerException on a null element, so one null item fails
            // the whole setter call.
            this.traffic = checkForNulls(traffic);
            return this;
        }

        public Builder traffic_segments(List<NaviTrafficSegment> segments) {
            this.traffic_segments = checkForNulls(segments);
            return this;
        }

        public Builder naviEvents(ByteString naviEvents) {
            this.naviEvents = naviEvents;
            return this;
        }

        @Override
        public TrafficStatusRes build() {
            return new TrafficStatusRes(this);
        }
    }
}
