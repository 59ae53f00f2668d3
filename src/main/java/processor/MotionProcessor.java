package processor;

import sensor.MotionData;

/**
 * A step of the motion pipeline: takes a motion sample and gives it back worked on. Written from
 * its implementation (fusion.GravityFusionFilter), with the member it implements.
 */
public interface MotionProcessor {
    MotionData process(MotionData motionData);
}
