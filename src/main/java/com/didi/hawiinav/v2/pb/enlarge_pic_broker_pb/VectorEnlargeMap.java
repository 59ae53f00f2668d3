/*
 * Wire protobuf message holding five repeated uint64 id lists, a boolean flag, two nested V3 and
 * V4 messages and a raw byte payload. Instances are normally made through the nested Builder: its
 * build() passes the builder to a private constructor, which delegates to the public field
 * constructor and then calls setBuilder. All fields are final, so a message never changes once
 * constructed. equals compares all nine fields, and hashCode derives a value from them once and
 * caches it in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class VectorEnlargeMap extends Message {

  /**
   * Declared defaults for each field: empty lists for the repeated ids, FALSE for the flag and an
   * empty ByteString for the payload. The constructor does not apply them, so a scalar argument
   * passed as null stays null.
   */
  public static final List<Long> DEFAULT_INLINKIDS = Collections.emptyList();
  public static final List<Long> DEFAULT_OUTLINKIDS = Collections.emptyList();
  public static final List<Long> DEFAULT_PASSLINKIDS = Collections.emptyList();
  public static final List<Long> DEFAULT_NEXTINTERINLINKS = Collections.emptyList();
  public static final List<Long> DEFAULT_CONFUSINGINTERLINKS = Collections.emptyList();
  public static final Boolean DEFAULT_ISCONTINUOUSPIC = Boolean.FALSE;
  public static final ByteString DEFAULT_BINARY_DATA = ByteString.EMPTY;
  
  /**
   * Tags 1 to 9 are the numbers that identify each field on the wire, so changing a tag or a
   * datatype breaks reading data encoded with the old one. UINT64 maps to Java long, so an id at
   * or above 2^63 shows up as a negative value.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
  public final List<Long> inLinkIds;

  
  @ProtoField(tag = 2, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
  public final List<Long> outLinkIds;

  
  @ProtoField(tag = 3, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
  public final List<Long> passLinkIds;

  
  @ProtoField(tag = 4, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
  public final List<Long> nextInterInLinks;

  
  @ProtoField(tag = 5, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
  public final List<Long> confusingInterLinks;

  
  @ProtoField(tag = 6, type = Message.Datatype.BOOL)
  public final Boolean isContinuousPic;

  
  /**
   * Tags 7 and 8 carry no datatype because they hold nested messages. The V3 and V4 structures are
   * separate fields, so either, both or neither may be set.
   */
  @ProtoField(tag = 7)
  public final NewVecEnlargeInfoV3 newVecEnlargeInfo;

  
  @ProtoField(tag = 8)
  public final NewVecEnlargeInfoV4 newVecEnlargeInfoV4;

  
  @ProtoField(tag = 9, type = Message.Datatype.BYTES)
  public final ByteString binary_data;

  /**
   * Each of the five lists goes through immutableCopyOf, while the flag, the nested messages and
   * the bytes are stored exactly as passed.
   */
  public VectorEnlargeMap(List<Long> inLinkIds, List<Long> outLinkIds, List<Long> passLinkIds, List<Long> nextInterInLinks, List<Long> confusingInterLinks, Boolean isContinuousPic, NewVecEnlargeInfoV3 newVecEnlargeInfo, NewVecEnlargeInfoV4 newVecEnlargeInfoV4, ByteString binary_data) {
    this.inLinkIds = Message.immutableCopyOf(inLinkIds);
    this.outLinkIds = Message.immutableCopyOf(outLinkIds);
    this.passLinkIds = Message.immutableCopyOf(passLinkIds);
    this.nextInterInLinks = Message.immutableCopyOf(nextInterInLinks);
    this.confusingInterLinks = Message.immutableCopyOf(confusingInterLinks);
    this.isContinuousPic = isContinuousPic;
    this.newVecEnlargeInfo = newVecEnlargeInfo;
    this.newVecEnlargeInfoV4 = newVecEnlargeInfoV4;
    this.binary_data = binary_data;
  }

  /**
   * this(...) has to come first, so setBuilder runs only after every field has been assigned.
   */
  private VectorEnlargeMap(Builder builder) {
    this(builder.inLinkIds, builder.outLinkIds, builder.passLinkIds, builder.nextInterInLinks, builder.confusingInterLinks, builder.isContinuousPic, builder.newVecEnlargeInfo, builder.newVecEnlargeInfoV4, builder.binary_data);
    setBuilder(builder);
  }

  /**
   * An identity check runs first, and then the instanceof test, which rejects null and other
   * message classes. The fields are then compared pairwise in declaration order, and the first
   * mismatch ends the chain.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof VectorEnlargeMap)) return false;
    VectorEnlargeMap o_ = (VectorEnlargeMap) o;
    return (equals(inLinkIds, o_.inLinkIds))
      && (equals(outLinkIds, o_.outLinkIds))
      && (equals(passLinkIds, o_.passLinkIds))
      && (equals(nextInterInLinks, o_.nextInterInLinks))
      && (equals(confusingInterLinks, o_.confusingInterLinks))
      && (equals(isContinuousPic, o_.isContinuousPic))
      && (equals(newVecEnlargeInfo, o_.newVecEnlargeInfo))
      && (equals(newVecEnlargeInfoV4, o_.newVecEnlargeInfoV4))
      && (equals(binary_data, o_.binary_data));
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed. A message whose hash truly comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // A null list adds 1 and a null scalar or nested message adds 0. Each step multiplies the
      // running value by 37, and int overflow simply wraps around.
      result = inLinkIds != null ? inLinkIds.hashCode() : 1;
      result = result * 37 + (outLinkIds != null ? outLinkIds.hashCode() : 1);
      result = result * 37 + (passLinkIds != null ? passLinkIds.hashCode() : 1);
      result = result * 37 + (nextInterInLinks != null ? nextInterInLinks.hashCode() : 1);
      result = result * 37 + (confusingInterLinks != null ? confusingInterLinks.hashCode() : 1);
      result = result * 37 + (isContinuousPic != null ? isContinuousPic.hashCode() : 0);
      result = result * 37 + (newVecEnlargeInfo != null ? newVecEnlargeInfo.hashCode() : 0);
      result = result * 37 + (newVecEnlargeInfoV4 != null ? newVecEnlargeInfoV4.hashCode() : 0);
      result = result * 37 + (binary_data != null ? binary_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable counterpart of the message with public fields. Its setters return this so calls can be
   * chained, and build() freezes the current values into a new VectorEnlargeMap.
   */
  public static final class Builder extends Message.Builder<VectorEnlargeMap> {
    
    public List<Long> inLinkIds;
    
    public List<Long> outLinkIds;
    
    public List<Long> passLinkIds;
    
    public List<Long> nextInterInLinks;
    
    public List<Long> confusingInterLinks;
    
    public Boolean isContinuousPic;
    
    public NewVecEnlargeInfoV3 newVecEnlargeInfo;
    
    public NewVecEnlargeInfoV4 newVecEnlargeInfoV4;
    
    public ByteString binary_data;

    public Builder() {
    }
    
    /**
     * With a null message every field stays null after super(message). Otherwise the lists are
     * taken through copyOf, while the flag, nested messages and bytes are assigned by reference.
     */
    public Builder(VectorEnlargeMap message) {
      super(message);
      if (message == null) return;
      this.inLinkIds = copyOf(message.inLinkIds);
      this.outLinkIds = copyOf(message.outLinkIds);
      this.passLinkIds = copyOf(message.passLinkIds);
      this.nextInterInLinks = copyOf(message.nextInterInLinks);
      this.confusingInterLinks = copyOf(message.confusingInterLinks);
      this.isContinuousPic = message.isContinuousPic;
      this.newVecEnlargeInfo = message.newVecEnlargeInfo;
      this.newVecEnlargeInfoV4 = message.newVecEnlargeInfoV4;
      this.binary_data = message.binary_data;
    }

    
    /**
     * List setters run the list through checkForNulls before storing it. The scalar and message
     * setters below store any value, including null.
     */
    public Builder inLinkIds(List<Long> inLinkIds) {
      this.inLinkIds = Message.Builder.checkForNulls(inLinkIds);
      return this;
    }

    
    public Builder outLinkIds(List<Long> outLinkIds) {
      this.outLinkIds = Message.Builder.checkForNulls(outLinkIds);
      return this;
    }

    
    public Builder passLinkIds(List<Long> passLinkIds) {
      this.passLinkIds = Message.Builder.checkForNulls(passLinkIds);
      return this;
    }

    
    public Builder nextInterInLinks(List<Long> nextInterInLinks) {
      this.nextInterInLinks = Message.Builder.checkForNulls(nextInterInLinks);
      return this;
    }

    
    public Builder confusingInterLinks(List<Long> confusingInterLinks) {
      this.confusingInterLinks = Message.Builder.checkForNulls(confusingInterLinks);
      return this;
    }

    
    public Builder isContinuousPic(Boolean isContinuousPic) {
      this.isContinuousPic = isContinuousPic;
      return this;
    }

    
    public Builder newVecEnlargeInfo(NewVecEnlargeInfoV3 newVecEnlargeInfo) {
      this.newVecEnlargeInfo = newVecEnlargeInfo;
      return this;
    }

    
    public Builder newVecEnlargeInfoV4(NewVecEnlargeInfoV4 newVecEnlargeInfoV4) {
      this.newVecEnlargeInfoV4 = newVecEnlargeInfoV4;
      return this;
    }

    
    public Builder binary_data(ByteString binary_data) {
      this.binary_data = binary_data;
      return this;
    }

    /**
     * There is no required-field check, because all nine fields are optional or repeated. An
     * untouched builder therefore builds a message with every field unset.
     */
    @Override
    public VectorEnlargeMap build() {
      return new VectorEnlargeMap(this);
    }
  }
}
