/*
 * Mutable record of one navigation point spanning a start and end position and time, with an index
 * and a length, text, a label and direction fields. The constructor fills the core span, and
 * everything else is set afterwards through setters or direct writes to the public fields.
 */
package y9;

import com.didi.map.outer.model.LatLng;

public class NaviPoint {
    /**
     * direction and curDirection default to 0, which equals DIRECTION_CENTER until they are
     * assigned.
     */
    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public int curDirection;
    public long endTime;
    public LatLng endPoint;
    /**
     * Starts as an empty string rather than null, though as a public field it can still be set to
     * null.
     */
    public String fileName = "";
    public String label;
    public int length;
    public long startTime;
    public LatLng startPoint;
    public int startIndex;
    public String text;
    public int direction;
    /** The kind of the point (a route reason's kind). */
    public int type;

    /**
     * Leaves label null and leaves type, direction and curDirection at 0.
     */
    public NaviPoint(int startIndex, int length, LatLng startPoint, long startTime, long endTime, LatLng endPoint, String text) {
        this.startIndex = startIndex;
        this.length = length;
        this.startPoint = startPoint;
        this.startTime = startTime;
        this.endTime = endTime;
        this.endPoint = endPoint;
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public LatLng getEndPoint() {
        return this.endPoint;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Also changes what getLatLng returns, since both read startPoint.
     */
    public void setStartPoint(LatLng latLng) {
        this.startPoint = latLng;
    }

    public void setEndPoint(LatLng latLng) {
        this.endPoint = latLng;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LatLng getStartPoint() {
        return this.startPoint;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getText() {
        return this.text;
    }

    /** Where the point stands: its start. */
    public LatLng getLatLng() {
        return this.startPoint;
    }

    public int getType() {
        return this.type;
    }
}
