/*
 * Defines a Wire protobuf request message with a required visitor info, business type and driver
 * ID, optional height, width, map version, city ID and order ID, and a repeated list of EnlargePic
 * messages. Callers fill the Builder and call build(). build() first checks the three required
 * fields, then passes every value to the public constructor. Only the EnlargePic list is wrapped
 * as a read-only copy; the other fields are stored as given. hashCode caches its result in the
 * hashCode field inherited from Message.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.didi.nav.sdk.common.pb.yawreason.VisitorInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class VecEnlargePicMixReq extends Message {

    public static final String DEFAULT_MAP_VERSION = "";
    public static final String DEFAULT_ORDERID = "";
    public static final Integer DEFAULT_BIZTYPE = 0;
    public static final Long DEFAULT_DRIVERID = 0L;
    /**
     * DEFAULT_HEIGHT, DEFAULT_WIDTH and DEFAULT_CITYID each chain back to DEFAULT_BIZTYPE, so all
     * four hold the same Integer 0, and changing DEFAULT_BIZTYPE would also change the other
     * three.
     */
    public static final Integer DEFAULT_HEIGHT = DEFAULT_BIZTYPE;
    public static final Integer DEFAULT_WIDTH = DEFAULT_HEIGHT;
    public static final List<EnlargePic> DEFAULT_ENLARGE_PIC = Collections.emptyList();
    public static final Integer DEFAULT_CITYID = DEFAULT_WIDTH;

    /**
     * visitorInfo, bizType and driverId are REQUIRED, and Builder.build enforces this through
     * checkRequiredFields. Tags 1 to 9 must stay fixed so that encoded data keeps decoding into
     * the same fields.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final VisitorInfo visitorInfo;

    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer bizType;

    @ProtoField(tag = 3, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long driverId;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer height;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer width;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String map_version;

    /**
     * enlarge_pic is a repeated embedded message, so messageType tells Wire which class to decode
     * each element into.
     */
    @ProtoField(tag = 7, messageType = EnlargePic.class, label = Message.Label.REPEATED)
    public final List<EnlargePic> enlarge_pic;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer cityId;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String orderId;

    public VecEnlargePicMixReq(VisitorInfo visitorInfo, Integer bizType, Long driverId, Integer height, Integer width, String map_version, List<EnlargePic> enlarge_pic, Integer cityId, String orderId) {
        this.visitorInfo = visitorInfo;
        this.bizType = bizType;
        this.driverId = driverId;
        this.height = height;
        this.width = width;
        this.map_version = map_version;
        // Only the list is turned into a read-only copy; visitorInfo and the scalar and string
        // fields keep the references the caller passed.
        this.enlarge_pic = immutableCopyOf(enlarge_pic);
        this.cityId = cityId;
        this.orderId = orderId;
    }

    private VecEnlargePicMixReq(Builder builder) {
        this(builder.visitorInfo, builder.bizType, builder.driverId, builder.height, builder.width, builder.map_version, builder.enlarge_pic, builder.cityId, builder.orderId);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VecEnlargePicMixReq)) {
            return false;
        }
        VecEnlargePicMixReq o = (VecEnlargePicMixReq) obj;
        // Equality requires all nine fields to match pairwise, with two nulls counting as equal.
        return (equals(this.visitorInfo, o.visitorInfo) && equals(this.bizType, o.bizType) && equals(this.driverId, o.driverId) && equals(this.height, o.height) && equals(this.width, o.width) && equals(this.map_version, o.map_version) && equals(this.enlarge_pic, o.enlarge_pic) && equals(this.cityId, o.cityId) && equals(this.orderId, o.orderId));
    }

    @Override
    public int hashCode() {
        int orderIdHash;
        // As in the other messages, 0 marks an empty cache, so a true hash of 0 is recomputed on
        // every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Every null field adds 0 except a null enlarge_pic, which adds 1, and int overflow wraps.
        // For example, with only bizType=1 and everything else null, the chain reaches 69343958
        // after the list term. Multiplying by 37 wraps to -1729240850, and the final multiply
        // wraps to 442597990.
        int partialHash = (((((((((((((((this.visitorInfo != null ? this.visitorInfo.hashCode() : 0) * 37) + (this.bizType != null ? this.bizType.hashCode() : 0)) * 37) + (this.driverId != null ? this.driverId.hashCode() : 0)) * 37) + (this.height != null ? this.height.hashCode() : 0)) * 37) + (this.width != null ? this.width.hashCode() : 0)) * 37) + (this.map_version != null ? this.map_version.hashCode() : 0)) * 37) + (this.enlarge_pic != null ? this.enlarge_pic.hashCode() : 1)) * 37) + (this.cityId != null ? this.cityId.hashCode() : 0)) * 37;
        if (this.orderId != null) {
            orderIdHash = this.orderId.hashCode();
        } else {
            orderIdHash = 0;
        }
        int fullHash = partialHash + orderIdHash;
        this.hashCode = fullHash;
        return fullHash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VecEnlargePicMixReq> {
        public Integer bizType;
        public Integer cityId;
        public Long driverId;
        public List<EnlargePic> enlarge_pic;
        public Integer height;
        public String map_version;
        public String orderId;
        public VisitorInfo visitorInfo;
        public Integer width;

        public Builder() {}

        /**
         * Copying from a message shares its scalar, string and visitorInfo references and copies
         * only enlarge_pic into a new list; a null message leaves every field null.
         */
        public Builder(VecEnlargePicMixReq message) {
            super(message);
            if (message != null) {
                this.visitorInfo = message.visitorInfo;
                this.bizType = message.bizType;
                this.driverId = message.driverId;
                this.height = message.height;
                this.width = message.width;
                this.map_version = message.map_version;
                this.enlarge_pic = copyOf(message.enlarge_pic);
                this.cityId = message.cityId;
                this.orderId = message.orderId;
            }
        }

        public Builder visitorInfo(VisitorInfo visitorInfo) {
            this.visitorInfo = visitorInfo;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder map_version(String map_version) {
            this.map_version = map_version;
            return this;
        }

        /**
         * Only the list setter validates, through checkForNulls; the scalar setters accept null,
         * and a missing required value only surfaces at build time.
         */
        public Builder enlarge_pic(List<EnlargePic> enlarge_pic) {
            this.enlarge_pic = checkForNulls(enlarge_pic);
            return this;
        }

        public Builder cityId(Integer cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        @Override
        public VecEnlargePicMixReq build() {
            // checkRequiredFields fails the build if visitorInfo, bizType or driverId is still
            // unset, before any message is constructed.
            checkRequiredFields();
            return new VecEnlargePicMixReq(this);
        }
    }
}
