/*
 * Describes one geographic point for an order-route request as an immutable proto message with
 * seven optional fields: a float coordinate pair, a double coordinate pair and three strings. A
 * chained Builder gathers the values and build() copies them across unchecked, so which coordinate
 * pair is filled is left to the caller.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A point of a route request: latitude and longitude (float, and the double copies of a scaled base), with its name, uid and source.
 */
public final class DoublePoint extends Message {

    /**
     * A float keeps 24 significant bits: a latitude between 32 and 64 moves in steps of 2^-18,
     * about 0.0000038 degrees, and a longitude between 64 and 128 moves in steps of 2^-17, about
     * 0.0000076 degrees.
     */
    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float lat;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float lng;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String UID;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String pointSource;

    /**
     * The DOUBLE fields dlat and dlng use tags 6 and 7, separate from lat and lng, so a reader may
     * find either pair set, both or neither.
     */
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double dlat;

    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double dlng;

    private DoublePoint(Builder builder) {
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.name = builder.name;
        this.UID = builder.UID;
        this.pointSource = builder.pointSource;
        this.dlat = builder.dlat;
        this.dlng = builder.dlng;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;
        public String name;
        public String UID;
        public String pointSource;
        public Double dlat;
        public Double dlng;

        public Builder() {
        }

        public Builder lat(Float lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Float lng) {
            this.lng = lng;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder UID(String UID) {
            this.UID = UID;
            return this;
        }

        public Builder pointSource(String pointSource) {
            this.pointSource = pointSource;
            return this;
        }

        public Builder dlat(Double dlat) {
            this.dlat = dlat;
            return this;
        }

        public Builder dlng(Double dlng) {
            this.dlng = dlng;
            return this;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
