/*
 * Mutable record of one traffic segment's start and end indices, ratios, points and status.
 */
package f7;

import com.didi.map.outer.model.LatLng;

public class TrafficSegment {
    public int startIndex;
    public int startRatio;
    public int endIndex;
    public int endRatio;
    public int status;
    public LatLng startPoint;
    public LatLng endPoint;

    /**
     * Ratios start at zero and points at null.
     */
    public TrafficSegment() {
        this.startRatio = 0;
        this.endRatio = 0;
    }
}
