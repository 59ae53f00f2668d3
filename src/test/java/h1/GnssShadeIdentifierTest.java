package h1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.GnssStatus;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;


/**
 * The GNSS shade check: while the shade window runs (30 s from its start) and the car is matched to
 * a planned link, each satellite status is split into the two halves of the sky either side of the
 * link's direction, the mean signal of the satellites used in the fix is taken per half, and a gap
 * of 5 dB-Hz or more between the halves gives the result at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GnssShadeIdentifierTest {

    private String oldSettings;

    @Before
    public void setUp() throws Exception {
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        File settings = File.createTempFile("apollo", ".json");
        settings.deleteOnExit();
        Files.write(settings.toPath(),
                "{\"flpsdk_gnss_shade_identify\": {\"allow\": true, \"params\": {\"enable\": 1}}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        GnssStatusQueue.getInstance().clear();
    }

    @After
    public void tearDown() {
        GnssStatusQueue.getInstance().clear();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void drivingEastTheHalfOfTheSkyWithTheStrongerSignalIsTaggedUntilTheWindowEnds() {
        GnssShadeIdentifier identifier = new GnssShadeIdentifier();
        VDRLinkInfo link = new VDRLinkInfo();
        link.mPlanLinkID = 7;
        link.mPlanDirection = 90;
        identifier.setVdrLinkInfo(link);
        identifier.markShadeStart(0);

        GnssStatus status = new GnssStatus.Builder()
                // south of the road
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 40f, 30f, 180f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 40f, 30f, 200f, true, true, true, false, 0f, false, 0f)
                // north of the road; the third is not used in the fix
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 20f, 30f, 0f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 4, 24f, 30f, 30f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 50f, 30f, 10f, true, true, false, false, 0f, false, 0f)
                .build();
        identifier.updateGnssStatus(status, SystemClock.elapsedRealtime());

        GnssShadeIdentifyResult result = identifier.buildShadeResult();
        assertEquals(90, result.getBaseDirection(), 0);
        assertEquals(40, result.getAnticlockwiseSnrAvg(), 1e-4);
        assertEquals(22, result.getClockwiseSnrAvg(), 1e-4);
        assertEquals(1, result.getAnticlockwiseShadeTag());
        assertEquals(-1, result.getClockwiseShadeTag());

        // past the 30 s window there is no result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(identifier.buildShadeResult());
    }
}
