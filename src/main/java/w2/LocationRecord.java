package w2;

/**
 * A recorded location, looked up by time (a4.NaviController.getLocationAt); the tree names it as a type only.
 */
public class LocationRecord {
}
