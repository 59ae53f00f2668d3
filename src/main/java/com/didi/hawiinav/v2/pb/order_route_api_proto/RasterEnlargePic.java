/*
 * Immutable Wire protobuf message holding two required strings, bkPicUrl and arrowPicUrl, with a
 * Builder whose build rejects a builder where either one is unset. equals and the cached hashCode
 * both cover the two strings in declaration order.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RasterEnlargePic
    extends Message {

    public static final String DEFAULT_BKPICURL = "";
    public static final String DEFAULT_ARROWPICURL = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String bkPicUrl;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String arrowPicUrl;

    /**
     * Stores both strings without any required check, so unlike build it accepts null for either
     * one.
     */
    public RasterEnlargePic(String bkPicUrl, String arrowPicUrl) {
        this.bkPicUrl = bkPicUrl;
        this.arrowPicUrl = arrowPicUrl;
    }

    /**
     * The argument order here must match the public constructor, since both parameters are Strings
     * and a swap would still compile.
     */
    private RasterEnlargePic(Builder builder) {
        this(builder.bkPicUrl, builder.arrowPicUrl);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RasterEnlargePic)) return false;
        RasterEnlargePic other = (RasterEnlargePic) o;
        return equals(bkPicUrl, other.bkPicUrl)
               && equals(arrowPicUrl, other.arrowPicUrl);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // If both strings are absent the result is 0*37+0 = 0, the same as the
            // not-yet-computed marker, so such a message recomputes its hash on every call. Any
            // other result is cached in hashCode.
            result = bkPicUrl != null ? bkPicUrl.hashCode() : 0;
            result = result * 37 + (arrowPicUrl != null ? arrowPicUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RasterEnlargePic> {

        public String bkPicUrl;
        public String arrowPicUrl;

        public Builder() {
        }

        public Builder(RasterEnlargePic message) {
            super(message);
            if (message == null) return;
            this.bkPicUrl = message.bkPicUrl;
            this.arrowPicUrl = message.arrowPicUrl;
        }

        public RasterEnlargePic.Builder bkPicUrl(String bkPicUrl) {
            this.bkPicUrl = bkPicUrl;
            return this;
        }

        public RasterEnlargePic.Builder arrowPicUrl(String arrowPicUrl) {
            this.arrowPicUrl = arrowPicUrl;
            return this;
        }

        @Override
        public RasterEnlargePic build() {
            // Runs before construction so that a builder with either REQUIRED string unset is
            // rejected.
            checkRequiredFields();
            return new RasterEnlargePic(this);
        }
    }
}
