/*
 * Holds three optional int32 times for a navigation request, built through a chained Builder whose
 * build() passes its fields to the private constructor unchecked, so an unset field stays null and
 * is left off the wire.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The times a route request carries (seconds): phone time, last bound fix, last received fix.
 */
public final class Time extends Message {

    /**
     * Tags 1 to 3, not the field names, identify these values when encoded, so renumbering one
     * breaks exchange with the peer; as int32, each time tops out at 2147483647 seconds.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer phoneTime;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer lastBindGpsTime;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer lastRecGpsTime;

    private Time(Builder builder) {
        this.phoneTime = builder.phoneTime;
        this.lastBindGpsTime = builder.lastBindGpsTime;
        this.lastRecGpsTime = builder.lastRecGpsTime;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<Time> {
        public Integer phoneTime;
        public Integer lastBindGpsTime;
        public Integer lastRecGpsTime;

        public Builder() {
        }

        public Builder phoneTime(Integer phoneTime) {
            this.phoneTime = phoneTime;
            return this;
        }

        public Builder lastBindGpsTime(Integer lastBindGpsTime) {
            this.lastBindGpsTime = lastBindGpsTime;
            return this;
        }

        public Builder lastRecGpsTime(Integer lastRecGpsTime) {
            this.lastRecGpsTime = lastRecGpsTime;
            return this;
        }

        @Override
        public Time build() {
            return new Time(this);
        }
    }
}
