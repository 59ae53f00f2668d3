/*
 * Mutable holder for one location sample and its attached point, with accuracy, direction,
 * velocity and timing fields filled in by callers.
 */
package w2;

import com.didi.map.outer.model.LatLng;

public class MatchedPoint {
    public LatLng attached;
    public boolean isValidAttach;
    public long localTime;
    public LatLng location;
    public float locationAccuracy;
    public float locationDirection;
    public LatLng originPoint;
    public long preProcessTime;
    public float roadDirection;
    public double shapeOffset;
    public long timeStamp;
    public float velocity;
    /**
     * Defaults to -1, unlike the other numeric fields, which start at zero.
     */
    public int prePointIndex = -1;

    @Override
    public String toString() {
        return "[isValidAttach:" + this.isValidAttach + " location:(" + this.location + "),attached:(" + this.attached + "),prePointIndex:" + this.prePointIndex + ",direction:" + this.roadDirection + "]";
    }
}
