package z9;

/**
 * A lane guidance turn the engine facade lists and the engine reports (CarEngine.onLaneUpdate), passed on as is.
 */
public class LaneSection {
}
