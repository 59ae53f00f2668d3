package dh;

/** The serving module's state as the rest of the app may read it. */
public interface ServingStatus {
}
