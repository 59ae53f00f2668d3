/*
 * Pairs two required strings, a background picture URL (tag 1) and an arrow picture URL (tag 2),
 * in an immutable Wire protobuf message. The Builder is the checked path, since build() runs
 * checkRequiredFields before constructing. The public two-argument constructor stores whatever it
 * receives, null included. equals and hashCode both use the two fields, and the hash is cached
 * after its first computation.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RasterEnlargeMap extends Message {
    public static final String DEFAULT_ARROWPICURL = "";
    public static final String DEFAULT_BKPICURL = "";
    /**
     * The REQUIRED label is what makes checkRequiredFields in build() reject a builder that lacks
     * either string.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String arrowPicUrl;
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String bkPicUrl;

    public static final class Builder extends com.squareup.wire.Message.Builder<RasterEnlargeMap> {
        public String arrowPicUrl;
        public String bkPicUrl;

        public Builder() {
        }

        /**
         * A null source leaves both fields null, so a build() straight after it fails the
         * required-field check.
         */
        public Builder(RasterEnlargeMap rasterEnlargeMap) {
            super(rasterEnlargeMap);
            if (rasterEnlargeMap != null) {
                this.bkPicUrl = rasterEnlargeMap.bkPicUrl;
                this.arrowPicUrl = rasterEnlargeMap.arrowPicUrl;
            }
        }

        public Builder arrowPicUrl(String arrowPicUrl) {
            this.arrowPicUrl = arrowPicUrl;
            return this;
        }

        public Builder bkPicUrl(String bkPicUrl) {
            this.bkPicUrl = bkPicUrl;
            return this;
        }

        @Override
        public RasterEnlargeMap build() {
            // The check must run before construction, so that a message produced through the
            // Builder never lacks a required field.
            checkRequiredFields();
            return new RasterEnlargeMap(this);
        }
    }

    /**
     * The arguments come in tag order, bkPicUrl then arrowPicUrl, which is the reverse of the
     * field declaration order.
     */
    public RasterEnlargeMap(String bkPicUrl, String arrowPicUrl) {
        this.bkPicUrl = bkPicUrl;
        this.arrowPicUrl = arrowPicUrl;
    }

    private RasterEnlargeMap(Builder builder) {
        this(builder.bkPicUrl, builder.arrowPicUrl);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RasterEnlargeMap)) {
            return false;
        }
        RasterEnlargeMap other = (RasterEnlargeMap) obj;
        if (equals(this.bkPicUrl, other.bkPicUrl) && equals(this.arrowPicUrl, other.arrowPicUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int arrowPicUrlHash = 0;
        // A cached value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 recomputes it on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // For example, bkPicUrl "a" (String hash 97) gives 97*37 = 3589, and a null arrowPicUrl
        // then adds 0, so the result is 3589.
        int hashCode = (this.bkPicUrl != null ? this.bkPicUrl.hashCode() : 0) * 37;
        if (this.arrowPicUrl != null) {
            arrowPicUrlHash = this.arrowPicUrl.hashCode();
        }
        hashCode += arrowPicUrlHash;
        this.hashCode = hashCode;
        return hashCode;
    }
}
