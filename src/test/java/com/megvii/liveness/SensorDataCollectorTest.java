package com.megvii.liveness;

import static org.junit.Assert.assertArrayEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The collector's sensor listeners queue each reading while recording. */
@RunWith(RobolectricTestRunner.class)
public class SensorDataCollectorTest {

    @Test
    public void aQueuedReadingKeepsItsValuesWhenTheEventIsReused() {
        SensorDataCollector collector = new SensorDataCollector(RuntimeEnvironment.getApplication());
        collector.recording = true;
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
                .setTimestamp(20_000_000L)
                .setValues(new float[] {1f, 2f, 3f})
                .build();
        collector.gyroListener.onSensorChanged(event);
        // the framework hands the next reading in the same event
        event.timestamp = 40_000_000L;
        event.values[0] = 4f;
        collector.gyroListener.onSensorChanged(event);
        collector.thread.quitSafely();

        assertArrayEquals(new float[] {1f, 2f, 3f}, collector.gyroQueue.poll(), 0f);
    }
}
