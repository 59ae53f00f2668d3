/*
 * A Wire request message of nine optional fields (ids, strings, two int32 codes and a nested
 * NaviStatus), filled through chained Builder setters and frozen by build(). Nothing is validated
 * or given a default, so any field left unset is null in the message.
 */
package com.didi.map.sdk.proto.passenger;

import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The traffic server's request for a route's traffic (d5.TrafficManager): the route id, the
 * passenger's ticket and phone, the role, map and engine kind, the version, whether the car is in
 * navigation (2) or not (1), and the car's state when it is.
 */
public final class TrafficStatusReq extends Message {

    /**
     * UINT64 is unsigned on the wire but Java's Long is signed, so a route id above Long.MAX_VALUE
     * reads back negative; compare such ids with Long.compareUnsigned.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long routeId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String ticket;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer role;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String sdkmaptype;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String routeEngineType;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer is_navi;

    /**
     * The nested car state is independent of is_navi here: build() accepts it set or unset for
     * either value, so callers have to keep the two consistent.
     */
    @ProtoField(tag = 9)
    public final NaviStatus status;

    private TrafficStatusReq(Builder builder) {
        this.routeId = builder.routeId;
        this.ticket = builder.ticket;
        this.phoneNum = builder.phoneNum;
        this.role = builder.role;
        this.sdkmaptype = builder.sdkmaptype;
        this.routeEngineType = builder.routeEngineType;
        this.version = builder.version;
        this.is_navi = builder.is_navi;
        this.status = builder.status;
        // Passes the builder's unknown fields on to the message after the nine values are copied.
        setBuilder(builder);
    }

    /**
     * The builder's fields are public, so callers may assign them directly instead of through the
     * setters; build() reads whatever they hold at that moment.
     */
    public static final class Builder extends Message.Builder<TrafficStatusReq> {
        public Long routeId;
        public String ticket;
        public String phoneNum;
        public Integer role;
        public String sdkmaptype;
        public String routeEngineType;
        public String version;
        public Integer is_navi;
        public NaviStatus status;

        public Builder() {
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder routeEngineType(String routeEngineType) {
            this.routeEngineType = routeEngineType;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder is_navi(Integer isNavi) {
            this.is_navi = isNavi;
            return this;
        }

        public Builder status(NaviStatus status) {
            this.status = status;
            return this;
        }

        /**
         * Each build() makes a new snapshot, so the builder can be changed and built again for the
         * next request.
         */
        @Override
        public TrafficStatusReq build() {
            return new TrafficStatusReq(this);
        }
    }
}
