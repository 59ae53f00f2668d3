/*
 * Immutable Wire message whose eighteen nullable fields are written under protobuf tags 1 to 18. A
 * sender fills a Builder through its chained setters and calls build; build copies every builder
 * field into the final fields and then passes the builder to setBuilder. Builder(message) copies
 * the other way, so an existing report can be changed and rebuilt. equals compares all eighteen
 * fields, and hashCode folds them once and caches the result in the inherited hashCode field.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a coordinate report to the collect server (push command kMsgTypeCollectSvrNoRspReq,
 * carried in a BinaryMsg): the reporting business, the driver's current fix, how it was located, the
 * driver's business and serving state and car level, the order's status and track, whether its points
 * are billed and its stored track points (a DriverOrderMoneyGetReqV2), and the listen state that the
 * order filters report.
 */
public final class CollectSvrCoordinateReq extends Message {

    /**
     * A null field is absent from the encoded message. INT32 is a signed varint, so a negative
     * value here takes ten bytes on the wire.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer biztype;

    /**
     * DOUBLE is a fixed 8-byte field. Here lat has tag 2 and lng tag 3, while TrackLocationInfo
     * puts lng under tag 1 and lat under tag 2, so the two messages cannot share a tag table.
     */
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double lng;

    /**
     * FLOAT fields take a fixed 4 bytes each, whatever their value.
     */
    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float direction;

    @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
    public final Float speed;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer gps_source;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer biz_status;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer state;

    /**
     * STRING fields are written as length-prefixed UTF-8.
     */
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String car_level;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer order_status;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String track_id;

    @ProtoField(tag = 14, type = Message.Datatype.BOOL)
    public final Boolean is_billing;

    /**
     * The field's class is itself a message, so it is written as a length-delimited nested message
     * with its own tags.
     */
    @ProtoField(tag = 15)
    public final DriverOrderMoneyGetReqV2 plutus_data;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer listen_status;

    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final Integer rt_status;

    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer order_biz_type;

    /**
     * The parameters follow tag order 1 to 18, and any of them may be null, which means absent. A
     * new field has to be added here, in the Builder, in its copy constructor, in equals and in
     * hashCode, in the same order.
     */
    public CollectSvrCoordinateReq(Integer biztype, Double lat, Double lng, Float accuracy, Float direction, Float speed, Long timestamp, Integer gps_source, Integer biz_status, Integer state, String car_level, Integer order_status, String track_id, Boolean is_billing, DriverOrderMoneyGetReqV2 plutus_data, Integer listen_status, Integer rt_status, Integer order_biz_type) {
        this.biztype = biztype;
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.direction = direction;
        this.speed = speed;
        this.timestamp = timestamp;
        this.gps_source = gps_source;
        this.biz_status = biz_status;
        this.state = state;
        this.car_level = car_level;
        this.order_status = order_status;
        this.track_id = track_id;
        this.is_billing = is_billing;
        this.plutus_data = plutus_data;
        this.listen_status = listen_status;
        this.rt_status = rt_status;
        this.order_biz_type = order_biz_type;
    }

    /**
     * Only Builder.build calls this. It delegates to the public constructor, so both paths assign
     * fields the same way, and then registers the builder with the base Message.
     */
    private CollectSvrCoordinateReq(Builder builder) {
        this(builder.biztype, builder.lat, builder.lng, builder.accuracy, builder.direction, builder.speed, builder.timestamp, builder.gps_source, builder.biz_status, builder.state, builder.car_level, builder.order_status, builder.track_id, builder.is_billing, builder.plutus_data, builder.listen_status, builder.rt_status, builder.order_biz_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) is false. The class is final, so no
        // subclass can make the comparison one-sided.
        if (!(o instanceof CollectSvrCoordinateReq)) return false;
        CollectSvrCoordinateReq o_ = (CollectSvrCoordinateReq) o;
        // Each field goes through the base class's two-argument equals helper, and && stops at the
        // first field that differs.
        return equals(biztype, o_.biztype)
                && equals(lat, o_.lat)
                && equals(lng, o_.lng)
                && equals(accuracy, o_.accuracy)
                && equals(direction, o_.direction)
                && equals(speed, o_.speed)
                && equals(timestamp, o_.timestamp)
                && equals(gps_source, o_.gps_source)
                && equals(biz_status, o_.biz_status)
                && equals(state, o_.state)
                && equals(car_level, o_.car_level)
                && equals(order_status, o_.order_status)
                && equals(track_id, o_.track_id)
                && equals(is_billing, o_.is_billing)
                && equals(plutus_data, o_.plutus_data)
                && equals(listen_status, o_.listen_status)
                && equals(rt_status, o_.rt_status)
                && equals(order_biz_type, o_.order_biz_type);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet.
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {biztype, lat, lng, accuracy, direction, speed, timestamp, gps_source, biz_status, state, car_level, order_status, track_id, is_billing, plutus_data, listen_status, rt_status, order_biz_type};
            for (Object f : fields) {
                // The hash is result × 37 plus the field's hash, with null adding 0, and int
                // overflow wraps. For example, biztype = 1 gives 0·37+1 = 1; a null lat then gives
                // 1·37+0 = 37; the remaining sixteen nulls keep multiplying by 37.
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            // If every field hashes to 0, the result stays 0, and it is recomputed on every call.
            hashCode = result;
        }
        return result;
    }

    /**
     * The builder has public mutable fields and no checks, so build accepts any combination,
     * including all eighteen fields null.
     */
    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {
        public Integer biztype;
        public Double lat;
        public Double lng;
        public Float accuracy;
        public Float direction;
        public Float speed;
        public Long timestamp;
        public Integer gps_source;
        public Integer biz_status;
        public Integer state;
        public String car_level;
        public Integer order_status;
        public String track_id;
        public Boolean is_billing;
        public DriverOrderMoneyGetReqV2 plutus_data;
        public Integer listen_status;
        public Integer rt_status;
        public Integer order_biz_type;

        public Builder() {
        }

        /**
         * super(message) runs first. A null message then leaves every field null, the same as the
         * no-argument builder.
         */
        public Builder(CollectSvrCoordinateReq message) {
            super(message);
            if (message == null) return;
            biztype = message.biztype;
            lat = message.lat;
            lng = message.lng;
            accuracy = message.accuracy;
            direction = message.direction;
            speed = message.speed;
            timestamp = message.timestamp;
            gps_source = message.gps_source;
            biz_status = message.biz_status;
            state = message.state;
            car_level = message.car_level;
            order_status = message.order_status;
            track_id = message.track_id;
            is_billing = message.is_billing;
            plutus_data = message.plutus_data;
            listen_status = message.listen_status;
            rt_status = message.rt_status;
            order_biz_type = message.order_biz_type;
        }

        /**
         * Each setter returns this so that calls chain, e.g. new Builder().lat(…).lng(…).build().
         */
        public Builder biztype(Integer biztype) { this.biztype = biztype; return this; }
        public Builder lat(Double lat) { this.lat = lat; return this; }
        public Builder lng(Double lng) { this.lng = lng; return this; }
        public Builder accuracy(Float accuracy) { this.accuracy = accuracy; return this; }
        public Builder direction(Float direction) { this.direction = direction; return this; }
        public Builder speed(Float speed) { this.speed = speed; return this; }
        public Builder timestamp(Long timestamp) { this.timestamp = timestamp; return this; }
        public Builder gps_source(Integer gps_source) { this.gps_source = gps_source; return this; }
        public Builder biz_status(Integer biz_status) { this.biz_status = biz_status; return this; }
        public Builder state(Integer state) { this.state = state; return this; }
        public Builder car_level(String car_level) { this.car_level = car_level; return this; }
        public Builder order_status(Integer order_status) { this.order_status = order_status; return this; }
        public Builder track_id(String track_id) { this.track_id = track_id; return this; }
        public Builder is_billing(Boolean is_billing) { this.is_billing = is_billing; return this; }
        public Builder plutus_data(DriverOrderMoneyGetReqV2 plutus_data) { this.plutus_data = plutus_data; return this; }
        public Builder listen_status(Integer listen_status) { this.listen_status = listen_status; return this; }
        public Builder rt_status(Integer rt_status) { this.rt_status = rt_status; return this; }
        public Builder order_biz_type(Integer order_biz_type) { this.order_biz_type = order_biz_type; return this; }

        @Override
        public CollectSvrCoordinateReq build() {
            // Each call makes a fresh message from the builder's current values, so the same
            // builder can be changed and built again.
            return new CollectSvrCoordinateReq(this);
        }
    }
}
