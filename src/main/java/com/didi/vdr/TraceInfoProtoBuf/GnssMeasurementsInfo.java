/*
 * Groups one timestamp, one clock message, a repeated list of GnssMeasurementInfo and a lost-GPS
 * flag into an immutable Wire protobuf message. A Builder collects the values, and build() hands
 * them through the private constructor to the public one. The list goes through the library helper
 * immutableCopyOf before it is stored. equals and hashCode cover all four fields, and the hash is
 * cached as in the measurement class.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GnssMeasurementsInfo extends Message {

  public static final Long DEFAULT_MTIMESTAMP = -1L;
  /**
   * The other two defaults are -1, but the list default is an empty list, since a repeated field
   * has no single value to mark as absent.
   */
  public static final List<GnssMeasurementInfo> DEFAULT_MGNSSMEASUREMENTLIST = Collections.emptyList();
  public static final Integer DEFAULT_MISLOSTGPS = -1;

  /**
   * Timestamp of the measurements
   */
  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long mTimeStamp;

  /**
   * No Datatype is given because the field's type is the message class GnssClockInfo, which is
   * encoded as a nested message under tag 2.
   */
  @ProtoField(tag = 2)
  public final GnssClockInfo mGnssClock;

  /**
   * REPEATED with messageType tells Wire to encode each list element as its own
   * GnssMeasurementInfo entry under tag 3.
   */
  @ProtoField(tag = 3, label = Label.REPEATED, messageType = GnssMeasurementInfo.class)
  public final List<GnssMeasurementInfo> mGnssMeasurementList;

  /**
   * If gps is lost
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer mIsLostGPS;

  private GnssMeasurementsInfo(Builder builder) {
    this(builder.mTimeStamp, builder.mGnssClock, builder.mGnssMeasurementList, builder.mIsLostGPS);
    setBuilder(builder);
  }

  public GnssMeasurementsInfo(Long mTimeStamp, GnssClockInfo mGnssClock, List<GnssMeasurementInfo> mGnssMeasurementList, Integer mIsLostGPS) {
    this.mTimeStamp = mTimeStamp;
    this.mGnssClock = mGnssClock;
    // Stores the list through immutableCopyOf rather than keeping the caller's reference directly.
    this.mGnssMeasurementList = immutableCopyOf(mGnssMeasurementList);
    this.mIsLostGPS = mIsLostGPS;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GnssMeasurementsInfo)) return false;
    GnssMeasurementsInfo o = (GnssMeasurementsInfo) other;
    return equals(mTimeStamp, o.mTimeStamp)
        && equals(mGnssClock, o.mGnssClock)
        && equals(mGnssMeasurementList, o.mGnssMeasurementList)
        && equals(mIsLostGPS, o.mIsLostGPS);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = mTimeStamp != null ? mTimeStamp.hashCode() : 0;
      result = result * 37 + (mGnssClock != null ? mGnssClock.hashCode() : 0);
      // Unlike the other fields, a null list adds 1 instead of 0. With all fields null the steps
      // give 0, 0, 0 * 37 + 1 = 1, then 1 * 37 + 0 = 37.
      result = result * 37 + (mGnssMeasurementList != null ? mGnssMeasurementList.hashCode() : 1);
      result = result * 37 + (mIsLostGPS != null ? mIsLostGPS.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GnssMeasurementsInfo> {

    public Long mTimeStamp;

    public GnssClockInfo mGnssClock;

    public List<GnssMeasurementInfo> mGnssMeasurementList;

    public Integer mIsLostGPS;

    public Builder() {
    }

    /**
     * Timestamp of the measurements
     */
    public Builder mTimeStamp(Long mTimeStamp) {
      this.mTimeStamp = mTimeStamp;
      return this;
    }

    public Builder mGnssClock(GnssClockInfo mGnssClock) {
      this.mGnssClock = mGnssClock;
      return this;
    }

    public Builder mGnssMeasurementList(List<GnssMeasurementInfo> mGnssMeasurementList) {
      // Runs the list through checkForNulls before storing it, so null elements are handled when
      // the list is set rather than when the message is built.
      this.mGnssMeasurementList = checkForNulls(mGnssMeasurementList);
      return this;
    }

    /**
     * If gps is lost
     */
    public Builder mIsLostGPS(Integer mIsLostGPS) {
      this.mIsLostGPS = mIsLostGPS;
      return this;
    }

    public Builder(GnssMeasurementsInfo message) {
      super(message);
      if (message == null) return;
      this.mTimeStamp = message.mTimeStamp;
      this.mGnssClock = message.mGnssClock;
      // Takes the list through copyOf instead of sharing the message's list reference.
      this.mGnssMeasurementList = copyOf(message.mGnssMeasurementList);
      this.mIsLostGPS = message.mIsLostGPS;
    }

    @Override
    public GnssMeasurementsInfo build() {
      // Does no validation; any field left null stays null, and the list goes through
      // immutableCopyOf in the public constructor.
      return new GnssMeasurementsInfo(this);
    }
  }
}
