/*
 * Collects everything a route request says about the route itself in one immutable Wire message,
 * which MapNaviReq carries under tag 2. It nests other messages: points, status and history from
 * order_route_api_proto, and BindInfo, DispatchInfo, RouteStrategy, AvoidJamInfo and Time from
 * this package, alongside the NaviScene and NaviPage enums. A caller fills the nested Builder,
 * whose fields are public and can also be set directly, and then calls build(). The private
 * constructor copies all 26 fields, passing the two repeated fields through immutableCopyOf, and
 * hands the builder to the base class last.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.didi.hawiinav.v2.pb.order_route_api_proto.HisTraj;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;

import java.util.List;

/**
 * What a route request asks: start, end and passing points, the event that asks (first route, reroute...), the car's state and history, and the order's city, business and scene.
 */
public final class RouteInfo extends Message {

    @ProtoField(tag = 1)
    public final DoublePoint startPoint;

    @ProtoField(tag = 2)
    public final DoublePoint endPoint;

    /**
     * passPoint is the only repeated message field here. Any number of points may be sent,
     * including none, and the list order is the order written on the wire.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = DoublePoint.class)
    public final List<DoublePoint> passPoint;

    /**
     * eventType is a bare int32 rather than an enum, so nothing here limits which event numbers
     * are sent.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer eventType;

    @ProtoField(tag = 5)
    public final NaviStatus naviStatus;

    /**
     * lastRouteId and press_dia_link are int64 so that ids beyond the int32 range fit. They are
     * boxed as Long and stay null when unset.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long lastRouteId;

    @ProtoField(tag = 7)
    public final BindInfo bindInfo;

    /**
     * routeCnt and passedPointCnt are int32 counts. No check here ties them to the sizes of
     * passPoint or optionalRouteIds.
     */
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer routeCnt;

    /**
     * routeScene is a free string, separate from the naviScene enum at tag 18. Both may be sent,
     * and nothing here keeps them consistent.
     */
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String routeScene;

    @ProtoField(tag = 10)
    public final HisTraj trajs;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long press_dia_link;

    @ProtoField(tag = 12)
    public final Time time;

    /**
     * cityId is sent as a string while biztype is an int32, so a caller holding a numeric city id
     * must convert it to text first.
     */
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String cityId;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer biztype;

    /**
     * yawVersion and yawType are plain int32 values with no range check in this class.
     */
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer yawVersion;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer yawType;

    @ProtoField(tag = 17)
    public final DispatchInfo dispatchInfo;

    /**
     * naviScene and page are enum fields, each written as the number its getValue returns; for
     * example, NaviScene.Intervene goes on the wire as 4 and NaviPage.FullScreen as 2.
     */
    @ProtoField(tag = 18, type = Message.Datatype.ENUM)
    public final NaviScene naviScene;

    @ProtoField(tag = 19)
    public final RouteStrategy routeStrategy;

    @ProtoField(tag = 20, type = Message.Datatype.ENUM)
    public final NaviPage page;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String tripId;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer passedPointCnt;

    /**
     * guidePointExtend and toRankerJson are carried as opaque strings. This class neither parses
     * nor checks their contents.
     */
    @ProtoField(tag = 23, type = Message.Datatype.STRING)
    public final String guidePointExtend;

    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String toRankerJson;

    /**
     * optionalRouteIds is a repeated int64, held as a list of Long whose order is kept on the
     * wire.
     */
    @ProtoField(tag = 25, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
    public final List<Long> optionalRouteIds;

    @ProtoField(tag = 26)
    public final AvoidJamInfo avoidJamInfo;

    private RouteInfo(Builder builder) {
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        // Only the two list fields pass through immutableCopyOf. Every other field, nested
        // messages included, is taken from the builder by reference.
        this.passPoint = immutableCopyOf(builder.passPoint);
        this.eventType = builder.eventType;
        this.naviStatus = builder.naviStatus;
        this.lastRouteId = builder.lastRouteId;
        this.bindInfo = builder.bindInfo;
        this.routeCnt = builder.routeCnt;
        this.routeScene = builder.routeScene;
        this.trajs = builder.trajs;
        this.press_dia_link = builder.press_dia_link;
        this.time = builder.time;
        this.cityId = builder.cityId;
        this.biztype = builder.biztype;
        this.yawVersion = builder.yawVersion;
        this.yawType = builder.yawType;
        this.dispatchInfo = builder.dispatchInfo;
        this.naviScene = builder.naviScene;
        this.routeStrategy = builder.routeStrategy;
        this.page = builder.page;
        this.tripId = builder.tripId;
        this.passedPointCnt = builder.passedPointCnt;
        this.guidePointExtend = builder.guidePointExtend;
        this.toRankerJson = builder.toRankerJson;
        this.optionalRouteIds = immutableCopyOf(builder.optionalRouteIds);
        this.avoidJamInfo = builder.avoidJamInfo;
        // setBuilder runs after all 26 field copies, handing the builder to the Message base class
        // last.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteInfo> {
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public List<DoublePoint> passPoint;
        public Integer eventType;
        public NaviStatus naviStatus;
        public Long lastRouteId;
        public BindInfo bindInfo;
        public Integer routeCnt;
        public String routeScene;
        public HisTraj trajs;
        public Long press_dia_link;
        public Time time;
        public String cityId;
        public Integer biztype;
        public Integer yawVersion;
        public Integer yawType;
        public DispatchInfo dispatchInfo;
        public NaviScene naviScene;
        public RouteStrategy routeStrategy;
        public NaviPage page;
        public String tripId;
        public Integer passedPointCnt;
        public String guidePointExtend;
        public String toRankerJson;
        public List<Long> optionalRouteIds;
        public AvoidJamInfo avoidJamInfo;

        public Builder() {
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy. The copy happens only when build() runs
         * immutableCopyOf, so edits to the list before build() still reach the message.
         */
        public Builder passPoint(List<DoublePoint> passPoint) {
            this.passPoint = passPoint;
            return this;
        }

        public Builder eventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder naviStatus(NaviStatus naviStatus) {
            this.naviStatus = naviStatus;
            return this;
        }

        public Builder lastRouteId(Long lastRouteId) {
            this.lastRouteId = lastRouteId;
            return this;
        }

        public Builder bindInfo(BindInfo bindInfo) {
            this.bindInfo = bindInfo;
            return this;
        }

        public Builder routeCnt(Integer routeCnt) {
            this.routeCnt = routeCnt;
            return this;
        }

        public Builder routeScene(String routeScene) {
            this.routeScene = routeScene;
            return this;
        }

        public Builder trajs(HisTraj trajs) {
            this.trajs = trajs;
            return this;
        }

        public Builder press_dia_link(Long press_dia_link) {
            this.press_dia_link = press_dia_link;
            return this;
        }

        public Builder time(Time time) {
            this.time = time;
            return this;
        }

        public Builder cityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder biztype(Integer biztype) {
            this.biztype = biztype;
            return this;
        }

        public Builder yawVersion(Integer yawVersion) {
            this.yawVersion = yawVersion;
            return this;
        }

        public Builder yawType(Integer yawType) {
            this.yawType = yawType;
            return this;
        }

        public Builder dispatchInfo(DispatchInfo dispatchInfo) {
            this.dispatchInfo = dispatchInfo;
            return this;
        }

        public Builder naviScene(NaviScene naviScene) {
            this.naviScene = naviScene;
            return this;
        }

        public Builder routeStrategy(RouteStrategy routeStrategy) {
            this.routeStrategy = routeStrategy;
            return this;
        }

        public Builder page(NaviPage page) {
            this.page = page;
            return this;
        }

        public Builder tripId(String tripId) {
            this.tripId = tripId;
            return this;
        }

        public Builder passedPointCnt(Integer passedPointCnt) {
            this.passedPointCnt = passedPointCnt;
            return this;
        }

        public Builder guidePointExtend(String guidePointExtend) {
            this.guidePointExtend = guidePointExtend;
            return this;
        }

        public Builder toRankerJson(String toRankerJson) {
            this.toRankerJson = toRankerJson;
            return this;
        }

        /**
         * Like passPoint, this keeps the caller's list until build() copies it.
         */
        public Builder optionalRouteIds(List<Long> optionalRouteIds) {
            this.optionalRouteIds = optionalRouteIds;
            return this;
        }

        public Builder avoidJamInfo(AvoidJamInfo avoidJamInfo) {
            this.avoidJamInfo = avoidJamInfo;
            return this;
        }

        @Override
        public RouteInfo build() {
            // build() checks nothing, so a RouteInfo with no start or end point still builds.
            return new RouteInfo(this);
        }
    }
}
