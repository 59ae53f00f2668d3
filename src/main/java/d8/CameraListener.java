package d8;

/**
 * The camera listener that the navigation contracts pass along.
 */
public interface CameraListener {
}
