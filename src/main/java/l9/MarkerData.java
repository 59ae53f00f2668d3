package l9;

import com.didi.map.outer.model.LatLng;

/**
 * Start and end of a route with the icon each marker shows.
 */
public class MarkerData {
    public LatLng start;
    public int startIconResourceId;
    public LatLng end;
    public int endIconResourceId;

    public MarkerData(LatLng start, int startIconResourceId, LatLng end, int endIconResourceId) {
        this.start = start;
        this.startIconResourceId = startIconResourceId;
        this.end = end;
        this.endIconResourceId = endIconResourceId;
    }
}
