/*
 * Defines a Wire protobuf response message with a required int32 ret, a required string msg and an
 * optional bytes payload, plus its Builder. build() checks that ret and msg are set before passing
 * all three fields to the constructor, which stores them as given. equals compares all three
 * fields, and hashCode caches its result in the inherited field.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class VecEnlargePicMixRes extends Message {

    public static final String DEFAULT_MSG = "";
    public static final Integer DEFAULT_RET = 0;
    /**
     * An unset data field reads as the empty ByteString rather than null.
     */
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String msg;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString data;

    public VecEnlargePicMixRes(Integer ret, String msg, ByteString data) {
        this.ret = ret;
        this.msg = msg;
        this.data = data;
    }

    private VecEnlargePicMixRes(Builder builder) {
        this(builder.ret, builder.msg, builder.data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VecEnlargePicMixRes)) {
            return false;
        }
        VecEnlargePicMixRes o = (VecEnlargePicMixRes) obj;
        return equals(this.ret, o.ret) && equals(this.msg, o.msg) && equals(this.data, o.data);
    }

    @Override
    public int hashCode() {
        // dataHash starts at 0, so a null payload adds nothing. With ret=1 and msg and data null,
        // partialHash is 1*37+0=37 and the result is 37*37+0=1369; a computed 0 is never treated
        // as cached.
        int dataHash = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int partialHash = ((this.ret != null ? this.ret.hashCode() : 0) * 37) + (this.msg != null ? this.msg.hashCode() : 0);
        if (this.data != null) {
            dataHash = this.data.hashCode();
        }
        int fullHash = (partialHash * 37) + dataHash;
        this.hashCode = fullHash;
        return fullHash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VecEnlargePicMixRes> {
        public ByteString data;
        public String msg;
        public Integer ret;

        public Builder() {}

        /**
         * Copying from a message shares all three references, including the ByteString; a null
         * message leaves the builder empty.
         */
        public Builder(VecEnlargePicMixRes message) {
            super(message);
            if (message != null) {
                this.ret = message.ret;
                this.msg = message.msg;
                this.data = message.data;
            }
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        @Override
        public VecEnlargePicMixRes build() {
            // checkRequiredFields rejects the build when ret or msg is missing; data may stay
            // null.
            checkRequiredFields();
            return new VecEnlargePicMixRes(this);
        }
    }
}
