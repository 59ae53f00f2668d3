package navapi;

import com.didi.map.outer.model.LatLng;

/** A fix attached to the route by the engine (messages 1001 and 4001 of the message switch), as the switch's engine callback copies it. */
public class AttachResult {
    public boolean isValidAttach;
    public LatLng attached;
    /** When the engine began to attach the fix (HWSystem time), to tell a blocked GPS feed. */
    public long preProcessTime;
    public long localTime;
    public LatLng originPoint;
    public float direction;
    public LatLng location;
    public int prePointIndex;
    public int orignalPrePointIndex;
    public float velocity;
    public double shapeOffset;
    public long timeStamp;
    public float locationAccuracy;
}
