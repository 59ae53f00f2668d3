/*
 * Wire protobuf message with seven required fields. It is built either through the public
 * constructor or through Builder, whose build() checks required fields before copying them in.
 * Fields are final; equals compares all seven null-safely, and hashCode computes a base-37
 * polynomial over the same fields once and caches it in the inherited hashCode field.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SfcBroadcastMsgBody extends Message {

    public static final String DEFAULT_PUSH_TOKEN = "";
    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_GROUP_KEY = "";
    public static final Long DEFAULT_SETUP_TIME = 0L;
    public static final Integer DEFAULT_DEGREE = 0;
    public static final String DEFAULT_EXTRA_PARAMS = "";
    public static final String DEFAULT_TRACE_ID = "";
    /**
     * Tag numbers fix each field's wire encoding, so changing one breaks compatibility with peers
     * that encode or decode this message.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String push_token;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String oid;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String group_key;
    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long setup_time;
    @ProtoField(tag = 5, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer degree;
    @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REQUIRED)
    public final String extra_params;
    @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REQUIRED)
    public final String trace_id;

    /**
     * Performs no required-field check, so it accepts nulls that Builder.build() would reject.
     */
    public SfcBroadcastMsgBody(String push_token, String oid, String group_key, Long setup_time, Integer degree, String extra_params, String trace_id) {
        this.push_token = push_token;
        this.oid = oid;
        this.group_key = group_key;
        this.setup_time = setup_time;
        this.degree = degree;
        this.extra_params = extra_params;
        this.trace_id = trace_id;
    }

    private SfcBroadcastMsgBody(Builder builder) {
        this(builder.push_token, builder.oid, builder.group_key, builder.setup_time, builder.degree, builder.extra_params, builder.trace_id);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SfcBroadcastMsgBody)) {
            return false;
        }
        SfcBroadcastMsgBody o = (SfcBroadcastMsgBody) other;
        // Uses the base class's null-safe equals, so two null fields count as equal; all seven
        // fields must match.
        return equals(this.push_token, o.push_token) && equals(this.oid, o.oid) && equals(this.group_key, o.group_key) && equals(this.setup_time, o.setup_time) && equals(this.degree, o.degree) && equals(this.extra_params, o.extra_params) && equals(this.trace_id, o.trace_id);
    }

    public int hashCode() {
        // A stored 0 means not yet computed, so a message whose hash really is 0 is recomputed on
        // every call, with the same result.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        String value = this.push_token;
        int traceIdHash = 0;
        // There are six multiplies by 37, so push_token's hash is weighted by 37^6. With every
        // field null the result is 0, and with only trace_id set it is just trace_id.hashCode().
        int acc = (value != null ? value.hashCode() : 0) * 37;
        String field = this.oid;
        acc = (acc + (field != null ? field.hashCode() : 0)) * 37;
        field = this.group_key;
        acc = (acc + (field != null ? field.hashCode() : 0)) * 37;
        Long setupTime = this.setup_time;
        acc = (acc + (setupTime != null ? setupTime.hashCode() : 0)) * 37;
        Integer num = this.degree;
        acc = (acc + (num != null ? num.hashCode() : 0)) * 37;
        field = this.extra_params;
        hashCode = (acc + (field != null ? field.hashCode() : 0)) * 37;
        value = this.trace_id;
        if (value != null) {
            traceIdHash = value.hashCode();
        }
        // trace_id is added after the last multiply, making it the lowest-order term; int overflow
        // simply wraps.
        result = hashCode + traceIdHash;
        // Caches the hash; this is only sound because every field is final.
        this.hashCode = result;
        return result;
    }

    /**
     * Mutable counterpart with public fields and chainable setters; nothing is validated until
     * build().
     */
    public static final class Builder extends Message.Builder<SfcBroadcastMsgBody> {
        public String push_token;
        public String oid;
        public String group_key;
        public Long setup_time;
        public Integer degree;
        public String extra_params;
        public String trace_id;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so some can be changed and a new message
         * built; a null message leaves all fields null.
         */
        public Builder(SfcBroadcastMsgBody message) {
            super(message);
            if (message == null) {
                return;
            }
            this.push_token = message.push_token;
            this.oid = message.oid;
            this.group_key = message.group_key;
            this.setup_time = message.setup_time;
            this.degree = message.degree;
            this.extra_params = message.extra_params;
            this.trace_id = message.trace_id;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder group_key(String group_key) {
            this.group_key = group_key;
            return this;
        }

        public Builder setup_time(Long setup_time) {
            this.setup_time = setup_time;
            return this;
        }

        public Builder degree(Integer degree) {
            this.degree = degree;
            return this;
        }

        public Builder extra_params(String extra_params) {
            this.extra_params = extra_params;
            return this;
        }

        public Builder trace_id(String trace_id) {
            this.trace_id = trace_id;
            return this;
        }

        @Override
        public SfcBroadcastMsgBody build() {
            // Throws if any required field is still null, so an incomplete message is never
            // constructed through the builder.
            checkRequiredFields();
            return new SfcBroadcastMsgBody(this);
        }
    }
}
