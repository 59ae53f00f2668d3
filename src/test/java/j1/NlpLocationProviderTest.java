/*
 * Exercises NlpLocationProvider in two ways. First, the whole path: the location manager runs with
 * fused positioning, a GPS fix is given, and the test checks that the local location server is
 * asked with the scanned access point. Second, two tests build a fresh provider and wire it to the
 * hand-written Source, which records every ask and keeps the result callback so results and errors
 * can be delivered directly. setUp grants location permissions and enables GPS, and it saves the
 * settings property. tearDown stops location updates and the singleton provider, then restores and
 * reloads the settings.
 */
package j1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.QualityNL;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.endpoints.LocationServerEndpoint;
import f1.NetLocationRequester;
import k1.GpsQualityEstimator;
import testsupport.LocationFixes;

/**
 * The fused positioning's network-location requester: while the SDK locates with fused positioning,
 * every 20 s it hands the last GPS fix to the SDK's network-location source, which asks the location
 * server for the Wi-Fi the phone sees; of the positions that come back it passes on the most
 * confident one; after three "no Wi-Fi" answers it pauses, clears the GPS quality history and asks
 * once more ten minutes later.
 */
@RunWith(RobolectricTestRunner.class)
public class NlpLocationProviderTest {

    /**
     * A no-op listener, needed only so that requestLocationUpdates has something to register. It
     * is removed again in tearDown.
     */
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
        }

        @Override
        public void onLocationError(int error, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String name, int status, String description) {
        }
    };

    /** A network-location source as the SDK's FLPManager is one: it keeps the callback, counts the asks. */
    private static final class Source implements NetLocationRequester.LocationSource {
        /**
         * Each location handed to onLocation, in order, so the list size counts the asks and the
         * items show which fix was used.
         */
        final List<Location> asked = new ArrayList<>();
        /**
         * The callback from the latest request() call, kept so tests can deliver results or errors
         * by hand.
         */
        NetLocationRequester.ResultCallback callback;

        @Override
        public void onLocation(long deviceKey, Location wgsLocation) {
            asked.add(wgsLocation);
        }

        @Override
        public void request(NetLocationRequester.ResultCallback callback) {
            this.callback = callback;
        }
    }

    private Application app;
    /**
     * The settings property as it was before the test, or null if it was unset, so tearDown can
     * restore it exactly.
     */
    private String oldSettings;

    @Before
    public void setUp() {
        LocationFixes.reset();
        app = RuntimeEnvironment.getApplication();
        // Without these permissions and an enabled GPS provider, the location manager would not
        // take GPS fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Saved before the first test changes the property to point at its own file.
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
    }

    @After
    public void tearDown() {
        // Listeners go first, then fused positioning and the singleton provider stop, so no later
        // test inherits a running provider.
        DIDILocationManager.getInstance(app).removeLocationUpdates(listener);
        DIDILocationManager.getInstance(app).setUseFlp(false);
        NlpLocationProvider.getInstance().stop();
        LocationFixes.reset();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void withFusedPositioningTheLastGpsFixIsLocatedByTheLocationServerEveryTwentySeconds() throws Exception {
        // The server is stopped at the end only if this test was the one that started it.
        boolean backendWasUp = BackendServer.get() != null;
        BackendServer backend = BackendServer.start();
        try {
            // Registers the scanned access point at a position about 15 m from the fix, so the
            // server can answer for the Wi-Fi the phone reports.
            LocationServerEndpoint.knowAccessPoint(backend.getState(), "aa:bb:cc:00:01:01", 39.9100, 116.4000);
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            shadowOf(wifi).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance("street", "aa:bb:cc:00:01:01", "[ESS]", -50, 2412)));
            File settings = File.createTempFile("apollo", ".json");
            settings.deleteOnExit();
            // A settings file that allows the fused-positioning switch. The property points at the
            // file, and reload makes it take effect before the manager starts.
            Files.write(settings.toPath(), "{\"loc_sdk_use_flp\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
            System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
            Apollo.reload();

            DIDILocationManager manager = DIDILocationManager.getInstance(app);
            manager.setUseFlp(true);
            manager.requestLocationUpdates(listener, manager.newUpdateOption());
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9101);
            fix.setLongitude(116.4001);
            fix.setAccuracy(5f);
            LocationFixes.give(fix);
            // Giving the fix started the provider and made it the last location.
            assertTrue(NlpLocationProvider.getInstance().isStarted());
            assertEquals(39.9101, NlpLocationProvider.getInstance().lastLocation.getLatitude(), 1e-6);
            // Only requests made after this count, so requests left by earlier tests do not
            // satisfy the check.
            int before = LocationServerEndpoint.requests(backend.getState()).size();

            // Advances 20 seconds of looper time to reach the next ask. The HTTP request itself
            // runs on another thread, so the loop then waits up to 20 real seconds for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            long end = System.currentTimeMillis() + 20_000;
            while (LocationServerEndpoint.requests(backend.getState()).size() == before && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(LocationServerEndpoint.requests(backend.getState()).size() > before);
            // The first request made after the count must carry the scanned MAC address.
            String body = new String(LocationServerEndpoint.requests(backend.getState()).get(before).body, StandardCharsets.UTF_8);
            assertTrue(body, body.contains("aa:bb:cc:00:01:01"));
        } finally {
            if (!backendWasUp) {
                BackendServer.stop();
            }
        }
    }

    @Test
    public void ofTheServersPositionsTheMostConfidentUnderNinetyNineIsPassedOnWithTheAsksTime() {
        // A fresh instance rather than the singleton, wired by hand with the recording source, the
        // result list and a main-looper handler.
        NlpLocationProvider nlp = new NlpLocationProvider();
        Source source = new Source();
        List<NetLocation> passed = new ArrayList<>();
        nlp.configure(source);
        nlp.setCallback(passed::add);
        nlp.setHandler(new Handler(Looper.getMainLooper()));
        nlp.start();
        nlp.setLastLocation(gps(39.91, 116.40));
        // Shows that null does not replace a fix: the ask below still uses latitude 39.91.
        nlp.setLastLocation(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, source.asked.size());
        assertEquals(39.91, source.asked.get(0).getLatitude(), 1e-9);
        // One 20-second interval later there is exactly one more ask, so the count goes to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, source.asked.size());

        // Confidences 40, 99.5 and 70: 99.5 is not under 99, so 70 is the best, and its latitude
        // 39.912 is passed on with the result's time of 5000.
        source.callback.onResult(5000L, Arrays.asList(net(39.910, 116.400, 40), net(39.911, 116.401, 99.5), net(39.912, 116.402, 70)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, passed.size());
        assertEquals(39.912, passed.get(0).getLat(), 1e-9);
        assertEquals(5000L, passed.get(0).getTimeStamp());

        // a best confidence of 1 or less is no position
        source.callback.onResult(6000L, Collections.singletonList(net(39.913, 116.403, 1)));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays 1 because the only position has confidence 1.
        assertEquals(1, passed.size());
        nlp.stop();
    }

    @Test
    public void afterThreeNoWifiAnswersItPausesClearsTheQualityHistoryAndAsksOnceTenMinutesLater() {
        NlpLocationProvider nlp = new NlpLocationProvider();
        Source source = new Source();
        nlp.configure(source);
        nlp.setHandler(new Handler(Looper.getMainLooper()));
        nlp.start();
        nlp.setLastLocation(gps(39.91, 116.40));
        // Seeds the quality history, so the test can see when the third error clears it.
        GpsQualityEstimator.getInstance().netLocationHistory.add(new QualityNL(net(39.91, 116.40, 50)));

        source.callback.onError(NetLocationRequester.REQUEST_ERROR_NO_WIFI);
        source.callback.onError(NetLocationRequester.REQUEST_ERROR_NO_WIFI);
        // Two "no Wi-Fi" answers leave the provider requesting and the history untouched.
        assertTrue(nlp.requesting);
        assertFalse(GpsQualityEstimator.getInstance().netLocationHistory.isEmpty());
        source.callback.onError(NetLocationRequester.REQUEST_ERROR_NO_WIFI);
        // The third answer stops requesting and empties the history.
        assertFalse(nlp.requesting);
        assertTrue(GpsQualityEstimator.getInstance().netLocationHistory.isEmpty());

        int asked = source.asked.size();
        // Nine minutes bring no ask; the tenth minute brings exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(asked, source.asked.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(asked + 1, source.asked.size());
        // one ask only: the 20 s loop stays paused until a position comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(asked + 1, source.asked.size());

        // A returned position restarts the loop and sets the retry count back to 0.
        source.callback.onResult(1L, Collections.singletonList(net(39.91, 116.40, 50)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nlp.requesting);
        assertEquals(0, nlp.retryCount);
        nlp.stop();
    }

    /**
     * Builds a GPS fix with only latitude and longitude set, and no accuracy.
     */
    private static Location gps(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    private static NetLocation net(double lat, double lon, double confidence) {
        NetLocation net = new NetLocation();
        net.setLat(lat);
        net.setLon(lon);
        net.setConfidence(confidence);
        return net;
    }
}
