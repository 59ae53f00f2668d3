/*
 * Wire protobuf message pairing a version enum and a type enum with four picture lists: one raster
 * list and three vector lists. The constructor stores each list through immutableCopyOf, so a
 * built instance cannot change. Builder holds mutable fields, and its list setters reject null
 * elements. Its build method requires both enums before it calls the private constructor. equals
 * and hashCode cover all six fields in declaration order.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 多张放大图
 */
public final class MultiEnlargeMap extends Message {

  /**
   * The constructor never applies these defaults, so an enum field that is left unset stays null
   * instead of taking the value given here.
   */
  public static final EnlargeVersionEnum DEFAULT_ENLARGE_VERSION = EnlargeVersionEnum.RasterPic;
  public static final EnlargeTypeEnum DEFAULT_ENLARGE_TYPE = EnlargeTypeEnum.SingleEnlarge;
  public static final List<RasterEnlargeMap> DEFAULT_RASTER_PIC = Collections.emptyList();
  public static final List<VectorEnlargeMap> DEFAULT_VEC_PIC_1 = Collections.emptyList();
  public static final List<VectorEnlargeMap> DEFAULT_VEC_PIC_3 = Collections.emptyList();
  public static final List<VectorEnlargeMap> DEFAULT_VEC_PIC_4 = Collections.emptyList();

  /**
   * 地图版本
   */
  @ProtoField(tag = 1, type = ENUM, label = REQUIRED)
  public final EnlargeVersionEnum enlarge_version;

  /**
   * Tag 2 is required like the version, so build fails without it.
   */
  @ProtoField(tag = 2, type = ENUM, label = REQUIRED)
  public final EnlargeTypeEnum enlarge_type;

  /**
   * 静态图地图信息
   */
  @ProtoField(tag = 3, messageType = RasterEnlargeMap.class, label = REPEATED)
  public final List<RasterEnlargeMap> raster_pic;

  /**
   * 1号矢量地图
   */
  @ProtoField(tag = 4, messageType = VectorEnlargeMap.class, label = REPEATED)
  public final List<VectorEnlargeMap> vec_pic_1;

  /**
   * 3号矢量地图
   */
  @ProtoField(tag = 5, messageType = VectorEnlargeMap.class, label = REPEATED)
  public final List<VectorEnlargeMap> vec_pic_3;

  /**
   * 4号矢量地图
   */
  @ProtoField(tag = 6, messageType = VectorEnlargeMap.class, label = REPEATED)
  public final List<VectorEnlargeMap> vec_pic_4;

  /**
   * Arguments go in the order version, type, raster, then vectors 1, 3 and 4, matching the public
   * constructor. Swapping two vector lists would still compile, because they share one type.
   */
  private MultiEnlargeMap(Builder builder) {
    this(builder.enlarge_version, builder.enlarge_type, builder.raster_pic, builder.vec_pic_1, builder.vec_pic_3, builder.vec_pic_4);
    setBuilder(builder);
  }

  public MultiEnlargeMap(EnlargeVersionEnum enlarge_version, EnlargeTypeEnum enlarge_type, List<RasterEnlargeMap> raster_pic, List<VectorEnlargeMap> vec_pic_1, List<VectorEnlargeMap> vec_pic_3, List<VectorEnlargeMap> vec_pic_4) {
    this.enlarge_version = enlarge_version;
    this.enlarge_type = enlarge_type;
    this.raster_pic = immutableCopyOf(raster_pic);
    this.vec_pic_1 = immutableCopyOf(vec_pic_1);
    this.vec_pic_3 = immutableCopyOf(vec_pic_3);
    this.vec_pic_4 = immutableCopyOf(vec_pic_4);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MultiEnlargeMap)) return false;
    MultiEnlargeMap o = (MultiEnlargeMap) other;
    return equals(enlarge_version, o.enlarge_version)
        && equals(enlarge_type, o.enlarge_type)
        && equals(raster_pic, o.raster_pic)
        && equals(vec_pic_1, o.vec_pic_1)
        && equals(vec_pic_3, o.vec_pic_3)
        && equals(vec_pic_4, o.vec_pic_4);
  }

  /**
   * Enum values hash by identity, so this cached result can differ from one process to the next
   * and is not fit for storage. A null list adds 1 where a null enum adds 0, and each step
   * multiplies the running value by 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = enlarge_version != null ? enlarge_version.hashCode() : 0;
      result = result * 37 + (enlarge_type != null ? enlarge_type.hashCode() : 0);
      result = result * 37 + (raster_pic != null ? raster_pic.hashCode() : 1);
      result = result * 37 + (vec_pic_1 != null ? vec_pic_1.hashCode() : 1);
      result = result * 37 + (vec_pic_3 != null ? vec_pic_3.hashCode() : 1);
      result = result * 37 + (vec_pic_4 != null ? vec_pic_4.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MultiEnlargeMap> {

    public EnlargeVersionEnum enlarge_version;
    public EnlargeTypeEnum enlarge_type;
    public List<RasterEnlargeMap> raster_pic;
    public List<VectorEnlargeMap> vec_pic_1;
    public List<VectorEnlargeMap> vec_pic_3;
    public List<VectorEnlargeMap> vec_pic_4;

    public Builder() {
    }

    /**
     * copyOf gives the builder its own copy of each list. The enums are shared, since each enum
     * value exists only once.
     */
    public Builder(MultiEnlargeMap message) {
      super(message);
      if (message == null) return;
      this.enlarge_version = message.enlarge_version;
      this.enlarge_type = message.enlarge_type;
      this.raster_pic = copyOf(message.raster_pic);
      this.vec_pic_1 = copyOf(message.vec_pic_1);
      this.vec_pic_3 = copyOf(message.vec_pic_3);
      this.vec_pic_4 = copyOf(message.vec_pic_4);
    }

    public Builder enlarge_version(EnlargeVersionEnum enlarge_version) {
      this.enlarge_version = enlarge_version;
      return this;
    }

    public Builder enlarge_type(EnlargeTypeEnum enlarge_type) {
      this.enlarge_type = enlarge_type;
      return this;
    }

    public Builder raster_pic(List<RasterEnlargeMap> raster_pic) {
      // checkForNulls throws on any null element, so a list containing null never reaches a built
      // message. The three vector setters below work the same way.
      this.raster_pic = checkForNulls(raster_pic);
      return this;
    }

    public Builder vec_pic_1(List<VectorEnlargeMap> vec_pic_1) {
      this.vec_pic_1 = checkForNulls(vec_pic_1);
      return this;
    }

    public Builder vec_pic_3(List<VectorEnlargeMap> vec_pic_3) {
      this.vec_pic_3 = checkForNulls(vec_pic_3);
      return this;
    }

    public Builder vec_pic_4(List<VectorEnlargeMap> vec_pic_4) {
      this.vec_pic_4 = checkForNulls(vec_pic_4);
      return this;
    }

    @Override
    public MultiEnlargeMap build() {
      // Fails unless enlarge_version and enlarge_type are both set. Any of the four lists may stay
      // unset.
      checkRequiredFields();
      return new MultiEnlargeMap(this);
    }
  }
}
