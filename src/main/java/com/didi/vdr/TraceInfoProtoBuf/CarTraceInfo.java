/*
 * Holds one immutable record of eight optional vehicle readings as a Wire protobuf message, each
 * field bound to a tag from 1 to 8 and a wire type through @ProtoField. Callers fill a Builder
 * with its chained setters. build() passes that builder to the private constructor, which copies
 * each value into a final field and then hands the builder to the base class with setBuilder. No
 * field is required, so any value left unset stays null.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CarTraceInfo extends Message {

  /**
   * Nothing in this class reads these defaults, so neither constructor puts them into an unset
   * field.
   */
  public static final Long DEFAULT_TIME = 0L;
  public static final Double DEFAULT_SPEED = 0.0;
  public static final Integer DEFAULT_ACCELERATEDEEPNESS = 0;
  public static final Integer DEFAULT_BRAKEDEEPNESS = 0;
  public static final ByteString DEFAULT_WHEELDIRECTION = ByteString.EMPTY;
  public static final ByteString DEFAULT_WHEELSPEED = ByteString.EMPTY;
  public static final Integer DEFAULT_CURRENTGEAR = 0;
  public static final Integer DEFAULT_FATIGUEMONITORSTATE = 0;

  /**
   * Each value is identified on the wire by its tag number, not by field order, so changing or
   * reusing a tag breaks decoding of data that is already encoded.
   */
  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long time;

  @ProtoField(tag = 2, type = Datatype.DOUBLE)
  public final Double speed;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer accelerateDeepness;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer brakeDeepness;

  @ProtoField(tag = 5, type = Datatype.BYTES)
  public final ByteString wheelDirection;

  @ProtoField(tag = 6, type = Datatype.BYTES)
  public final ByteString wheelSpeed;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer currentGear;

  @ProtoField(tag = 8, type = Datatype.INT32)
  public final Integer fatigueMonitorState;

  /**
   * Stores every argument as given, nulls included, with no checks, and unlike the builder path it
   * never calls setBuilder.
   */
  public CarTraceInfo(
      Long time, Double speed, Integer accelerateDeepness, Integer brakeDeepness, ByteString wheelDirection, ByteString wheelSpeed, Integer currentGear, Integer fatigueMonitorState) {
    this.time = time;
    this.speed = speed;
    this.accelerateDeepness = accelerateDeepness;
    this.brakeDeepness = brakeDeepness;
    this.wheelDirection = wheelDirection;
    this.wheelSpeed = wheelSpeed;
    this.currentGear = currentGear;
    this.fatigueMonitorState = fatigueMonitorState;
  }

  /**
   * The builder's public fields are read only at this moment, so later changes to the builder do
   * not reach the new message.
   */
  private CarTraceInfo(Builder builder) {
    this(
        builder.time,
        builder.speed,
        builder.accelerateDeepness,
        builder.brakeDeepness,
        builder.wheelDirection,
        builder.wheelSpeed,
        builder.currentGear,
        builder.fatigueMonitorState);
    // Called after all fields are assigned, so the base class sees a fully set message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof CarTraceInfo)) return false;
    CarTraceInfo o = (CarTraceInfo) obj;
    // Compares only the eight declared fields, in tag order, through the base class's two-argument
    // equals, and stops at the first mismatch.
    return equals(time, o.time)
        && equals(speed, o.speed)
        && equals(accelerateDeepness, o.accelerateDeepness)
        && equals(brakeDeepness, o.brakeDeepness)
        && equals(wheelDirection, o.wheelDirection)
        && equals(wheelSpeed, o.wheelSpeed)
        && equals(currentGear, o.currentGear)
        && equals(fatigueMonitorState, o.fatigueMonitorState);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache kept in the base Message, and 0 means not yet computed. A message
    // whose fields are all null therefore hashes to 0 and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = time != null ? time.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0 and int
      // overflow wrapping. With only time = 5L the steps give 5, 185, 6845, 253265, 9370805,
      // 346719785, then 12828632045 wraps to -56269843, and the last step gives -2081984191.
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      result = result * 37 + (accelerateDeepness != null ? accelerateDeepness.hashCode() : 0);
      result = result * 37 + (brakeDeepness != null ? brakeDeepness.hashCode() : 0);
      result = result * 37 + (wheelDirection != null ? wheelDirection.hashCode() : 0);
      result = result * 37 + (wheelSpeed != null ? wheelSpeed.hashCode() : 0);
      result = result * 37 + (currentGear != null ? currentGear.hashCode() : 0);
      result = result * 37 + (fatigueMonitorState != null ? fatigueMonitorState.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable, unsynchronized holder whose public fields can be set directly or through the
   * setters.
   */
  public static final class Builder extends Message.Builder<CarTraceInfo> {

    public Long time;
    public Double speed;
    public Integer accelerateDeepness;
    public Integer brakeDeepness;
    public ByteString wheelDirection;
    public ByteString wheelSpeed;
    public Integer currentGear;
    public Integer fatigueMonitorState;

    public Builder() {}

    /**
     * super(message) runs before the null check, so a null message gives an empty builder.
     * Otherwise each field is copied by reference, and the copied values are immutable boxed
     * numbers and ByteStrings.
     */
    public Builder(CarTraceInfo message) {
      super(message);
      if (message == null) return;
      this.time = message.time;
      this.speed = message.speed;
      this.accelerateDeepness = message.accelerateDeepness;
      this.brakeDeepness = message.brakeDeepness;
      this.wheelDirection = message.wheelDirection;
      this.wheelSpeed = message.wheelSpeed;
      this.currentGear = message.currentGear;
      this.fatigueMonitorState = message.fatigueMonitorState;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder speed(Double speed) {
      this.speed = speed;
      return this;
    }

    public Builder accelerateDeepness(Integer accelerateDeepness) {
      this.accelerateDeepness = accelerateDeepness;
      return this;
    }

    public Builder brakeDeepness(Integer brakeDeepness) {
      this.brakeDeepness = brakeDeepness;
      return this;
    }

    public Builder wheelDirection(ByteString wheelDirection) {
      this.wheelDirection = wheelDirection;
      return this;
    }

    public Builder wheelSpeed(ByteString wheelSpeed) {
      this.wheelSpeed = wheelSpeed;
      return this;
    }

    public Builder currentGear(Integer currentGear) {
      this.currentGear = currentGear;
      return this;
    }

    public Builder fatigueMonitorState(Integer fatigueMonitorState) {
      this.fatigueMonitorState = fatigueMonitorState;
      return this;
    }

    @Override
    public CarTraceInfo build() {
      return new CarTraceInfo(this);
    }
  }
}
