/*
 * Wire protobuf message for a longitude/latitude pair in degrees. It is built either directly or
 * through its Builder, whose setters chain and whose build() hands the builder to the private
 * constructor.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A point in degrees: longitude and latitude. */
public final class DoublePoint extends Message {
    /**
     * Both defaults are 0.0; the fields stay null when the builder never sets them.
     */
    public static final Double DEFAULT_DLNG = 0.0;
    public static final Double DEFAULT_DLAT = 0.0;

    @ProtoField(tag = 1, type = Datatype.DOUBLE)
    public final Double dlng;

    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double dlat;

    public DoublePoint(Double dlng, Double dlat) {
        this.dlng = dlng;
        this.dlat = dlat;
    }

    /**
     * Takes the builder's two values, then passes the builder to Message.setBuilder.
     */
    private DoublePoint(Builder builder) {
        this(builder.dlng, builder.dlat);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Double dlng;
        public Double dlat;

        public Builder() {
        }

        public Builder dlng(Double dlng) {
            this.dlng = dlng;
            return this;
        }

        public Builder dlat(Double dlat) {
            this.dlat = dlat;
            return this;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
