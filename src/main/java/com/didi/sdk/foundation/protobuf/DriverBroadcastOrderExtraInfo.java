/*
 * A field-less Wire message: any two instances are equal, and hashCode returns the constant 0 to
 * stay consistent with that; Builder carries no state and build() only wraps it through
 * setBuilder.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/** Extra information of a broadcast-order filter report; the app sends it empty. */
public final class DriverBroadcastOrderExtraInfo extends Message {

    public DriverBroadcastOrderExtraInfo() {
    }

    /**
     * this() runs first because setBuilder is the only step the builder adds.
     */
    private DriverBroadcastOrderExtraInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriverBroadcastOrderExtraInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo> {

        public Builder() {
        }

        public Builder(DriverBroadcastOrderExtraInfo message) {
            super(message);
        }

        @Override
        public DriverBroadcastOrderExtraInfo build() {
            return new DriverBroadcastOrderExtraInfo(this);
        }
    }
}
