package guidance;

/**
 * The road info that the navigation contracts pass along.
 */
public class RoadInfo {
}
