/*
 * Holds one gateway message as Wire 1.x decodes it: eight optional fields, each keyed by its proto
 * tag. A message comes either straight from the public constructor, or from filling a Builder and
 * calling build(). build() runs the private constructor with the builder's fields and then hands
 * the builder to the Wire base class. The fields are final, so equals compares all eight of them,
 * and hashCode is computed once and kept in the inherited hashCode field.
 */
package com.didi.sdk.messagecenter.model.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of one message of the message gateway as the push connection delivers it: its
 * business, type and id, send time, content bytes, the url to pull a longer content from, and
 * where it was sent from.
 */
public final class MsggateSDKReq extends Message {

    /**
     * Wire 1.x reads an absent field as null, not as its default; these constants are the values a
     * reader puts in its place, so each one must keep the type of its field.
     */
    public static final Integer DEFAULT_BUSINESS_ID = 0;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Long DEFAULT_MSG_ST = 0L;
    public static final ByteString DEFAULT_MSG_CONTENT = ByteString.EMPTY;
    public static final String DEFAULT_PULL_URL = "";
    public static final Integer DEFAULT_SOURCE = 0;
    public static final Integer DEFAULT_APP_TYPE = 0;

    /**
     * The tag numbers, not the field names, identify each value on the wire, so changing one stops
     * bytes from the other side from decoding into this field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer business_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer msg_type;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long msg_id;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long msg_st;

    /**
     * The content is kept as raw bytes here, undecoded.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString msg_content;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String pull_url;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer source;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer app_type;

    public MsggateSDKReq(Integer business_id, Integer msg_type, Long msg_id, Long msg_st, ByteString msg_content, String pull_url, Integer source, Integer app_type) {
        this.business_id = business_id;
        this.msg_type = msg_type;
        this.msg_id = msg_id;
        this.msg_st = msg_st;
        this.msg_content = msg_content;
        this.pull_url = pull_url;
        this.source = source;
        this.app_type = app_type;
    }

    /**
     * Sets every field first, then passes the builder to the Wire base class with setBuilder, a
     * step the public constructor leaves out.
     */
    private MsggateSDKReq(Builder builder) {
        this(builder.business_id, builder.msg_type, builder.msg_id, builder.msg_st, builder.msg_content, builder.pull_url, builder.source, builder.app_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsggateSDKReq)) return false;
        MsggateSDKReq o_ = (MsggateSDKReq) o;
        // The base class's two-argument equals counts two nulls as equal, so a field left null on
        // both sides matches.
        return equals(business_id, o_.business_id) && equals(msg_type, o_.msg_type) && equals(msg_id, o_.msg_id) && equals(msg_st, o_.msg_st) && equals(msg_content, o_.msg_content) && equals(pull_url, o_.pull_url) && equals(source, o_.source) && equals(app_type, o_.app_type);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0 computes it again
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = business_id != null ? business_id.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0:
            // with only source = 2 set and app_type null, the result is 2 * 37 + 0 = 74, and int
            // overflow wraps silently.
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (msg_st != null ? msg_st.hashCode() : 0);
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            result = result * 37 + (pull_url != null ? pull_url.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (app_type != null ? app_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsggateSDKReq> {
        public Integer business_id;
        public Integer msg_type;
        public Long msg_id;
        public Long msg_st;
        public ByteString msg_content;
        public String pull_url;
        public Integer source;
        public Integer app_type;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so it can be changed and rebuilt; a null
         * message gives an empty builder.
         */
        public Builder(MsggateSDKReq message) {
            super(message);
            if (message == null) return;
            business_id = message.business_id;
            msg_type = message.msg_type;
            msg_id = message.msg_id;
            msg_st = message.msg_st;
            msg_content = message.msg_content;
            pull_url = message.pull_url;
            source = message.source;
            app_type = message.app_type;
        }

        /**
         * Each setter returns the builder so that calls chain; none checks its value, and passing
         * null clears the field.
         */
        public Builder business_id(Integer business_id) { this.business_id = business_id; return this; }
        public Builder msg_type(Integer msg_type) { this.msg_type = msg_type; return this; }
        public Builder msg_id(Long msg_id) { this.msg_id = msg_id; return this; }
        public Builder msg_st(Long msg_st) { this.msg_st = msg_st; return this; }
        public Builder msg_content(ByteString msg_content) { this.msg_content = msg_content; return this; }
        public Builder pull_url(String pull_url) { this.pull_url = pull_url; return this; }
        public Builder source(Integer source) { this.source = source; return this; }
        public Builder app_type(Integer app_type) { this.app_type = app_type; return this; }

        @Override
        public MsggateSDKReq build() {
            return new MsggateSDKReq(this);
        }
    }
}
