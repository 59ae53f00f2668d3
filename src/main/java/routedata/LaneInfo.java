package routedata;

/** A lane of the route the message switch keeps. */
public class LaneInfo {
}
