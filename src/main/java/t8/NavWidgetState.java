package t8;

/**
 * The shared state of the full-screen guidance widgets, handed to each widget as it is built and
 * again when the state changes.
 */
public class NavWidgetState {
}
