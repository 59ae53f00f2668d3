/*
 * Holds the real-time fee push of an order as an immutable Wire message with four optional fields.
 * It is built either through the public constructor or through Builder, whose build() passes
 * itself to the private constructor. Equality compares all four fields with null-aware checks, and
 * the hash is worked out once from the same fields and then cached.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the real-time fee push: the fee of an order in trip so far (order id, the time
 * the fee was worked out, the total fee as text, the pay data kept with the order), read by the
 * serving page's fee listener (ChargeMsgDiPushListener).
 */
public final class OrderRealtimeFeeReqV2 extends Message {

    public static final String DEFAULT_OID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_TOTAL_FEE = "";
    public static final String DEFAULT_PLUTUS_DATA = "";

    /**
     * The tag numbers and wire types fix how each field is read from the bytes. Changing one stops
     * this class from reading data encoded with the old numbering. Because timestamp is INT64, it
     * maps to a Long.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String total_fee;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String plutus_data;

    /**
     * Fields that are absent from the data or never set stay null. Nothing here replaces them with
     * the DEFAULT_ values.
     */
    public OrderRealtimeFeeReqV2(String oid, Long timestamp, String total_fee, String plutus_data) {
        this.oid = oid;
        this.timestamp = timestamp;
        this.total_fee = total_fee;
        this.plutus_data = plutus_data;
    }

    private OrderRealtimeFeeReqV2(Builder builder) {
        this(builder.oid, builder.timestamp, builder.total_fee, builder.plutus_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderRealtimeFeeReqV2)) return false;
        OrderRealtimeFeeReqV2 o_ = (OrderRealtimeFeeReqV2) o;
        return equals(oid, o_.oid) && equals(timestamp, o_.timestamp) && equals(total_fee, o_.total_fee)
                && equals(plutus_data, o_.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // message whose fields hash to 0 is recomputed on every call. Each field is added after
        // multiplying the running total by 37, and a null counts as 0. For oid "a" (hash 97) with
        // the other fields null, the total goes 97, then 3589, then 132793, then 4913341.
        if (result == 0) {
            Object[] fields = {oid, timestamp, total_fee, plutus_data};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderRealtimeFeeReqV2> {
        public String oid;
        public Long timestamp;
        public String total_fee;
        public String plutus_data;

        public Builder() {
        }

        public Builder(OrderRealtimeFeeReqV2 message) {
            super(message);
            // A null message leaves every field null, the same as the empty constructor.
            if (message == null) return;
            oid = message.oid;
            timestamp = message.timestamp;
            total_fee = message.total_fee;
            plutus_data = message.plutus_data;
        }

        public Builder oid(String oid) { this.oid = oid; return this; }
        public Builder timestamp(Long timestamp) { this.timestamp = timestamp; return this; }
        public Builder total_fee(String total_fee) { this.total_fee = total_fee; return this; }
        public Builder plutus_data(String plutus_data) { this.plutus_data = plutus_data; return this; }

        @Override
        public OrderRealtimeFeeReqV2 build() {
            return new OrderRealtimeFeeReqV2(this);
        }
    }
}
