/*
 * Room type converters that store a MapTrackExtraPointData protobuf message as a byte array using
 * Wire.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.TypeConverter;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

/**
 * 地图轨迹数据库转换类
 */
public final class MapDataTypeConverter {

    private MapDataTypeConverter() {
    }

    @TypeConverter
    public static MapTrackExtraPointData fromBytes(byte[] bytes) {
        // Null, empty or unparseable bytes all read back as null, so null converts through toBytes
        // to an empty array and back through fromBytes to null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Wire wire = new Wire();
        try {
            return wire.parseFrom(bytes, MapTrackExtraPointData.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public static byte[] toBytes(MapTrackExtraPointData data) {
        if (data == null) {
            return new byte[0];
        }
        return data.toByteArray();
    }
}
