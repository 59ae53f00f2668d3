/*
 * Holds the route preferences of a request in an immutable Wire message that RouteInfo carries
 * under tag 19: six Boolean switches and one int32 toll choice. Every field is boxed, so an unset
 * preference stays null instead of false or 0, and readers must tell null apart from an explicit
 * false. The Builder sets each field through a chained setter, and build() copies all seven into
 * the private constructor.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The route preferences of a request; avoidCharge 0 none, 1 avoid, 2 reject, 3 accept tolls.
 */
public final class RouteStrategy extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean rapidArrival;

    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean autoRecommend;

    /**
     * timeFirst and highwayFirst are independent flags. Nothing here stops both from being true at
     * once, or stops either from being combined with rapidArrival.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean timeFirst;

    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean highwayFirst;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean avoidJam;

    /**
     * avoidCharge is an int32, not an enum, so the 0 to 3 range named above is not enforced here.
     * build() accepts any Integer, including one outside that range or null, for example 5.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer avoidCharge;

    @ProtoField(tag = 7, type = Message.Datatype.BOOL)
    public final Boolean avoidRestrict;

    private RouteStrategy(Builder builder) {
        this.rapidArrival = builder.rapidArrival;
        this.autoRecommend = builder.autoRecommend;
        this.timeFirst = builder.timeFirst;
        this.highwayFirst = builder.highwayFirst;
        this.avoidJam = builder.avoidJam;
        this.avoidCharge = builder.avoidCharge;
        this.avoidRestrict = builder.avoidRestrict;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteStrategy> {
        public Boolean rapidArrival;
        public Boolean autoRecommend;
        public Boolean timeFirst;
        public Boolean highwayFirst;
        public Boolean avoidJam;
        public Integer avoidCharge;
        public Boolean avoidRestrict;

        public Builder() {
        }

        public Builder rapidArrival(Boolean rapidArrival) {
            this.rapidArrival = rapidArrival;
            return this;
        }

        public Builder autoRecommend(Boolean autoRecommend) {
            this.autoRecommend = autoRecommend;
            return this;
        }

        public Builder timeFirst(Boolean timeFirst) {
            this.timeFirst = timeFirst;
            return this;
        }

        public Builder highwayFirst(Boolean highwayFirst) {
            this.highwayFirst = highwayFirst;
            return this;
        }

        public Builder avoidJam(Boolean avoidJam) {
            this.avoidJam = avoidJam;
            return this;
        }

        public Builder avoidCharge(Integer avoidCharge) {
            this.avoidCharge = avoidCharge;
            return this;
        }

        public Builder avoidRestrict(Boolean avoidRestrict) {
            this.avoidRestrict = avoidRestrict;
            return this;
        }

        @Override
        public RouteStrategy build() {
            return new RouteStrategy(this);
        }
    }
}
