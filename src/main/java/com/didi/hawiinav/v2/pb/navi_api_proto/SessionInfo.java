/*
 * Holds a session id string and an int64 sequence number in an immutable Wire message that
 * MapNaviReq carries under tag 5. Instances are built only through its Builder.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The session and sequence number of one attempt of a route request.
 */
public final class SessionInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String sessionId;

    /**
     * seq is a boxed Long. Nothing here increments it or checks that it grows, so the numbering is
     * left to callers.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long seq;

    private SessionInfo(Builder builder) {
        this.sessionId = builder.sessionId;
        this.seq = builder.seq;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<SessionInfo> {
        public String sessionId;
        public Long seq;

        public Builder() {
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder seq(Long seq) {
            this.seq = seq;
            return this;
        }

        @Override
        public SessionInfo build() {
            return new SessionInfo(this);
        }
    }
}
