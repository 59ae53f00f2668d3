package m1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;

import i1.CoordinateUtils;

import org.junit.Test;

/**
 * The map matching's track links from network positions: nearby positions join one cluster, the
 * track points are linked both ways, and the newest end is extended along its direction by 700 m
 * less 5 m per second of the nearest GPS fix's age (40 s with no GPS: 500 m).
 */
public class TrackLinkBuilderTest {

    private static NetLocation fix(double lon, double lat, long seconds) {
        NetLocation location = new NetLocation();
        location.setLon(lon);
        location.setLat(lat);
        location.setTimeStamp(seconds);
        return location;
    }

    @Test
    public void straightTrackIsLinkedAndItsEndExtended() {
        TrackLinkBuilder builder = new TrackLinkBuilder();
        // northwards, about 111 m apart
        builder.update(fix(116.3, 39.900, 100), null);
        builder.update(fix(116.3, 39.901, 110), null);
        builder.update(fix(116.3, 39.902, 120), null);
        // 5 m from the last one: joins its cluster
        builder.update(fix(116.3, 39.90205, 125), null);

        assertEquals(3, builder.getTrack().size());
        NetLocation end = builder.getTrack().get(2);
        assertEquals(39.902025, end.getLat(), 1e-9);
        assertEquals(125, end.getTimeStamp());

        int forward = 0;
        int backward = 0;
        VirtualLink extension = null;
        for (VirtualLink link : builder.getLinks().values()) {
            if (link.linkId.endsWith("_d")) {
                extension = link;
            } else if (link.direction < 1 || link.direction > 359) {
                forward++;
            } else if (Math.abs(link.direction - 180) < 1) {
                backward++;
            }
        }
        // 1 -> 2 and the span 0 -> 2 northwards, 1 -> 0 southwards
        assertEquals(2, forward);
        assertEquals(1, backward);
        assertTrue(extension != null);
        assertEquals(0, extension.direction, 0.01);
        assertTrue(extension.sNode == end);
        double length = CoordinateUtils.planarDistance(end.getLon(), end.getLat(),
                extension.eNode.getLon(), extension.eNode.getLat());
        assertEquals(500, length, 2);
    }
}
