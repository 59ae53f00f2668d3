package guidance;

/**
 * The camera info that the navigation contracts pass along.
 */
public class CameraInfo {
}
