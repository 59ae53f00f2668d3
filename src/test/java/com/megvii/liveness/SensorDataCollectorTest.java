/*
 * Checks SensorDataCollector's gyroscope listener and its formatSample helper under Robolectric,
 * setting the collector's recording and gyroEnabled fields directly; each test quits the
 * collector's thread when it is done.
 */
package com.megvii.liveness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Locale;

/** The collector's sensor listeners queue each reading while recording. */
@RunWith(RobolectricTestRunner.class)
public class SensorDataCollectorTest {

    @Test
    public void aQueuedReadingKeepsItsValuesWhenTheEventIsReused() {
        SensorDataCollector collector = new SensorDataCollector(RuntimeEnvironment.getApplication());
        // Set directly so the listener treats the collector as recording.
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

        // The first queued entry must still read 1, 2, 3 after the event's values array was
        // changed to 4, so a queued reading must not follow later changes to the event.
        assertArrayEquals(new float[] {1f, 2f, 3f}, collector.gyroQueue.poll(), 0f);
    }

    @Test
    public void aSampleKeepsItsCommaLayoutInACommaDecimalLocale() {
        SensorDataCollector collector = new SensorDataCollector(RuntimeEnvironment.getApplication());
        collector.gyroEnabled = true;
        Locale locale = Locale.getDefault();
        // A German default locale uses a comma as the decimal mark, yet the expected text keeps
        // dots inside numbers and commas only between values.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Traced: id 1, then the gyro values at three decimals (0.010,0.020,0.030), then 0,0,0
            // for the null array, then the ints 1,2,3,4, then 120, with each group joined by #.
            assertEquals("1#0.010,0.020,0.030#0,0,0#1,2,3,4#120", SensorDataCollector.formatSample(
                    collector, 1, new float[] {0.01f, 0.02f, 0.03f}, null, new int[] {1, 2, 3, 4}, 120));
        } finally {
            Locale.setDefault(locale);
            collector.thread.quitSafely();
        }
    }
}
