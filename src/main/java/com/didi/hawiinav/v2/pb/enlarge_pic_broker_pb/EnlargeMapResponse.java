/*
 * Wire protobuf reply carrying a required return code, a required return message and an optional
 * MultiEnlargeMap. It is immutable once built. Builder gathers the fields, and its build method
 * refuses to finish unless both required fields are set.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class EnlargeMapResponse extends Message {

  public static final Integer DEFAULT_RET_CODE = 0;
  public static final String DEFAULT_RET_MSG = "";

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer ret_code;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String ret_msg;

  /**
   * Tag 3 gives no type, so it is an optional nested message whose class comes from the field
   * type.
   */
  @ProtoField(tag = 3)
  public final MultiEnlargeMap enlargeMap;

  /**
   * Passing the builder to setBuilder carries its base-class state, such as unknown fields, into
   * the message.
   */
  private EnlargeMapResponse(Builder builder) {
    this(builder.ret_code, builder.ret_msg, builder.enlargeMap);
    setBuilder(builder);
  }

  public EnlargeMapResponse(Integer ret_code, String ret_msg, MultiEnlargeMap enlargeMap) {
    this.ret_code = ret_code;
    this.ret_msg = ret_msg;
    this.enlargeMap = enlargeMap;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnlargeMapResponse)) return false;
    EnlargeMapResponse o = (EnlargeMapResponse) other;
    return equals(ret_code, o.ret_code)
        && equals(ret_msg, o.ret_msg)
        && equals(enlargeMap, o.enlargeMap);
  }

  /**
   * The hash is cached unless it works out to 0. With ret_code 0, ret_msg "" and no enlargeMap,
   * the result is 0 * 37 + 0 and then 0 again, so such a response is rehashed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = ret_code != null ? ret_code.hashCode() : 0;
      result = result * 37 + (ret_msg != null ? ret_msg.hashCode() : 0);
      result = result * 37 + (enlargeMap != null ? enlargeMap.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EnlargeMapResponse> {

    public Integer ret_code;
    public String ret_msg;
    public MultiEnlargeMap enlargeMap;

    public Builder() {
    }

    public Builder(EnlargeMapResponse message) {
      super(message);
      if (message == null) return;
      this.ret_code = message.ret_code;
      this.ret_msg = message.ret_msg;
      // The nested map is shared by reference, not copied. MultiEnlargeMap has only final fields
      // and lists stored through immutableCopyOf.
      this.enlargeMap = message.enlargeMap;
    }

    public Builder ret_code(Integer ret_code) {
      this.ret_code = ret_code;
      return this;
    }

    public Builder ret_msg(String ret_msg) {
      this.ret_msg = ret_msg;
      return this;
    }

    public Builder enlargeMap(MultiEnlargeMap enlargeMap) {
      this.enlargeMap = enlargeMap;
      return this;
    }

    @Override
    public EnlargeMapResponse build() {
      // Fails when ret_code or ret_msg is null.
      checkRequiredFields();
      return new EnlargeMapResponse(this);
    }
  }
}
