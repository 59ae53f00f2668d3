/*
 * Static angle and bearing helpers, plus timing and distance constants, shared by the camera
 * controllers. The angle helpers work in degrees, and the bearing is measured clockwise from
 * north.
 */
package v2;

import com.didi.map.outer.model.LatLng;

public class AngleUtils {

    public static final int DEGREE_DURATION = 4;

    public static final int MAX_ROTATE_DURATION = 6 * 120;

    /**
     * The controllers multiply this by their speed to get the duration of a queued animation
     * batch, so a speed of 3 gives 3000.
     */
    public static final long MILLISECONDS = 1000L;

    /**
     * Multiplied by speed, this is the cap on the summed path length of a batch; a longer path
     * makes RouteCameraController jump instead of animating.
     */
    public static final int MAX_ANIMATION_DISTANCE = 50;

    /**
     * Returns from minus to, wrapped once by 360 so that inputs in 0..360 give a result in
     * -180..180. For example, from 350 and to 10 gives 340, which wraps to -20.
     */
    public static float getAngleDelta(float from, float to) {
        float delta = from - to;
        if (delta < -180) {
            delta += 360;
        }

        if (delta > 180) {
            delta -= 360;
        }

        return delta;
    }

    /**
     * Lifts the target by 360 when it sits more than 180 below the source, so rotating from 350 to
     * 10 becomes 350 to 370.
     */
    public static float adjustAngle(float source, float target) {
        float distance = source - target;
        if (distance > 180) {
            target += 360;
        }

        return target;
    }

    /**
     * @brief 计算p1->p2方向
     **/
    public static float computeBearing(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }

        double x = p2.longitude - p1.longitude;
        double y = p2.latitude - p1.latitude;
        // atan2 treats the degree differences as flat x/y and gives a counterclockwise angle from
        // east. Subtracting it from 90 turns it into a clockwise angle from north: due north gives
        // 0 and due east gives 90. The result lies in -90..270.
        double alpha = Math.atan2(y, x) / Math.PI * 180;
        return (float) (90 - alpha);
    }

}
