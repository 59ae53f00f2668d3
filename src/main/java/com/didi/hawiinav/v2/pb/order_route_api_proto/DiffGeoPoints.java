/*
 * Encodes a point list as one base DoublePoint plus two repeated int32 lists of offsets; the
 * builder collects the base and the lists, and build() passes them to the constructor, which
 * stores the lists through immutableCopyOf.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * A point list as a base point and the differences of each next point.
 */
public final class DiffGeoPoints extends Message {

    @ProtoField(tag = 1)
    public final DoublePoint base;

    /**
     * dlats and dlngs are read in pairs, the k-th entry of each giving one point's offsets;
     * build() does not compare their lengths, so callers must keep them equal.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlats;

    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlngs;

    private DiffGeoPoints(Builder builder) {
        this.base = builder.base;
        this.dlats = immutableCopyOf(builder.dlats);
        this.dlngs = immutableCopyOf(builder.dlngs);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DiffGeoPoints> {
        public DoublePoint base;
        public List<Integer> dlats;
        public List<Integer> dlngs;

        public Builder() {
        }

        public Builder base(DoublePoint base) {
            this.base = base;
            return this;
        }

        public Builder dlats(List<Integer> dlats) {
            this.dlats = dlats;
            return this;
        }

        public Builder dlngs(List<Integer> dlngs) {
            this.dlngs = dlngs;
            return this;
        }

        @Override
        public DiffGeoPoints build() {
            return new DiffGeoPoints(this);
        }
    }
}
