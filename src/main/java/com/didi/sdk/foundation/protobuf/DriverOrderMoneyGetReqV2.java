/*
 * An immutable Wire message whose repeated info field holds LocationInfo points and whose
 * order_type is a GulfstreamOrderType enum. Builder gathers the fields; build() goes through a
 * private constructor that reuses the public one and then calls setBuilder. equals and hashCode
 * cover all six fields, the list compared as a whole.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of the track points that a location report carries for fee computation: the order's track
 * id, the driver's phone and token, the points, whether the order is a car-pool one, and the order's
 * fee data (plutus data) while it bills.
 */
public final class DriverOrderMoneyGetReqV2 extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String token;

    /**
     * REPEATED with messageType: each element is encoded as its own LocationInfo message, in list
     * order.
     */
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = LocationInfo.class)
    public final List<LocationInfo> info;

    /**
     * ENUM datatype: written as the constant's getValue(), 0 for NONCARPOOL and 1 for CARPOOL.
     */
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final GulfstreamOrderType order_type;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String plutus_data;

    public DriverOrderMoneyGetReqV2(String id, String phone, String token, List<LocationInfo> info, GulfstreamOrderType order_type, String plutus_data) {
        this.id = id;
        this.phone = phone;
        this.token = token;
        // The list is stored through Message.immutableCopyOf, not as given, unlike the scalar
        // fields.
        this.info = immutableCopyOf(info);
        this.order_type = order_type;
        this.plutus_data = plutus_data;
    }

    private DriverOrderMoneyGetReqV2(Builder builder) {
        this(builder.id, builder.phone, builder.token, builder.info, builder.order_type, builder.plutus_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverOrderMoneyGetReqV2)) return false;
        DriverOrderMoneyGetReqV2 o_ = (DriverOrderMoneyGetReqV2) o;
        // info compares under the List contract, so the same points in a different order make
        // unequal messages.
        return equals(id, o_.id)
                && equals(phone, o_.phone)
                && equals(token, o_.token)
                && equals(info, o_.info)
                && equals(order_type, o_.order_type)
                && equals(plutus_data, o_.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Enum hashCode is identity-based in Java, so order_type makes this hash differ
            // between process runs; use it only in memory.
            Object[] fields = {id, phone, token, info, order_type, plutus_data};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder fields are public and mutable; one builder can build several messages.
     */
    public static final class Builder extends Message.Builder<DriverOrderMoneyGetReqV2> {
        public String id;
        public String phone;
        public String token;
        public List<LocationInfo> info;
        public GulfstreamOrderType order_type;
        public String plutus_data;

        public Builder() {
        }

        public Builder(DriverOrderMoneyGetReqV2 message) {
            super(message);
            if (message == null) return;
            id = message.id;
            phone = message.phone;
            token = message.token;
            // The list goes through copyOf here and through checkForNulls in the info setter; the
            // message constructor then applies immutableCopyOf at build().
            info = copyOf(message.info);
            order_type = message.order_type;
            plutus_data = message.plutus_data;
        }

        public Builder id(String id) { this.id = id; return this; }
        public Builder phone(String phone) { this.phone = phone; return this; }
        public Builder token(String token) { this.token = token; return this; }
        public Builder info(List<LocationInfo> info) { this.info = checkForNulls(info); return this; }
        public Builder order_type(GulfstreamOrderType order_type) { this.order_type = order_type; return this; }
        public Builder plutus_data(String plutus_data) { this.plutus_data = plutus_data; return this; }

        @Override
        public DriverOrderMoneyGetReqV2 build() {
            return new DriverOrderMoneyGetReqV2(this);
        }
    }
}
