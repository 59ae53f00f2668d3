/*
 * Immutable Wire message of ten fields, each boxed so absence is null; Builder gathers the values
 * and build() hands them to the public constructor through a private one that also calls
 * setBuilder. equals compares all ten fields with nulls allowed, and hashCode folds them in one
 * loop over an array in declaration order, caching the result in the base class.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the pay push: a paid order's notice for the driver (order id, where and how long
 * it shows, its title, text, portal link and voice), read by HHHomeMsg.fromPayReq and the pay push
 * receiver.
 */
public final class DriverMsgPayReq extends Message {

    /**
     * Proto defaults for the ten fields; the constructors never apply them, so readers of an unset
     * field get null and must fall back to these.
     */
    public static final String DEFAULT_OID = "";
    public static final Integer DEFAULT_POSTYPE = 0;
    public static final Long DEFAULT_PUSHTIME = 0L;
    public static final Integer DEFAULT_EXPIRETIME = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_PORTALTYPE = 0;
    public static final String DEFAULT_PORTALURL = "";
    public static final String DEFAULT_VOICEURL = "";
    public static final String DEFAULT_MSG_ID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer posType;

    /**
     * INT64 on the wire, so it is a Long while the other numbers here are 32-bit Integers.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long pushTime;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer expireTime;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer portalType;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String portalUrl;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String voiceUrl;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String msg_id;

    public DriverMsgPayReq(String oid, Integer posType, Long pushTime, Integer expireTime, String title, String text,
                           Integer portalType, String portalUrl, String voiceUrl, String msg_id) {
        this.oid = oid;
        this.posType = posType;
        this.pushTime = pushTime;
        this.expireTime = expireTime;
        this.title = title;
        this.text = text;
        this.portalType = portalType;
        this.portalUrl = portalUrl;
        this.voiceUrl = voiceUrl;
        this.msg_id = msg_id;
    }

    /**
     * Reuses the field-by-field constructor so both creation paths assign alike; setBuilder
     * follows because only this path has a builder.
     */
    private DriverMsgPayReq(Builder builder) {
        this(builder.oid, builder.posType, builder.pushTime, builder.expireTime, builder.title, builder.text,
                builder.portalType, builder.portalUrl, builder.voiceUrl, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverMsgPayReq)) return false;
        DriverMsgPayReq o_ = (DriverMsgPayReq) o;
        // Stops at the first mismatch; only these ten fields are compared, and a null matches only
        // another null.
        return equals(oid, o_.oid) && equals(posType, o_.posType) && equals(pushTime, o_.pushTime)
                && equals(expireTime, o_.expireTime) && equals(title, o_.title) && equals(text, o_.text)
                && equals(portalType, o_.portalType) && equals(portalUrl, o_.portalUrl)
                && equals(voiceUrl, o_.voiceUrl) && equals(msg_id, o_.msg_id);
    }

    @Override
    public int hashCode() {
        // 0 means the hash is not yet cached; a message that really hashes to 0 is recomputed each
        // call.
        int result = hashCode;
        if (result == 0) {
            // The array order fixes the hash: with only msg_id set the result is
            // msg_id.hashCode(), since each earlier step multiplies 0 by 37, while a value in oid
            // alone is multiplied by 37 nine times with int wraparound.
            Object[] fields = {oid, posType, pushTime, expireTime, title, text, portalType, portalUrl, voiceUrl, msg_id};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    /**
     * Public fields and setters both write the same state; build() may be called again after more
     * changes to make another message.
     */
    public static final class Builder extends Message.Builder<DriverMsgPayReq> {
        public String oid;
        public Integer posType;
        public Long pushTime;
        public Integer expireTime;
        public String title;
        public String text;
        public Integer portalType;
        public String portalUrl;
        public String voiceUrl;
        public String msg_id;

        public Builder() {
        }

        /**
         * Copies the ten field values of an existing message so a changed copy can be built; null
         * leaves the builder empty.
         */
        public Builder(DriverMsgPayReq message) {
            super(message);
            if (message == null) return;
            oid = message.oid;
            posType = message.posType;
            pushTime = message.pushTime;
            expireTime = message.expireTime;
            title = message.title;
            text = message.text;
            portalType = message.portalType;
            portalUrl = message.portalUrl;
            voiceUrl = message.voiceUrl;
            msg_id = message.msg_id;
        }

        /**
         * Setters accept null, which clears the field, and return the builder for chaining.
         */
        public Builder oid(String oid) { this.oid = oid; return this; }
        public Builder posType(Integer posType) { this.posType = posType; return this; }
        public Builder pushTime(Long pushTime) { this.pushTime = pushTime; return this; }
        public Builder expireTime(Integer expireTime) { this.expireTime = expireTime; return this; }
        public Builder title(String title) { this.title = title; return this; }
        public Builder text(String text) { this.text = text; return this; }
        public Builder portalType(Integer portalType) { this.portalType = portalType; return this; }
        public Builder portalUrl(String portalUrl) { this.portalUrl = portalUrl; return this; }
        public Builder voiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; return this; }
        public Builder msg_id(String msg_id) { this.msg_id = msg_id; return this; }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
