/*
 * Stands in for the map SDK's extra track-point data (map business interface): the map engine's record of
 * a located point, kept with each stored track point and sent with it. The stand-in keeps the point's
 * position, accuracy and time as the location gave them.
 */
package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The map's extra data of one track point.
 */
public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp;

    public MapTrackExtraPointData(Double lat, Double lng, Float accuracy, Long timestamp) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    private MapTrackExtraPointData(Builder builder) {
        this(builder.lat, builder.lng, builder.accuracy, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MapTrackExtraPointData)) return false;
        MapTrackExtraPointData o_ = (MapTrackExtraPointData) o;
        return equals(lat, o_.lat)
                && equals(lng, o_.lng)
                && equals(accuracy, o_.accuracy)
                && equals(timestamp, o_.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {lat, lng, accuracy, timestamp};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public Double lat;
        public Double lng;
        public Float accuracy;
        public Long timestamp;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) return;
            lat = message.lat;
            lng = message.lng;
            accuracy = message.accuracy;
            timestamp = message.timestamp;
        }

        public Builder lat(Double lat) { this.lat = lat; return this; }
        public Builder lng(Double lng) { this.lng = lng; return this; }
        public Builder accuracy(Float accuracy) { this.accuracy = accuracy; return this; }
        public Builder timestamp(Long timestamp) { this.timestamp = timestamp; return this; }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
