/*
 * Robolectric tests that drive AppUtils' location check and sensor monitor. The location check is
 * given a granted fine-location permission, mock-location secure settings and two enabled
 * providers. The GPS fix is mocked, very precise and several degrees away from the network fix, so
 * each expected risk shows up as a key of the returned JSON string. The sensor test registers one
 * accelerometer and sends one event while monitoring and one after it has ended. It then checks
 * that only the first event lands in the recorded value.
 */
package com.didi.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The device checks that the security library calls in AppUtils (nothing in Java calls them): the
 * location check reads the phone's own last fixes and the developer settings, the sensor monitor
 * records the sensors between its start and end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * The Robolectric application; each test sets its own permission, settings and shadow services
     * on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one last-known fix stamped with the current time; the mock flag and the accuracy are
     * the inputs the location check reports on.
     */
    private static Location fix(String provider, double lat, double lng, float accuracy, boolean mock) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setMock(mock);
        return location;
    }

    @Test
    public void theLocationCheckFindsAMockedGpsFarFromTheNetworkFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both secure settings are written before the check runs, so the named app and the enabled
        // flag can appear among the risks.
        Settings.Secure.putInt(app.getContentResolver(), "mock_location", 1);
        Settings.Secure.putString(app.getContentResolver(), "mock_location_app", "com.example.fakegps");
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The GPS fix is mocked with 0.5 accuracy, while the network fix is not mocked and lies
        // several degrees away in both latitude and longitude.
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix("gps", 39.9, 116.4, 0.5f, true));
        shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix("network", 31.2, 121.5, 40f, false));

        // The check returns a JSON string in which every risk found is a key, so key presence is
        // what the asserts test.
        JSONObject risks = new JSONObject(AppUtils.LocationSecLocCheck(app));

        assertTrue(risks.getString("risk_mock_app").contains("com.example.fakegps"));
        assertTrue(risks.has("risk_mock_enabled"));
        assertTrue(risks.has("gps_mock_provider"));
        // The network fix was built with mock false, so no network key is expected.
        assertFalse(risks.has("network_mock_provider"));
        assertTrue(risks.getString("invalid_accuracy").contains("0.5"));
        assertTrue(risks.has("distance_gps_network"));
    }

    @Test
    public void theSensorMonitorRecordsFromStartToEnd() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);

        assertEquals("success", AppUtils.startMonitorSensor(app));
        // This event arrives between start and end, so it should be recorded with timestamp 1000.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1000L).setValues(new float[]{0.1f, 9.8f, 0.2f}).build());
        assertEquals("success", AppUtils.endMonitorSensor(app));
        // Sent after endMonitorSensor, so this 2000 event must not appear in the samples.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(2000L).setValues(new float[]{5f, 5f, 5f}).build());

        JSONObject value = new JSONObject(AppUtils.getMonitorSensorValue(app));
        JSONArray samples = value.getJSONArray("acc");
        // Only the event sent while monitoring is kept.
        assertEquals(1, samples.length());
        assertEquals(1000L, samples.getJSONArray(0).getLong(0));
        // In each sample row, entry 0 is the event timestamp and entry 2 is the second value, 9.8.
        assertEquals(9.8, samples.getJSONArray(0).getDouble(2), 0.001);
        // No gyroscope was added to the shadow sensor manager, so its array is empty.
        assertEquals(0, value.getJSONArray("gyr").length());
        // A second end after monitoring has already stopped yields null instead of "success".
        assertEquals(null, AppUtils.endMonitorSensor(app));
    }
}
