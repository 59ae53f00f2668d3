package approval;

/**
 * What the driver agreed to in the map's setting window.
 */
public class MapApproval {
}
