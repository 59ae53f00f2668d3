package z9;

/**
 * A lane change the engine facade lists (laneGuidanceChangeList); the tree names it as a type only.
 */
public class LaneRecord {
}
