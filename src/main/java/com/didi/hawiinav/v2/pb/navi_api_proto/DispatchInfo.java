/*
 * Holds a dispatch id string and an int32 dispatch type in an immutable Wire message that
 * RouteInfo carries under tag 17. Instances come only from Builder.build().
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The dispatch a route request belongs to.
 */
public final class DispatchInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String dispatchId;

    /**
     * dispatchType is a plain int32, not an enum, so no set of allowed values is checked here.
     * build() accepts any number, or null.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer dispatchType;

    private DispatchInfo(Builder builder) {
        this.dispatchId = builder.dispatchId;
        this.dispatchType = builder.dispatchType;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DispatchInfo> {
        public String dispatchId;
        public Integer dispatchType;

        public Builder() {
        }

        public Builder dispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public Builder dispatchType(Integer dispatchType) {
            this.dispatchType = dispatchType;
            return this;
        }

        @Override
        public DispatchInfo build() {
            return new DispatchInfo(this);
        }
    }
}
