/*
 * A map position that can be snapped onto a route shape through the native engine. After snapping
 * it keeps the index of the preceding shape point and the shape offset the engine reports, and it
 * can carry an optional marker. Matched instances sort along the route by coorIndex, then by
 * shapeOffset. matchId stays -1 until matchToRoute stores the engine's return value.
 */
package j3;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.List;

import j4.GeoUtils;

public class MatchedPoint implements Comparable<MatchedPoint> {

    /**
     * Index of the shape point before the attached position; -1 when matching found no attachment,
     * and 0 before any match.
     */
    public int coorIndex;

    public LatLng position;

    public Marker marker;

    public double shapeOffset;

    public long matchId;

    public MatchedPoint(LatLng latLng) {
        this.matchId = -1;
        this.position = latLng;
    }

    public int getCoorIndex() {
        return this.coorIndex;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public Marker getMarker() {
        return this.marker;
    }

    public double getShapeOffset() {
        return this.shapeOffset;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /* Snaps this point onto the given route shape; without an attached point the index becomes -1. */
    public MatchedPoint matchToRoute(List<Point> list) {
        w2.MatchedPoint result = new w2.MatchedPoint();
        // The position is converted to engine coordinates first, and the returned id is stored
        // whether or not attaching succeeds.
        this.matchId = PassengerCarEngineJNI.matchWithPointToSection(list, GeoUtils.latLngToPoint(getPosition()), result);
        LatLng latLng = result.attached;
        if (latLng != null) {
            // On success the position becomes the snapped location, so a later call matches from
            // that point.
            this.position = latLng;
            this.coorIndex = result.prePointIndex;
            this.shapeOffset = result.shapeOffset;
        } else {
            this.coorIndex = -1;
            this.shapeOffset = 0.0d;
        }
        return this;
    }

    @Override
    public int compareTo(@NonNull MatchedPoint other) {
        // Example: index 3 with offset 5.0 sorts after index 3 with offset 2.0 and before index 4
        // with offset 0.0; unmatched points (-1) sort first.
        if (getCoorIndex() > other.getCoorIndex()) {
            return 1;
        }
        if (getCoorIndex() == other.getCoorIndex()) {
            if (getShapeOffset() > other.getShapeOffset()) {
                return 1;
            }
            return getShapeOffset() == other.getShapeOffset() ? 0 : -1;
        }
        return -1;
    }

    /**
     * Clearing the reference after removal makes a second call do nothing.
     */
    public void removeMarker() {
        Marker marker = this.marker;
        if (marker != null) {
            marker.remove();
            this.marker = null;
        }
    }

    public long getMatchId() {
        return this.matchId;
    }

    @Override
    public String toString() {
        return "coorIndex=" + this.coorIndex + "\tshapOffset=" + this.shapeOffset;
    }
}
