package guidance;

/**
 * The facility info that the navigation contracts pass along.
 */
public class FacilityInfo {
}
