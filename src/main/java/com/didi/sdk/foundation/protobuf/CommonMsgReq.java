/*
 * Holds the two fields of a common push as an immutable Wire message, built either through the
 * public constructor or through Builder, whose build() routes through the private constructor.
 * equals and hashCode compare and hash both fields with nulls allowed, and hashCode caches its
 * result in the base class's hashCode field.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a common push (payload type kPushMessageTypeCommonMsgReq): the type the app's
 * handlers tell it by, and the message text.
 */
public final class CommonMsgReq extends Message {

    /**
     * Defaults for unset fields; the constructors never apply them, so an absent field stays null
     * and a reader must fall back to these itself.
     */
    public static final Integer DEFAULT_RECOMMOND_TYPE = 0;
    public static final String DEFAULT_RECOMMOND_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer recommond_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String recommond_msg;

    public CommonMsgReq(Integer recommond_type, String recommond_msg) {
        this.recommond_type = recommond_type;
        this.recommond_msg = recommond_msg;
    }

    private CommonMsgReq(Builder builder) {
        this(builder.recommond_type, builder.recommond_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonMsgReq)) return false;
        CommonMsgReq o_ = (CommonMsgReq) o;
        return equals(recommond_type, o_.recommond_type) && equals(recommond_msg, o_.recommond_msg);
    }

    @Override
    public int hashCode() {
        // Example: type 1 and text "a" give 1 * 37 + 97 = 134; a result of 0 is never cached, so
        // it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = recommond_type != null ? recommond_type.hashCode() : 0;
            result = result * 37 + (recommond_msg != null ? recommond_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonMsgReq> {
        public Integer recommond_type;
        public String recommond_msg;

        public Builder() {
        }

        public Builder(CommonMsgReq message) {
            super(message);
            if (message == null) return;
            recommond_type = message.recommond_type;
            recommond_msg = message.recommond_msg;
        }

        public Builder recommond_type(Integer recommond_type) { this.recommond_type = recommond_type; return this; }
        public Builder recommond_msg(String recommond_msg) { this.recommond_msg = recommond_msg; return this; }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(this);
        }
    }
}
