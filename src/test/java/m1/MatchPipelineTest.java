package m1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The map matching over the track's links (TrackLinkBuilder): each GPS fix from the one before the
 * newest network position on is scored against the links of its time (observation: distance and
 * heading; transition: the step between links), and the Viterbi costs pick the link the car drives
 * on; a new batch of network positions is matched from its earliest new one.
 */
public class MatchPipelineTest {

    private static NetLocation net(double lon, double lat, long seconds) {
        NetLocation location = new NetLocation();
        location.setLon(lon);
        location.setLat(lat);
        location.setTimeStamp(seconds);
        return location;
    }

    private static GPSInternalWrapper gps(double lat, long seconds) {
        GPSInternalWrapper g = new GPSInternalWrapper();
        g.lon = 116.3;
        g.lat = lat;
        g.timeStamp = seconds;
        g.speed = 10;
        g.bearing = 0;
        return g;
    }

    @Test
    public void aCarDrivingNorthIsMatchedToTheNorthwardLink() {
        TrackLinkBuilder builder = new TrackLinkBuilder();
        builder.update(net(116.3, 39.900, 100), null);
        builder.update(net(116.3, 39.901, 110), null);
        builder.update(net(116.3, 39.902, 120), null);
        Map<String, VirtualLink> links = builder.getLinks();

        List<GPSInternalWrapper> observations = new ArrayList<>(Arrays.asList(
                gps(39.9002, 104), gps(39.9008, 108), gps(39.9014, 112), gps(39.9019, 116)));
        new MatchPipeline().matchFrom(observations, links, net(116.3, 39.902, 120));

        // matched from the last fix older than 30 s before the position: none, so from the second on
        assertNull(observations.get(0).viterbi);
        GPSInternalWrapper last = observations.get(3);
        String best = null;
        for (Map.Entry<String, Float> entry : last.viterbi.entrySet()) {
            if (best == null || entry.getValue() < last.viterbi.get(best)) {
                best = entry.getKey();
            }
        }
        assertEquals(links.keySet(), last.obsMatrix.keySet());
        float direction = links.get(best).direction;
        assertTrue("matched " + best, direction < 1 || direction > 359);
    }

    @Test
    public void aBatchOfPositionsIsMatchedFromItsEarliestNewOne() {
        MatchPipeline pipeline = new MatchPipeline();
        List<NetLocation> first = Arrays.asList(net(116.3, 39.901, 110), net(116.3, 39.900, 100));
        assertEquals(100, pipeline.pickEarliest(first).getTimeStamp());
        // nothing new
        assertNull(pipeline.pickEarliest(Arrays.asList(net(116.3, 39.900, 100))));
        List<NetLocation> second = Arrays.asList(net(116.3, 39.902, 120), net(116.3, 39.901, 110));
        assertEquals(110, pipeline.pickEarliest(second).getTimeStamp());
    }
}
