package d8;

/**
 * The nav listener that the navigation contracts pass along.
 */
public interface NavListener {
}
