/*
 * Wire protobuf message for one passenger's entry inside UserLocationRes, with seven fields under
 * tags 1 to 7. The point is a nested DoublePoint message and the source a LocationSource enum; the
 * rest are boxed numbers, so each can be null when not set. Instances come from the seven-argument
 * constructor or from Builder, which fills one field per chained setter and hands itself to the
 * private constructor in build().
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One passenger's position (ret 0 when there is one): the point, heading in degrees, where the fix
 * came from, its accuracy in metres and its time in seconds.
 */
public final class UserLocation extends Message {
    public static final Long DEFAULT_USERID = 0L;
    public static final Integer DEFAULT_RET = 0;
    public static final Float DEFAULT_DIRECTION = 0f;
    /**
     * Unknown is the enum's 0 value, matching the zero defaults of the other fields.
     */
    public static final LocationSource DEFAULT_SOURCE = LocationSource.Unknown;
    public static final Float DEFAULT_ACCURACY = 0f;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long userId;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer ret;

    /**
     * Without a type attribute the annotation keeps its default, the message type, since this
     * field is a nested DoublePoint.
     */
    @ProtoField(tag = 3)
    public final DoublePoint userLocation;

    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public final Float direction;

    /**
     * An enum field, so the number written is LocationSource.getValue().
     */
    @ProtoField(tag = 5, type = Datatype.ENUM)
    public final LocationSource source;

    @ProtoField(tag = 6, type = Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long timestamp;

    public UserLocation(Long userId, Integer ret, DoublePoint userLocation, Float direction,
                        LocationSource source, Float accuracy, Long timestamp) {
        this.userId = userId;
        this.ret = ret;
        this.userLocation = userLocation;
        this.direction = direction;
        this.source = source;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    /**
     * Argument order must match the public constructor: userId, ret, point, direction, source,
     * accuracy, timestamp. Swapping the two Float values, direction and accuracy, would still
     * compile.
     */
    private UserLocation(Builder builder) {
        this(builder.userId, builder.ret, builder.userLocation, builder.direction, builder.source,
                builder.accuracy, builder.timestamp);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocation> {
        public Long userId;
        public Integer ret;
        public DoublePoint userLocation;
        public Float direction;
        public LocationSource source;
        public Float accuracy;
        public Long timestamp;

        public Builder() {
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder userLocation(DoublePoint userLocation) {
            this.userLocation = userLocation;
            return this;
        }

        public Builder direction(Float direction) {
            this.direction = direction;
            return this;
        }

        public Builder source(LocationSource source) {
            this.source = source;
            return this;
        }

        public Builder accuracy(Float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public UserLocation build() {
            return new UserLocation(this);
        }
    }
}
