package y9;

/**
 * Lane data from the guidance engine (CarEngine.onLaneData), passed on to the UI as is.
 */
public class LaneSignal {
}
