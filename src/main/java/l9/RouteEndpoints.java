/*
 * Holds a route's start and end coordinates, the drawable resource ids for their icons, and a list
 * of waypoints. All fields are public and mutable, so callers read and fill them directly.
 */
package l9;

import androidx.annotation.DrawableRes;

import com.didi.map.outer.model.LatLng;
import com.sdk.poibase.WayPointDataPair;

import java.util.ArrayList;

public class RouteEndpoints {
    public LatLng start;
    @DrawableRes
    public int startIconResourceId;
    public LatLng end;
    @DrawableRes
    public int endIconResourceId;

    /**
     * Starts empty for the first two constructors. The five-argument constructor replaces it with
     * the caller's list reference, which may be null.
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();

    public RouteEndpoints(LatLng start, @DrawableRes int startIconResourceId, LatLng end, @DrawableRes int endIconResourceId) {
        this.start = start;
        this.startIconResourceId = startIconResourceId;
        this.end = end;
        this.endIconResourceId = endIconResourceId;
    }

    /**
     * Leaves start and end null and both icon ids 0.
     */
    public RouteEndpoints(){

    }

    public RouteEndpoints(LatLng start, int startIconResourceId, LatLng end, int endIconResourceId, ArrayList<WayPointDataPair> wayPointDataPairList) {
        this.start = start;
        this.startIconResourceId = startIconResourceId;
        this.end = end;
        this.endIconResourceId = endIconResourceId;
        this.wayPointDataPairList = wayPointDataPairList;
    }

}
