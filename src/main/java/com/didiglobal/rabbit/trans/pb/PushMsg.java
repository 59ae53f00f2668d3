/*
 * A builder fills the eight fields through chained setters. build() hands the builder to the
 * private constructor, which copies each field and passes the builder on to the base Message.
 * Equality compares all eight fields, and the hash is worked out from them once and then cached.
 */
package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of one app push message as the network library's push transport reads it (its copy
 * of the push SDK's PushMsg, made by h60.PushChannel): payload type and bytes, the push, message,
 * task and activity ids, the product, and whether it wants an answer.
 */
public final class PushMsg extends Message {

    /**
     * The tags 1 to 8 are the field numbers on the wire, so a field keeps its number as long as
     * messages written with it must still be read.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long msg_id;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long p_id;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean need_rsp;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer product;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long task_id;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long activity_id;

    /**
     * build() checks nothing, so any field may be null. setBuilder(b) also gives the builder to
     * the base Message.
     */
    private PushMsg(Builder b) {
        type = b.type;
        payload = b.payload;
        msg_id = b.msg_id;
        p_id = b.p_id;
        need_rsp = b.need_rsp;
        product = b.product;
        task_id = b.task_id;
        activity_id = b.activity_id;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PushMsg)) return false;
        PushMsg o_ = (PushMsg) o;
        // The base class's two-argument equals treats two nulls as equal, so two messages with the
        // same unset fields compare equal.
        return equals(type, o_.type) && equals(payload, o_.payload) && equals(msg_id, o_.msg_id)
                && equals(p_id, o_.p_id) && equals(need_rsp, o_.need_rsp) && equals(product, o_.product)
                && equals(task_id, o_.task_id) && equals(activity_id, o_.activity_id);
    }

    @Override
    public int hashCode() {
        // hashCode is the base class's cache field, and 0 means not computed yet. The fields are
        // final, so the cached value stays right. A hash that really comes out as 0 is worked out
        // again on each call.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Objects.hash(type, payload, msg_id, p_id, need_rsp, product, task_id, activity_id);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long msg_id;
        public Long p_id;
        public Boolean need_rsp;
        public Integer product;
        public Long task_id;
        public Long activity_id;

        public Builder() {
        }

        /**
         * Each setter returns the builder so calls chain. For example, new
         * Builder().type(1).need_rsp(true).build() leaves the other six fields null.
         */
        public Builder type(Integer type) { this.type = type; return this; }
        public Builder payload(ByteString payload) { this.payload = payload; return this; }
        public Builder msg_id(Long msg_id) { this.msg_id = msg_id; return this; }
        public Builder p_id(Long p_id) { this.p_id = p_id; return this; }
        public Builder need_rsp(Boolean need_rsp) { this.need_rsp = need_rsp; return this; }
        public Builder product(Integer product) { this.product = product; return this; }
        public Builder task_id(Long task_id) { this.task_id = task_id; return this; }
        public Builder activity_id(Long activity_id) { this.activity_id = activity_id; return this; }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
