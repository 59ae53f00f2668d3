/*
 * Immutable description of one map marker, holding text fields, priority, geometry and a
 * timestamp. The constructor sets all of them once, and they are read back through getters or the
 * public final fields.
 */
package y9;

import com.didi.map.outer.model.LatLng;

public class MapMarkerInfo {

    public final double distance;
    public final String description;

    public final String subtitle;
    public final String imageUrl;
    public final String title;
    public final int priority;
    public final float angle;

    public final float scale;
    public final LatLng position;
    public final float rotation;
    public final long timestamp;

    /**
     * Parameters arrive in a different order from the field declarations (rotation, then angle,
     * then scale, then timestamp, description and imageUrl), so callers must follow this
     * signature; swapping the three adjacent floats still compiles.
     */
    public MapMarkerInfo(String title, String subtitle, int priority,
                         double distance, LatLng position, float rotation,
                         float angle, float scale, long timestamp,
                         String description, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.priority = priority;
        this.distance = distance;
        this.position = position;
        this.scale = scale;
        this.angle = angle;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * Each getter returns its field unchanged, and since the fields are public final, reading them
     * directly gives the same values.
     */
    public double getDistance() {
        return this.distance;
    }

    public float getScale() {
        return this.scale;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public float getAngle() {
        return this.angle;
    }

    public float getRotation() {
        return this.rotation;
    }

    public String getDescription() {
        return this.description;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSubtitle() {
        return this.subtitle;
    }
}
