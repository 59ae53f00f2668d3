/*
 * Holds one GNSS satellite measurement as an immutable protobuf message for the Wire runtime, with
 * fifteen optional numeric fields and a tag number on each. A caller fills a Builder through its
 * chainable setters or by copying an existing message, then calls build(). build() passes through
 * the private constructor into the public field-by-field constructor. equals and hashCode compare
 * and hash every field, and hashCode caches its result in the inherited hashCode field. The
 * DEFAULT_ constants give -1 for each field, but nothing here substitutes them: an unset field
 * stays null.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GnssMeasurementInfo extends Message {

  /**
   * Each default is -1 of the field's boxed type (Double, Integer, Float or Long). No constructor
   * or builder in this class applies them, so a reader that wants -1 for an absent field has to
   * fall back to these constants itself.
   */
  public static final Double DEFAULT_MACCUMULATEDDELTARANGEMETERS = -1.0d;
  public static final Integer DEFAULT_MACCUMULATEDDELTARANGESTATE = -1;
  public static final Double DEFAULT_MACCUMULATEDDELTARANGEUNCERTAINTYMETERS = -1.0d;
  public static final Float DEFAULT_MCARRIERFREQUENCYHZ = -1.0f;
  public static final Double DEFAULT_MCN0DBHZ = -1.0d;
  public static final Integer DEFAULT_MCONSTELLATIONTYPE = -1;
  public static final Integer DEFAULT_MMULTIPATHINDICATOR = -1;
  public static final Double DEFAULT_MPSEUDORANGERATEMETERSPERSECOND = -1.0d;
  public static final Double DEFAULT_MPSEUDORANGERATEUNCERTAINTYMETERSPERSECOND = -1.0d;
  public static final Long DEFAULT_MRECEIVEDSVTIMENANOS = -1L;
  public static final Long DEFAULT_MRECEIVEDSVTIMEUNCERTAINTYNANOS = -1L;
  public static final Double DEFAULT_MSNRINDB = -1.0d;
  public static final Integer DEFAULT_MSTATE = -1;
  public static final Integer DEFAULT_MSVID = -1;
  public static final Double DEFAULT_MTIMEOFFSETNANOS = -1.0d;
  /**
   * The accumulated delta range in meters.
   */
  @ProtoField(tag = 1, type = Datatype.DOUBLE)
  public final Double mAccumulatedDeltaRangeMeters;

  /**
   * The state of the accumulated delta range.
   */
  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer mAccumulatedDeltaRangeState;

  /**
   * The accumulated delta range's uncertainty in meters.
   */
  @ProtoField(tag = 3, type = Datatype.DOUBLE)
  public final Double mAccumulatedDeltaRangeUncertaintyMeters;

  /**
   * The carrier frequency of the tracked signal.
   */
  @ProtoField(tag = 4, type = Datatype.FLOAT)
  public final Float mCarrierFrequencyHz;

  /**
   * The carrier-to-noise density in dB-Hz.
   */
  @ProtoField(tag = 5, type = Datatype.DOUBLE)
  public final Double mCn0DbHz;

  /**
   * A value indicating the signal constellation type
   */
  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer mConstellationType;

  /**
   * The multipath indicator.
   */
  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer mMultipathIndicator;

  /**
   * The pseudorange rate in meters/sec.
   */
  @ProtoField(tag = 8, type = Datatype.DOUBLE)
  public final Double mPseudorangeRateMetersPerSecond;

  /**
   * The pseudorange's rate uncertainty in meters/sec.
   */
  @ProtoField(tag = 9, type = Datatype.DOUBLE)
  public final Double mPseudorangeRateUncertaintyMetersPerSecond;

  /**
   * The received satellite time in nanoseconds.
   */
  @ProtoField(tag = 10, type = Datatype.INT64)
  public final Long mReceivedSvTimeNanos;

  /**
   * The received GNSS satellite time uncertainty, in nanoseconds.
   */
  @ProtoField(tag = 11, type = Datatype.INT64)
  public final Long mReceivedSvTimeUncertaintyNanos;

  /**
   * The signal to noise ratio in dB.
   */
  @ProtoField(tag = 12, type = Datatype.DOUBLE)
  public final Double mSnrInDb;

  /**
   * The GNSS measurement's state.
   */
  @ProtoField(tag = 13, type = Datatype.INT32)
  public final Integer mState;

  /**
   * The satellite vehicle ID (SV ID).
   */
  @ProtoField(tag = 14, type = Datatype.INT32)
  public final Integer mSvid;

  /**
   * The time offset at which the measurement was taken in nanoseconds.
   */
  @ProtoField(tag = 15, type = Datatype.DOUBLE)
  public final Double mTimeOffsetNanos;

  /**
   * Only build() reaches this constructor. It copies each builder field into the matching final
   * field in the same order as the public constructor's parameters. Adding a field means extending
   * both parameter lists in step, or values land in the wrong fields.
   */
  private GnssMeasurementInfo(Builder builder) {
    this(builder.mAccumulatedDeltaRangeMeters, builder.mAccumulatedDeltaRangeState, builder.mAccumulatedDeltaRangeUncertaintyMeters, builder.mCarrierFrequencyHz, builder.mCn0DbHz, builder.mConstellationType, builder.mMultipathIndicator, builder.mPseudorangeRateMetersPerSecond, builder.mPseudorangeRateUncertaintyMetersPerSecond, builder.mReceivedSvTimeNanos, builder.mReceivedSvTimeUncertaintyNanos, builder.mSnrInDb, builder.mState, builder.mSvid, builder.mTimeOffsetNanos);
    // Runs after the field assignments so the base Message can pick up whatever the builder
    // carries beyond the declared fields.
    setBuilder(builder);
  }

  /**
   * Stores each argument as given, with no null checks or range checks. Null means "field absent",
   * so every field is optional here, and mCarrierFrequencyHz is kept as a Float while the other
   * fractional fields are Doubles.
   */
  public GnssMeasurementInfo(Double mAccumulatedDeltaRangeMeters, Integer mAccumulatedDeltaRangeState, Double mAccumulatedDeltaRangeUncertaintyMeters, Float mCarrierFrequencyHz, Double mCn0DbHz, Integer mConstellationType, Integer mMultipathIndicator, Double mPseudorangeRateMetersPerSecond, Double mPseudorangeRateUncertaintyMetersPerSecond, Long mReceivedSvTimeNanos, Long mReceivedSvTimeUncertaintyNanos, Double mSnrInDb, Integer mState, Integer mSvid, Double mTimeOffsetNanos) {
    this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
    this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
    this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
    this.mCarrierFrequencyHz = mCarrierFrequencyHz;
    this.mCn0DbHz = mCn0DbHz;
    this.mConstellationType = mConstellationType;
    this.mMultipathIndicator = mMultipathIndicator;
    this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
    this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
    this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
    this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
    this.mSnrInDb = mSnrInDb;
    this.mState = mState;
    this.mSvid = mSvid;
    this.mTimeOffsetNanos = mTimeOffsetNanos;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut: a message always equals itself without comparing all fifteen fields.
    if (other == this) return true;
    // instanceof is false for null and for any other type, so both return false before the cast
    // below.
    if (!(other instanceof GnssMeasurementInfo)) return false;
    GnssMeasurementInfo o = (GnssMeasurementInfo) other;
    // Uses the inherited two-argument equals helper on each field pair, so two messages are equal
    // only when all fifteen fields match, including which of them are null.
    return equals(mAccumulatedDeltaRangeMeters, o.mAccumulatedDeltaRangeMeters)
        && equals(mAccumulatedDeltaRangeState, o.mAccumulatedDeltaRangeState)
        && equals(mAccumulatedDeltaRangeUncertaintyMeters, o.mAccumulatedDeltaRangeUncertaintyMeters)
        && equals(mCarrierFrequencyHz, o.mCarrierFrequencyHz)
        && equals(mCn0DbHz, o.mCn0DbHz)
        && equals(mConstellationType, o.mConstellationType)
        && equals(mMultipathIndicator, o.mMultipathIndicator)
        && equals(mPseudorangeRateMetersPerSecond, o.mPseudorangeRateMetersPerSecond)
        && equals(mPseudorangeRateUncertaintyMetersPerSecond, o.mPseudorangeRateUncertaintyMetersPerSecond)
        && equals(mReceivedSvTimeNanos, o.mReceivedSvTimeNanos)
        && equals(mReceivedSvTimeUncertaintyNanos, o.mReceivedSvTimeUncertaintyNanos)
        && equals(mSnrInDb, o.mSnrInDb)
        && equals(mState, o.mState)
        && equals(mSvid, o.mSvid)
        && equals(mTimeOffsetNanos, o.mTimeOffsetNanos);
  }

  @Override
  public int hashCode() {
    // The base class keeps hashCode as a cache, and 0 means "not computed yet". A message whose
    // real hash is 0 is therefore recomputed on every call, but it still returns the same value.
    int result = hashCode;
    if (result == 0) {
      // Folds the fields in declaration order as result * 37 + field hash, with null adding 0, and
      // int overflow simply wraps. For example, with only mSvid = 5 set, every step up to mSvid
      // leaves 0, mSvid gives 5, and the final mTimeOffsetNanos step gives 5 * 37 + 0 = 185.
      result = mAccumulatedDeltaRangeMeters != null ? mAccumulatedDeltaRangeMeters.hashCode() : 0;
      result = result * 37 + (mAccumulatedDeltaRangeState != null ? mAccumulatedDeltaRangeState.hashCode() : 0);
      result = result * 37 + (mAccumulatedDeltaRangeUncertaintyMeters != null ? mAccumulatedDeltaRangeUncertaintyMeters.hashCode() : 0);
      result = result * 37 + (mCarrierFrequencyHz != null ? mCarrierFrequencyHz.hashCode() : 0);
      result = result * 37 + (mCn0DbHz != null ? mCn0DbHz.hashCode() : 0);
      result = result * 37 + (mConstellationType != null ? mConstellationType.hashCode() : 0);
      result = result * 37 + (mMultipathIndicator != null ? mMultipathIndicator.hashCode() : 0);
      result = result * 37 + (mPseudorangeRateMetersPerSecond != null ? mPseudorangeRateMetersPerSecond.hashCode() : 0);
      result = result * 37 + (mPseudorangeRateUncertaintyMetersPerSecond != null ? mPseudorangeRateUncertaintyMetersPerSecond.hashCode() : 0);
      result = result * 37 + (mReceivedSvTimeNanos != null ? mReceivedSvTimeNanos.hashCode() : 0);
      result = result * 37 + (mReceivedSvTimeUncertaintyNanos != null ? mReceivedSvTimeUncertaintyNanos.hashCode() : 0);
      result = result * 37 + (mSnrInDb != null ? mSnrInDb.hashCode() : 0);
      result = result * 37 + (mState != null ? mState.hashCode() : 0);
      result = result * 37 + (mSvid != null ? mSvid.hashCode() : 0);
      result = result * 37 + (mTimeOffsetNanos != null ? mTimeOffsetNanos.hashCode() : 0);
      // Caching is sound only because every field is final. A new field must be added here and in
      // equals, or equal messages could hash differently.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable companion used to assemble a message. Its public fields mirror the message's fields
   * and start as null, so any field never set stays absent in the built message.
   */
  public static final class Builder extends Message.Builder<GnssMeasurementInfo> {

    public Double mAccumulatedDeltaRangeMeters;

    public Integer mAccumulatedDeltaRangeState;

    public Double mAccumulatedDeltaRangeUncertaintyMeters;

    public Float mCarrierFrequencyHz;

    public Double mCn0DbHz;

    public Integer mConstellationType;

    public Integer mMultipathIndicator;

    public Double mPseudorangeRateMetersPerSecond;

    public Double mPseudorangeRateUncertaintyMetersPerSecond;

    public Long mReceivedSvTimeNanos;

    public Long mReceivedSvTimeUncertaintyNanos;

    public Double mSnrInDb;

    public Integer mState;

    public Integer mSvid;

    public Double mTimeOffsetNanos;

    /**
     * Starts with every field null and no source message.
     */
    public Builder() {
    }

    /**
     * The accumulated delta range in meters.
     */
    public Builder mAccumulatedDeltaRangeMeters(Double mAccumulatedDeltaRangeMeters) {
      // Each setter stores the value and returns this, so calls can be chained. Passing null
      // clears a field that was set earlier.
      this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
      return this;
    }

    /**
     * The state of the accumulated delta range.
     */
    public Builder mAccumulatedDeltaRangeState(Integer mAccumulatedDeltaRangeState) {
      this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
      return this;
    }

    /**
     * The accumulated delta range's uncertainty in meters.
     */
    public Builder mAccumulatedDeltaRangeUncertaintyMeters(Double mAccumulatedDeltaRangeUncertaintyMeters) {
      this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
      return this;
    }

    /**
     * The carrier frequency of the tracked signal.
     */
    public Builder mCarrierFrequencyHz(Float mCarrierFrequencyHz) {
      this.mCarrierFrequencyHz = mCarrierFrequencyHz;
      return this;
    }

    /**
     * The carrier-to-noise density in dB-Hz.
     */
    public Builder mCn0DbHz(Double mCn0DbHz) {
      this.mCn0DbHz = mCn0DbHz;
      return this;
    }

    /**
     * A value indicating the signal constellation type
     */
    public Builder mConstellationType(Integer mConstellationType) {
      this.mConstellationType = mConstellationType;
      return this;
    }

    /**
     * The multipath indicator.
     */
    public Builder mMultipathIndicator(Integer mMultipathIndicator) {
      this.mMultipathIndicator = mMultipathIndicator;
      return this;
    }

    /**
     * The pseudorange rate in meters/sec.
     */
    public Builder mPseudorangeRateMetersPerSecond(Double mPseudorangeRateMetersPerSecond) {
      this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
      return this;
    }

    /**
     * The pseudorange's rate uncertainty in meters/sec.
     */
    public Builder mPseudorangeRateUncertaintyMetersPerSecond(Double mPseudorangeRateUncertaintyMetersPerSecond) {
      this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
      return this;
    }

    /**
     * The received satellite time in nanoseconds.
     */
    public Builder mReceivedSvTimeNanos(Long mReceivedSvTimeNanos) {
      this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
      return this;
    }

    /**
     * The received GNSS satellite time uncertainty, in nanoseconds.
     */
    public Builder mReceivedSvTimeUncertaintyNanos(Long mReceivedSvTimeUncertaintyNanos) {
      this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
      return this;
    }

    /**
     * The signal to noise ratio in dB.
     */
    public Builder mSnrInDb(Double mSnrInDb) {
      this.mSnrInDb = mSnrInDb;
      return this;
    }

    /**
     * The GNSS measurement's state.
     */
    public Builder mState(Integer mState) {
      this.mState = mState;
      return this;
    }

    /**
     * The satellite vehicle ID (SV ID).
     */
    public Builder mSvid(Integer mSvid) {
      this.mSvid = mSvid;
      return this;
    }

    /**
     * The time offset at which the measurement was taken in nanoseconds.
     */
    public Builder mTimeOffsetNanos(Double mTimeOffsetNanos) {
      this.mTimeOffsetNanos = mTimeOffsetNanos;
      return this;
    }

    /**
     * Seeds the builder from an existing message so a caller can change a few fields and build a
     * new message, leaving the original untouched because its fields are final.
     */
    public Builder(GnssMeasurementInfo message) {
      super(message);
      // A null message gives the same empty builder as the no-argument constructor, after the base
      // constructor has run.
      if (message == null) return;
      this.mAccumulatedDeltaRangeMeters = message.mAccumulatedDeltaRangeMeters;
      this.mAccumulatedDeltaRangeState = message.mAccumulatedDeltaRangeState;
      this.mAccumulatedDeltaRangeUncertaintyMeters = message.mAccumulatedDeltaRangeUncertaintyMeters;
      this.mCarrierFrequencyHz = message.mCarrierFrequencyHz;
      this.mCn0DbHz = message.mCn0DbHz;
      this.mConstellationType = message.mConstellationType;
      this.mMultipathIndicator = message.mMultipathIndicator;
      this.mPseudorangeRateMetersPerSecond = message.mPseudorangeRateMetersPerSecond;
      this.mPseudorangeRateUncertaintyMetersPerSecond = message.mPseudorangeRateUncertaintyMetersPerSecond;
      this.mReceivedSvTimeNanos = message.mReceivedSvTimeNanos;
      this.mReceivedSvTimeUncertaintyNanos = message.mReceivedSvTimeUncertaintyNanos;
      this.mSnrInDb = message.mSnrInDb;
      this.mState = message.mState;
      this.mSvid = message.mSvid;
      this.mTimeOffsetNanos = message.mTimeOffsetNanos;
    }

    @Override
    public GnssMeasurementInfo build() {
      // Performs no validation, because every field is optional; missing values simply stay null
      // in the new message.
      return new GnssMeasurementInfo(this);
    }
  }
}
