/*
 * Collects locations that are accurate enough between checks and, on demand, judges the batch. It
 * flags whether no speed exceeded the configured maximum, and it drops batches whose average speed
 * is too slow. Only getFilteredLocations refreshes the flag.
 */
package o50;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.ILocation;

import java.util.ArrayList;
import java.util.List;

public class LocationBuffer {

    public List<ILocation> locations;
    public boolean hasNoOverSpeed;

    public LocationBuffer() {
        locations = new ArrayList<>(10);
    }

    public void clear() {
        locations.clear();
    }

    public boolean hasNoOverSpeed() {
        return hasNoOverSpeed;
    }

    public void add(ILocation location) {
        if (null == location) {
            return;
        }
        // Rejects locations whose accuracy exceeds the configured limit. A NaN accuracy also fails
        // the <= test and is dropped.
        if (!(location.getAccuracy() <= SpeedConfig.getInstance().getLocAccuracy())) {
            return;
        }
        locations.add(location);
    }

    @NonNull
    public List<ILocation> getFilteredLocations() {
        hasNoOverSpeed = true;
        if (locations.isEmpty()) {
            hasNoOverSpeed = false;
            return locations;
        }
        double sumKmh = 0;
        for (ILocation location : locations) {
            // 如果有任一个速度超过速度上限，则标记为存在超速
            if (location.getSpeed() * 3.6 > SpeedConfig.getInstance().getSpeedMaxKmh()) {
                hasNoOverSpeed = false;
            }
            sumKmh += location.getSpeed() * 3.6;
        }
        // Mean speed in km/h: for example, 10 and 20 m/s give 36 and 72, averaging 54. Below the
        // minimum, the caller gets a new empty list while the buffer keeps its points.
        double avgSpeedKms = sumKmh / locations.size();
        // 如果平均速度低于速度下限，则丢弃这批定位点
        if (avgSpeedKms < SpeedConfig.getInstance().getSpeedMinKmh()) {
            hasNoOverSpeed = false;
            return new ArrayList<>();
        }
        return locations;
    }
}
