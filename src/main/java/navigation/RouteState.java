package navigation;

import navapi.AttachResult;

/** A fix attached to the route and matched, with its time (message 1001 of the message switch). */
public class RouteState {
    public AttachResult attachResult;
    public match.MatchPoint matchResult;
    public long timestamp;
}
