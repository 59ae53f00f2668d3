package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.LocationFixes;

/**
 * The location SDK as the app's parts use it: a listener asks for fixes (requestLocationUpdates
 * with an update option) and gets the GPS's fixes until it is removed, and the last fix stays
 * known; with the fused positioning switched on (remote toggle and setUseFlp), the fixes come
 * through the fused-location provider; the SDK writes what it does into its day's log file.
 */
@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {

    private final List<DIDILocation> fixes = new ArrayList<>();
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int error, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String name, int status, String description) {
        }
    };
    private Application app;
    private String oldSettings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
    }

    @After
    public void tearDown() {
        DIDILocationManager.getInstance(app).removeLocationUpdates(listener);
        DIDILocationManager.getInstance(app).setUseFlp(false);
        LocationFixes.reset();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void aListenerGetsTheGpsFixesUntilItIsRemoved() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.newUpdateOption();
        option.setModuleKey("test");
        manager.requestLocationUpdates(listener, option);

        LocationFixes.give(fix(39.9042, 116.4074));
        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-6);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-6);
        assertEquals("gps", fixes.get(0).getProvider());
        assertEquals(39.9042, manager.getLastKnownLocation().getLatitude(), 1e-6);

        manager.removeLocationUpdates(listener);
        LocationFixes.give(fix(39.9100, 116.4100));
        assertEquals(1, fixes.size());
    }

    @Test
    public void withFusedPositioningOnTheFixesComeFromTheFusedProvider() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        settings.deleteOnExit();
        Files.write(settings.toPath(), "{\"loc_sdk_use_flp\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.setUseFlp(true);
        manager.requestLocationUpdates(listener, manager.newUpdateOption());
        LocationFixes.give(fix(31.2304, 121.4737));

        assertEquals(1, fixes.size());
        DIDILocation last = fixes.get(0);
        assertEquals(31.2304, last.getLatitude(), 1e-6);
        assertEquals("flp_gps", last.getSource());
    }

    @Test
    public void theStartOfLocatingIsWrittenToTheDaysLogFile() throws Exception {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.requestLocationUpdates(listener, manager.newUpdateOption());
        LocationFixes.give(fix(39.9042, 116.4074));

        File log = LogHelper.getLogFile();
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        assertEquals("locsdk_" + day + ".log", log.getName());
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.get(lines.size() - 1), lines.stream().anyMatch(line -> line.endsWith("I -startLocService- : success!")));
    }

    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        return fix;
    }
}
