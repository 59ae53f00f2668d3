/*
 * Angle helpers for map markers: choose the shorter way to turn between two headings, and derive a
 * heading in degrees from two coordinates treated as a flat plane.
 */
package a5;

import com.didi.map.outer.model.LatLng;

public class AngleUtil {

    /**
     * 以比较小的角度变化（不超过半圈）来变化
     */
    public static float normalizeAngleDelta(float targetAngle, float originAngle) {
        // Example: target 10, origin 350 gives -340, so 20 is returned, a short turn instead of a
        // long one.
        float angle = targetAngle - originAngle;
        if (angle < -180) {
            return angle + 360;
        } else if (angle > 180) {
            return angle - 360;
        } else {
            return angle;
        }
    }

    /**
     * 以比较小的角度来展示该角度
     */
    public static float normalizeAngle(float originAngle, float targetAngle) {
        if (originAngle - targetAngle > 180) {
            return targetAngle + 360;
        } else if (targetAngle - originAngle > 180) {
            return targetAngle - 360;
        }
        return targetAngle;
    }


    /*转成地图角度*/
    public static float computeBearing(LatLng from, LatLng to) {
        //计算旋转角
        if (from == null || to == null) {
            return 0;
        }
        double latA = from.latitude;
        double lonA = from.longitude;
        double latB = to.latitude;
        double lonB = to.longitude;
        double angle = Math.atan2(latB - latA, lonB - lonA);//弧度
        double theta = angle / Math.PI * 180;
        //方向与朝正北方向的偏转角
        float toAngle = (float) (90 - theta);
        return toAngle;
    }
}
