/*
 * Describes the car's state for an order-route request as an immutable proto message: a
 * DoublePoint position, three double readings and an int32 index. The chained Builder gathers the
 * values, and build() copies them to the constructor without checks, so any unset field stays null
 * and is left out when encoded.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The car's state when a route is asked: its position, speed, direction, accuracy and the route index it was at.
 */
public final class NaviStatus extends Message {

    /**
     * position is a nested DoublePoint, so its float and double coordinate pairs travel inside tag
     * 1, and each pair may be unset.
     */
    @ProtoField(tag = 1)
    public final DoublePoint position;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double speed;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double angle;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    /**
     * coorStart is a nullable Integer: leaving it unset sends no field at all, which a reader can
     * tell apart from an explicit 0.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer coorStart;

    private NaviStatus(Builder builder) {
        this.position = builder.position;
        this.speed = builder.speed;
        this.angle = builder.angle;
        this.accuracy = builder.accuracy;
        this.coorStart = builder.coorStart;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NaviStatus> {
        public DoublePoint position;
        public Double speed;
        public Double angle;
        public Double accuracy;
        public Integer coorStart;

        public Builder() {
        }

        public Builder position(DoublePoint position) {
            this.position = position;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder angle(Double angle) {
            this.angle = angle;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder coorStart(Integer coorStart) {
            this.coorStart = coorStart;
            return this;
        }

        @Override
        public NaviStatus build() {
            return new NaviStatus(this);
        }
    }
}
