/*
 * Holds motion samples in a fixed-capacity array; length counts the filled slots from index zero.
 */
package uc0;

import static tc0.SensorDetectConfig.SENSOR_DETECT_PRERULE_MAX_MOTION_NUM;

public class MotionBuffer {
    public int length;
    public sc0.MotionData [] motions;

    public MotionBuffer() {
        length = 0;
        motions = new sc0.MotionData[SENSOR_DETECT_PRERULE_MAX_MOTION_NUM];
    }
};
