/*
 * Holds a set of nine optional clock measurements as an immutable Wire protobuf message, with tags
 * 1 to 9 matching the constructor's parameter order. It follows the same path as CarTraceInfo:
 * setters fill a Builder, and build() passes it to a private constructor that copies each field
 * and then calls setBuilder. Equality and hashing use only the nine declared fields. Any field not
 * set stays null, because no code here applies the DEFAULT_ constants.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GnssClockInfo extends Message {

  /**
   * Eight of the nine defaults are -1 in their own type. None of them is read in this class.
   */
  public static final Double DEFAULT_MBIASNANOS = -1.0;
  public static final Double DEFAULT_MBIASUNCERTAINTYNANOS = -1.0;
  public static final Double DEFAULT_MDRIFTNANOSPERSECOND = -1.0;
  public static final Double DEFAULT_MDRIFTUNCERTAINTYNANOSPERSECOND = -1.0;
  /**
   * This is the only default that is 0 rather than -1.
   */
  public static final Long DEFAULT_MFULLBIASNANOS = 0L;
  public static final Integer DEFAULT_MHARDWARECLOCKDISCONTINUITYCOUNT = -1;
  public static final Integer DEFAULT_MLEAPSECOND = -1;
  public static final Long DEFAULT_MTIMENANOS = -1L;
  public static final Double DEFAULT_MTIMEUNCERTAINTYNANOS = -1.0;

  /**
   * DOUBLE fields are 64-bit floating point, and INT32 and INT64 fields are varint-encoded signed
   * integers. A negative INT32 value such as -1 therefore takes ten bytes on the wire.
   */
  @ProtoField(tag = 1, type = Datatype.DOUBLE)
  public final Double mBiasNanos;

  @ProtoField(tag = 2, type = Datatype.DOUBLE)
  public final Double mBiasUncertaintyNanos;

  @ProtoField(tag = 3, type = Datatype.DOUBLE)
  public final Double mDriftNanosPerSecond;

  @ProtoField(tag = 4, type = Datatype.DOUBLE)
  public final Double mDriftUncertaintyNanosPerSecond;

  /**
   * This field and mTimeNanos are INT64 held as Long, so values outside the int range fit.
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long mFullBiasNanos;

  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer mHardwareClockDiscontinuityCount;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer mLeapSecond;

  @ProtoField(tag = 8, type = Datatype.INT64)
  public final Long mTimeNanos;

  @ProtoField(tag = 9, type = Datatype.DOUBLE)
  public final Double mTimeUncertaintyNanos;

  /**
   * Assigns each argument unchanged, with no range or null checks, and does not call setBuilder.
   */
  public GnssClockInfo(
      Double mBiasNanos,
      Double mBiasUncertaintyNanos,
      Double mDriftNanosPerSecond,
      Double mDriftUncertaintyNanosPerSecond,
      Long mFullBiasNanos,
      Integer mHardwareClockDiscontinuityCount,
      Integer mLeapSecond,
      Long mTimeNanos,
      Double mTimeUncertaintyNanos) {
    this.mBiasNanos = mBiasNanos;
    this.mBiasUncertaintyNanos = mBiasUncertaintyNanos;
    this.mDriftNanosPerSecond = mDriftNanosPerSecond;
    this.mDriftUncertaintyNanosPerSecond = mDriftUncertaintyNanosPerSecond;
    this.mFullBiasNanos = mFullBiasNanos;
    this.mHardwareClockDiscontinuityCount = mHardwareClockDiscontinuityCount;
    this.mLeapSecond = mLeapSecond;
    this.mTimeNanos = mTimeNanos;
    this.mTimeUncertaintyNanos = mTimeUncertaintyNanos;
  }

  /**
   * Copies the builder's nine fields and then calls setBuilder once they are all assigned, so
   * later builder edits do not change this message.
   */
  private GnssClockInfo(Builder builder) {
    this(
        builder.mBiasNanos,
        builder.mBiasUncertaintyNanos,
        builder.mDriftNanosPerSecond,
        builder.mDriftUncertaintyNanosPerSecond,
        builder.mFullBiasNanos,
        builder.mHardwareClockDiscontinuityCount,
        builder.mLeapSecond,
        builder.mTimeNanos,
        builder.mTimeUncertaintyNanos);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    // The instanceof test also rejects null, and because the class is final no subclass can make
    // equality one-sided.
    if (!(obj instanceof GnssClockInfo)) return false;
    GnssClockInfo o = (GnssClockInfo) obj;
    // Returns false at the first differing field in tag order, and nothing beyond these nine
    // fields is compared.
    return equals(mBiasNanos, o.mBiasNanos)
        && equals(mBiasUncertaintyNanos, o.mBiasUncertaintyNanos)
        && equals(mDriftNanosPerSecond, o.mDriftNanosPerSecond)
        && equals(mDriftUncertaintyNanosPerSecond, o.mDriftUncertaintyNanosPerSecond)
        && equals(mFullBiasNanos, o.mFullBiasNanos)
        && equals(mHardwareClockDiscontinuityCount, o.mHardwareClockDiscontinuityCount)
        && equals(mLeapSecond, o.mLeapSecond)
        && equals(mTimeNanos, o.mTimeNanos)
        && equals(mTimeUncertaintyNanos, o.mTimeUncertaintyNanos);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not yet computed, so a message with every field null is rehashed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      // Null fields add 0 before each multiplication by 37. With only mLeapSecond = 1 set, the
      // result stays 0 through the first six fields, becomes 1 at mLeapSecond, then 37 and finally
      // 1369.
      result = mBiasNanos != null ? mBiasNanos.hashCode() : 0;
      result = result * 37 + (mBiasUncertaintyNanos != null ? mBiasUncertaintyNanos.hashCode() : 0);
      result = result * 37 + (mDriftNanosPerSecond != null ? mDriftNanosPerSecond.hashCode() : 0);
      result = result * 37 + (mDriftUncertaintyNanosPerSecond != null ? mDriftUncertaintyNanosPerSecond.hashCode() : 0);
      result = result * 37 + (mFullBiasNanos != null ? mFullBiasNanos.hashCode() : 0);
      result = result * 37 + (mHardwareClockDiscontinuityCount != null ? mHardwareClockDiscontinuityCount.hashCode() : 0);
      result = result * 37 + (mLeapSecond != null ? mLeapSecond.hashCode() : 0);
      result = result * 37 + (mTimeNanos != null ? mTimeNanos.hashCode() : 0);
      result = result * 37 + (mTimeUncertaintyNanos != null ? mTimeUncertaintyNanos.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable and unsynchronized. Its public fields may be assigned directly instead of through the
   * setters.
   */
  public static final class Builder extends Message.Builder<GnssClockInfo> {

    public Double mBiasNanos;
    public Double mBiasUncertaintyNanos;
    public Double mDriftNanosPerSecond;
    public Double mDriftUncertaintyNanosPerSecond;
    public Long mFullBiasNanos;
    public Integer mHardwareClockDiscontinuityCount;
    public Integer mLeapSecond;
    public Long mTimeNanos;
    public Double mTimeUncertaintyNanos;

    public Builder() {}

    /**
     * A null message leaves every field null. Otherwise the references are copied, and the values
     * are immutable Double, Long and Integer objects.
     */
    public Builder(GnssClockInfo message) {
      super(message);
      if (message == null) return;
      this.mBiasNanos = message.mBiasNanos;
      this.mBiasUncertaintyNanos = message.mBiasUncertaintyNanos;
      this.mDriftNanosPerSecond = message.mDriftNanosPerSecond;
      this.mDriftUncertaintyNanosPerSecond = message.mDriftUncertaintyNanosPerSecond;
      this.mFullBiasNanos = message.mFullBiasNanos;
      this.mHardwareClockDiscontinuityCount = message.mHardwareClockDiscontinuityCount;
      this.mLeapSecond = message.mLeapSecond;
      this.mTimeNanos = message.mTimeNanos;
      this.mTimeUncertaintyNanos = message.mTimeUncertaintyNanos;
    }

    /**
     * Each setter accepts null to clear a field and returns this so calls can be chained.
     */
    public Builder mBiasNanos(Double mBiasNanos) {
      this.mBiasNanos = mBiasNanos;
      return this;
    }

    public Builder mBiasUncertaintyNanos(Double mBiasUncertaintyNanos) {
      this.mBiasUncertaintyNanos = mBiasUncertaintyNanos;
      return this;
    }

    public Builder mDriftNanosPerSecond(Double mDriftNanosPerSecond) {
      this.mDriftNanosPerSecond = mDriftNanosPerSecond;
      return this;
    }

    public Builder mDriftUncertaintyNanosPerSecond(Double mDriftUncertaintyNanosPerSecond) {
      this.mDriftUncertaintyNanosPerSecond = mDriftUncertaintyNanosPerSecond;
      return this;
    }

    public Builder mFullBiasNanos(Long mFullBiasNanos) {
      this.mFullBiasNanos = mFullBiasNanos;
      return this;
    }

    public Builder mHardwareClockDiscontinuityCount(Integer mHardwareClockDiscontinuityCount) {
      this.mHardwareClockDiscontinuityCount = mHardwareClockDiscontinuityCount;
      return this;
    }

    public Builder mLeapSecond(Integer mLeapSecond) {
      this.mLeapSecond = mLeapSecond;
      return this;
    }

    public Builder mTimeNanos(Long mTimeNanos) {
      this.mTimeNanos = mTimeNanos;
      return this;
    }

    public Builder mTimeUncertaintyNanos(Double mTimeUncertaintyNanos) {
      this.mTimeUncertaintyNanos = mTimeUncertaintyNanos;
      return this;
    }

    @Override
    public GnssClockInfo build() {
      return new GnssClockInfo(this);
    }
  }
}
