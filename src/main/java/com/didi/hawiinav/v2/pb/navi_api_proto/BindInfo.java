/*
 * Holds a bound position as a DoublePoint plus three int32 values, in an immutable Wire message
 * that RouteInfo carries under tag 7. The nested Builder collects the fields through chained
 * setters. build() passes the builder to the private constructor, which copies each field and then
 * hands the builder to the base class.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;

/**
 * The last position bound to the route: point, route index and times.
 */
public final class BindInfo extends Message {

    @ProtoField(tag = 1)
    public final DoublePoint bindPos;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer coorStart;

    /**
     * gpsTime and phoneTime are int32 on the wire and boxed as Integer, and this class fixes no
     * unit for them. An unset time stays null rather than 0, so readers must check it before
     * unboxing.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer gpsTime;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer phoneTime;

    private BindInfo(Builder builder) {
        this.bindPos = builder.bindPos;
        this.coorStart = builder.coorStart;
        this.gpsTime = builder.gpsTime;
        this.phoneTime = builder.phoneTime;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<BindInfo> {
        public DoublePoint bindPos;
        public Integer coorStart;
        public Integer gpsTime;
        public Integer phoneTime;

        public Builder() {
        }

        public Builder bindPos(DoublePoint bindPos) {
            this.bindPos = bindPos;
            return this;
        }

        public Builder coorStart(Integer coorStart) {
            this.coorStart = coorStart;
            return this;
        }

        public Builder gpsTime(Integer gpsTime) {
            this.gpsTime = gpsTime;
            return this;
        }

        public Builder phoneTime(Integer phoneTime) {
            this.phoneTime = phoneTime;
            return this;
        }

        @Override
        public BindInfo build() {
            return new BindInfo(this);
        }
    }
}
