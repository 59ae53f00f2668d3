/*
 * Wraps one route request as a top-level Wire message: six nested messages for the user, route,
 * trace, app, session and switches, plus a source type enum from the order_route_api_proto
 * package. Callers fill a Builder through its chained setters and then call build(). build() runs
 * the private constructor, which copies the seven fields by reference and then hands the builder
 * to the base class. This code marks no field as required, so any of them may be null in a built
 * request.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A route request of the navigation (x3 requesters): who asks, what route, and the trace, app, session and switches.
 */
public final class MapNaviReq extends Message {

    @ProtoField(tag = 1)
    public final UserInfo userInfo;

    @ProtoField(tag = 2)
    public final RouteInfo routeInfo;

    @ProtoField(tag = 3)
    public final TraceInfo traceInfo;

    @ProtoField(tag = 4)
    public final SdkInfo sdkInfo;

    @ProtoField(tag = 5)
    public final SessionInfo sessionInfo;

    @ProtoField(tag = 6)
    public final SwitchInfo switchInfo;

    /**
     * sourceType uses the SourceType of order_route_api_proto by its full name, because it comes
     * from another package. It is written as its enum number under tag 7.
     */
    @ProtoField(tag = 7, type = Message.Datatype.ENUM)
    public final com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType sourceType;

    private MapNaviReq(Builder builder) {
        this.userInfo = builder.userInfo;
        this.routeInfo = builder.routeInfo;
        this.traceInfo = builder.traceInfo;
        this.sdkInfo = builder.sdkInfo;
        this.sessionInfo = builder.sessionInfo;
        this.switchInfo = builder.switchInfo;
        this.sourceType = builder.sourceType;
        // setBuilder runs only after all seven fields are copied, so the base class receives the
        // builder last.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MapNaviReq> {
        public UserInfo userInfo;
        public RouteInfo routeInfo;
        public TraceInfo traceInfo;
        public SdkInfo sdkInfo;
        public SessionInfo sessionInfo;
        public SwitchInfo switchInfo;
        public com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType sourceType;

        public Builder() {
        }

        public Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder routeInfo(RouteInfo routeInfo) {
            this.routeInfo = routeInfo;
            return this;
        }

        public Builder traceInfo(TraceInfo traceInfo) {
            this.traceInfo = traceInfo;
            return this;
        }

        public Builder sdkInfo(SdkInfo sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        public Builder sessionInfo(SessionInfo sessionInfo) {
            this.sessionInfo = sessionInfo;
            return this;
        }

        public Builder switchInfo(SwitchInfo switchInfo) {
            this.switchInfo = switchInfo;
            return this;
        }

        public Builder sourceType(com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        @Override
        public MapNaviReq build() {
            // build() does no validation, so a request that lacks routeInfo or userInfo still
            // builds.
            return new MapNaviReq(this);
        }
    }
}
