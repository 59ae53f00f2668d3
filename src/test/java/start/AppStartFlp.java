/*
 * Turns on the remote switch for fused positioning for this one test by pointing the settings
 * property at a temporary JSON file, then signs a driver in, takes them online and gives the phone
 * an access point and an LTE cell that the backend can place. After navigation locating starts and
 * one GPS fix arrives, the test checks that the fix came through the fused provider. It then waits
 * for a locate request naming that access point and cell, and checks that the network position
 * passed on equals the server's known point. The finally block stops locating and puts the
 * previous settings back.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.LocationServerEndpoint;
import j1.NlpLocationProvider;
import testsupport.LocationFixes;

/**
 * The start command's run of the fused positioning: with the remote switch loc_sdk_use_flp on, the
 * online driver's location SDK locates through the fused provider once the navigation's locating
 * starts (startNavLocate; the navigation that calls it is not in the tree); the GPS gives a fix and,
 * 20 s on, the fused positioning's network-location requester (j1.NlpLocationProvider) asks the
 * location server (the backend stand-in) for the Wi-Fi and the cell the phone sees; the run prints the request,
 * the position the requester passes on to the fused provider, and the fix the app's listeners get.
 */
public class AppStartFlp extends AppStart {

    /**
     * MAC address used both to register the access point with the backend and as the scan result's
     * BSSID, so the request body can be searched for it.
     */
    private static final String AP = "aa:bb:cc:00:02:01";
    /**
     * LTE cell identity; the locate request must carry it as the JSON field "cellid_bsid", for
     * example "cellid_bsid":123456.
     */
    private static final int CELL = 123456;

    @Test
    public void fusedPositioningAsksTheLocationServer() throws Exception {
        run = "flp";
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"loc_sdk_use_flp\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        // The old property value is kept so the finally block can restore it, or clear the
        // property if it was unset.
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        // Reload makes the new switch take effect before the location manager is fetched and
        // started.
        Apollo.reload();
        Context app = RuntimeEnvironment.getApplication();
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        // A one-element array lets the anonymous listener store the fix it receives; waitFor polls
        // element 0 until it is non-null.
        DIDILocation[] navFix = new DIDILocation[1];
        DIDILocationListener navigation = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                navFix[0] = location;
            }

            @Override
            public void onLocationError(int error, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String description) {
            }
        };
        // Everything after the settings change sits in try so the config is restored and the
        // temporary file deleted even when an assertion throws.
        try {
            MainActivity home = signIn("13800138061");
            goOnline(home);

            BackendState state = BackendServer.get().getState();
            // The backend now answers a locate request naming this access point with 39.9100,
            // 116.4000.
            LocationServerEndpoint.knowAccessPoint(state, AP, 39.9100, 116.4000);
            // One scan result at -50 dBm on 2412 MHz (2.4 GHz channel 1) with the same BSSID as
            // AP.
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance("street", AP, "[ESS]", -50, 2412)));
            System.out.println("== the phone sees the Wi-Fi " + AP + ", which the location server knows at 39.9100,116.4000");
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(
                    CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityLteBuilder.newBuilder()
                            .setMcc("460").setMnc("00").setTac(4321).setCi(CELL).build()).build()));
            System.out.println("== and is registered on the LTE cell 460/00 " + CELL);

            System.out.println("== the navigation starts locating");
            // The Wi-Fi and cell are set before locating starts, so the requester can find them
            // when it builds its request.
            manager.startNavLocate(navigation, "flp-run");
            settle();
            // The GPS fix lies 0.0001 degrees north and east of the access point's position, so
            // the printed GPS and network positions can be told apart.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9101);
            fix.setLongitude(116.4001);
            fix.setAccuracy(5f);
            LocationFixes.give(fix);
            waitFor(() -> navFix[0] != null);
            DIDILocation sdk = manager.getLastKnownLocation();
            System.out.printf("== the GPS gives %.4f,%.4f; the app's last location: %.6f,%.6f (source %s)%n",
                    fix.getLatitude(), fix.getLongitude(), sdk.getLatitude(), sdk.getLongitude(), sdk.getSource());
            // Source "flp_gps" shows the GPS fix went through the fused provider; isStarted shows
            // the network-location requester is running.
            if (!"flp_gps".equals(sdk.getSource()) || !NlpLocationProvider.getInstance().isStarted()) {
                throw new AssertionError("the SDK does not locate through the fused provider: " + sdk.getSource());
            }

            List<backend.BackendRequest> asked = LocationServerEndpoint.requests(state);
            // Requests already logged are counted and skipped, so only a locate request made after
            // the 20 s pause passes the check.
            int before = asked.size();
            pause(20_000);
            waitFor(() -> asked.stream().skip(before).anyMatch(r -> LocationServerEndpoint.LOCATE.equals(r.endpoint)));
            String body = asked.stream().skip(before).filter(r -> LocationServerEndpoint.LOCATE.equals(r.endpoint))
                    .map(r -> new String(r.body, StandardCharsets.UTF_8)).findFirst().get();
            // Both the MAC and the cell id must appear in the body, otherwise the request did not
            // use what the phone sees.
            if (!body.contains(AP) || !body.contains("\"cellid_bsid\":" + CELL)) {
                throw new AssertionError("the request names not the Wi-Fi and cell the phone sees: " + body);
            }
            System.out.println("== the location server received: " + body);

            // The last entry of the throttle's recent list is the newest position handed to the
            // fused provider.
            List<NetLocation> passed = NlpLocationProvider.getInstance().locationThrottle.recent;
            waitFor(() -> !passed.isEmpty());
            NetLocation net = passed.get(passed.size() - 1);
            System.out.printf("== the requester passes on to the fused provider %.4f,%.4f (accuracy %.0f m, confidence %.0f)%n",
                    net.getLat(), net.getLon(), net.getAccuracy(), net.getConfidence());
            // A tolerance of 1e-6 degrees, about 0.1 m, accepts only the server's point, not the
            // GPS fix 0.0001 degrees away.
            if (Math.abs(net.getLat() - 39.9100) > 1e-6 || Math.abs(net.getLon() - 116.4000) > 1e-6) {
                throw new AssertionError("not the server's position: " + net.getLat() + "," + net.getLon());
            }
            sdk = manager.getLastKnownLocation();
            System.out.printf("== the app's last location: %.6f,%.6f (source %s)%n", sdk.getLatitude(), sdk.getLongitude(), sdk.getSource());
            show(home);
        } finally {
            // Locating is stopped before the config is restored, so the old remote settings are
            // reloaded with no navigation locating running.
            manager.stopNavLocate();
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
            settings.delete();
        }
    }
}
