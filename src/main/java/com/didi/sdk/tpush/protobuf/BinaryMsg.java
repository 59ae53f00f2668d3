/*
 * Immutable Wire message with two required fields (type, payload) and three optional ones. The
 * Builder collects values, and build rejects a builder missing a required field before the private
 * constructor copies its values and keeps its unknown fields through setBuilder. equals and
 * hashCode cover all five fields.
 */
package com.didi.sdk.tpush.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message that wraps an app push message on the push channel: its payload type and payload
 * bytes, and the city and country the driver is in.
 */
public final class BinaryMsg extends Message {

    /**
     * No constructor here applies the DEFAULT_ constants; an unset field stays null.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    public static final Long DEFAULT_CITY_ID = 0L;
    public static final String DEFAULT_LOCATION_COUNTRY = "";
    public static final String DEFAULT_LOCATION_CITYID = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString payload;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long city_id;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String location_country;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String location_cityid;

    /**
     * This public constructor checks nothing, so unlike build it can make a message whose required
     * fields are null.
     */
    public BinaryMsg(Integer type, ByteString payload, Long city_id, String location_country, String location_cityid) {
        this.type = type;
        this.payload = payload;
        this.city_id = city_id;
        this.location_country = location_country;
        this.location_cityid = location_cityid;
    }

    private BinaryMsg(Builder builder) {
        this(builder.type, builder.payload, builder.city_id, builder.location_country, builder.location_cityid);
        // setBuilder copies the builder's unknown fields onto the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BinaryMsg)) return false;
        BinaryMsg o_ = (BinaryMsg) o;
        return equals(type, o_.type) && equals(payload, o_.payload) && equals(city_id, o_.city_id)
                && equals(location_country, o_.location_country) && equals(location_cityid, o_.location_cityid);
    }

    @Override
    public int hashCode() {
        // hashCode is the value cached in Message; 0 means not yet computed, so a hash that really
        // is 0 is recomputed on every call. Example: type 1 and every other field null gives 1,
        // then four multiplications by 37, so 1874161.
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {type, payload, city_id, location_country, location_cityid};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BinaryMsg> {
        public Integer type;
        public ByteString payload;
        public Long city_id;
        public String location_country;
        public String location_cityid;

        public Builder() {
        }

        public Builder(BinaryMsg message) {
            super(message);
            // A null message leaves an empty builder.
            if (message == null) return;
            type = message.type;
            payload = message.payload;
            city_id = message.city_id;
            location_country = message.location_country;
            location_cityid = message.location_cityid;
        }

        /**
         * Each setter returns the builder so calls chain.
         */
        public Builder type(Integer type) { this.type = type; return this; }
        public Builder payload(ByteString payload) { this.payload = payload; return this; }
        public Builder city_id(Long city_id) { this.city_id = city_id; return this; }
        public Builder location_country(String location_country) { this.location_country = location_country; return this; }
        public Builder location_cityid(String location_cityid) { this.location_cityid = location_cityid; return this; }

        @Override
        public BinaryMsg build() {
            // Throws when type or payload is still null.
            checkRequiredFields();
            return new BinaryMsg(this);
        }
    }
}
