package y9;

import com.didi.map.outer.model.LatLng;

/**
 * The matched route info that the navigation contracts pass along: the link the car is matched to
 * (and its raw id), where on the route's shape, the matched point, the fix's heading, accuracy,
 * speed and time, the fix's source and the route's id.
 */
public class MatchedRouteInfo {
    public final String linkId;
    public final String linkIdRaw;
    public final int coorIndex;
    public final double shapeOffset;
    public final LatLng latLng;
    public final float locDirection;
    public final float locationAccuracy;
    public final float velocity;
    public final long timeStamp;
    public final String source;
    public final String routeId;

    public MatchedRouteInfo(String linkId, String linkIdRaw, int coorIndex, double shapeOffset, LatLng latLng,
                            float locDirection, float locationAccuracy, float velocity, long timeStamp,
                            String source, String routeId) {
        this.linkId = linkId;
        this.linkIdRaw = linkIdRaw;
        this.coorIndex = coorIndex;
        this.shapeOffset = shapeOffset;
        this.latLng = latLng;
        this.locDirection = locDirection;
        this.locationAccuracy = locationAccuracy;
        this.velocity = velocity;
        this.timeStamp = timeStamp;
        this.source = source;
        this.routeId = routeId;
    }

    /** The matched position's heading (degrees). */
    public float getDirection() {
        return locDirection;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getSpeed() {
        return velocity;
    }

    public float getAccuracy() {
        return locationAccuracy;
    }

    public long getTimestamp() {
        return timeStamp;
    }

    public String getRouteId() {
        return routeId;
    }

    /** The index of the route shape point the position matched to, -1 when it matched none. */
    public int getGeoIndex() {
        return coorIndex;
    }

    /** The distance along the matched shape segment (m). */
    public double getGeoDistance() {
        return shapeOffset;
    }

    public String getLinkId() {
        return linkId;
    }
}
