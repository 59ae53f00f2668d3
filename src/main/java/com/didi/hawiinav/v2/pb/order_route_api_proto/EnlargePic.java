/*
 * Wire protobuf message wrapping four optional nested messages: a V1 vector structure, V3 and V4
 * vector structures, and a raster structure. Nothing links the four, so several may be set at once
 * or all may be null, and readers must check each one. Construction goes through Builder.build()
 * into a private constructor that copies the builder's fields and then calls setBuilder. equals
 * compares the four references pairwise, and hashCode caches its result in the inherited field.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EnlargePic extends Message {

  
  @ProtoField(tag = 1)
  public final VecEnlargeInfoV1 vecEnlargeInfoV1;

  
  /**
   * This field's name drops the New prefix of its type. When encoded, the field is identified by
   * its tag number, not its name.
   */
  @ProtoField(tag = 2)
  public final NewVecEnlargeInfoV3 vecEnlargeInfoV3;

  
  @ProtoField(tag = 3)
  public final NewVecEnlargeInfoV4 vecEnlargeInfoV4;

  
  @ProtoField(tag = 4)
  public final RasterEnlargePic rasterEnlargePic;

  public EnlargePic(VecEnlargeInfoV1 vecEnlargeInfoV1, NewVecEnlargeInfoV3 vecEnlargeInfoV3, NewVecEnlargeInfoV4 vecEnlargeInfoV4, RasterEnlargePic rasterEnlargePic) {
    this.vecEnlargeInfoV1 = vecEnlargeInfoV1;
    this.vecEnlargeInfoV3 = vecEnlargeInfoV3;
    this.vecEnlargeInfoV4 = vecEnlargeInfoV4;
    this.rasterEnlargePic = rasterEnlargePic;
  }

  private EnlargePic(Builder builder) {
    this(builder.vecEnlargeInfoV1, builder.vecEnlargeInfoV3, builder.vecEnlargeInfoV4, builder.rasterEnlargePic);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EnlargePic)) return false;
    EnlargePic o_ = (EnlargePic) o;
    return (equals(vecEnlargeInfoV1, o_.vecEnlargeInfoV1))
      && (equals(vecEnlargeInfoV3, o_.vecEnlargeInfoV3))
      && (equals(vecEnlargeInfoV4, o_.vecEnlargeInfoV4))
      && (equals(rasterEnlargePic, o_.rasterEnlargePic));
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // All four fields are messages, so a null one adds 0. Example: if only rasterEnlargePic is
      // set, with hash h, the result is ((0*37+0)*37+0)*37+h = h.
      result = vecEnlargeInfoV1 != null ? vecEnlargeInfoV1.hashCode() : 0;
      result = result * 37 + (vecEnlargeInfoV3 != null ? vecEnlargeInfoV3.hashCode() : 0);
      result = result * 37 + (vecEnlargeInfoV4 != null ? vecEnlargeInfoV4.hashCode() : 0);
      result = result * 37 + (rasterEnlargePic != null ? rasterEnlargePic.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
  
  public static final class Builder extends Message.Builder<EnlargePic> {
    
    public VecEnlargeInfoV1 vecEnlargeInfoV1;
    
    public NewVecEnlargeInfoV3 vecEnlargeInfoV3;
    
    public NewVecEnlargeInfoV4 vecEnlargeInfoV4;
    
    public RasterEnlargePic rasterEnlargePic;

    public Builder() {
    }
    
    /**
     * A null message leaves an empty builder. Otherwise the four references are assigned as they
     * are, so the builder and the message share the same nested objects.
     */
    public Builder(EnlargePic message) {
      super(message);
      if (message == null) return;
      this.vecEnlargeInfoV1 = message.vecEnlargeInfoV1;
      this.vecEnlargeInfoV3 = message.vecEnlargeInfoV3;
      this.vecEnlargeInfoV4 = message.vecEnlargeInfoV4;
      this.rasterEnlargePic = message.rasterEnlargePic;
    }

    
    public Builder vecEnlargeInfoV1(VecEnlargeInfoV1 vecEnlargeInfoV1) {
      this.vecEnlargeInfoV1 = vecEnlargeInfoV1;
      return this;
    }

    
    public Builder vecEnlargeInfoV3(NewVecEnlargeInfoV3 vecEnlargeInfoV3) {
      this.vecEnlargeInfoV3 = vecEnlargeInfoV3;
      return this;
    }

    
    public Builder vecEnlargeInfoV4(NewVecEnlargeInfoV4 vecEnlargeInfoV4) {
      this.vecEnlargeInfoV4 = vecEnlargeInfoV4;
      return this;
    }

    
    public Builder rasterEnlargePic(RasterEnlargePic rasterEnlargePic) {
      this.rasterEnlargePic = rasterEnlargePic;
      return this;
    }

    /**
     * There is no checkRequiredFields call here, unlike EnlargeCodeInfo, because none of the four
     * fields is marked required.
     */
    @Override
    public EnlargePic build() {
      return new EnlargePic(this);
    }
  }
}
