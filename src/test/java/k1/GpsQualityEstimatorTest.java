package k1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPoint;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import i1.CoordinateUtils;
import j1.LinkBriefIndex;

/**
 * The fused positioning's GPS quality check: it keeps every third fix, measures it against the road
 * links around it (the planned route's apart), and hands the 27 features to the trained model; a
 * score above 0.7 is bad GPS, and without the model's library the fix counts as good.
 */
public class GpsQualityEstimatorTest {

    private float[] seen;

    @Before
    public void setUp() {
        GpsQualityEstimator.getInstance().reset();
        // a planned-route link running east along latitude 39.9
        LinkBrief link = new LinkBrief();
        link.geoPreLink = new LinkGeoPoint[]{point(116.3990, 39.9000), point(116.4010, 39.9000)};
        link.geoPreLinkCnt = 2;
        link.isRoutePlan = true;
        LinkBriefIndex.add(link);
    }

    @After
    public void tearDown() {
        LinkBriefIndex.clear();
        JniUtils.qualityModel = null;
        GpsQualityEstimator.getInstance().reset();
    }

    @Test
    public void everyThirdFixIsJudgedOnItsDistanceToThePlannedRouteAndAScoreAboveSevenTenthsIsBad() {
        GpsQualityEstimator estimator = GpsQualityEstimator.getInstance();
        JniUtils.qualityModel = features -> {
            seen = features;
            return 0.8f;
        };

        // about 20 m north of the link
        assertEquals(GpsQualityEstimator.QUALITY_BAD, estimator.estimateGps(fix(39.90018, 1)));
        assertNotNull(seen);
        assertEquals(20, seen[0], 1.5);   // nearest link
        assertEquals(20, seen[1], 1.5);   // nearest planned-route link
        assertEquals(20, seen[2], 1.5);   // median link distance
        assertEquals(GpsQualityEstimator.QUALITY_BAD, estimator.locationHistory.get(0).qualityOut);

        // the next two fixes are not kept
        assertEquals(GpsQualityEstimator.QUALITY_INVALID, estimator.estimateGps(fix(39.90018, 2)));
        assertEquals(GpsQualityEstimator.QUALITY_INVALID, estimator.estimateGps(fix(39.90018, 3)));
        assertEquals(1, estimator.locationHistory.size());

        JniUtils.qualityModel = features -> 0.7f;
        assertEquals(GpsQualityEstimator.QUALITY_GOOD, estimator.estimateGps(fix(39.90018, 4)));
        assertEquals(2, estimator.locationHistory.size());
    }

    @Test
    public void withoutTheModelsLibraryAFixCountsAsGood() {
        assertEquals(GpsQualityEstimator.QUALITY_GOOD, GpsQualityEstimator.getInstance().estimateGps(fix(39.90018, 1)));
    }

    @Test
    public void aFixBesideTheFirstStretchOfABendingLinkIsNotPastItsStart() {
        // east from A to B, then north to C; the fix is 20 m south of the stretch A-B, just past A
        LinkBrief bend = new LinkBrief();
        bend.geoPreLink = new LinkGeoPoint[]{point(116.3990, 39.9000), point(116.4010, 39.9000), point(116.4010, 39.9020)};
        bend.geoPreLinkCnt = 3;
        LocationWithQuality gps = new LocationWithQuality(new InternalLocation(116.3991, 39.89982, 90f, 10f, 1, -1f, 0, 361f));
        assertFalse(CoordinateUtils.isProjectionAtEnd(bend, gps));
    }

    private static InternalLocation fix(double lat, long time) {
        return new InternalLocation(116.4000, lat, 90f, 10f, time, -1f, 0, 361f);
    }

    private static LinkGeoPoint point(double lon, double lat) {
        int[] xy = CoordinateUtils.toPixelCoords(lon, lat, "gcj");
        LinkGeoPoint p = new LinkGeoPoint();
        p.lon = xy[0];
        p.lat = xy[1];
        return p;
    }
}
