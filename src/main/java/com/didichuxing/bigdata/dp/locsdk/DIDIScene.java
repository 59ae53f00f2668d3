/*
 * Describes a trip scene, unknown or entering or leaving an airport, with an optional start point,
 * stamped with SystemClock.uptimeMillis() when it is built. Because updateTime is final, setScene
 * and setStartPoint change the content without renewing the stamp. StartPoint carries a longitude,
 * latitude and time and can check whether its coordinates are usable.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * 用于记录、描述用户出行的场景信息。
 */
public class DIDIScene implements Serializable {
    /**
     * 用户出行的场景信息的上报时间。
     */
    private final long updateTime;

    /**
     * 出行的起始点
     */
    private StartPoint startPoint;

    /**
     * 目前支持的场景
     */
    public enum Scene {
        /** 默认场景 */
        UNKNOW,
        /** 进入机场 */
        AIRPORT_IN,
        /** 离开机场 */
        AIRPORT_OUT
    }
    /**
     * 场景
     */
    private Scene scene;

    /**
     * 一次出行的起始点
     */
    public static class StartPoint implements Serializable {
        public double longitude = 0.0D;
        public double latitude = 0.0D;
        public long time = 0L;

        public long getTime() {
            return time;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * 校验是否有效
         */
        public boolean isValid() {
            // Rejects coordinates outside the valid ranges, for example longitude 181 or latitude
            // -91.
            if (longitude > 180 || latitude > 90 || longitude < -180 || latitude < -90) {
                return false;
            }
            // (0, 0) is the fields' default value, so a point whose coordinates were never set
            // fails here.
            if (longitude == 0 && latitude == 0) {
                return false;
            }
            // Needed as a separate check because every comparison with NaN is false, so NaN gets
            // through the range check above.
            if (Double.isNaN(longitude) || Double.isNaN(latitude)) {
                return false;
            }
            return true;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }

    public DIDIScene(Scene scene) {
        // The UNKNOW value is overwritten at once, so scene ends up as whatever was passed, null
        // included.
        this.scene = Scene.UNKNOW;
        this.scene = scene;
        // Uptime is the same clock DIDISceneHelper.smooth uses to time out a scene.
        this.updateTime = SystemClock.uptimeMillis();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public DIDIScene(Scene scene, StartPoint startPoint) {
        this.scene = Scene.UNKNOW;
        this.scene = scene;
        this.startPoint = startPoint;
        this.updateTime = SystemClock.uptimeMillis();
    }
}
