/*
 * Wire protobuf message with one string field, the trace id, built directly or through Builder.
 * Equality and hash depend on that id alone.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a PullNavi notify: the trace id of the passenger's multi-route plan to pull.
 */
public final class NotifyDriverMsgPullNavi extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String psgMultiRouteTraceId;

    public NotifyDriverMsgPullNavi(String psgMultiRouteTraceId) {
        this.psgMultiRouteTraceId = psgMultiRouteTraceId;
    }

    private NotifyDriverMsgPullNavi(Builder builder) {
        this(builder.psgMultiRouteTraceId);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same instance, or another of this class whose id matches through
        // Message's two-argument equals; two null ids count as equal.
        return o == this || (o instanceof NotifyDriverMsgPullNavi
                && equals(psgMultiRouteTraceId, ((NotifyDriverMsgPullNavi) o).psgMultiRouteTraceId));
    }

    @Override
    public int hashCode() {
        // Not cached, and a null id gives 0, so equal messages, null ids included, hash alike.
        return psgMultiRouteTraceId != null ? psgMultiRouteTraceId.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<NotifyDriverMsgPullNavi> {
        public String psgMultiRouteTraceId;

        public Builder() {
        }

        public Builder psgMultiRouteTraceId(String id) { this.psgMultiRouteTraceId = id; return this; }

        @Override
        public NotifyDriverMsgPullNavi build() {
            return new NotifyDriverMsgPullNavi(this);
        }
    }
}
