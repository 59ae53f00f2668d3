package navigation;

import ca.TraverPoint;
import navapi.AttachResult;

/**
 * A fix attached to the route (message 1001 of the message switch): the attach, the point of the
 * route it lies on, and whether the car goes forward on it.
 */
public class RouteState {
    public AttachResult attachResult;
    public TraverPoint matchResult;
    public boolean matched;
}
