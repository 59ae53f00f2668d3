/*
 * A Wire message pairing a segment index with its time, built through the Builder's chained
 * setters; a field left unset stays null.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The travel time of one route segment in the traffic server's answer: the segment's index and
 * its time in seconds.
 */
public final class NaviTrafficSegment extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer segidx;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer time_s;

    /**
     * The values are copied once, so changing the builder afterwards does not alter a message that
     * was already built.
     */
    private NaviTrafficSegment(Builder builder) {
        this.segidx = builder.segidx;
        this.time_s = builder.time_s;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NaviTrafficSegment> {
        public Integer segidx;
        public Integer time_s;

        public Builder() {
        }

        public Builder segidx(Integer segidx) {
            this.segidx = segidx;
            return this;
        }

        public Builder time_s(Integer timeS) {
            this.time_s = timeS;
            return this;
        }

        /**
         * The builder can be reused: each build() makes a new message from the values it holds at
         * that moment.
         */
        @Override
        public NaviTrafficSegment build() {
            return new NaviTrafficSegment(this);
        }
    }
}
