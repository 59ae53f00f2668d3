/*
 * A Wire protobuf message of five optional int32 fields, made only through its Builder: the
 * chained setters fill the builder, then build() copies the values into the final fields. A field
 * that was never set stays null, so readers must check it before unboxing.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The traffic event of a stretch (TrafficItem.navi_traffic): its id, type, how it is told, its
 * shape and the speed on it.
 */
public final class NaviTraffic extends Message {

    /**
     * The tag, not the field name, identifies the field on the wire, so renumbering a tag breaks
     * decoding of bytes written with the old number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer event_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer event_type;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer inform_type;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer shape_type;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer speed;

    private NaviTraffic(Builder builder) {
        this.event_id = builder.event_id;
        this.event_type = builder.event_type;
        this.inform_type = builder.inform_type;
        this.shape_type = builder.shape_type;
        this.speed = builder.speed;
        // Hands the builder to Wire's Message base, which keeps any unknown fields the builder
        // collected while decoding.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<NaviTraffic> {
        public Integer event_id;
        public Integer event_type;
        public Integer inform_type;
        public Integer shape_type;
        public Integer speed;

        public Builder() {
        }

        public Builder event_id(Integer eventId) {
            this.event_id = eventId;
            return this;
        }

        public Builder event_type(Integer eventType) {
            this.event_type = eventType;
            return this;
        }

        public Builder inform_type(Integer informType) {
            this.inform_type = informType;
            return this;
        }

        public Builder shape_type(Integer shapeType) {
            this.shape_type = shapeType;
            return this;
        }

        public Builder speed(Integer speed) {
            this.speed = speed;
            return this;
        }

        /**
         * build() checks nothing: a builder with no field set yields a message whose five fields
         * are all null.
         */
        @Override
        public NaviTraffic build() {
            return new NaviTraffic(this);
        }
    }
}
