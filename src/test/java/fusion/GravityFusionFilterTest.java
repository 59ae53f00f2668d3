package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sensor.MotionData;
import sensor.Vector3;

/**
 * The motion pipeline's gravity filter: it follows gravity out of the accelerometer, turns what is
 * left (the linear acceleration) so that gravity points up, and smooths it; while gravity is not
 * steady near 1 g over its last 20 readings (as at the start), or the gyroscope jumps, each reading
 * resets the filter to it.
 */
public class GravityFusionFilterTest {

    // a phone tilted 30 degrees about its x axis
    private static final double SIN = 0.5;
    private static final double COS = Math.sqrt(3) / 2;

    private static MotionData sample(double upward, long time) {
        MotionData data = new MotionData();
        double g = 9.8 + upward;
        data.acc = new Vector3(0, g * SIN, g * COS);
        data.gyro = new Vector3(0, 0, 0);
        data.timestamp = time;
        return data;
    }

    @Test
    public void anUpwardPushOfATiltedPhoneComesOutAsVerticalAcceleration() {
        GravityFusionFilter filter = new GravityFusionFilter();
        // the first reading resets the filter to it
        MotionData first = filter.process(sample(0, 1));
        assertEquals(-1L, first.timestamp);
        assertEquals(9.8 * COS, first.grav.z, 1e-9);
        // until its 20 readings' window is full of the same gravity
        assertEquals(-1L, filter.process(sample(0, 2)).timestamp);
        for (int i = 3; i < 39; i++) {
            filter.process(sample(0, i));
        }
        assertEquals(39, filter.process(sample(0, 39)).timestamp);

        MotionData pushed = filter.process(sample(1.0, 40));
        assertEquals(40, pushed.timestamp);
        assertEquals(0, pushed.linAcc.x, 1e-6);
        assertEquals(0, pushed.linAcc.y, 1e-6);
        assertTrue(String.valueOf(pushed.linAcc.z), pushed.linAcc.z > 0.1 && pushed.linAcc.z < 1.0);
        assertEquals(9.8 * SIN, pushed.grav.y, 0.01);

        // a sharp turn (gyroscope 10 rad/s) resets it to the reading
        MotionData turn = sample(1.0, 41);
        turn.gyro = new Vector3(0, 0, 10);
        turn = filter.process(turn);
        assertEquals(-1L, turn.timestamp);
        assertEquals(10.8 * SIN, turn.grav.y, 1e-9);
        assertEquals(0, turn.linAcc.z, 0);
    }
}
