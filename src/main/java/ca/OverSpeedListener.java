package ca;

/**
 * Told when the driver goes over the speed limit (NaviEngine.setOverSpeedListener); the tree names it as a type only.
 */
public interface OverSpeedListener {

    /** A speed warning: type 0 shown, 1 hidden, and the car's speed when it is known. */
    class OverSpeedInfo {
        public int type;
        public float currentSpeed;
    }
}
