package navapi;

import com.didi.map.outer.model.LatLng;

/** A fix attached to the route by the engine (messages 1001 and 4001 of the message switch). */
public class AttachResult {
    public boolean isValidAttach;
    public LatLng attached;
    /** When the engine began to attach the fix (HWSystem time), to tell a blocked GPS feed. */
    public long preProcessTime;
}
