/*
 * Room entity for the "track" table, with one row per recorded location point tagged with a phone
 * string. Three @Embedded groups flatten sensor, location and order columns into that single
 * table, so their column names must stay distinct. Each group has a static factory that copies a
 * snapshot from its source: OrientationSensor, DIDILocation, or ServingManager's current serving
 * order. Rows are written and read through TrackDao.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.sdk.foundation.tools.OrientationSensor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import dh.ServingManager;
import orderinfo.ServingOrderInfo;

@Entity(tableName = "track")
public final class Track {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_DEFAULT = 0; // 非服务中轨迹点
    public static final int TYPE_SERVING = 1; // 服务中的轨迹点

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long mId;

    @ColumnInfo(name = "phone")
    public String mPhone;

    /**
     * Protobuf message column; Room needs a TypeConverter to store it, and MapDataTypeConverter
     * supplies one that writes bytes and saves null as an empty array.
     */
    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mMapExtraPointData;

    @Embedded
    public SensorData mSensorData;

    @Embedded
    public LocationData mLocationData;

    @Embedded
    public OrderData mOrderData;

    public static final class SensorData {

        @ColumnInfo(name = "orientation_yaw")
        public float mOrientationYaw;

        @ColumnInfo(name = "orientation_roll")
        public float mOrientationRoll;

        @ColumnInfo(name = "orientation_pitch")
        public float mOrientationPitch;

        @ColumnInfo(name = "accelerometer_x")
        public float mAccelerometerX;

        @ColumnInfo(name = "accelerometer_y")
        public float mAccelerometerY;

        @ColumnInfo(name = "accelerometer_z")
        public float mAccelerometerZ;

        /**
         * Yaw is filled from the sensor's azimuth reading; sensor must be non-null, since it is
         * dereferenced without a check.
         */
        public static SensorData from(OrientationSensor sensor) {
            SensorData data = new SensorData();
            data.mAccelerometerX = sensor.getAccelX();
            data.mAccelerometerY = sensor.getAccelY();
            data.mAccelerometerZ = sensor.getAccelZ();
            data.mOrientationYaw = sensor.getOrientationAzimuth();
            data.mOrientationRoll = sensor.getOrientationRoll();
            data.mOrientationPitch = sensor.getOrientationPitch();
            return data;
        }
    }

    public static final class LocationData {

        @ColumnInfo(name = "lat")
        public double mLat;

        @ColumnInfo(name = "lng")
        public double mLng;

        @ColumnInfo(name = "timestamp")
        public long mTimestamp;

        @ColumnInfo(name = "accuracy")
        public double mAccuracy;

        @ColumnInfo(name = "speed")
        public double mSpeed;

        @ColumnInfo(name = "direction")
        public double mDirection;

        @ColumnInfo(name = "provider")
        public String mProvider;

        /**
         * Returns null for a null location instead of an empty record; the bearing is stored in
         * the direction column.
         */
        public static LocationData from(DIDILocation didiLocation) {
            if (didiLocation == null) {
                return null;
            }
            LocationData data = new LocationData();
            data.mLat = didiLocation.getLatitude();
            data.mLng = didiLocation.getLongitude();
            data.mTimestamp = didiLocation.getTime();
            data.mAccuracy = didiLocation.getAccuracy();
            data.mSpeed = didiLocation.getSpeed();
            data.mDirection = didiLocation.getBearing();
            data.mProvider = didiLocation.getProvider();
            return data;
        }
    }

    /**
     * 调单相关信息
     */
    public static final class OrderData {

        @ColumnInfo(name = "track_id")
        public String mTrackId;

        /**
         * Final fields set only through the constructor; fromServing sets carpool to 1 or 0.
         */
        @ColumnInfo(name = "flag_carpool")
        public final int mCarpool;

        @ColumnInfo(name = "order_status")
        public final int mOrderStatus;

        public OrderData(int orderStatus, String trackId, int carpool) {
            mCarpool = carpool;
            mOrderStatus = orderStatus;
            mTrackId = trackId;
        }

        /**
         * With no current serving order, trackId stays null and status and carpool stay 0. For a
         * carpool order, the carpool track id is used instead of the plain one: isCarpool true
         * gives trackId = getCarpoolTrackId() and carpool 1.
         */
        public static OrderData fromServing() {
            ServingManager manager = ServingManager.getInstance();
            ServingOrderInfo orderInfo = manager.getServingState().getOrderInfo();
            String trackId = null;
            int carpool = 0;
            int orderStatus = 0;
            if (orderInfo != null) {
                trackId = orderInfo.isCarpool() ? orderInfo.getCarpoolTrackId() :
                        orderInfo.getTrackId();
                carpool = orderInfo.isCarpool() ? 1 : 0;
                orderStatus = orderInfo.getOrderStatus();
            }
            return new OrderData(orderStatus, trackId, carpool);
        }
    }
}
