/*
 * Tests DIDILocationManager through its public API in Robolectric. Fixes are pushed in through
 * LocationFixes, Wi-Fi scans and the system network fix are set through shadows, and a remote
 * toggle file is loaded through Apollo. The one listener field collects each fix in order. setUp
 * grants the location permissions and enables GPS. tearDown removes the listener, turns fused
 * positioning off, resets LocationFixes and restores the Apollo settings, so the singleton manager
 * does not carry state into the next test. Network-location tests start the shared BackendServer
 * only if it was not already running, and stop it only in that case.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.endpoints.LocationServerEndpoint;
import testsupport.LocationFixes;

/**
 * The location SDK as the app's parts use it: a listener asks for fixes (requestLocationUpdates
 * with an update option) and gets the GPS's fixes until it is removed, and the last fix stays
 * known; with the fused positioning switched on (remote toggle and setUseFlp), the fixes come
 * through the fused-location provider; without a GPS fix, the Wi-Fi scan is located by the
 * location server (the network location), and when the server cannot locate it the phone's own
 * network fix is taken; the SDK writes what it does into its day's log file.
 */
@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {

    /**
     * Every fix delivered to the listener, in arrival order; tests read the first or count them.
     */
    private final List<DIDILocation> fixes = new ArrayList<>();
    /**
     * Only onLocationChanged records anything; errors and status updates are ignored.
     */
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
    /**
     * Holds the Apollo settings path that was set before the test, so tearDown can put it back
     * exactly.
     */
    private String oldSettings;

    @Before
    public void setUp() {
        // an earlier test class may have left the SDK locating for its own application
        LocationFixes.reset();
        app = RuntimeEnvironment.getApplication();
        // Without these permissions the manager would not be able to request location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled for every test; the network tests also enable the network provider
        // themselves.
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
    }

    @After
    public void tearDown() {
        // The manager is a per-application singleton, so the listener and the fused setting have
        // to be undone explicitly.
        DIDILocationManager.getInstance(app).removeLocationUpdates(listener);
        DIDILocationManager.getInstance(app).setUseFlp(false);
        LocationFixes.reset();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        // Apollo is reloaded so it re-reads the restored (or cleared) settings instead of keeping
        // the test's toggle.
        Apollo.reload();
    }

    @Test
    public void aListenerGetsTheGpsFixesUntilItIsRemoved() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.newUpdateOption();
        // A module key identifies the requesting part in the update option.
        option.setModuleKey("test");
        manager.requestLocationUpdates(listener, option);

        LocationFixes.give(fix(39.9042, 116.4074));
        // This is asserted right after give, so the fix must reach the listener synchronously.
        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-6);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-6);
        assertEquals("gps", fixes.get(0).getProvider());
        // The last known location is the fix just delivered.
        assertEquals(39.9042, manager.getLastKnownLocation().getLatitude(), 1e-6);

        manager.removeLocationUpdates(listener);
        LocationFixes.give(fix(39.9100, 116.4100));
        // After removal, a new fix does not reach the listener, so the count stays at 1.
        assertEquals(1, fixes.size());
    }

    @Test
    public void withFusedPositioningOnTheFixesComeFromTheFusedProvider() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        settings.deleteOnExit();
        // The toggle file turns loc_sdk_use_flp on; Apollo reads it from the path in the settings
        // property.
        Files.write(settings.toPath(), "{\"loc_sdk_use_flp\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        // Both the remote toggle and setUseFlp are on; the test covers fixes passing through the
        // fused provider with both set.
        manager.setUseFlp(true);
        manager.requestLocationUpdates(listener, manager.newUpdateOption());
        LocationFixes.give(fix(31.2304, 121.4737));

        // the fusion provider (f1.DefaultLocationProvider, under the v3 strategy's stand-in) hands it on in GCJ-02
        assertEquals(1, fixes.size());
        DIDILocation last = fixes.get(0);
        // EvilTransform takes longitude first and returns [longitude, latitude], hence index 1 for
        // latitude and index 0 for longitude.
        double[] gcj = EvilTransform.transform(121.4737, 31.2304, 0);
        assertEquals(gcj[1], last.getLatitude(), 1e-6);
        assertEquals(gcj[0], last.getLongitude(), 1e-6);
        // Checks that the conversion moved the point by more than 0.001 degrees, so a fix passed
        // on without conversion would fail.
        assertTrue(Math.abs(last.getLatitude() - 31.2304) > 1e-3);
        assertEquals(DIDILocation.COORDINATE_TYPE_GCJ02, last.getCoordinateType());
        assertEquals("flp_gps", last.getSource());
    }

    @Test
    public void withoutGpsTheWifiScanIsLocatedByTheLocationServer() throws Exception {
        // Records whether the shared server was already running, so that finally stops it only if
        // this test started it.
        boolean backendWasUp = BackendServer.get() != null;
        BackendServer backend = BackendServer.start();
        try {
            LocationServerEndpoint.knowAccessPoint(backend.getState(), "aa:bb:cc:00:00:01", 39.9100, 116.4000);
            // Two access points are known at latitude 39.9100, longitudes 116.4000 and 116.4020;
            // the third one is unknown to the server.
            LocationServerEndpoint.knowAccessPoint(backend.getState(), "aa:bb:cc:00:00:02", 39.9100, 116.4020);
            DIDILocation fix = locateWithoutGps("aa:bb:cc:00:00:01", "aa:bb:cc:00:00:02", "aa:bb:cc:00:00:03");

            assertEquals("didi_wifi", fix.getProvider());
            assertEquals(DIDILocation.COORDINATE_TYPE_GCJ02, fix.getCoordinateType());
            assertEquals(39.9100, fix.getLatitude(), 1e-6);
            // The expected point is the mean of the two known access points: (116.4000 + 116.4020)
            // / 2 = 116.4010, with latitude 39.9100 for both.
            assertEquals(116.4010, fix.getLongitude(), 1e-6);
            // The unknown access point still appears in a request body, so the whole scan is sent,
            // not just the known entries.
            assertTrue(LocationServerEndpoint.requests(backend.getState()).stream()
                    .anyMatch(r -> new String(r.body, StandardCharsets.UTF_8).contains("aa:bb:cc:00:00:03")));
        } finally {
            if (!backendWasUp) {
                BackendServer.stop();
            }
        }
    }

    @Test
    public void whenTheLocationServerKnowsNoAccessPointThePhonesNetworkFixIsTaken() throws Exception {
        boolean backendWasUp = BackendServer.get() != null;
        BackendServer.start();
        try {
            LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location network = new Location(LocationManager.NETWORK_PROVIDER);
            network.setLatitude(39.9500);
            network.setLongitude(116.3500);
            network.setAccuracy(80f);
            network.setTime(System.currentTimeMillis());
            // The phone's network fix, set as last known, is what the SDK should fall back to when
            // the server cannot locate the scan.
            shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
            // None of these access points is known to the server.
            DIDILocation fix = locateWithoutGps("dd:ee:ff:00:00:01", "dd:ee:ff:00:00:02");

            assertEquals(LocationManager.NETWORK_PROVIDER, fix.getProvider());
            // The network fix is passed on converted to GCJ-02, so the expected value is the
            // transformed point.
            double[] gcj = EvilTransform.transform(116.3500, 39.9500, 0);
            assertEquals(gcj[1], fix.getLatitude(), 1e-6);
            assertEquals(gcj[0], fix.getLongitude(), 1e-6);
        } finally {
            if (!backendWasUp) {
                BackendServer.stop();
            }
        }
    }

    /** Locates with no GPS fix on a phone that sees these access points; the first fix the listener gets. */
    private DIDILocation locateWithoutGps(String... accessPoints) throws InterruptedException {
        // a phone whose mock-location app is not this one, with an accelerometer
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Mock locations are refused for this app, so the fixes are not treated as coming from a
        // mock-location app.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The test gives the device an accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scans = new ArrayList<>();
        for (String accessPoint : accessPoints) {
            scans.add(scan(accessPoint));
        }
        // Each access point becomes one scan result that the Wi-Fi manager reports.
        shadowOf(wifi).setScanResults(scans);

        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.requestLocationUpdates(listener, manager.newUpdateOption());
        // Network location can take several rounds, so this waits up to 20 seconds for a first
        // fix.
        long end = System.currentTimeMillis() + 20_000;
        while (fixes.isEmpty() && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock forward by 500 ms, so delayed scan and request
            // tasks come due; the sleep lets server threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue("no fix", !fixes.isEmpty());
        // Only the first fix is returned; later fixes are ignored.
        return fixes.get(0);
    }

    @Test
    public void theStartOfLocatingIsWrittenToTheDaysLogFile() throws Exception {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.requestLocationUpdates(listener, manager.newUpdateOption());
        LocationFixes.give(fix(39.9042, 116.4074));

        File log = LogHelper.getLogFile();
        // The log name carries the current day as yyyyMMdd, formatted with Locale.US so the digits
        // do not depend on the default locale.
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        assertEquals("locsdk_" + day + ".log", log.getName());
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        // On failure the message shows the file's last line, to help see what was logged.
        assertTrue(lines.get(lines.size() - 1), lines.stream().anyMatch(line -> line.endsWith("I -startLocService- : success!")));
    }

    private static ScanResult scan(String bssid) {
        // A scan entry with the given BSSID, an open network, signal -50 dBm and frequency 2412
        // MHz.
        return ShadowScanResult.newInstance("street", bssid, "[ESS]", -50, 2412);
    }

    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // A 5 m accuracy is given to every GPS fix the tests push in.
        fix.setAccuracy(5f);
        return fix;
    }
}
