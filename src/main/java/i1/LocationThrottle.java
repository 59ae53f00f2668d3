/*
 * Filters network locations by dropping any that jump too far from the recently accepted ones
 * within a time window. allow keeps a list of accepted locations and the time of the last
 * acceptance. It returns true for a dropped location and false for an accepted one, and updates
 * the list and time only on acceptance. reset empties the state, after which the next location is
 * accepted unconditionally.
 */
package i1;

import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationThrottle {
    public final long timeWindow;  // Time window length
    public final long distanceThreshold;  // Distance threshold
    public final long countLimit;
    public long lastTime = 0;  // Last delivery time
    public LinkedList<NetLocation> recent;

    public LocationThrottle() {
        recent = new LinkedList<>();
        this.timeWindow = 60_000;
        this.distanceThreshold = 10_000;
        this.countLimit = 10;
        recent.clear();
        lastTime = 0;
    }

    public boolean allow(NetLocation gpsLocation) {  // true:The location was dropped; false:OK
        // A null location is reported as dropped and leaves the state unchanged.
        if (gpsLocation == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (recent.size() <= 0) {  // The first location
            recent.add(gpsLocation);
            lastTime = System.currentTimeMillis();
            return false;  // Because it's the first
        } else {  // Not the first one
            // The window is measured from the last accepted location, not the first, so a steady
            // stream of nearby points keeps the list growing. Dropped points never extend the
            // window.
            if (now - lastTime <= timeWindow) {  // Within the time window
                int distanceFarArt = 0;  // Number of recent locations beyond the threshold
                Iterator<NetLocation> recentIterator = recent.iterator();
                while (recentIterator.hasNext()) {
                    NetLocation latest = recentIterator.next();
                    double distance = EvilTransform.distance(latest.getLon(), latest.getLat(), gpsLocation.getLon(), gpsLocation.getLat());
                    if (distance > distanceThreshold) {
                        distanceFarArt += 1;
                    }
                }

                // Example: recent holds A and B, and the new point is beyond the threshold from A
                // but within it from B. The count is 1, not 2, so the list restarts with just the
                // new point. If it is beyond the threshold from both, it is dropped.
                if (distanceFarArt > 0) {
                    if (distanceFarArt == recent.size()) {  // Too far from every recent location -> drop it
                        return true;
                    } else {
                        recent.clear();
                        recent.add(gpsLocation);
                        lastTime = now;
                        return false;
                    }
                } else {
                    recent.add(gpsLocation);
                    lastTime = now;
                    return false;
                }
            } else {  // Outside the time window
                recent.clear();
                recent.add(gpsLocation);
                lastTime = now;
                return false;
            }
        }
    }

    public void reset() {
        this.recent.clear();
        this.lastTime = 0;
    }

}
