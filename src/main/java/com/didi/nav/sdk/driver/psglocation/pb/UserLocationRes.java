/*
 * Wire protobuf reply to UserLocationReq: a result code and message under tags 1 and 2, then a
 * repeated UserLocation list under tag 3, one entry per passenger. It is built like the request:
 * the builder vets the list, and the constructor passes it through immutableCopyOf.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/** The passengers' positions (ret 0 and msg "ok" when the request was understood). */
public final class UserLocationRes extends Message {
    /**
     * Defaults are 0, an empty string and an empty list; the constructor does not apply them.
     */
    public static final Integer DEFAULT_RET = 0;
    public static final String DEFAULT_MSG = "";
    public static final List<UserLocation> DEFAULT_USERLOCATIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    /**
     * Each entry carries its own ret alongside this top-level one.
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = UserLocation.class)
    public final List<UserLocation> userLocations;

    public UserLocationRes(Integer ret, String msg, List<UserLocation> userLocations) {
        this.ret = ret;
        this.msg = msg;
        this.userLocations = immutableCopyOf(userLocations);
    }

    private UserLocationRes(Builder builder) {
        this(builder.ret, builder.msg, builder.userLocations);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocationRes> {
        public Integer ret;
        public String msg;
        public List<UserLocation> userLocations;

        public Builder() {
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder userLocations(List<UserLocation> userLocations) {
            this.userLocations = checkForNulls(userLocations);
            return this;
        }

        @Override
        public UserLocationRes build() {
            return new UserLocationRes(this);
        }
    }
}
