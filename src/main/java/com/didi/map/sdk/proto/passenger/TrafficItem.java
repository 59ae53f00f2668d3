/*
 * A Wire message for one stretch: a nested NaviTraffic message, an index range into the route's
 * points and two DoublePoint end points, all set through the Builder. The nested messages are
 * stored by reference, and any field may be null when it was not set.
 */
package com.didi.map.sdk.proto.passenger;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One stretch of a route in the traffic server's answer: its traffic event, the route point
 * indexes it spans and its end points.
 */
public final class TrafficItem extends Message {

    /**
     * With no type given, ProtoField uses its default, an embedded message of the field's class;
     * tags 4 and 5 are read the same way.
     */
    @ProtoField(tag = 1)
    public final NaviTraffic navi_traffic;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer startIndex;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer endIndex;

    @ProtoField(tag = 4)
    public final DoublePoint startPoint;

    @ProtoField(tag = 5)
    public final DoublePoint endPoint;

    /**
     * Copies the five references as they stand and passes the builder's unknown fields on to the
     * message.
     */
    private TrafficItem(Builder builder) {
        this.navi_traffic = builder.navi_traffic;
        this.startIndex = builder.startIndex;
        this.endIndex = builder.endIndex;
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TrafficItem> {
        public NaviTraffic navi_traffic;
        public Integer startIndex;
        public Integer endIndex;
        public DoublePoint startPoint;
        public DoublePoint endPoint;

        public Builder() {
        }

        public Builder navi_traffic(NaviTraffic naviTraffic) {
            this.navi_traffic = naviTraffic;
            return this;
        }

        public Builder startIndex(Integer startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder endIndex(Integer endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        /**
         * build() does no checks, so a stretch without navi_traffic or end points is still built
         * and those fields read back as null.
         */
        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
