/*
 * Record for a named map label. Id, name and position are public and reassignable, while priority
 * and timestamp are final and fixed once by the constructor.
 */
package o4;

import com.didi.map.outer.model.LatLng;

public class MapTrafficLabel {
    /**
     * State codes 0 to 2. No field in this class stores a state, and nothing here reads these
     * values.
     */
    public static final int STATE_NORMAL  = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_HIDDEN = 2;

    public LatLng position;
    public String name;
    public long id;
    public final int priority;
    public final long timestamp;

    public MapTrafficLabel(long id, String name, LatLng position, long timestamp, int priority) {
        this.id = id;
        this.position = position;
        this.name = name;
        this.timestamp = timestamp;
        this.priority = priority;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return this.id;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
