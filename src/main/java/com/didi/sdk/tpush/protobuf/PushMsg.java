/*
 * Immutable Wire message of a push: type and payload are required, six more fields are optional.
 * Two public constructors fill type, payload and optionally p_id and set the rest to null; the
 * Builder fills all eight, and its build checks the required fields before the private constructor
 * copies them along with the builder's unknown fields. equals and hashCode cover all eight fields.
 */
package com.didi.sdk.tpush.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of one app push message as the push server sends it: its payload type and payload
 * bytes, and the push id (p_id) of a message that the message gateway sent, which its monitor
 * follows; and the ids of the task and activity that sent it, its message id and product, and whether
 * it wants an answer (h60.PushChannel hands them on to the transport).
 */
public final class PushMsg extends Message {

    /**
     * Only three defaults are declared; msg_id, need_rsp, product, task_id and activity_id have
     * none, and no constructor applies any of them.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    public static final Long DEFAULT_P_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString payload;

    /**
     * Field order in the class does not follow the tag numbers: p_id is tag 4 and msg_id tag 3,
     * and the wire format goes by the tag.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long p_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long msg_id;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean need_rsp;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer product;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long task_id;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long activity_id;

    /**
     * Shortcut for a message without p_id.
     */
    public PushMsg(Integer type, ByteString payload) {
        this(type, payload, null);
    }

    /**
     * Neither public constructor checks the required fields or calls setBuilder, so such a message
     * carries no unknown fields.
     */
    public PushMsg(Integer type, ByteString payload, Long p_id) {
        this.type = type;
        this.payload = payload;
        this.p_id = p_id;
        this.msg_id = null;
        this.need_rsp = null;
        this.product = null;
        this.task_id = null;
        this.activity_id = null;
    }

    private PushMsg(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        this.p_id = builder.p_id;
        this.msg_id = builder.msg_id;
        this.need_rsp = builder.need_rsp;
        this.product = builder.product;
        this.task_id = builder.task_id;
        this.activity_id = builder.activity_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PushMsg)) return false;
        PushMsg o_ = (PushMsg) o;
        return equals(type, o_.type) && equals(payload, o_.payload) && equals(p_id, o_.p_id)
                && equals(msg_id, o_.msg_id) && equals(need_rsp, o_.need_rsp)
                && equals(product, o_.product) && equals(task_id, o_.task_id)
                && equals(activity_id, o_.activity_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks an uncomputed cache, so a real hash of 0 is recomputed on each call.
        if (result == 0) {
            // Each step multiplies by 37 in int arithmetic, which wraps on overflow, so field
            // order matters: swapping the values of task_id and activity_id can give a different
            // hash.
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            result = result * 37 + (p_id != null ? p_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (need_rsp != null ? need_rsp.hashCode() : 0);
            result = result * 37 + (product != null ? product.hashCode() : 0);
            result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
            result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long p_id;
        public Long msg_id;
        public Boolean need_rsp;
        public Integer product;
        public Long task_id;
        public Long activity_id;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            // A null message leaves every field null.
            if (message == null) return;
            type = message.type;
            payload = message.payload;
            p_id = message.p_id;
            msg_id = message.msg_id;
            need_rsp = message.need_rsp;
            product = message.product;
            task_id = message.task_id;
            activity_id = message.activity_id;
        }

        public Builder type(Integer type) { this.type = type; return this; }
        public Builder payload(ByteString payload) { this.payload = payload; return this; }
        public Builder p_id(Long p_id) { this.p_id = p_id; return this; }
        public Builder msg_id(Long msg_id) { this.msg_id = msg_id; return this; }
        /**
         * need_rsp is a Boolean, so null (unset) differs from false in equals and hashCode.
         */
        public Builder need_rsp(Boolean need_rsp) { this.need_rsp = need_rsp; return this; }
        public Builder product(Integer product) { this.product = product; return this; }
        public Builder task_id(Long task_id) { this.task_id = task_id; return this; }
        public Builder activity_id(Long activity_id) { this.activity_id = activity_id; return this; }

        @Override
        public PushMsg build() {
            // Throws when type or payload is still null, before any message is made.
            checkRequiredFields();
            return new PushMsg(this);
        }
    }
}
