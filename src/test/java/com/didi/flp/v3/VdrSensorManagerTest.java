/*
 * Feeds synthetic accelerometer and rotation-vector events through Robolectric's SensorManager
 * shadow to the VdrSensorManager singleton. Whatever reaches a SensorDataListener is recorded as
 * strings. The singleton is initialised in setUp after the shadow has its sensors. The listener is
 * added inside the test and removed again in tearDown, so a failed run leaves no listener behind
 * on the singleton. Only the accelerometer and rotation paths are asserted; the gyroscope is
 * registered but never sent events.
 */
package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import xy.MotionAverager;

/**
 * The fused positioning's motion sensors (VdrSensorManager), driven as the VDR data center uses
 * them: a listener added starts the phone's sensors (Robolectric's sensor shadow), the samples come
 * back as 25 Hz accelerometer averages and as the heading from the rotation vector, and the last
 * listener gone stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class VdrSensorManagerTest {

    /**
     * Each callback appends one line, so the list's order and size show which samples were
     * emitted.
     */
    private final List<String> received = new ArrayList<>();
    private final VdrSensorManager.SensorDataListener listener = new VdrSensorManager.SensorDataListener() {
        @Override
        public void onAccelerometer(float x, float y, float z, long timestamp, long sensorTimestamp) {
            received.add("acc " + x + "," + y + "," + z);
        }

        @Override
        public void onGyroscope(float x, float y, float z, long timestamp, long sensorTimestamp) {
            received.add("gyro " + x + "," + y + "," + z);
        }

        @Override
        public void onMagneticField(float x, float y, float z, long timestamp) {
            received.add("mag " + x + "," + y + "," + z);
        }

        @Override
        public void onPressure(float pressure, float x, float y, long timestamp) {
            received.add("pressure " + pressure);
        }

        @Override
        public void onOrientation(float azimuth, float pitch, float roll, long timestamp) {
            // Angles are rounded to whole degrees so that float error from the quaternion does not
            // break the string comparison.
            received.add("heading " + Math.round(azimuth) + " pitch " + Math.round(pitch) + " roll " + Math.round(roll));
        }
    };

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor rotation;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(accelerometer);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        sensors.addSensor(rotation);
        // lastAccTime is static and survives across tests. Resetting it makes this test's first
        // accelerometer sample the averaging base.
        MotionAverager.lastAccTime = 0;
        VdrSensorManager.getInstance().init(context);
    }

    @After
    public void tearDown() {
        // Runs even if the test failed before removing the listener itself.
        VdrSensorManager.getInstance().removeListener(listener);
    }

    @Test
    public void samplesReachTheListenerAsAveragesAndHeadingUntilTheLastListenerLeaves() {
        VdrSensorManager.getInstance().addListener(listener);
        // Adding the first listener registers the manager with the device sensors.
        assertFalse(sensors.getListeners().isEmpty());

        // Every sample timestamp below is an offset in nanoseconds from this one clock reading;
        // 10_000_000 ns is 10 ms.
        long start = SystemClock.elapsedRealtimeNanos();
        // The first sample is the base; the next ones within 40 ms are averaged into one.
        send(accelerometer, start, 1f, 2f, 9f);
        send(accelerometer, start + 10_000_000L, 1f, 0f, 9f);
        send(accelerometer, start + 20_000_000L, 2f, 0f, 10f);
        // Nothing is emitted while the samples after the base are less than 40 ms past it.
        assertTrue(received.isEmpty());
        send(accelerometer, start + 40_000_000L, 3f, 0f, 11f);
        // The three samples after the base are averaged, and the base is not: x (1+2+3)/3 = 2, y
        // 0, z (9+10+11)/3 = 10.
        assertEquals("acc 2.0,0.0,10.0", received.get(0));

        // Turned 90 degrees counter-clockwise about the vertical: the car heads west.
        float s = (float) Math.sin(Math.toRadians(45));
        float c = (float) Math.cos(Math.toRadians(45));
        // The quaternion (0, 0, sin 45°, cos 45°) is a 90° turn about the vertical axis. As with
        // the accelerometer, this first sample is only the base, and the one 30 ms later emits
        // nothing.
        send(rotation, start, 0f, 0f, s, c);
        send(rotation, start + 30_000_000L, 0f, 0f, s, c);
        assertEquals(1, received.size());
        send(rotation, start + 40_000_000L, 0f, 0f, s, c);
        // The sample at 40 ms emits the heading 270, with no pitch or roll.
        assertEquals("heading 270 pitch 0 roll 0", received.get(1));

        VdrSensorManager.getInstance().removeListener(listener);
        // Removing the last listener unregisters the manager from the shadow's sensors.
        assertTrue(sensors.getListeners().isEmpty());
        send(accelerometer, start + 200_000_000L, 5f, 5f, 5f);
        // A sample sent after unregistering is not delivered, so the list keeps only its two
        // earlier entries.
        assertFalse(received.size() > 2);
    }

    /**
     * Builds an event for the sensor with a nanosecond timestamp and hands it directly to every
     * listener registered on the shadow. Three values are passed for the accelerometer and four
     * for the rotation vector.
     */
    private void send(Sensor sensor, long timestampNanos, float... values) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensor)
                .setTimestamp(timestampNanos)
                .setValues(values)
                .build();
        sensors.sendSensorEventToListeners(event);
    }
}
