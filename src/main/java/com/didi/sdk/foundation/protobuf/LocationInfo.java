/*
 * An immutable Wire message of fifteen fields: doubles for position, accuracy, heading and speed,
 * floats for the six motion readings, an int time, two LocationType enums and a nested map
 * message. Builder collects the values and build() goes through a private constructor that reuses
 * the public one and then calls setBuilder. equals compares all fifteen fields with nulls allowed,
 * and hashCode folds them in declaration order and caches the result in the base class.
 */
package com.didi.sdk.foundation.protobuf;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one track point in a location report: the position (x: longitude, y: latitude), how it
 * was located, accuracy, heading and speed, the device's acceleration and orientation, the time in
 * seconds, and the map's extra data of the point. Built by CollectInfoUploadTask from a stored Track.
 */
public final class LocationInfo extends Message {

    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0; equals and hashCode treat null
     * as a value of its own.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double x;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double y;

    /**
     * type (tag 3) and locType (tag 14) share the LocationType enum but are separate fields; each
     * is set and compared on its own.
     */
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final LocationType type;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double direction;

    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double speed;

    /**
     * The three acceleration axes and three angles are FLOAT on the wire, so their values are held
     * at 32-bit precision while position stays 64-bit.
     */
    @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedX;

    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedY;

    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedZ;

    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float includedAngleYaw;

    @ProtoField(tag = 11, type = Message.Datatype.FLOAT)
    public final Float includedAngleRoll;

    @ProtoField(tag = 12, type = Message.Datatype.FLOAT)
    public final Float includedAnglePitch;

    /**
     * INT32 field, so the seconds value must fit a signed 32-bit int.
     */
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer timestamp;

    @ProtoField(tag = 14, type = Message.Datatype.ENUM)
    public final LocationType locType;

    /**
     * No Datatype is given because this is a nested message; its own equals and hashCode decide
     * how it compares here.
     */
    @ProtoField(tag = 15)
    public final MapTrackExtraPointData mapExtraPointData;

    /**
     * Parameters follow tag order, and neighbours of the same type (three Doubles, six Floats)
     * must be passed in exactly that order; the builder's named setters avoid relying on position.
     */
    public LocationInfo(Double x, Double y, LocationType type, Double accuracy, Double direction, Double speed, Float acceleratedSpeedX, Float acceleratedSpeedY, Float acceleratedSpeedZ, Float includedAngleYaw, Float includedAngleRoll, Float includedAnglePitch, Integer timestamp, LocationType locType, MapTrackExtraPointData mapExtraPointData) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.accuracy = accuracy;
        this.direction = direction;
        this.speed = speed;
        this.acceleratedSpeedX = acceleratedSpeedX;
        this.acceleratedSpeedY = acceleratedSpeedY;
        this.acceleratedSpeedZ = acceleratedSpeedZ;
        this.includedAngleYaw = includedAngleYaw;
        this.includedAngleRoll = includedAngleRoll;
        this.includedAnglePitch = includedAnglePitch;
        this.timestamp = timestamp;
        this.locType = locType;
        this.mapExtraPointData = mapExtraPointData;
    }

    /**
     * Delegates to the public constructor so both creation paths assign alike, then passes the
     * builder to setBuilder, which the public constructor never receives.
     */
    private LocationInfo(Builder builder) {
        this(builder.x, builder.y, builder.type, builder.accuracy, builder.direction, builder.speed, builder.acceleratedSpeedX, builder.acceleratedSpeedY, builder.acceleratedSpeedZ, builder.includedAngleYaw, builder.includedAngleRoll, builder.includedAnglePitch, builder.timestamp, builder.locType, builder.mapExtraPointData);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationInfo)) return false;
        LocationInfo o_ = (LocationInfo) o;
        // Double and Float compare through their equals, so NaN matches NaN while 0.0 and -0.0 do
        // not match.
        return equals(x, o_.x)
                && equals(y, o_.y)
                && equals(type, o_.type)
                && equals(accuracy, o_.accuracy)
                && equals(direction, o_.direction)
                && equals(speed, o_.speed)
                && equals(acceleratedSpeedX, o_.acceleratedSpeedX)
                && equals(acceleratedSpeedY, o_.acceleratedSpeedY)
                && equals(acceleratedSpeedZ, o_.acceleratedSpeedZ)
                && equals(includedAngleYaw, o_.includedAngleYaw)
                && equals(includedAngleRoll, o_.includedAngleRoll)
                && equals(includedAnglePitch, o_.includedAnglePitch)
                && equals(timestamp, o_.timestamp)
                && equals(locType, o_.locType)
                && equals(mapExtraPointData, o_.mapExtraPointData);
    }

    @Override
    public int hashCode() {
        // The base class's hashCode field caches the value; 0 counts as not computed, so a message
        // hashing to 0 is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            // Example: with only timestamp 100 set, earlier steps stay 0, the timestamp step gives
            // 100, and the two later null fields give 3700 then 136900; enum fields hash by
            // identity, so values differ between runs.
            Object[] fields = {x, y, type, accuracy, direction, speed, acceleratedSpeedX, acceleratedSpeedY, acceleratedSpeedZ, includedAngleYaw, includedAngleRoll, includedAnglePitch, timestamp, locType, mapExtraPointData};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector: public fields or chained setters fill it, and each build() makes a new
     * message from the current values.
     */
    public static final class Builder extends Message.Builder<LocationInfo> {
        public Double x;
        public Double y;
        public LocationType type;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Float acceleratedSpeedX;
        public Float acceleratedSpeedY;
        public Float acceleratedSpeedZ;
        public Float includedAngleYaw;
        public Float includedAngleRoll;
        public Float includedAnglePitch;
        public Integer timestamp;
        public LocationType locType;
        public MapTrackExtraPointData mapExtraPointData;

        public Builder() {
        }

        /**
         * Copies all fifteen fields from an existing message so a changed copy can be built; a
         * null message leaves them unset.
         */
        public Builder(LocationInfo message) {
            super(message);
            if (message == null) return;
            x = message.x;
            y = message.y;
            type = message.type;
            accuracy = message.accuracy;
            direction = message.direction;
            speed = message.speed;
            acceleratedSpeedX = message.acceleratedSpeedX;
            acceleratedSpeedY = message.acceleratedSpeedY;
            acceleratedSpeedZ = message.acceleratedSpeedZ;
            includedAngleYaw = message.includedAngleYaw;
            includedAngleRoll = message.includedAngleRoll;
            includedAnglePitch = message.includedAnglePitch;
            timestamp = message.timestamp;
            locType = message.locType;
            mapExtraPointData = message.mapExtraPointData;
        }

        /**
         * Each setter stores the value as given, null included, and returns the builder for
         * chaining.
         */
        public Builder x(Double x) { this.x = x; return this; }
        public Builder y(Double y) { this.y = y; return this; }
        public Builder type(LocationType type) { this.type = type; return this; }
        public Builder accuracy(Double accuracy) { this.accuracy = accuracy; return this; }
        public Builder direction(Double direction) { this.direction = direction; return this; }
        public Builder speed(Double speed) { this.speed = speed; return this; }
        public Builder acceleratedSpeedX(Float acceleratedSpeedX) { this.acceleratedSpeedX = acceleratedSpeedX; return this; }
        public Builder acceleratedSpeedY(Float acceleratedSpeedY) { this.acceleratedSpeedY = acceleratedSpeedY; return this; }
        public Builder acceleratedSpeedZ(Float acceleratedSpeedZ) { this.acceleratedSpeedZ = acceleratedSpeedZ; return this; }
        public Builder includedAngleYaw(Float includedAngleYaw) { this.includedAngleYaw = includedAngleYaw; return this; }
        public Builder includedAngleRoll(Float includedAngleRoll) { this.includedAngleRoll = includedAngleRoll; return this; }
        public Builder includedAnglePitch(Float includedAnglePitch) { this.includedAnglePitch = includedAnglePitch; return this; }
        public Builder timestamp(Integer timestamp) { this.timestamp = timestamp; return this; }
        public Builder locType(LocationType locType) { this.locType = locType; return this; }
        public Builder mapExtraPointData(MapTrackExtraPointData mapExtraPointData) { this.mapExtraPointData = mapExtraPointData; return this; }

        /**
         * Later setter calls leave messages already built unchanged, since each message keeps its
         * own final fields.
         */
        @Override
        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
