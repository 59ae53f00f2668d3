/*
 * Wire protobuf envelope of one notify push: a NotifyMsgType under tag 1 and that kind's message
 * as raw bytes under tag 2. The bytes are kept as a ByteString and not parsed here.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of one navigation notify push: its kind and the message of that kind, as bytes.
 */
public final class NotifyMsg extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final NotifyMsgType type;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString msg;

    public NotifyMsg(NotifyMsgType type, ByteString msg) {
        this.type = type;
        this.msg = msg;
    }

    private NotifyMsg(Builder builder) {
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NotifyMsg)) return false;
        NotifyMsg o_ = (NotifyMsg) o;
        return equals(type, o_.type) && equals(msg, o_.msg);
    }

    @Override
    public int hashCode() {
        // Cached in the hashCode field inherited from Message; 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            // Combines as hash(type) * 37 + hash(msg). With both fields null it yields 0, which
            // never sticks as a cached value, so it is recomputed on each call.
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NotifyMsg> {
        public NotifyMsgType type;
        public ByteString msg;

        public Builder() {
        }

        public Builder type(NotifyMsgType type) { this.type = type; return this; }
        public Builder msg(ByteString msg) { this.msg = msg; return this; }

        @Override
        public NotifyMsg build() {
            return new NotifyMsg(this);
        }
    }
}
