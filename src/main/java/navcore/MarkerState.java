package navcore;

/** The state of the navigation's markers in a message switch session. */
public class MarkerState {
}
