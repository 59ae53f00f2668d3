/*
 * Wire protobuf message pairing a required int32 type with a repeated int32 assist_type list. It
 * is created through its Builder, whose build() refuses to proceed while type is missing.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class EnlargeCodeInfo extends Message {

  public static final Integer DEFAULT_TYPE = 0;
  public static final List<Integer> DEFAULT_ASSIST_TYPE = Collections.emptyList();
  
  /**
   * Only the builder enforces the REQUIRED label, through checkRequiredFields; the public
   * constructor accepts a null type.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer type;

  
  @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
  public final List<Integer> assist_type;

  public EnlargeCodeInfo(Integer type, List<Integer> assist_type) {
    this.type = type;
    this.assist_type = Message.immutableCopyOf(assist_type);
  }

  private EnlargeCodeInfo(Builder builder) {
    this(builder.type, builder.assist_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EnlargeCodeInfo)) return false;
    EnlargeCodeInfo o_ = (EnlargeCodeInfo) o;
    return (equals(type, o_.type))
      && (equals(assist_type, o_.assist_type));
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: type 2 with a null assist_type gives 2, then 2*37+1 = 75, and that value is
      // cached.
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
      this.assist_type = copyOf(message.assist_type);
    }

    
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    
    public Builder assist_type(List<Integer> assist_type) {
      this.assist_type = Message.Builder.checkForNulls(assist_type);
      return this;
    }

    @Override
    public EnlargeCodeInfo build() {
      // Because this check runs before construction, a missing type fails at build time instead of
      // producing a message with a null required field.
      checkRequiredFields();
      return new EnlargeCodeInfo(this);
    }
  }
}
