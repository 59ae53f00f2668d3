/*
 * Wire protobuf message with a required int32 type and a repeated int32 assist_type. Built
 * instances are immutable. They come from the public constructor or from Builder, whose build
 * method checks the required field first.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class EnlargeCodeInfo extends Message {

  public static final Integer DEFAULT_TYPE = 0;
  public static final List<Integer> DEFAULT_ASSIST_TYPE = Collections.emptyList();

  /**
   * Tags 1 and 2 fix the encoding on the wire, so renumbering them breaks data that is already
   * encoded.
   */
  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer type;

  @ProtoField(tag = 2, type = INT32, label = REPEATED)
  public final List<Integer> assist_type;

  /**
   * setBuilder passes the builder's base-class state, such as unknown fields, on to the message.
   */
  private EnlargeCodeInfo(Builder builder) {
    this(builder.type, builder.assist_type);
    setBuilder(builder);
  }

  public EnlargeCodeInfo(Integer type, List<Integer> assist_type) {
    this.type = type;
    this.assist_type = immutableCopyOf(assist_type);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnlargeCodeInfo)) return false;
    EnlargeCodeInfo o = (EnlargeCodeInfo) other;
    return equals(type, o.type)
        && equals(assist_type, o.assist_type);
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A null
   * or empty assist_type adds 1, so type 2 with an empty list gives 2 * 37 + 1 = 75.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (assist_type != null ? assist_type.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EnlargeCodeInfo> {

    public Integer type;
    public List<Integer> assist_type;

    public Builder() {
    }

    public Builder(EnlargeCodeInfo message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      // copyOf gives the builder its own list, so later edits to the builder do not reach the
      // message.
      this.assist_type = copyOf(message.assist_type);
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder assist_type(List<Integer> assist_type) {
      // checkForNulls rejects a list that holds a null element.
      this.assist_type = checkForNulls(assist_type);
      return this;
    }

    @Override
    public EnlargeCodeInfo build() {
      // Fails when type was never set.
      checkRequiredFields();
      return new EnlargeCodeInfo(this);
    }
  }
}
