/*
 * Carries a unified push as an immutable Wire message of three optional fields: the numeric id,
 * the message id and the data text. Builder collects the fields, and build() hands itself to the
 * private constructor. Both equals and hashCode work on all three fields and treat null as a
 * value.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a unified (DMC) push (payload type kPushMessageTypeUnifyReq): the DMC message
 * type (id) that the listeners target, the message id, and the message data as JSON.
 */
public final class UnifyReq extends Message {

    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_MSG_ID = "";
    public static final String DEFAULT_DATA = "";

    /**
     * Tags 1 to 3 and their wire types decide how the bytes map to fields, so they must match the
     * sender's numbering.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String data;

    public UnifyReq(Integer id, String msg_id, String data) {
        this.id = id;
        this.msg_id = msg_id;
        this.data = data;
    }

    private UnifyReq(Builder builder) {
        this(builder.id, builder.msg_id, builder.data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnifyReq)) return false;
        UnifyReq o_ = (UnifyReq) o;
        return equals(id, o_.id) && equals(msg_id, o_.msg_id) && equals(data, o_.data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cached in the inherited hashCode field, where 0 means not yet worked out.
        // For id 1 with the other fields null, the total goes 1, then 1*37 = 37, then 37*37 =
        // 1369.
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String msg_id;
        public String data;

        public Builder() {
        }

        public Builder(UnifyReq message) {
            super(message);
            // With a null message, the builder starts empty.
            if (message == null) return;
            id = message.id;
            msg_id = message.msg_id;
            data = message.data;
        }

        public Builder id(Integer id) { this.id = id; return this; }
        public Builder msg_id(String msg_id) { this.msg_id = msg_id; return this; }
        public Builder data(String data) { this.data = data; return this; }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
