package p9;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Whether the car stands or moves, from the fixes it is given: it moves from the speed of
 * {@link #MOVE_SPEED} m/s up; the listener is told each change.
 */
public class VehicleStateMonitor {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_MOVE = 2;
    public static final float MOVE_SPEED = 1f;

    /** Told when the car starts or stops. */
    public interface Listener {
        void onVehicleStateChanged(int state);
    }

    public int state = STATE_UNKNOWN;
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void onLocationUpdate(DIDILocation location) {
        if (location == null) {
            return;
        }
        int newState = location.getSpeed() >= MOVE_SPEED ? STATE_MOVE : STATE_STOP;
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onVehicleStateChanged(newState);
            }
        }
    }
}
