package navcontrol;

/**
 * The mode change listener that the navigation contracts pass along.
 */
public interface ModeChangeListener {
}
