/*
 * Checks OmegaTracker's events through Omega's recorded event list. trackInitResult is checked for
 * its result and for two sensor strings built from SensorManager: common sensors as "type;" and
 * vendor sensors as "type,name;". A temp Apollo settings file is then named by a system property
 * and reloaded, which sets the sample of vdr_change_gps_bearing to 0. After that the bearing event
 * is not recorded, while vdrsdk_filter_invalid_loc still is. The property is restored or cleared
 * after each test.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The VDR SDK's Omega events: the init result lists the phone's sensors (the tree's SensorNames), and
 * each event goes out by the remote per-event sample (ExperimentConfig.getTrackEventSample).
 */
@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerTest {

    /**
     * Read when the test instance is built, before the test changes the property; null means it
     * was unset.
     */
    private final String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);

    @After
    public void tearDown() {
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        // Reloading after the restore drops the temp file's values, so later tests see the earlier
        // settings.
        Apollo.reload();
    }

    /**
     * Returns the last recorded event with this id, or null: a later match overwrites an earlier
     * one.
     */
    private static Omega.Event last(String id) {
        Omega.Event found = null;
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if (id.equals(event.id)) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void theInitResultListsThePhonesSensorsAndAZeroSampleKeepsAnEventBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // TYPE_DEVICE_PRIVATE_BASE + 1 is a vendor type, so it goes into sensor_private with its
        // name, while the accelerometer goes into sensor_common as its type alone.
        Sensor vendor = ShadowSensor.newInstance(Sensor.TYPE_DEVICE_PRIVATE_BASE + 1);
        shadowOf(vendor).setName("vendor_motion");
        shadowOf(sensors).addSensor(vendor);

        OmegaTracker.trackInitResult(app, 1, "ok", null);

        Omega.Event init = last("vdrsdk_init_result");
        assertEquals(1, init.attrs.get("result"));
        assertEquals(Sensor.TYPE_ACCELEROMETER + ";", init.attrs.get("sensor_common"));
        assertEquals((Sensor.TYPE_DEVICE_PRIVATE_BASE + 1) + ",vendor_motion;", init.attrs.get("sensor_private"));

        // the remote sample: 0 for the bearing change keeps it back, the other events keep 100
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"vdrsdk_track_event_sample\": {\"allow\": true,"
                + " \"params\": {\"vdr_change_gps_bearing\": 0}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        // The size is counted first to show that the zero-sample event adds nothing.
        int before = Omega.getTrackedEvents().size();
        OmegaTracker.trackGpsBearingChange(Collections.singletonMap("bearing", "90"));
        assertEquals(before, Omega.getTrackedEvents().size());
        OmegaTracker.trackInvalidLocation(new java.util.HashMap<>(Collections.singletonMap("reason", "jump")));
        Omega.Event invalid = last("vdrsdk_filter_invalid_loc");
        assertTrue(invalid != null && "jump".equals(invalid.attrs.get("reason")));
        // No bearing event exists anywhere in the log, from this call or any earlier one.
        assertFalse(Omega.getTrackedEvents().stream().anyMatch(e -> "vdr_change_gps_bearing".equals(e.id)));
    }
}
