package ca;

/**
 * Told when the driver goes over the speed limit (NaviEngine.setOverSpeedListener); the tree names it as a type only.
 */
public interface OverSpeedListener {
}
