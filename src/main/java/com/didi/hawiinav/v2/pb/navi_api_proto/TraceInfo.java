/*
 * Carries a trace id, a span id and an int64 hint code as optional proto fields, built through a
 * chained Builder; build() copies the fields without checks, so unset ones stay null.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The trace a route request belongs to.
 */
public final class TraceInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String traceId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String spanId;

    /**
     * INT64 maps to a Long, so hintCode can hold values past the int range, such as 4294967296.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long hintCode;

    private TraceInfo(Builder builder) {
        this.traceId = builder.traceId;
        this.spanId = builder.spanId;
        this.hintCode = builder.hintCode;
        // Runs after the fields are set and hands any unknown fields the builder holds over to the
        // message.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TraceInfo> {
        public String traceId;
        public String spanId;
        public Long hintCode;

        public Builder() {
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder spanId(String spanId) {
            this.spanId = spanId;
            return this;
        }

        public Builder hintCode(Long hintCode) {
            this.hintCode = hintCode;
            return this;
        }

        @Override
        public TraceInfo build() {
            return new TraceInfo(this);
        }
    }
}
