/*
 * Wire protobuf message naming one passenger for the location request: order id and travel id as
 * strings, a 64-bit user id and a 32-bit order type, under tags 1 to 4. It is built with the
 * public constructor or with Builder. Each Builder setter stores one value and returns the builder
 * for chaining, and build() passes the builder to the private constructor.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A passenger whose position the driver asks for: the order, the trip, the passenger and the order type. */
public final class UserInfo extends Message {
    /**
     * Proto defaults, empty strings and zeros; nothing here applies them, so a field left unset on
     * the builder arrives as null.
     */
    public static final String DEFAULT_ORDERID = "";
    public static final String DEFAULT_TRAVELID = "";
    public static final Long DEFAULT_USERID = 0L;
    public static final Integer DEFAULT_ORDERTYPE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String travelId;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userId;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer orderType;

    public UserInfo(String orderId, String travelId, Long userId, Integer orderType) {
        this.orderId = orderId;
        this.travelId = travelId;
        this.userId = userId;
        this.orderType = orderType;
    }

    /**
     * Copies the four builder values in declaration order, then registers the builder with the
     * base Message.
     */
    private UserInfo(Builder builder) {
        this(builder.orderId, builder.travelId, builder.userId, builder.orderType);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserInfo> {
        public String orderId;
        public String travelId;
        public Long userId;
        public Integer orderType;

        public Builder() {
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder orderType(Integer orderType) {
            this.orderType = orderType;
            return this;
        }

        @Override
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
