/*
 * Holds one unified message as Wire 1.x decodes it: eight optional fields, from the record id to
 * the text of msg_body. A Builder collects the fields, and build() hands them to the private
 * constructor, which also passes the builder to the Wire base class. The public constructor takes
 * the same eight values directly. The fields are final, so equals compares all of them, and
 * hashCode is kept in the inherited field after it is first computed.
 */
package com.didi.sdk.messagecenter.model.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of one unified message: its id and business, level, media, expiry, message id
 * and type, and its JSON body.
 */
public final class UnifyReq extends Message {

    /**
     * Absent fields decode as null under Wire 1.x; a reader substitutes these constants, so
     * changing one changes what that reader sees for a missing field.
     */
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_BUSINESS_ID = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_MEDIA = 0;
    public static final Long DEFAULT_EXPIRE_TIME = 0L;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final String DEFAULT_MSG_BODY = "";

    /**
     * Tags 1 to 8 fix where each field sits in the encoded bytes; the Java order of fields,
     * constructor arguments and setters has no effect on encoding.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer business_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer level;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer media;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long expire_time;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long msg_id;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer msg_type;

    /**
     * The body stays as plain text here; turning it into a typed object is left to whoever reads
     * it.
     */
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String msg_body;

    public UnifyReq(Long id, Integer business_id, Integer level, Integer media, Long expire_time, Long msg_id, Integer msg_type, String msg_body) {
        this.id = id;
        this.business_id = business_id;
        this.level = level;
        this.media = media;
        this.expire_time = expire_time;
        this.msg_id = msg_id;
        this.msg_type = msg_type;
        this.msg_body = msg_body;
    }

    /**
     * Copies the builder's eight fields through the public constructor, then gives the builder to
     * the Wire base class.
     */
    private UnifyReq(Builder builder) {
        this(builder.id, builder.business_id, builder.level, builder.media, builder.expire_time, builder.msg_id, builder.msg_type, builder.msg_body);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnifyReq)) return false;
        UnifyReq o_ = (UnifyReq) o;
        // Fields are compared in declaration order with the base class's null-aware helper,
        // stopping at the first difference; two messages with every field null are equal.
        return equals(id, o_.id) && equals(business_id, o_.business_id) && equals(level, o_.level) && equals(media, o_.media) && equals(expire_time, o_.expire_time) && equals(msg_id, o_.msg_id) && equals(msg_type, o_.msg_type) && equals(msg_body, o_.msg_body);
    }

    @Override
    public int hashCode() {
        // A result of 0 is read as not yet computed, so a message whose fields all hash to 0
        // computes it again on every call.
        int result = hashCode;
        if (result == 0) {
            // For example, with only id = 3L set, the first line gives 3, the next gives 3 * 37 =
            // 111, and each null field adds 0; after the eighth field the result is 3 * 37^7,
            // wrapped to int.
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (business_id != null ? business_id.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (media != null ? media.hashCode() : 0);
            result = result * 37 + (expire_time != null ? expire_time.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg_body != null ? msg_body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Long id;
        public Integer business_id;
        public Integer level;
        public Integer media;
        public Long expire_time;
        public Long msg_id;
        public Integer msg_type;
        public String msg_body;

        public Builder() {
        }

        /**
         * Starts from an existing message so that a copy can be changed and rebuilt; a null
         * message leaves every field null.
         */
        public Builder(UnifyReq message) {
            super(message);
            if (message == null) return;
            id = message.id;
            business_id = message.business_id;
            level = message.level;
            media = message.media;
            expire_time = message.expire_time;
            msg_id = message.msg_id;
            msg_type = message.msg_type;
            msg_body = message.msg_body;
        }

        /**
         * Each setter stores its value unchecked and returns this, so a chain of calls ends in
         * build().
         */
        public Builder id(Long id) { this.id = id; return this; }
        public Builder business_id(Integer business_id) { this.business_id = business_id; return this; }
        public Builder level(Integer level) { this.level = level; return this; }
        public Builder media(Integer media) { this.media = media; return this; }
        public Builder expire_time(Long expire_time) { this.expire_time = expire_time; return this; }
        public Builder msg_id(Long msg_id) { this.msg_id = msg_id; return this; }
        public Builder msg_type(Integer msg_type) { this.msg_type = msg_type; return this; }
        public Builder msg_body(String msg_body) { this.msg_body = msg_body; return this; }

        @Override
        public UnifyReq build() {
            // No field is required, so build() succeeds even on an empty builder and gives a
            // message with all eight fields null.
            return new UnifyReq(this);
        }
    }
}
