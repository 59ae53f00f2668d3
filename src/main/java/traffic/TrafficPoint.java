package traffic;

import com.didi.map.outer.model.LatLng;

/**
 * A traffic point on the route for the map: a traffic event's icon (its id, sub-kind and kind) or
 * the place of a jam, with its route point index and offset, whether it shows and takes taps, the
 * route it belongs to (level) and the picture and thumbnail it carries.
 */
public class TrafficPoint {
    public long eventId;
    public int subId;
    public int type;
    public boolean visible;
    public boolean clickable;
    public int level;
    public LatLng position;
    public int coorIdx;
    public int shapeOffset;
    public String content;
    public String subtitle;

    public TrafficPoint() {
    }

    public TrafficPoint(long eventId, int subId, int type, boolean visible, LatLng position) {
        this.eventId = eventId;
        this.subId = subId;
        this.type = type;
        this.visible = visible;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
